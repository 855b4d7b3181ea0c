/*
 * Wraps multipart requests so that every byte the application reads from the body is counted into
 * an Upload object kept in the session. A later request from the same session reads that object
 * and turns it into a progress script. The uploading request writes the counters and the poll
 * requests only read them, which is why the shared fields are volatile. The finally block marks
 * the upload done however the chain ends, and only then does the script stop scheduling the next
 * poll.
 */
package br.org.garraro.fwe.web.filtro;

import br.org.garraro.fwe.web.filtro.base.BaseServletFilterAb;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ReadListener;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Server side of ProgressUploadTagLib. A multipart/form-data request goes down the chain with its
 * body counted, and the figures of that upload are kept in the session. A request carrying
 * ProgressUploadFilter_RequestStatistic is answered here with a script that calls
 * upstRefreshStatistic with those figures (sizes in KB, times in seconds, speed in KB/s, progress
 * in percent) and, while the upload runs, polls again. Any other request passes on unchanged.
 */
public class ProgressUploadFilter extends BaseServletFilterAb {

    /**
     * This must match the query parameter in the URL that the poll script requests.
     */
    private static final String PARAMETRO = "ProgressUploadFilter_RequestStatistic";
    /**
     * There is one slot per session, so a new multipart request replaces the figures of the
     * previous upload.
     */
    private static final String ATRIBUTO = "ProgressUploadFilter_Upload";
    /**
     * Captures the quoted file name from a part header. A name that contains a double quote does
     * not match.
     */
    private static final Pattern NOME_ARQUIVO = Pattern.compile("filename=\"([^\"]+)\"");

    /** Figures of one upload, written by the request that uploads and read by the polls. */
    private static class Upload implements Serializable {
        /**
         * The content length of the whole request. It is -1 when the length is unknown, and
         * progress is then reported as 0.
         */
        private final long total;
        /**
         * Start time, used for the elapsed time, the rate and the remaining time shown to the
         * polls.
         */
        private final long inicio = System.currentTimeMillis();
        private volatile String nomeArquivo = "";
        private volatile long lidos;
        private volatile boolean concluido;

        Upload(long total) {
            this.total = total;
        }
    }

    /** The request body, counting the bytes read and catching the file name as it streams past. */
    private static class EntradaContada extends ServletInputStream {
        private final ServletInputStream entrada;
        private final Upload upload;
        private final StringBuilder recentes = new StringBuilder();

        EntradaContada(ServletInputStream entrada, Upload upload) {
            this.entrada = entrada;
            this.upload = upload;
        }

        @Override
        public int read() throws IOException {
            int b = entrada.read();
            if (b != -1) {
                // Single-byte reads go through the same counting path as block reads.
                conta(new byte[] {(byte) b}, 0, 1);
            }
            return b;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = entrada.read(b, off, len);
            // End of stream (-1) and empty reads are not counted.
            if (n > 0) {
                conta(b, off, n);
            }
            return n;
        }

        private void conta(byte[] b, int off, int len) {
            upload.lidos += len;
            // ISO-8859-1 maps each byte to one char and back without loss, so header bytes can be
            // re-decoded as UTF-8 below. For example, the two UTF-8 bytes of "ó" become two chars
            // here and turn back into "ó" when decoded.
            recentes.append(new String(b, off, len, StandardCharsets.ISO_8859_1));
            Matcher m = NOME_ARQUIVO.matcher(recentes);
            // The loop keeps the last match. A header still held in the kept tail matches again on
            // the next chunk and yields the same name.
            while (m.find()) {
                upload.nomeArquivo = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            // Keeps only the tail, where a part header may have been cut in two.
            if (recentes.length() > 512) {
                recentes.delete(0, recentes.length() - 512);
            }
        }

        @Override
        public boolean isFinished() {
            return entrada.isFinished();
        }

        @Override
        public boolean isReady() {
            return entrada.isReady();
        }

        @Override
        public void setReadListener(ReadListener readListener) {
            entrada.setReadListener(readListener);
        }
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

        HttpServletRequest req = (HttpServletRequest) request;
        String tipo = request.getContentType();

        if (tipo != null && tipo.toLowerCase().startsWith("multipart/form-data")) {
            final Upload upload = new Upload(request.getContentLength());
            // getSession() creates a session if there is none, so later polls from the same
            // browser can find the figures.
            req.getSession().setAttribute(ATRIBUTO, upload);
            try {
                chain.doFilter(new HttpServletRequestWrapper(req) {
                    private ServletInputStream entrada;

                    @Override
                    public ServletInputStream getInputStream() throws IOException {
                        // The stream is cached, so repeated getInputStream calls return the same
                        // counting stream and no byte is counted twice.
                        if (entrada == null) {
                            entrada = new EntradaContada(super.getInputStream(), upload);
                        }
                        return entrada;
                    }
                }, response);
            } finally {
                // This is set even when the chain throws, so the polls stop scheduling themselves.
                upload.concluido = true;
            }
        } else if (request.getParameter(PARAMETRO) != null) {
            // getSession(false) keeps a poll from creating a session. The chain is not called, so
            // only this filter answers the poll.
            HttpSession session = req.getSession(false);
            responderEstatistica(session == null ? null : (Upload) session.getAttribute(ATRIBUTO), (HttpServletResponse) response);
        } else {
            chain.doFilter(request, response);
        }
    }

    private void responderEstatistica(Upload upload, HttpServletResponse response) throws IOException {
        response.setContentType("text/html;charset=UTF-8");
        response.setHeader("Cache-Control", "no-cache");
        // The headers and the writer are taken before the null check, so a poll with no upload
        // gets an empty text/html body.
        PrintWriter out = response.getWriter();
        if (upload == null) {
            return;
        }
        long lidos = upload.lidos;
        // Clamped to at least 1 ms, which avoids dividing by zero when a poll arrives in the same
        // millisecond the upload started.
        long milissegundos = Math.max(1, System.currentTimeMillis() - upload.inicio);
        long bytesPorSegundo = lidos * 1000 / milissegundos;
        // Example: total 10240 bytes and 5120 read after 2000 ms gives 2560 bytes/s, so
        // (10240-5120)/2560 = 2 s remain. While the rate is still 0, the remaining time is
        // reported as 0.
        long restante = bytesPorSegundo == 0 ? 0 : Math.max(0, upload.total - lidos) / bytesPorSegundo;
        // Capped at 100. It is 0 when the length is unknown (-1) or zero.
        long progresso = upload.total > 0 ? Math.min(100, lidos * 100 / upload.total) : 0;

        // Sizes and rate are integer-divided by 1024, so 5120 bytes shows as "5 KB". The file name
        // is escaped for a JavaScript string literal.
        out.print("<script type=\"text/javascript\">upstRefreshStatistic('" + StringEscapeUtils.escapeJavaScript(upload.nomeArquivo)
                + "', '" + upload.total / 1024 + " KB', '" + lidos / 1024 + " KB', '" + milissegundos / 1000 + " s', '" + restante
                + " s', '" + bytesPorSegundo / 1024 + " KB/s', " + progresso + ");");
        if (!upload.concluido) {
            // The relative URL starting with '?' requests the current page again with the
            // parameter, 500 ms later, and loads the answer into the upstDivUpdate element.
            out.print("setTimeout(function(){ openAjax('?" + PARAMETRO + "=1', 'upstDivUpdate', null, null, false); }, 500);");
        }
        out.print("</script>");
    }
}
