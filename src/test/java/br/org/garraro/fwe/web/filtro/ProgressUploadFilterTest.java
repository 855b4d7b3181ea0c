/*
 * Runs ProgressUploadFilter on mock requests that share one session. The first test sends an
 * upload whose chain polls the statistics halfway through, then polls again after the upload ends.
 * The second test checks a poll with no upload, and that a request that is neither an upload nor a
 * poll passes through untouched.
 */
package br.org.garraro.fwe.web.filtro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class ProgressUploadFilterTest {

    private static final String PROXIMA = "openAjax('?ProgressUploadFilter_RequestStatistic=1', 'upstDivUpdate', null, null, false);";

    private final ProgressUploadFilter filtro = new ProgressUploadFilter();
    private final MockHttpSession sessao = new MockHttpSession();

    /**
     * Polls the way the browser script does, on the shared session. It asserts the chain was never
     * reached, so the answer comes from the filter alone.
     */
    private String estatistica() throws Exception {
        MockHttpServletRequest consulta = new MockHttpServletRequest("GET", "/app/upload.jsp");
        consulta.setSession(sessao);
        consulta.setParameter("ProgressUploadFilter_RequestStatistic", "1");
        MockHttpServletResponse resposta = new MockHttpServletResponse();
        MockFilterChain cadeia = new MockFilterChain();
        filtro.doFilter(consulta, resposta, cadeia);
        assertNull(cadeia.getRequest());
        return resposta.getContentAsString();
    }

    @Test
    public void contaOCorpoDoUploadEMostraOProgresso() throws Exception {
        byte[] cabecalho = ("--XyZ\r\nContent-Disposition: form-data; name=\"arquivo\"; filename=\"relatório.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        // Arrays.copyOf pads with zeros, so the body is the part header plus 10240 zero bytes. The
        // header is shorter than 1024 bytes, so the total still shows as 10 KB.
        final byte[] corpo = Arrays.copyOf(cabecalho, 10240 + cabecalho.length);
        MockHttpServletRequest envio = new MockHttpServletRequest("POST", "/app/enviar.do");
        envio.setSession(sessao);
        envio.setContentType("multipart/form-data; boundary=XyZ");
        envio.setContent(corpo);
        final String[] durante = new String[1];

        filtro.doFilter(envio, new MockHttpServletResponse(), (request, response) -> {
            InputStream entrada = request.getInputStream();
            // Reading exactly 5120 bytes gives "5 KB" read and a progress of 5120*100/corpo.length
            // in the mid-upload poll.
            new DataInputStream(entrada).readFully(new byte[5120]);
            try {
                durante[0] = estatistica();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Reads the rest one byte at a time, which exercises the single-byte counting path.
            while (entrada.read() != -1) {
                // le o resto do corpo
            }
        });

        assertTrue(durante[0], durante[0].startsWith("<script type=\"text/javascript\">upstRefreshStatistic('relat\\u00F3rio.txt', '10 KB', '5 KB', '"));
        // While the upload is still running, the script schedules the next poll.
        assertTrue(durante[0], durante[0].endsWith(" KB/s', " + 5120 * 100 / corpo.length + ");setTimeout(function(){ " + PROXIMA + " }, 500);</script>"));
        String depois = estatistica();
        assertTrue(depois, depois.startsWith("<script type=\"text/javascript\">upstRefreshStatistic('relat\\u00F3rio.txt', '10 KB', '10 KB', '"));
        // Once the chain has returned, the upload is marked done, so progress shows 100 and no
        // further poll is scheduled.
        assertTrue(depois, depois.endsWith(" KB/s', 100);</script>"));
        assertFalse(depois, depois.contains(PROXIMA));
    }

    @Test
    public void semUploadNaoChamaNadaEOutrasRequestsPassam() throws Exception {
        // With no upload in the session, the poll gets an empty body.
        assertEquals("", estatistica());
        MockHttpServletRequest pagina = new MockHttpServletRequest("GET", "/app/upload.jsp");
        MockFilterChain cadeia = new MockFilterChain();
        filtro.doFilter(pagina, new MockHttpServletResponse(), cadeia);
        assertSame(pagina, cadeia.getRequest());
        // A plain request is handed on as the same object, and no session is created for it.
        assertNull(pagina.getSession(false));
    }
}
