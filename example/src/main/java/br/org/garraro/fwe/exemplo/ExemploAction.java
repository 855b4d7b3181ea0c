/*
 * Demo Struts dispatch actions that run behind the permission checks of SecurityDispatchAction.
 * The entrar action stores a Usuario in the session under USUARIO_LOGADO. Later calls to relatorio
 * and excluir are checked against that user's permission list by their @Funcionalidade short
 * names. Each action adds a session message and forwards to "pagina", so the page shows the result
 * of the last call.
 */
package br.org.garraro.fwe.exemplo;

import br.org.garraro.fwe.service.IUsuarioExterno;
import br.org.garraro.fwe.web.action.SecurityDispatchAction;
import br.org.garraro.fwe.web.annotation.Funcionalidade;
import br.org.garraro.fwe.web.util.MensagemTagUtil;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Ações do exemplo: entrar põe na sessão um usuário que pode ver relatórios mas não excluir;
 * relatorio e excluir exigem essas permissões; enviar recebe o formulário validado e o upload.
 */
public class ExemploAction extends SecurityDispatchAction {

    /** O usuário do exemplo, com a permissão "relatorio" apenas. */
    public static class Usuario implements IUsuarioExterno, Serializable {
        /**
         * Only "relatorio" is granted, so after entrar the relatorio action is let through and
         * excluir, marked "excluir", is not.
         */
        public Collection<String> getPermissoes() {
            return Collections.singletonList("relatorio");
        }
    }

    public ActionForward entrar(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        // This replaces any earlier user in the session. The attribute name must match the one the
        // permission checks read.
        request.getSession().setAttribute("USUARIO_LOGADO", new Usuario());
        MensagemTagUtil.adicionarMensagem(request.getSession(), "Bem-vindo: você pode ver relatórios, mas não excluir.");
        return mapping.findForward("pagina");
    }

    @Funcionalidade(nomeCurto = "relatorio")
    public ActionForward relatorio(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        MensagemTagUtil.adicionarMensagem(request.getSession(), "Relatório liberado.");
        return mapping.findForward("pagina");
    }

    @Funcionalidade(nomeCurto = "excluir")
    public ActionForward excluir(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        MensagemTagUtil.adicionarMensagem(request.getSession(), "Registro excluído.");
        return mapping.findForward("pagina");
    }

    public ActionForward enviar(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        // Copying into a TreeMap lets the file be taken out without changing the form's own map.
        // It also lists the remaining fields sorted by name, so fields b=2 and a=1 appear as {a=1,
        // b=2}.
        Map<String, Object> campos = new TreeMap<String, Object>(((DynaActionForm) form).getMap());
        // This expects the form to have an "arquivo" field that holds the uploaded file.
        FormFile arquivo = (FormFile) campos.remove("arquivo");
        MensagemTagUtil.adicionarMensagem(request.getSession(), "Recebido: " + campos + "; arquivo " + arquivo.getFileName()
                + " (" + arquivo.getFileSize() + " bytes)", "info", getClass().getName(), null);
        return mapping.findForward("pagina");
    }

    /**
     * Dispatch lands here when the request names no method, so a plain request just shows the
     * page.
     */
    @Override
    protected ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        return mapping.findForward("pagina");
    }
}
