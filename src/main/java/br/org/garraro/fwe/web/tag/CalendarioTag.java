/*
 * Renders a month calendar as nested Tag objects printed to the JSP output. The month and year
 * come from the request parameters mes (zero-based) and ano, falling back to the current date. It
 * builds a script holding each day's event text, a detail div, previous and next month links, a
 * weekday header starting on Sunday, and a grid that places each day of the month by weekday and
 * week of month. Days with events, or every day when forcarLinkDias is set, become links that show
 * their events in the detail div.
 */
package br.org.garraro.fwe.web.tag;

import br.org.garraro.fwe.web.html.Attribute;
import br.org.garraro.fwe.web.html.Attributes;
import br.org.garraro.fwe.web.html.Tag;

import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.validator.GenericValidator;

public class CalendarioTag extends TagSupport {

    private static final int NROWS = 7;
    private static final int NDAYS = 7;
    /**
     * Event strings keyed by day of month; only keys 1 to 31 are read.
     */
    private Map<Integer, Collection<String>> eventos = new HashMap<Integer, Collection<String>>();
    private String pais = "br";
    private String idioma = "pt";
    private boolean forcarLinkDias = false;
    /**
     * Zero-based month as in Calendar.MONTH; both fields are overwritten at the start of each
     * render.
     */
    private Integer mes =  Calendar.getInstance().get(Calendar.MONTH);
    private Integer ano = Calendar.getInstance().get(Calendar.YEAR);

    @Override
    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // Each use starts from the current month; a reused tag instance must not keep the last one.
        Calendar agora = Calendar.getInstance();
        this.mes = agora.get(Calendar.MONTH);
        this.ano = agora.get(Calendar.YEAR);

        String res = request.getParameter("mes");

        // isInt rejects a missing parameter, so the current month stays. Values are not
        // range-checked, so the lenient calendar rolls them over: mes=12 with ano=2023 shows
        // January 2024.
        if (GenericValidator.isInt(res)) {
            this.mes =  Integer.parseInt(res);
        }

        res = request.getParameter("ano");

        if (GenericValidator.isInt(res)) {
            this.ano = Integer.parseInt(res);
        }

        Locale locale = new Locale (idioma, pais);
        Calendar cal = new GregorianCalendar(locale);
        cal.set(this.ano, this.mes, 1);
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        // Always SUNDAY (1), which also indexes the DateFormatSymbols weekday names, whose index 0
        // is unused.
        int first = cal.getFirstDayOfWeek();
        DateFormatSymbols dfs = new DateFormatSymbols(locale);
        String[] weekdays = dfs.getWeekdays();
        String[] months =  dfs.getMonths();

        //Navegação:
        Calendar proximoMes = new GregorianCalendar(locale);
        proximoMes.setTime(cal.getTime());
        // Navigation copies of the shown month. Their zero-based month and year go straight into
        // the links, so January 2024 gives mes=11&ano=2023 for the previous link.
        proximoMes.add(Calendar.MONTH, 1);

        Calendar mesAnterior = new GregorianCalendar(locale);
        mesAnterior.setTime(cal.getTime());
        mesAnterior.add(Calendar.MONTH, -1);

        Tag main = new Tag("div", "id=calendariotag");

        //função:
        Tag javascript = new Tag("script", "type=text/javascript");
        StringBuffer sb = new StringBuffer();

        // For each day with events, the strings are joined without a separator into a listaEventos
        // entry, which the click handler writes into the detail div.
        for (int i = 1; i < 32; i++) {
            if (this.eventos.containsKey(i)) {
                sb.append("listaEventos[" + i + "] = \"");
                
                for (String e : this.eventos.get(i)) {
                    sb.append(e);
                }
                
                sb.append("\";");
            }
        }

        javascript.add("var listaEventos = new Array(32);" + sb.toString() );
        javascript.add("function functionCalendarioTag(dia) { "
                + " detalhe = document.getElementById('detalhetag');"
                + " detalhe.innerHTML = listaEventos[dia];"
                + " detalhe.style.visibility='visible';"
                + " detalhe.style.display='block'" + "}");
        
        main.add(javascript);

        Tag detalhe = new Tag("div", "id=detalhetag");
        main.add(detalhe);

        Tag seletor = new Tag("table", "class=topo");
        Tag linha = new Tag("tr" );
        
        Tag coluna1 = new Tag("td","class=topoTD");
        System.out.println("url"+request.getRequestURL());
        Tag linkAnterior = new Tag("a" , "href=\"" + request.getRequestURL().toString()
                + "?mes=" + mesAnterior.get(Calendar.MONTH) + "&ano=" + mesAnterior.get(Calendar.YEAR) + "\"");
        linkAnterior.add("mes anterior");
        
