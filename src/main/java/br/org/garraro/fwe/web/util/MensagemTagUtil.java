package br.org.garraro.fwe.web.util;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Keeps per-session user messages in the session attribute "listaDeMensagens" and can also write
 * them to the log.
 */
public class MensagemTagUtil {

	/**
	 * Adiciona uma mensagem na Sessão
	 * 
	 * @param session
	 * @param mensagem
	 */
	public static synchronized void adicionarMensagem(HttpSession session, String mensagem) {
		// A null session silently drops the message.
		if (session != null) {
			@SuppressWarnings("unchecked")
			ArrayList<String> listaMensagens = (ArrayList<String>) session.getAttribute("listaDeMensagens");
			// The list is created lazily and stored once, so later adds mutate the same object
			// held by the session.
			if (listaMensagens == null) {
				listaMensagens = new ArrayList<String>();
				session.setAttribute("listaDeMensagens", listaMensagens);
			}

			listaMensagens.add(mensagem);
		}
	}

	/**
	 * Adiciona uma mensagem na Sessão e no Log
	 * 
	 * @param session
	 *            Sessão atual
	 * @param mensagem
	 *            Mensagem
	 * @param nivel
	 *            Nível da Mensagem(info,error)
	 * @param className
	 *            - Classe que está emitindo a mensagem
	 * @param t
	 *            - Throwable
	 */
	public static synchronized void adicionarMensagem(HttpSession session, String mensagem, String nivel, String className, Throwable t) {
		// Any level other than exactly "error" is logged as info; a null level throws
		// NullPointerException here.
		if (nivel.equals("error")) {
			adicionarMensagem(session, mensagem);
			Logger.getLogger(className).error(mensagem);
		} else {
			adicionarMensagem(session, mensagem);
			Logger.getLogger(className).info(mensagem);
		}
	}

	/**
	 * Obtem uma lista de mensagens da sessão
	 * 
	 * @param session
	 *            Sessão atual
	 * @return
	 *            Lista de Mensagens
	 */
	public static ArrayList<String> obterMensagens(HttpSession session) {
		// Returns null until a message has been added, and fails with NullPointerException when
		// session is null.
		@SuppressWarnings("unchecked")
		ArrayList<String> mensagens = (ArrayList<String>) session.getAttribute("listaDeMensagens");
		return mensagens;
	}

}
