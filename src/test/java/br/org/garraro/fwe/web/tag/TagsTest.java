/*
 * Renders the library's JSP tags on a mock page under context /app and compares the resulting HTML
 * and JavaScript with fixed fragments. It covers the two calendars, attribute parsing, the
 * DWR-driven dependent select, the radio list, the upload progress markup and the two-box select.
 * Wherever a fixed month is needed it uses February 2026, whose first day is a Sunday. Tags are
 * driven as a container would drive them, through setPageContext, parent links and start/end
 * calls.
 */
package br.org.garraro.fwe.web.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.org.garraro.fwe.web.Pagina;
import br.org.garraro.fwe.web.html.Attributes;
import br.org.garraro.fwe.web.tag.lista.Caixa;
import br.org.garraro.fwe.web.tag.lista.Opcoes;
import br.org.garraro.fwe.web.tag.lista.Select;
import br.org.garraro.fwe.web.tag.upload.ProgressUploadTagLib;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.util.LabelValueBean;
import org.junit.Test;

public class TagsTest {

    private final Pagina pagina = new Pagina();

    @Test
    public void calendarioComecaNaSegundaEMarcaOFimDeSemana() throws Exception {
        // setMes(2) renders February here: the days end at 28 with no 29.
        Calendario calendario = new Calendario();
        calendario.setMes(2);
        calendario.setAno(2026);
        calendario.setLink("agenda.do");
        String html = pagina.executa(calendario);
        assertTrue(html, html.contains("document.forms[0].action='agenda.do';"));
        // The week starts on Monday ("2a"), and each weekday header button submits that column's
        // weekday.
        assertTrue(html, html.contains("value=' 2a  ' class='diasemana' onClick=\"javascript:enviar('inserirDiasDaColuna', '2a')\""));
        // 1 de fevereiro de 2026 e domingo: seis celulas vazias antes dele, na ultima coluna.
        String vazias = "      <td></td>      <td></td>      <td></td>      <td></td>      <td></td>      <td></td>";
        assertTrue(html, html.contains("   <tr>" + vazias + "      <td><input name='btnDia' type='button' value=' 01  ' class='diafinalsemana' onClick=\"javascript:enviar('inserirDiaDaSemana', '1')\"/></td>    </tr>"));
        // Monday the 2nd starts the next row, with the plain weekday class.
        assertTrue(html, html.contains("value=' 02  ' class='dia'"));
        assertTrue(html, html.contains("value=' 28  ' class='diafinalsemana'"));
        assertFalse(html, html.contains("' 29  '"));
    }

    @Test
    public void calendarioTagMontaOMesComNavegacao() throws Exception {
        pagina.request.setRequestURI("/app/agenda.jsp");
        // CalendarioTag reads a zero-based month, so mes=1 is February, and the navigation links
        // step to 0 and 2 with the year kept.
        pagina.request.setParameter("mes", "1");
        pagina.request.setParameter("ano", "2026");
        String html = pagina.executa(new CalendarioTag());
        assertTrue(html, html.contains("<a href=\"http://localhost/app/agenda.jsp?mes=0&ano=2026\">mes anterior</a>"));
        assertTrue(html, html.contains("<td class=\"topoTD\">fevereiro - 2026</td>"));
        assertTrue(html, html.contains("<a href=\"http://localhost/app/agenda.jsp?mes=2&ano=2026\">mes seginte</a>"));
        // Unlike Calendario, this grid starts its weeks on Sunday.
        assertTrue(html, html.contains("<tr><th>domingo</th><th>segunda</th>"));
        // 1 de fevereiro de 2026 e domingo, a primeira coluna; 28 e sabado, a ultima da quarta semana.
        assertTrue(html, html.contains("<tr><td class=\"fds\">1</td><td class=\"dia\">2</td>"));
        assertTrue(html, html.contains("<td class=\"dia\">27</td><td class=\"fds\">28</td></tr></table></div>"));
    }

    @Test
    public void calendarioTagReaproveitadoVoltaAoMesCorrente() throws Exception {
        CalendarioTag calendario = new CalendarioTag();
        pagina.request.setParameter("mes", "1");
        pagina.request.setParameter("ano", "2020");
        // The first run shows February 2020 from the request. The second run, on a new page
        // without parameters, must show the current month, so the tag must not keep the earlier
        // month.
        pagina.executa(calendario);
        Calendar agora = Calendar.getInstance();
        // Month names in Brazilian Portuguese, indexed from zero like Calendar.MONTH: index 1
        // gives "fevereiro".
        String mes = new DateFormatSymbols(new Locale("pt", "br")).getMonths()[agora.get(Calendar.MONTH)];
        String html = new Pagina().executa(calendario);
        assertTrue(html, html.contains("<td class=\"topoTD\">" + mes + " - " + agora.get(Calendar.YEAR) + "</td>"));
    }

