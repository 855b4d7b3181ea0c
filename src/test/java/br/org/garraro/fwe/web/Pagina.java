package br.org.garraro.fwe.web;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Uma pagina JSP do contexto /app, como o container a entrega as tags.
 */
public class Pagina {

    public final MockServletContext contexto = new MockServletContext();
    public final MockHttpServletRequest request = new MockHttpServletRequest(contexto);
    public final MockHttpServletResponse response = new MockHttpServletResponse();
    public final MockPageContext pageContext = new MockPageContext(contexto, request, response);

    public Pagina() {
        contexto.setContextPath("/app");
        request.setContextPath("/app");
    }

    /** Roda a tag como o container: setPageContext, doStartTag e doEndTag. */
    public String executa(Tag tag) throws JspException {
        tag.setPageContext(pageContext);
        tag.doStartTag();
        tag.doEndTag();
        return saida();
    }

    /** O texto escrito na pagina ate agora. */
    public String saida() {
        try {
            pageContext.getOut().flush();
            return response.getContentAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
