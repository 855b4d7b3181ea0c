/*
 * Turns a DadosGrafico description into a JFreeChart image in one of three shapes: vertical bars,
 * stacked bars or lines. Each public method first converts the ValoresGrafico rows into a category
 * dataset. It then builds the chart with the titles and the legend, tooltip and URL flags from
 * DadosGrafico, and applies the rows' colours to their series. Finally it paints the chart into a
 * BufferedImage of the requested width and height. Any failure is printed and rethrown wrapped in
 * a plain Exception.
 */
package br.org.garraro.fwe.web.tag.jfreechart;

import br.org.garraro.fwe.web.tag.jfreechart.dto.DadosGrafico;
import br.org.garraro.fwe.web.tag.jfreechart.dto.ValoresGrafico;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public class GeradorGrafico {

    /**
     * Converte um parâmetro do Tipo Collection por um objeto do tipo DefaultCategoryDataset
     * @param valoresGraficos
     * @return um objeto do tipo DefaultCategoryDataset
     */
    private DefaultCategoryDataset converterDadosGraficoEmDefaultCategoryDataset(Collection<ValoresGrafico> valoresGraficos) {
        DefaultCategoryDataset defaultCategoryDataset = new DefaultCategoryDataset();
        for (ValoresGrafico valoresGrafico : valoresGraficos) {
            // Each row fills one cell keyed by series and category; a later row with the same pair
            // replaces the earlier value, because the dataset keeps one value per cell.
            defaultCategoryDataset.addValue(valoresGrafico.getValor(), valoresGrafico.getSerie(), valoresGrafico.getCategoria());
        }
        return defaultCategoryDataset;
    }

    /**
     * Builds a vertical bar chart; series that get no colour from their rows take the next of seven
     * built-in fallback colours, in order.
     */
    public BufferedImage gerarGraficoBarraVertical(DadosGrafico dadosGrafico) throws Exception {

        BufferedImage buf = null;
        try {
            JFreeChart chart = ChartFactory.createBarChart(dadosGrafico.getTituloGrafico(),
                    dadosGrafico.getTituloEixoX(), dadosGrafico.getTituloEixoY(), this.converterDadosGraficoEmDefaultCategoryDataset(dadosGrafico.getValores()),
                    PlotOrientation.VERTICAL, dadosGrafico.isExibirLegenda(), dadosGrafico.isExibirTooltip(), dadosGrafico.isExibirUrls());

            chart.setAntiAlias(true);


            // Fallback palette, consumed from the front so that each uncoloured series gets a
            // different colour.
            ArrayList<Color> novasCores = new ArrayList<Color>();
            novasCores.add(new Color(0, 61, 92));
            novasCores.add(new Color(225, 91, 5));
            novasCores.add(new Color(8, 142, 17));
            novasCores.add(new Color(212, 7, 7));
            novasCores.add(new Color(153, 8, 179));
            novasCores.add(new Color(219, 216, 3));
            novasCores.add(new Color(126, 102, 63));

            int indexCor = 0;

            // The loop index is a row position in getValores; the renderer is given the index of
            // the row's series in the dataset. The cast needs getValores to return an ArrayList,
            // otherwise the ClassCastException is wrapped below.
            for (int i = 0; i < dadosGrafico.getValores().size(); i++) {
                Color cor = ((ArrayList<ValoresGrafico>) dadosGrafico.getValores()).get(i).getCor();
                int serie = chart.getCategoryPlot().getDataset().getRowIndex(((ArrayList<ValoresGrafico>) dadosGrafico.getValores()).get(i).getSerie());

                if (cor != null) {
                    chart.getCategoryPlot().getRenderer().setSeriesPaint(serie, cor);
                } else {
                    // The counter stops at seven, when the palette is empty; a series that already
                    // has a colour keeps it, and any uncoloured series after the seventh keeps the
                    // renderer's default paint.
                    if (indexCor < 7 && chart.getCategoryPlot().getRenderer().getSeriesPaint(serie) == null) {
                        cor = novasCores.get(0);
                        novasCores.remove(0);
                        indexCor++;
                        chart.getCategoryPlot().getRenderer().setSeriesPaint(serie, cor);
                    }
                }

            }

            // Width and height are in pixels.
            buf = chart.createBufferedImage(dadosGrafico.getLargura(), dadosGrafico.getAltura());

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        return buf;

    }

    /**
     * Same flow for a stacked bar chart, but only explicit row colours are applied; uncoloured
     * series keep JFreeChart's default paints.
     */
    public BufferedImage gerarGraficoBarraComplementar(DadosGrafico dadosGrafico) throws Exception {

        BufferedImage buf = null;
        try {
            JFreeChart chart = ChartFactory.createStackedBarChart(dadosGrafico.getTituloGrafico(),
                    dadosGrafico.getTituloEixoX(), dadosGrafico.getTituloEixoY(), this.converterDadosGraficoEmDefaultCategoryDataset(dadosGrafico.getValores()),
                    PlotOrientation.VERTICAL, dadosGrafico.isExibirLegenda(), dadosGrafico.isExibirTooltip(), dadosGrafico.isExibirUrls());

            CategoryPlot plot = chart.getCategoryPlot();


            chart.setAntiAlias(true);


            for (int i = 0; i < dadosGrafico.getValores().size(); i++) {
                Color cor = ((ArrayList<ValoresGrafico>) dadosGrafico.getValores()).get(i).getCor();
                int serie = plot.getDataset().getRowIndex(((ArrayList<ValoresGrafico>) dadosGrafico.getValores()).get(i).getSerie());

                if (cor != null) {
                    plot.getRenderer().setSeriesPaint(serie, cor);
                }
            }

            buf = chart.createBufferedImage(dadosGrafico.getLargura(), dadosGrafico.getAltura());

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        return buf;

    }

    /**
     * Same flow for a line chart, with an optional percentage format on the Y axis.
     */
    public BufferedImage gerarGraficoLinha(DadosGrafico dadosGrafico) throws Exception {

        BufferedImage buf = null;
        try {
            JFreeChart chart = ChartFactory.createLineChart(dadosGrafico.getTituloGrafico(),
                    dadosGrafico.getTituloEixoX(), dadosGrafico.getTituloEixoY(), this.converterDadosGraficoEmDefaultCategoryDataset(dadosGrafico.getValores()),
                    PlotOrientation.VERTICAL, dadosGrafico.isExibirLegenda(), dadosGrafico.isExibirTooltip(), dadosGrafico.isExibirUrls());

            CategoryPlot plot = chart.getCategoryPlot();

            chart.setAntiAlias(true);

            for (int i = 0; i < dadosGrafico.getValores().size(); i++) {
                Color cor = ((ArrayList<ValoresGrafico>) dadosGrafico.getValores()).get(i).getCor();
                int serie = plot.getDataset().getRowIndex(((ArrayList<ValoresGrafico>) dadosGrafico.getValores()).get(i).getSerie());

                if (cor != null) {
                    plot.getRenderer().setSeriesPaint(serie, cor);
                }
            }

            // PERCENTUAL switches the Y axis to percentages; DecimalFormat's % multiplies by
            // 100, so 0.25 shows as 25%, and any other code keeps the default number format.
            if (dadosGrafico.getFormatoEixoY() == DadosGrafico.PERCENTUAL) {
                NumberAxis number = (NumberAxis) plot.getRangeAxis();
                number.setNumberFormatOverride(new DecimalFormat("##0%"));
            }


            buf = chart.createBufferedImage(dadosGrafico.getLargura(), dadosGrafico.getAltura());

        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(e);
        }
        return buf;

    }
}
