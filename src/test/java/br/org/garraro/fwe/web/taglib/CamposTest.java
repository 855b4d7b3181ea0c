/*
 * Renders each form-field tag inside a Pagina whose request holds a plain Map under the Struts
 * form bean key, and each tag reads its value from that map by property name. campo() stores the
 * value, sets the property and runs the tag. It returns only the output of that run, so one page
 * can take several tags in turn. Other tests call formatValue directly for the date, hour, number
 * and phone tags. One test checks the scripts that RecursosFlemBase writes.
 */
package br.org.garraro.fwe.web.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.org.garraro.fwe.web.Pagina;

import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.taglib.html.BaseHandlerTag;
import org.apache.struts.taglib.html.Constants;
import org.junit.Test;

public class CamposTest {

    private final Pagina pagina = new Pagina();
    /**
     * This is the same map registered in the constructor, so values put in later are seen by every
     * tag.
     */
    private final Map<String, Object> form = new HashMap<String, Object>();

    public CamposTest() {
        pagina.request.setAttribute(Constants.BEAN_KEY, form);
    }

    private String campo(BaseHandlerTag tag, String property, Object valor) throws Exception {
        form.put(property, valor);
        // setProperty is looked up on the concrete tag class by reflection, so each tag passed in
        // must declare a public setProperty(String).
        tag.getClass().getMethod("setProperty", String.class).invoke(tag, property);
        // Page output accumulates across calls. Cutting off the length seen before the run leaves
        // just this tag's markup.
        String antes = pagina.saida();
        pagina.executa(tag);
        return pagina.saida().substring(antes.length());
    }

    @Test
    public void camposSimplesMostramOValorDoForm() throws Exception {
        // The ampersand in the form value comes out escaped as &amp;.
        assertEquals("<input type=\"text\" name=\"nome\" value=\"Ana &amp; Bia\">", campo(new TextTag(), "nome", "Ana & Bia"));
        assertEquals("<input type=\"password\" name=\"senha\" value=\"x1\">", campo(new PasswordTag(), "senha", "x1"));
        // A null value gives an empty value attribute for a file input. Button and reset inputs
        // fall back to the labels "Click" and "Reset".
        assertEquals("<input type=\"file\" name=\"arquivo\" value=\"\">", campo(new FileTag(), "arquivo", null));
        assertEquals("<input type=\"button\" name=\"acao\" value=\"Click\">", campo(new ButtonTag(), "acao", null));
        assertEquals("<input type=\"reset\" name=\"limpar\" value=\"Reset\">", campo(new ResetTag(), "limpar", null));
    }

    @Test
    public void xhtmlFechaOsCamposSeguintes() throws Exception {
        XhtmlTag xhtml = new XhtmlTag();
        // Running XhtmlTag first makes later inputs on the same page close with " />".
        pagina.executa(xhtml);
        assertEquals("<input type=\"text\" name=\"nome\" value=\"\" />", campo(new TextTag(), "nome", ""));
    }

    @Test
    public void dataNosDoisFormatosComIconeDoCalendario() throws Exception {
        DataTag data = new DataTag();
        data.setStyleId("nascimento");
        // The month is zero-based, so this is 5 January 2015, shown as 05/01/2015 with the
        // calendar pattern %d/%m/%Y.
        String html = campo(data, "nascimento", new GregorianCalendar(2015, 0, 5).getTime());
        assertTrue(html, html.startsWith("<input type=\"text\" name=\"nascimento\" value=\"05/01/2015\" id=\"nascimento\" class=\"data_normal\">"));
        assertTrue(html, html.contains("src=\"/app/flembase/seletor_data.gif\" onclick=\"return showCalendar('nascimento', '%d/%m/%Y');\""));
        // After rendering, styleClass is back to null, so the added data_normal class is not kept
        // on the tag.
        assertNull(data.getStyleClass());

        // data_curta drops the day, so the output becomes 01/2015 and the pattern %m/%Y. The
        // format class comes before the tag's own class.
        data.setFormat("data_curta");
        data.setStyleClass("campo");
        html = campo(data, "nascimento", "2015-01-05");
        assertTrue(html, html.startsWith("<input type=\"text\" name=\"nascimento\" value=\"01/2015\" id=\"nascimento\" class=\"data_curta campo\""));
        assertTrue(html, html.contains("showCalendar('nascimento', '%m/%Y')"));
    }