    @Test
    public void atributoSemValorNoFimDaListaFicaNaTag() {
        // The valueless "checked" at the end is kept after the quoted type attribute.
        assertEquals(" type=\"checkbox\" checked", new Attributes("type=checkbox checked").toString());
    }

    @Test
    public void calendarioTagMostraOsEventosDosDias() throws Exception {
        pagina.request.setParameter("mes", "1");
        pagina.request.setParameter("ano", "2026");
        Map<Integer, Collection<String>> eventos = new HashMap<Integer, Collection<String>>();
        eventos.put(3, Arrays.asList("Reuniao", "Almoco"));
        eventos.put(14, Collections.singletonList("Festa"));
        CalendarioTag calendario = new CalendarioTag();
        calendario.setEventos(eventos);
        String html = pagina.executa(calendario);
        // A day's events are joined with no separator, "Reuniao" plus "Almoco", in a day-indexed
        // array with 32 slots so days 1 to 31 fit.
        assertTrue(html, html.contains("var listaEventos = new Array(32);listaEventos[3] = \"ReuniaoAlmoco\";listaEventos[14] = \"Festa\";"));
        assertTrue(html, html.contains("<td class=\"dia\"><a href=\"#\" onclick=\"javascript:functionCalendarioTag(3)\">3</a>ReuniaoAlmoco</td>"));
        // The 14th of February 2026 is a Saturday, so it gets the weekend class and still gets its
        // link and events.
        assertTrue(html, html.contains("<td class=\"fds\"><a href=\"#\" onclick=\"javascript:functionCalendarioTag(14)\">14</a>Festa</td>"));
        // A day without events is written with no link.
        assertTrue(html, html.contains("<td class=\"dia\">4</td>"));
    }

    @Test
    public void fatherSelectAtualizaODependentePeloDwr() throws Exception {
        FatherSelectFlemTag select = new FatherSelectFlemTag();
        select.setProperty("estado");
        select.setStyleId("estado");
        select.setValue("SP");
        select.setDependent("cidade");
        select.setClearFields("bairro");
        select.setRemoteProxy("CidadeDWR");
        select.setMethod("listar");
        select.setOnchange("alerta();");
        select.setPageContext(pagina.pageContext);
        select.doStartTag();
        String html = pagina.saida();
        // The function is named after styleId. It reads the select's value, calls
        // remoteProxy.method with it, and hands the result to a callback named after the dependent
        // select. CidadeDWR.listar in the example has that shape.
        assertTrue(html, html.contains("  function updateestado() {\n    var value = DWRUtil.getValue(\"estado\");\n    CidadeDWR.listar(value, populacidade);\n"));
        // The fields listed in clearFields are emptied on each change.
        assertTrue(html, html.contains("      DWRUtil.removeAllOptions(\"bairro\");\n"));
        // A blank "Selecione" option comes first, followed by the returned options.
        assertTrue(html, html.contains("      DWRUtil.addOptions(\"cidade\", [{key:\"\", value:\"Selecione\"}], \"key\", \"value\");\n      DWRUtil.addOptions(\"cidade\", data);\n"));
        // Only doStartTag ran, so the output ends with the opening select tag. The tag's own
        // update call comes before the page's onchange code.
        assertTrue(html, html.endsWith("<select name=\"estado\" onchange=\"updateestado();alerta();\" id=\"estado\">"));
    }

    @Test
    public void radioListMarcaOSelecionadoEEscapaOTexto() throws Exception {
        RadioList radio = new RadioList();
        radio.setItens(Arrays.asList(new LabelValueBean("Tom & \"Jerry\"", "1"), new LabelValueBean("Ana", "2")));
        radio.setLabel("label");
        radio.setValue("value");
        radio.setSelected("2");
        radio.setNome("opcao");
        radio.setClasse("radio");
        // Labels are HTML-escaped, and only the item whose value equals selected is checked.
        assertEquals("<input type=radio name=\"opcao\" value=\"1\" class=\"radio\"/>Tom &amp; &quot;Jerry&quot;<br>\n"
                + "<input type=radio name=\"opcao\" checked=\"true\" value=\"2\" class=\"radio\"/>Ana<br>\n</select>\n", pagina.executa(radio));
    }

