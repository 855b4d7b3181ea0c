/*
 * Renders one multi-select box of a two-box picker and hands the markup to the enclosing Select
 * tag instead of writing it to the page. A nested Opcoes tag stores the option markup through
 * setOpcoes before this tag ends, and doEndTag wraps it in a select element. The first Caixa
 * inside a Select becomes the left box and any later one the right box, each also passing its
 * label, label class, enable flag, error text and id key.
 */
package br.org.garraro.fwe.web.tag.lista;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Tag responsavel pela geracao de uma lista de opcoes que alimentar uma componente seletor. 
 *
 */
public class Caixa extends BodyTagSupport {
	
	
	private static final long serialVersionUID = -3617872167910770570L;
	
	private String combo;
	private String onClick;
	private String label;
	private String onError;
	private String opcoes;
	private String classe;
	private String classeLabel;
	private String enable;
	
	public String getCombo() {		return combo;	}
	public void setCombo(String combo) {		this.combo = combo;		}
	public String getLabel() {		return label;		}
	public void setLabel(String label) {		this.label = label;		}
	public String getOnClick() {		return onClick;		}
	public void setOnClick(String onClick) {		this.onClick = onClick;		}
	/**
	 * Protected; Opcoes in this package uses the setter to store the finished option elements as
	 * markup.
	 */
	protected String getOpcoes() {		return opcoes;		}
	protected void setOpcoes(String opcoes) {		this.opcoes = opcoes;		}
	public String getOnError() {		return onError;		}
	public void setOnError(String onError) {		this.onError = onError;		}
	public String getClasse() {		return classe;	}
	public void setClasse(String classe) {		this.classe = classe;	}	
	public String getClasseLabel() {		return classeLabel;		}
	public void setClasseLabel(String classeLabel) {		this.classeLabel = classeLabel;		}
	public String getEnable() {		return enable;	}
	public void setEnable(String enable) {		this.enable = enable;	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doStartTag()
	 */
	@Override
	public int doStartTag() throws JspException {
		// Cleared on each start so a reused tag instance does not emit options from an earlier use
		// when no Opcoes child runs this time.
		this.opcoes = null;
		return super.doStartTag();
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {
		StringBuffer out = new StringBuffer();
		Select parent = (Select) findAncestorWithClass(this, Select.class);
		
		if ( parent == null ) throw new JspException("A Tag Caixa deve estar dentro de uma tag Select");
		// The side depends on whether the parent already holds a left box: with combo "uf" the
		// first Caixa gets id "uf_esquerda" and the next gets "uf_direita".
		String id = this.combo + (parent.getEsquerda() == null ? "_esquerda" : "_direita");
		
		// Escreve a tag select do primeiro select
		out.append("\t\t\t<select name=\"").append(this.combo).append("\" id=\"").append(id).append("\" ");
		if ( this.onClick != null && !this.onClick.equals("") ) out.append("onClick=\"").append(this.onClick).append("\"");
		if ( this.classe != null && !this.classe.equals("") ) out.append("class=\"").append(this.classe).append("\"");
		out.append(" multiple=\"true\">\n");
		// Escreve as opcoes do primeiro select
		out.append(this.opcoes);
		out.append("\t\t\t</select>\n");
		
		// A third Caixa in the same Select also takes the else branch and replaces the right box
		// and its settings.
		if ( parent.getEsquerda() == null ) {
			parent.setEsquerda(out.toString());
			parent.setErrorIncluir(this.onError);
			parent.setLabelEsquerda(this.label);
			parent.setClasseLabelEsquerda(this.classeLabel);
			parent.setEnableEsquerda(this.enable);
			// Matches the id built above, so the buttons and the sort script in Select can find
			// this box.
			parent.setComboEsquerda(combo + "_esquerda");
		} else {
			parent.setDireita(out.toString());
			parent.setErrorExcluir(this.onError);
			parent.setLabelDireita(this.label);
			parent.setClasseLabelDireita(this.classeLabel);
			parent.setEnableDireita(this.enable);
			parent.setComboDireita(combo + "_direita");
		}
		
		return super.doEndTag();
	}
	
}
