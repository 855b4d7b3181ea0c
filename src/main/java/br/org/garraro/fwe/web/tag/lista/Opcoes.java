package br.org.garraro.fwe.web.tag.lista;

import br.org.garraro.fwe.util.Reflexao;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Responsavel por gerar uma lista de opcoes de um <code>select</code>
 *
 */
public class Opcoes extends TagSupport {

	private static final long serialVersionUID = -7295785982056731390L;

	private String bean;
	private String colecao;
	private String nome;
	private String valor;

	public String getBean() {		return this.bean;		}
	public void setBean(String bean) {		this.bean = bean;		}
	public String getColecao() {		return this.colecao;		}
	public void setColecao(String colecao) {		this.colecao = colecao;		}
	public String getNome() {		return this.nome;		}
	public void setNome(String nome) {		this.nome = nome;		}
	public String getValor() {		return this.valor;		}
	public void setValor(String valor) {		this.valor = valor;		}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {
		// The nearest enclosing Caixa receives the generated option list through setOpcoes.
		Caixa parent = (Caixa) findAncestorWithClass(this, Caixa.class);

		if (parent == null) throw new JspException("A tag Opcoes deve estar dentro de uma tag de caixa.");

		StringBuffer out = new StringBuffer();
		Collection colle;

		// Caso seja passado o parametro bean, ira buscar a colecao dentro do bean, caso contrario, esta define-se como
		// atributo de Request.
		if (bean != null && ! bean.equals("")) {
			Object obj = this.pageContext.getRequest().getAttribute(bean);
			try {
				colle = (Collection) Reflexao.invocaGetAninhado(obj, colecao);
			} catch (Exception ex) {
				throw new JspException("Propriedade inexistente: " + colecao, ex);
			} 
		} else {
			// A missing attribute gives an empty option list.
			colle = (Collection) this.pageContext.getRequest().getAttribute(colecao);
			if (colle == null) colle = Collections.EMPTY_LIST;
		}

		// Varre todos os atributo da colecao pegando o nome e valor para gerar as opcoes do combo
		Iterator it = colle.iterator();
		Object nomeval, valval, obj;
		while (it.hasNext()) {
			try {
				obj = it.next();
				// nome gives the visible text and valor the submitted value, both read as nested
				// properties of each element.
				nomeval = Reflexao.invocaGetAninhado(obj, nome);
				valval = Reflexao.invocaGetAninhado(obj, valor);
				out.append("\t\t\t\t<option value=\"").append(escapeHtml(valval)).append("\">").append(escapeHtml(nomeval)).append("</option>\n");
			} catch (Exception ex) {
				// Any failure reading an element is reported with the collection name, not the
				// name of the failing property.
				throw new JspException("Propriedade inexistente: " + colecao, ex);
			} 
		}

		parent.setOpcoes(out.toString());

		return super.doEndTag();
	}

	/**
	 * Escapes the five characters that could end an attribute or start markup; a null value
	 * becomes the text "null".
	 */
	private static String escapeHtml(Object valor) {
		String texto = String.valueOf(valor);
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