    @Test
    public void progressoDoUploadLigaOSubmitDoFormulario() throws Exception {
        ProgressUploadTagLib progresso = new ProgressUploadTagLib();
        progresso.setIdForm("formUpload");
        String html = pagina.executa(progresso);
        // The script finds the form by the given id and polls the same URL that
        // ProgressUploadFilter answers.
        assertTrue(html, html.contains("upstForm = $('formUpload');"));
        assertTrue(html, html.contains("openAjax('?ProgressUploadFilter_RequestStatistic=1', 'upstDivUpdate', null, null, false);"));
        // Seven parameters, in the order in which the filter passes its figures.
        assertTrue(html, html.contains("upstRefreshStatistic = function(FILENAME, FILESIZE, BYTESREAD, ELAPSEDTIME, REMAININGTIME, SPEED, PROGRESS){"));
        assertTrue(html, html.contains("<div id=\"upst_div_statistic\">\n</div>\n<div id=\"upstDivUpdate\">\n</div>\n"));
    }

    /**
     * Nests the tags as a page would, with Caixa under the Select and Opcoes under the Caixa, and
     * closes the inner tag before the outer. Opcoes needs only doEndTag.
     */
    private void caixa(Select select, String label, Opcoes opcoes) throws Exception {
        Caixa caixa = new Caixa();
        caixa.setParent(select);
        caixa.setPageContext(pagina.pageContext);
        caixa.setCombo("itens");
        caixa.setLabel(label);
        caixa.doStartTag();
        opcoes.setParent(caixa);
        opcoes.setPageContext(pagina.pageContext);
        opcoes.setNome("label");
        opcoes.setValor("value");
        opcoes.doEndTag();
        caixa.doEndTag();
    }

    @Test
    public void selectMontaAsDuasCaixasComSuasOpcoes() throws Exception {
        List<LabelValueBean> disponiveis = Arrays.asList(new LabelValueBean("Azul", "1"), new LabelValueBean("Verde", "2"));
        pagina.request.setAttribute("disponiveis", disponiveis);
        // The right-hand box's collection is reached through the bean "pedido" and the path
        // cliente.cores, here two nested maps.
        pagina.request.setAttribute("pedido", Collections.singletonMap("cliente", Collections.singletonMap("cores", Arrays.asList(new LabelValueBean("Preto & Branco 50%", "3")))));

        Select select = new Select();
        select.setPageContext(pagina.pageContext);
        select.setMoverTodas(true);
        select.doStartTag();
        Opcoes esquerda = new Opcoes();
        esquerda.setColecao("disponiveis");
        caixa(select, "Disponiveis", esquerda);
        Opcoes direita = new Opcoes();
        direita.setBean("pedido");
        direita.setColecao("cliente.cores");
        caixa(select, "Escolhidas", direita);
        // EVAL_PAGE means the rest of the page keeps rendering.
        assertEquals(Tag.EVAL_PAGE, select.doEndTag());

        String html = pagina.saida();
        assertTrue(html, html.contains("<td align=\"center\">Disponiveis</td>\n\t\t<td>&nbsp;</td>\n\t\t<td align=\"center\">Escolhidas</td>"));
        // Both boxes share the combo name "itens". Their ids get the suffixes _esquerda and
        // _direita.
        assertTrue(html, html.contains("<select name=\"itens\" id=\"itens_esquerda\"  multiple=\"true\">\n"
                + "\t\t\t\t<option value=\"1\">Azul</option>\n\t\t\t\t<option value=\"2\">Verde</option>\n"));
        // Option text is HTML-escaped.
        assertTrue(html, html.contains("<select name=\"itens\" id=\"itens_direita\"  multiple=\"true\">\n\t\t\t\t<option value=\"3\">Preto &amp; Branco 50%</option>\n"));
        assertTrue(html, html.contains("onclick=\"moveSelectedOptions(this.form['itens_esquerda'],this.form['itens_direita'],false)\""));
        // setMoverTodas(true) adds buttons that move all options at once, here from the right box
        // to the left.
        assertTrue(html, html.contains("onclick=\"moveAllOptions(this.form['itens_direita'],this.form['itens_esquerda'],false)\""));
        // The move functions are written into the page together with the boxes.
        assertTrue(html, html.contains("function moveSelectedOptions(from,to){"));
    }
}