    @Test
    public void dataAceitaCadaFormaDeValor() throws Exception {
        DataTag data = new DataTag();
        // Accepted inputs are a Timestamp, the Date.toString form with a BRT or GMT zone, and the
        // Timestamp.toString form. An already formatted dd/MM/yyyy string, an invalid, empty or
        // non-date value, or an unknown format all yield "".
        assertEquals("05/01/2015", data.formatValue(new Timestamp(new GregorianCalendar(2015, 0, 5, 12, 0).getTimeInMillis())));
        assertEquals("05/01/2015", data.formatValue("Mon Jan 05 12:00:00 BRT 2015"));
        assertEquals("05/01/2015", data.formatValue("Mon Jan 05 12:00:00 GMT 2015"));
        assertEquals("05/01/2015", data.formatValue("2015-01-05 12:00:00.0"));
        assertEquals("", data.formatValue("05/01/2015"));
        assertEquals("", data.formatValue("2015-13-xx"));
        assertEquals("", data.formatValue(""));
        assertEquals("", data.formatValue(Integer.valueOf(5)));
        data.setFormat("outro");
        assertEquals("", data.formatValue("2015-01-05"));
    }

    @Test
    public void camposComMascaraFormatamOValor() throws Exception {
        assertEquals("<input type=\"text\" name=\"hora\" value=\"14:30\" class=\"hora\">", campo(new HoraTag(), "hora", new GregorianCalendar(2015, 0, 5, 14, 30).getTime()));
        // 1234567 is grouped with dots, giving 1.234.567.
        assertEquals("<input type=\"text\" name=\"qtd\" value=\"1.234.567\" class=\"inteiro\">", campo(new InteiroTag(), "qtd", 1234567));
        RealTag real = new RealTag();
        real.setStyleClass("caro");
        // 1234.5 gets two decimals, a comma separator and dot grouping, giving 1.234,50. The
        // classes read "real caro".
        assertEquals("<input type=\"text\" name=\"preco\" value=\"1.234,50\" class=\"real caro\">", campo(real, "preco", new java.math.BigDecimal("1234.5")));
        assertNull(real.getStyleClass());
        assertEquals("<input type=\"text\" name=\"fone\" value=\"(11) 5555-1234\" class=\"telefone\">", campo(new TelefoneTag(), "fone", "(11) 5555-1234"));
        // String values pass through HoraTag and InteiroTag unchanged, and a null real gives "".
        assertEquals("12:00", new HoraTag().formatValue("12:00"));
        assertEquals("1234", new InteiroTag().formatValue("1234"));
        assertEquals("", new RealTag().formatValue(null));
    }

    @Test
    public void textareaComContadorDeCaracteres() throws Exception {
        TextareaLimiteTag area = new TextareaLimiteTag();
        area.setStyleId("obs");
        area.setMaxlenght(10);
        String html = campo(area, "obs", "abc");
        // The call takes the textarea, the limit of 10 and a counter field whose id is the styleId
        // plus "_qtd".
        String funcao = "limitarTamanhoTexto(document.getElementById('obs'), 10, document.getElementById('obs_qtd'));";
        assertTrue(html, html.startsWith("<textarea name=\"obs\" onkeyup=\"" + funcao));
        assertTrue(html, html.contains(" id=\"obs\">abc</textarea><input type=\"text\" name=\"obs_qtd\" id=\"obs_qtd\""));
        assertTrue(html, html.endsWith("<script>" + funcao + "</script>"));
        // O container reaproveita a instancia: a chamada aparece uma vez em cada handler.
        html = campo(area, "obs", "abc");
        // There are exactly three occurrences on the second run, so reusing the instance does not
        // pile up extra calls.
        assertEquals(html, 3, StringUtils.countMatches(html, funcao));
    }

    @Test
    public void recursosLigamAsMascarasPelaClasse() throws Exception {
        RecursosFlemBase recursos = new RecursosFlemBase();
        // The JspContext must be set before doTag, because the tag writes to the page's output
        // through it.
        recursos.setJspContext(pagina.pageContext);
        recursos.doTag();
        String html = pagina.saida();
        assertTrue(html, html.contains("<script src=\"/app/flembase/jquery-1.8.0.min.js\""));
        assertTrue(html, html.contains("<script src=\"/app/flembase/validacoes.js\""));
        // Masks attach by a class-substring selector, which matches the "inteiro" and "hora"
        // classes the field tags emit.
        assertTrue(html, html.contains("jQuery(\"input[class*=inteiro]\").maskInteiro({thousands: \".\"});"));
        assertTrue(html, html.contains("jQuery(\"input[class*=hora]\").change(function() { if (this.value.indexOf(\" \") == -1) ValidarHORA(this, ':'); else this.value = \"\"; });"));
    }
}
