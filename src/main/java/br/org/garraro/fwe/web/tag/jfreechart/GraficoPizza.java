/*
 * Renders a pie chart from a map held in a request attribute and writes it into the page as an
 * image with a clickable image map. The chart is saved as a temporary PNG through JFreeChart's
 * ServletUtilities and tied to the user's session. The file name that comes back links three
 * things: the image map name, the usemap reference and the filename parameter of the URL that
 * serves the image.
 */
package br.org.garraro.fwe.web.tag.jfreechart;

import java.awt.Color;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.urls.StandardPieURLGenerator;
import org.jfree.data.general.DefaultPieDataset;

/**
 * Tag que gera Grafico de Pizza atraves do Projeto para JfreeChart
 * Esse grafico gera um objeto em uma pagina JSP com o nome de "DisplayChart" 
 * e usa o atributo "filename" passado através do Session o objeto gerado.
 *
 **/
public class GraficoPizza extends TagSupport {

    /**
     * Name of the request attribute that holds the Map from slice key to value; it is not the data
     * itself.
     */
    private String dados = "";
    /**
     * Overwritten on every doStartTag with the name of the newly saved PNG.
     */
    private String filename = "";
    /**
     * Joined after the context path and before the saved file name to form the image URL, so it
     * must end ready to take the name.
     */
    private String path = "/servlet/DisplayChart?filename=";
    private int width = 500;
    private int height = 300;
    private String titulo = "";


    @Override
    public int doStartTag() throws JspException {

        JspWriter jspOut;

        try {
            jspOut = pageContext.getOut();
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();


            DefaultPieDataset data = new DefaultPieDataset();

            // A missing attribute leaves map null, and the loop then throws a
            // NullPointerException, which the IOException handler below does not catch.
            Map<Comparable, Double> map = (Map<Comparable, Double>) request.getAttribute(getDados());
            for (Map.Entry<Comparable, Double> o : map.entrySet()) {
                // setValue replaces an earlier value for the same key, and slices follow the map's
                // iteration order.
                data.setValue(o.getKey(), o.getValue());
            }
            PiePlot plot = new PiePlot(data);
            // Each slice links to chart.jsp with the slice key passed as the section parameter.
            plot.setURLGenerator(new StandardPieURLGenerator("chart.jsp", "section"));
            plot.setToolTipGenerator(new StandardPieToolTipGenerator());

            JFreeChart chart = new JFreeChart(getTitulo(),
                    JFreeChart.DEFAULT_TITLE_FONT, plot, true);

            chart.setBackgroundPaint(Color.white);

            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // Saving fills info with the slice areas that writeImageMap needs, so the save must
            // come before the map is written.
            setFilename(ServletUtilities.saveChartAsPNG(chart, getWidth(), getHeight(), info, request.getSession()));

            PrintWriter pw = new PrintWriter(jspOut);
            // The map goes out through a PrintWriter over the same JspWriter, and the flush pushes
            // it out before the img tag is printed.
            ChartUtilities.writeImageMap(pw, getFilename(), info, true);
            pw.flush();


            String graphURL = request.getContextPath() + getPath() + getFilename();
            // usemap points at the map just written, which carries the same file name.
            String res = "<img src=" + graphURL + " width=" + getWidth() + " height=" + getHeight() + " border=0 usemap=\"#" + getFilename() + "\" >";

            jspOut.println(res);
        } catch (IOException ex) {
            // An I/O failure is only logged; anything already written stays in the page, and the
            // tag still skips its body.
            Logger.getLogger(GraficoPizza.class.getName()).log(Level.SEVERE, null, ex);
        }

        return SKIP_BODY;
    }

    public String getDados() {
        return dados;
    }

    public void setDados(String dados) {
        this.dados = dados;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
}
