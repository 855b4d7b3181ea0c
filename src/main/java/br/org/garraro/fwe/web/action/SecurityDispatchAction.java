/*
 * Guards Struts dispatch actions by permission. Before a request reaches its handler method, the
 * method is looked up; if it carries a Funcionalidade annotation, the logged user in the session
 * must hold that annotation's short name. A user who fails the check gets an access-denied message
 * stored in the session and a redirect, and the handler never runs. Methods without the annotation
 * dispatch normally.
 */
package br.org.garraro.fwe.web.action;

import br.org.garraro.fwe.service.IUsuarioExterno;
import br.org.garraro.fwe.web.annotation.Funcionalidade;
import br.org.garraro.fwe.web.util.MensagemTagUtil;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.util.MessageResources;

abstract public class SecurityDispatchAction extends DispatchAction {

    @Override
    protected ActionForward dispatchMethod(ActionMapping mapping,
            ActionForm form, HttpServletRequest request,
            HttpServletResponse response, String name) throws Exception {

        Method method = null;
        try {
            // A null name means no dispatch parameter, so the unspecified method with the action's
            // parameter types is looked up. Any lookup failure is printed and leaves method null,
            // so no permission check applies.
            method = name == null ? clazz.getDeclaredMethod("unspecified", types) : getMethod(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Funcionalidade func = method == null ? null : method.getAnnotation(Funcionalidade.class);

        if (func != null) {

            IUsuarioExterno u = (IUsuarioExterno)request.getSession().getAttribute("USUARIO_LOGADO");

            // Access is denied when no user is logged in, when the user has no permission set, or
            // when the set lacks the short name.
            if (u == null || u.getPermissoes() == null || !u.getPermissoes().contains(func.nomeCurto())) {

                MessageResources resources = getResources(request);
                String acessoNegado = resources == null ? null : resources.getMessage("acesso.negado");
                String url = resources == null ? null : resources.getMessage("acesso.redirect");

                MensagemTagUtil.adicionarMensagem(request.getSession(), acessoNegado == null ? "Acesso negado" : acessoNegado);

                response.sendRedirect(url == null ? request.getContextPath() : url);

                return cancelled(mapping, form, request, response);
            }
        }

        return super.dispatchMethod(mapping, form, request, response, name);
    }

}