        coluna1.add(linkAnterior);
        linha.add(coluna1);
        
        Tag coluna2 = new Tag("td","class=topoTD");
        
        coluna2.add(months[cal.get(Calendar.MONTH)] + " - " + cal.get(Calendar.YEAR));
        linha.add(coluna2);
        
        Tag coluna3 = new Tag("td","class=topoTD");
        
        Tag linkSeguinte = new Tag("a" , "href=\"" + request.getRequestURL().toString()
                + "?mes=" + proximoMes.get(Calendar.MONTH) + "&ano=" + proximoMes.get(Calendar.YEAR) + "\"");
        linkSeguinte.add("mes seginte");
        
        coluna3.add(linkSeguinte);
        linha.add(coluna3);
        seletor.add(linha);
        main.add(seletor);

        Tag table = new Tag("table");
        Tag header = new Tag("tr");
        
        for (int j = 0; j < NDAYS; j++) {
            Tag day = new Tag("th");
            // Keeps the text before the first hyphen, so segunda-feira becomes segunda; first
            // wraps from 7 back to 1.
            day.add(weekdays[first++].split("-")[0]);
            if (first > (NDAYS)) {
                first = 1;
            }
            header.add(day);
        }
        table.add(header);
        
        // Row 0 is the header, and rows 1 to 6 are blank placeholders, so any week of the month
        // can be addressed directly.
        for (int i = 0; i < NROWS - 1; i++) {
            Tag tr = new Tag("tr");
            for (int j = 0; j < NDAYS; j++) {
                Tag cell = new Tag("td");
                cell.add("&nbsp;");
                tr.add(cell);
            }
            table.add(tr);
        }

        int x = 0;
        int y = 0;
        int month = cal.get(Calendar.MONTH);

        // Setting a day past the month's end rolls the date into the next month, which ends the
        // loop.
        for (int i = 1; i <= 31; i++) {
            cal.set(Calendar.DAY_OF_MONTH, i);
            if (month != cal.get(Calendar.MONTH)) {
                break;
            }

            // Maps Sunday (1) to column 0 through Saturday (7). For Saturday, 7 % 7 = 0, raised to
            // 7, minus 1 gives column 6.
            x = cal.get(Calendar.DAY_OF_WEEK) % NDAYS;
            // The week of month picks the table row directly, because the header occupies row 0.
            y = cal.get(Calendar.WEEK_OF_MONTH);

            if (x == 0) {
                x = NDAYS;
            }

            x--;

            Tag cell = new Tag("td");
            Attributes attrs = cell.getAttributes();
            Set<Integer> fds = new HashSet<Integer>();
            //domingo
            fds.add(Calendar.SUNDAY);
            //sabado
            fds.add(Calendar.SATURDAY);
            if (fds.contains(cal.get(Calendar.DAY_OF_WEEK)))
                attrs.add(new Attribute("class", "fds"));
            else
                attrs.add(new Attribute("class", "dia"));

            Tag diaTag = new Tag("a", "href=# onclick=javascript:functionCalendarioTag(" + i + ")");
            diaTag.add(Integer.toString(i));

            // The day number is a link only when the day has events or links are forced; any event
            // texts are also appended inside the cell.
            if (this.eventos.containsKey(i) || this.isForcarLinkDias()) {
                cell.add(diaTag);
            } else {
                cell.add(Integer.toString(i));
            }

            if (this.eventos.containsKey(i)) {
                for (String e : this.eventos.get(i)) {
                    cell.add(e);
                }
            }

            Tag row = (Tag) table.get(y);
            row.set(x, cell);
        }

        // Drops the placeholder rows after the last day's week, so a month ending in week 5 loses
        // row 6.
        for (int i = NROWS - 1; i > y; i--) {
            table.remove(i);
        }

        main.add(table);

        try {
            JspWriter jspOut = pageContext.getOut();
            // The whole tree is written through its string form.
            jspOut.println(main);
        } catch (IOException ex) {
            throw new JspException("Erro ao gerar calendario.", ex);
        }

        return EVAL_BODY_INCLUDE;
    }

    public void setEventos(Map<Integer, Collection<String>> eventos) {
        this.eventos = eventos;
    }

    public boolean isForcarLinkDias() {
        return forcarLinkDias;
    }

    public void setForcarLinkDias(boolean forcarLinkDias) {
        this.forcarLinkDias = forcarLinkDias;
    }
}
