/*
 * Shows its body only when the user stored in the session under USUARIO_LOGADO has the permission
 * named by funcionalidade, or when funcionalidade is "*", which shows it to anyone, even with no
 * user in the session.
 */
package br.org.garraro.fwe.web.tag;

import br.org.garraro.fwe.service.IUsuarioExterno;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class VerificaPermissaoTag extends TagSupport {

    private String funcionalidade;

    public String getFuncionalidade() {
        return funcionalidade;
    }

    public void setFuncionalidade(String funcionalidade) {
        this.funcionalidade = funcionalidade;
    }

    public int doStartTag() throws JspException {

        // getSession() creates a session if none exists, so the attribute lookup always has a
        // session to read.
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        IUsuarioExterno usuario = (IUsuarioExterno)
                request.getSession().getAttribute("USUARIO_LOGADO");

        if ((usuario != null && usuario.getPermissoes().contains(getFuncionalidade()))
                || getFuncionalidade().equalsIgnoreCase("*")) {
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }
}
