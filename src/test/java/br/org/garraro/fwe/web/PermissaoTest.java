/*
 * Drives SecurityDispatchAction and VerificaPermissaoTag on a mock page to check that the session
 * user's permission list decides what runs. Each test gets a fresh Pagina and action and may log
 * in a lambda user with given short names. It then dispatches to a method marked with the
 * "relatorio" short name. Denials are checked through the redirect and the session message they
 * leave.
 */
package br.org.garraro.fwe.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.org.garraro.fwe.service.IUsuarioExterno;
import br.org.garraro.fwe.web.action.SecurityDispatchAction;
import br.org.garraro.fwe.web.annotation.Funcionalidade;
import br.org.garraro.fwe.web.tag.VerificaPermissaoTag;
import br.org.garraro.fwe.web.util.MensagemTagUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;
import org.junit.Test;

public class PermissaoTest {

    public static class RelatorioAction extends SecurityDispatchAction {
        /**
         * Set only when the dispatch actually reaches gerar.
         */
        boolean executou;

        @Funcionalidade(nomeCurto = "relatorio")
        public ActionForward gerar(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
            executou = true;
            return null;
        }
    }

    private final Pagina pagina = new Pagina();
    private final RelatorioAction acao = new RelatorioAction();

    private void logado(String... permissoes) {
        // IUsuarioExterno has a single method, so a lambda can serve as the logged-in user.
        IUsuarioExterno usuario = () -> Arrays.asList(permissoes);
        pagina.request.getSession().setAttribute("USUARIO_LOGADO", usuario);
    }

    private void executaGerar() throws Exception {
        ActionMapping mapping = new ActionMapping();
        // The mapping's parameter names the request parameter that picks the method to dispatch
        // to, here metodo=gerar.
        mapping.setParameter("metodo");
        pagina.request.setParameter("metodo", "gerar");
        // The form is null because gerar does not use it.
        acao.execute(mapping, null, pagina.request, pagina.response);
    }

    @Test
    public void executaMetodoParaQuemTemAPermissao() throws Exception {
        logado("cadastro", "relatorio");
        executaGerar();
        assertTrue(acao.executou);
        assertNull(pagina.response.getRedirectedUrl());
        // A permitted call leaves no message in the session.
        assertNull(MensagemTagUtil.obterMensagens(pagina.request.getSession()));
    }

    @Test
    public void negaAcessoSemAPermissao() throws Exception {
        logado("cadastro");
        // Stub message resources: the key "acesso.negado" gives the message text, and any other
        // key gives the redirect target.
        pagina.request.setAttribute(Globals.MESSAGES_KEY, new MessageResources(null, null) {
            @Override
            public String getMessage(Locale locale, String key) {
                return key.equals("acesso.negado") ? "Sem permissão" : "/app/inicio.do";
            }
        });
        executaGerar();
        assertFalse(acao.executou);
        assertEquals("/app/inicio.do", pagina.response.getRedirectedUrl());
        assertEquals(Collections.singletonList("Sem permissão"), MensagemTagUtil.obterMensagens(pagina.request.getSession()));
    }

    @Test
    public void negaAcessoSemUsuarioComMensagemPadrao() throws Exception {
        // With no user and no message resources, the test expects the context path "/app" as the
        // redirect and "Acesso negado" as the message.
        executaGerar();
        assertFalse(acao.executou);
        assertEquals("/app", pagina.response.getRedirectedUrl());
        assertEquals(Collections.singletonList("Acesso negado"), MensagemTagUtil.obterMensagens(pagina.request.getSession()));
    }

    @Test
    public void verificaPermissaoMostraOCorpoSoAQuemTemAPermissao() throws Exception {
        VerificaPermissaoTag tag = new VerificaPermissaoTag();
        tag.setPageContext(pagina.pageContext);
        tag.setFuncionalidade("relatorio");
        // Without a logged-in user, a named permission hides the body, while "*" shows it anyway.
        assertEquals(Tag.SKIP_BODY, tag.doStartTag());
        tag.setFuncionalidade("*");
        assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());

        // The same tag instance is reused, and its answers change once a user with "relatorio" is
        // in the session.
        logado("relatorio");
        tag.setFuncionalidade("relatorio");
        assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
        tag.setFuncionalidade("cadastro");
        assertEquals(Tag.SKIP_BODY, tag.doStartTag());
    }
}
