package br.org.garraro.fwe.web.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.lang.StringEscapeUtils;

public class MigalhaDePaoUtil {
	/*
	 * Usado para codificar um texto para a migalhas de pão
	 */
	public static String codificar(String texto) throws UnsupportedEncodingException {
		// Escapes HTML first, then URL-encodes as UTF-8; for example "a&b" becomes "a&amp;b", then
		// "a%26amp%3Bb".
		return URLEncoder.encode(StringEscapeUtils.escapeHtml(texto), "UTF-8");
	}
	/*
	 * Usado para decodificar um texto para a migalhas de pão
	 */
	public static String decodificar(String texto) throws UnsupportedEncodingException {
		// Undoes the steps of codificar in the opposite order: URL-decodes first, then unescapes HTML.
		return StringEscapeUtils.unescapeHtml(URLDecoder.decode(texto, "UTF-8"));
	}
}
