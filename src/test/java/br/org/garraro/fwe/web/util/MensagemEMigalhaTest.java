/*
 * Covers session messages, the breadcrumb filter and breadcrumb encoding. Messages added to a
 * session come back in insertion order. Those given a level and logger name are also logged to
 * that log4j logger, captured here in a StringWriter. The filter copies the caminhoPercorrido
 * parameter into a session attribute and still calls the chain. codificar and decodificar must
 * round-trip.
 */
package br.org.garraro.fwe.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import br.org.garraro.fwe.web.filtro.MigalhaDePaoFiltro;

import java.io.StringWriter;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class MensagemEMigalhaTest {

    @Test
    public void mensagensFicamNaSessaoEVaoParaOLog() {
        MockHttpSession session = new MockHttpSession();
        StringWriter log = new StringWriter();
        // SimpleLayout writes each event as "LEVEL - message" followed by a line separator.
        Logger.getLogger("teste.Mensagem").addAppender(new WriterAppender(new SimpleLayout(), log));

        // The two-argument form stores the message but logs nothing, since the captured log holds
        // only the last two.
        MensagemTagUtil.adicionarMensagem(session, "Salvo");
        MensagemTagUtil.adicionarMensagem(session, "Falhou", "error", "teste.Mensagem", null);
        MensagemTagUtil.adicionarMensagem(session, "Aviso", "info", "teste.Mensagem", null);

        assertEquals(Arrays.asList("Salvo", "Falhou", "Aviso"), MensagemTagUtil.obterMensagens(session));
        // The level strings "error" and "info" come out as ERROR and INFO, in call order.
        assertEquals("ERROR - Falhou" + System.lineSeparator() + "INFO - Aviso" + System.lineSeparator(), log.toString());
    }

    @Test
    public void filtroGuardaOCaminhoPercorridoESegueACadeia() throws Exception {
        MigalhaDePaoFiltro filtro = new MigalhaDePaoFiltro();
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockFilterChain cadeia = new MockFilterChain();
        filtro.doFilter(request, new MockHttpServletResponse(), cadeia);
        // Without the parameter no attribute is set, yet the chain still receives the request.
        assertNull(request.getSession().getAttribute("tag__migalha_de_pao__caminho_percorrido"));
        assertNotNull(cadeia.getRequest());

        request.setParameter("caminhoPercorrido", "Inicio > Cadastro");
        filtro.doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
        assertEquals("Inicio > Cadastro", request.getSession().getAttribute("tag__migalha_de_pao__caminho_percorrido"));
    }

    @Test
    public void decodificarDesfazCodificar() throws Exception {
        // The sample mixes an accent, spaces, an ampersand, quotes and angle brackets.
        String caminho = "Início > Cadastro & \"Ações\" <b>";
        String codificado = MigalhaDePaoUtil.codificar(caminho);
        // The encoded text must contain no space, ampersand, angle bracket or double quote.
        assertFalse(codificado, codificado.matches(".*[ &<>\"].*"));
        assertEquals(caminho, MigalhaDePaoUtil.decodificar(codificado));
    }
}
