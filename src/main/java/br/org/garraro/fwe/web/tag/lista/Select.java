/*
 * Builds a two-list picker: a table with a left and a right multi-select box, buttons that move
 * options between them, and the JavaScript those buttons call. doStartTag resets per-use state and
 * creates a fresh buffer. Nested Caixa tags then fill the left side first and the right side
 * second through the protected setters, each passing its select markup, label, label class, enable
 * flag and id key. doEndTag runs after those children end, so getBotoes and getScript can use both
 * id keys; it assembles table, buttons and script and writes them in one call.
 */
package br.org.garraro.fwe.web.tag.lista;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Responsavel por gerar itens em um combo em js
 *
 */
public class Select extends BodyTagSupport {
	
	private static final long serialVersionUID = -1895514662686069971L;

	/**
	 * When true, getBotoes adds a move-all button in each direction.
	 */
	private boolean moverTodas;
	/**
	 * Written as the literal true or false third argument of the JS move calls, which sort both
	 * boxes by text only when it is true; it also adds the load-time sort in getScript.
	 */
	private boolean ordenada;
	private String classe;
	/**
	 * Full select markup from the first Caixa; null means no Caixa has ended yet, which Caixa uses
	 * to choose the left side.
	 */
	private String esquerda;
	/**
	 * Select markup of the right box, from the second or later Caixa.
	 */
	private String direita;
	/**
	 * Buffer for the whole output, created anew in each doStartTag; doEndTag appends to it, so it
	 * must exist before the tag ends.
	 */
	private StringBuffer out;
	
	/**
	 * Error texts passed by the Caixa tags: the left box's onError goes to errorIncluir and the
	 * right box's to errorExcluir.
	 */
	protected String errorExcluir;
	protected String errorIncluir;
	protected String labelEsquerda;
	protected String labelDireita;
	/**
	 * Only the exact string "false" disables buttons; null or any other value leaves them enabled.
	 * The left flag governs the buttons that take options out of the left box.
	 */
	protected String enableEsquerda;
	protected String enableDireita;
	protected String classeLabelEsquerda;
	protected String classeLabelDireita;
	/**
	 * Id keys of the two boxes, the Caixa combo name plus a side suffix, used both by the buttons
	 * through this.form[...] and by the load-time sort.
	 */
	protected String comboEsquerda;
	protected String comboDireita;
	
	public boolean isMoverTodas() {		return moverTodas;		}
	public void setMoverTodas(boolean moverTodas) {		this.moverTodas = moverTodas;		}
	public boolean isOrdenada() {		return ordenada;		}
	public void setOrdenada(boolean ordenada) {		this.ordenada = ordenada;		}
	public String getClasse() {		return classe;	}
	public void setClasse(String classe) {		this.classe = classe;	}
	protected String getDireita() {		return direita;		}
	protected void setDireita(String direita) {		this.direita = direita;		}
	protected String getEsquerda() {		return esquerda;		}
	protected void setEsquerda(String esquerda) {		this.esquerda = esquerda;		}
	protected StringBuffer getOut() {		return this.out;	}
	protected void setOut(StringBuffer out) {		this.out = out;	}
	public String getErrorExcluir() {		return errorExcluir;		}
	public void setErrorExcluir(String errorExcluir) {		this.errorExcluir = errorExcluir;		}
	public String getErrorIncluir() {		return errorIncluir;		}
	public void setErrorIncluir(String errorIncluir) {		this.errorIncluir = errorIncluir;		}
	public String getLabelDireita() {		return labelDireita;		}
	public void setLabelDireita(String labelDireita) {		this.labelDireita = labelDireita;		}
	public String getLabelEsquerda() {		return labelEsquerda;		}
	public void setLabelEsquerda(String labelEsquerda) {		this.labelEsquerda = labelEsquerda;		}
	public String getClasseLabelDireita() {		return classeLabelDireita;		}
	public void setClasseLabelDireita(String classeLabelDireita) {		this.classeLabelDireita = classeLabelDireita;		}
	public String getClasseLabelEsquerda() {		return classeLabelEsquerda;		}
	public void setClasseLabelEsquerda(String classeLabelEsquerda) {		this.classeLabelEsquerda = classeLabelEsquerda;		}
	public String getEnableDireita() {		return enableDireita;		}
	public void setEnableDireita(String enableDireita) {		this.enableDireita = enableDireita;		}
	public String getEnableEsquerda() {		return enableEsquerda;		}
	public void setEnableEsquerda(String enableEsquerda) {		this.enableEsquerda = enableEsquerda;		}
	public String getComboDireita() {		return comboDireita;		}
	public void setComboDireita(String comboDireita) {		this.comboDireita = comboDireita;		}
	public String getComboEsquerda() {		return comboEsquerda;		}
	public void setComboEsquerda(String comboEsquerda) {		this.comboEsquerda = comboEsquerda;		}
	
	/**
	 * Monta a string correspondente a script js usado na geracao. 
	 * @return String correspondente a Script.
	 */
	private String getScript() {
		// Appended after the table, so when ordenada is on the load-time sort runs once both
		// selects already exist in the page.
		StringBuffer js = new StringBuffer();
		
		// In moveSelectedOptions each selected option is first appended to the target as a new
		// selected option, then removed from the source walking from the end so removals do not
		// shift indexes still to visit; selecting options 1 and 3 of four removes 3, then 1.
		// sortSelect compares option text as strings, so "10" sorts before "9".
		// copySelectedOptions skips an option whose value already maps to the same text in the
		// target.
		js.append("<script language=\"javascript\">\n")
		.append("/* SOURCE FILE: selectbox.js */\n")
		.append("function hasOptions(obj){if(obj!=null && obj.options!=null){return true;}return false;}\n")
		.append("function selectUnselectMatchingOptions(obj,regex,which,only){" +
					"if(window.RegExp){" +
						"if(which == \"select\"){" +
							"var selected1=true;var selected2=false;" +
						"}else if(which == \"unselect\"){var selected1=false;var selected2=true;}else{return;}" +
						"var re = new RegExp(regex);if(!hasOptions(obj)){return;}" +
						"for(var i=0;i<obj.options.length;i++){" +
							"if(re.test(obj.options[i].text)){" +
								"obj.options[i].selected = selected1;" +
							"}else{if(only == true){obj.options[i].selected = selected2;}}" +
						"}" +
					"}" +
				"}\n")
		.append("function selectMatchingOptions(obj,regex){selectUnselectMatchingOptions(obj,regex,\"select\",false);}\n")
		.append("function selectOnlyMatchingOptions(obj,regex){selectUnselectMatchingOptions(obj,regex,\"select\",true);}\n")
		.append("function unSelectMatchingOptions(obj,regex){selectUnselectMatchingOptions(obj,regex,\"unselect\",false);}\n")
		.append("function sortSelect(obj){var o = new Array();if(!hasOptions(obj)){return;}" +
					"for(var i=0;i<obj.options.length;i++){" +
						"o[o.length] = new Option( obj.options[i].text, obj.options[i].value, obj.options[i].defaultSelected, obj.options[i].selected) ;" +
					"}" +
					"if(o.length==0){return;}" +
					"o = o.sort(\n")
		.append("function(a,b){" +
							"if((a.text+\"\") <(b.text+\"\")){return -1;}" +
							"if((a.text+\"\") >(b.text+\"\")){return 1;}" +
							"return 0;" +
						"});" +
					"for(var i=0;i<o.length;i++){" +
						"obj.options[i] = new Option(o[i].text, o[i].value, o[i].defaultSelected, o[i].selected);" +
					"}" +
				"}\n")
		.append("function selectAllOptions(obj){if(!hasOptions(obj)){return;}for(var i=0;i<obj.options.length;i++){obj.options[i].selected = true;}}\n")
		.append("function moveSelectedOptions(from,to){" +
					"if(arguments.length>3){var regex = arguments[3];if(regex != \"\"){unSelectMatchingOptions(from,regex);}}" +
					"if(!hasOptions(from)){return;}" +
					"for(var i=0;i<from.options.length;i++){" +
						"var o = from.options[i];" +
						"if(o.selected){" +
							"if(!hasOptions(to)){var index = 0;}else{var index=to.options.length;}" +
							"to.options[index] = new Option( o.text, o.value, false, true);" +
						"}" +
					"}" +
					"for(var i=(from.options.length-1);i>=0;i--){" +
						"var o = from.options[i];" +
						"if(o.selected){from.options[i] = null;}" +
					"}" +
					"if((arguments.length<3) ||(arguments[2]==true)){sortSelect(from);sortSelect(to);}from.selectedIndex = -1;" +
				"}\n")
		.append("function copySelectedOptions(from,to){" +
					"var options = new Object();" +
					"if(hasOptions(to)){" +
						"for(var i=0;i<to.options.length;i++){" +
							"options[to.options[i].value] = to.options[i].text;}" +
						"}" +
					"if(!hasOptions(from)){return;}" +
					"for(var i=0;i<from.options.length;i++){" +
						"var o = from.options[i];" +
						"if(o.selected){" +
							"if(options[o.value] == null || options[o.value] == \"undefined\" || options[o.value]!=o.text){" +
								"if(!hasOptions(to)){var index = 0;}else{var index=to.options.length;}" +
								"to.options[index] = new Option( o.text, o.value, true, false);" +
							"}" +
						"}" +
					"}if((arguments.length<3) ||(arguments[2]==true))" +
					"{sortSelect(to);}" +
					"from.selectedIndex = -1;to.selectedIndex = -1;" +
				"}\n")
		.append("function moveAllOptions(from,to){" +
					"selectAllOptions(from);" +
					"if(arguments.length==2){moveSelectedOptions(from,to);}" +
					"else if(arguments.length==3){moveSelectedOptions(from,to,arguments[2]);}" +
					"else if(arguments.length==4){moveSelectedOptions(from,to,arguments[2],arguments[3]);}" +
				"}\n")
		.append("function copyAllOptions(from,to){" +
					"selectAllOptions(from);if(arguments.length==2){copySelectedOptions(from,to);}" +
					"else if(arguments.length==3){copySelectedOptions(from,to,arguments[2]);}" +
				"}\n")
		.append("function swapOptions(obj,i,j){" +
					"var o = obj.options;" +
					"var i_selected = o[i].selected;" +
					"var j_selected = o[j].selected;" +
					"var temp = new Option(o[i].text, o[i].value, o[i].defaultSelected, o[i].selected);" +
					"var temp2= new Option(o[j].text, o[j].value, o[j].defaultSelected, o[j].selected);" +
					"o[i] = temp2;" +
					"o[j] = temp;" +
					"o[i].selected = j_selected;" +
					"o[j].selected = i_selected;" +
				"}\n")
		.append("function moveOptionUp(obj){" +
					"if(!hasOptions(obj)){return;}" +
					"for(i=0;i<obj.options.length;i++){" +
						"if(obj.options[i].selected){" +
							"if(i != 0 && !obj.options[i-1].selected){" +
								"swapOptions(obj,i,i-1);obj.options[i-1].selected = true;" +
							"}" +
						"}" +
					"}" +
				"}\n")
		.append("function moveOptionDown(obj){" +
					"if(!hasOptions(obj)){return;}" +
					"for(i=obj.options.length-1;i>=0;i--){" +
						"if(obj.options[i].selected){" +
							"if(i !=(obj.options.length-1) && ! obj.options[i+1].selected){" +
								"swapOptions(obj,i,i+1);obj.options[i+1].selected = true;" +
							"}" +
						"}" +
					"}" +
				"}\n")
		.append("function removeSelectedOptions(from){" +
					"if(!hasOptions(from)){return;}" +
					"for(var i=(from.options.length-1);i>=0;i--){" +
						"var o=from.options[i];" +
						"if(o.selected){from.options[i] = null;}" +
					"}from.selectedIndex = -1;" +
				"}\n")
		.append("function removeAllOptions(from){if(!hasOptions(from)){return;}for(var i=(from.options.length-1);i>=0;i--){from.options[i] = null;}from.selectedIndex = -1;}\n")
		.append("function addOption(obj,text,value,selected){" +
					"if(obj!=null && obj.options!=null){obj.options[obj.options.length] = new Option(text, value, false, selected);}" +
				"}\n");
			// When sorting is on, this code runs at script level, after both selects, and looks
			// them up by id, so it needs both combo names already set.
			if ( this.ordenada ) {
				// getComboEsquerda yields the combo name plus "_esquerda", e.g. "uf_esquerda",
				// which is the id Caixa gave the left box.
				js.append("sortSelect(document.getElementById('").append(getComboEsquerda()).append("'));\n")
				.append("sortSelect(document.getElementById('").append(getComboDireita()).append("'));\n");
			}
		js.append("</script>\n");
		
		return js.toString();
	}
	
	/**
	 * Builds the button column between the boxes. Each onclick names the source box first and the
	 * target second, with ordenada as the sort flag; the >> buttons move left to right and the <<
	 * buttons right to left. Move-all buttons appear only when moverTodas is true.
	 */
	private String getBotoes() {
		StringBuffer out = new StringBuffer();
		
		out.append("<input id=\"direita\" type=\"button\" name=\"direita\" value=\"&nbsp;&gt;&gt;&nbsp;\" onclick=\"moveSelectedOptions(this.form['")
			.append(getComboEsquerda()).append("'],this.form['")
			.append(getComboDireita()).append("'],")
			.append(this.ordenada).append(")\" ");
			// Buttons that take options from the left box are disabled when the left Caixa set
			// enable to "false"; the right flag governs the << buttons the same way.
			if ( getEnableEsquerda() != null && getEnableEsquerda().equals("false") ) out.append("disabled=\"true\"");
		out.append("><br/><br/>\n");
			
		if ( this.moverTodas ) {
			// moveAllOptions selects every option in the source, then reuses moveSelectedOptions
			// with the same sort flag.
			out.append("<input id=\"direitaTodos\" type=\"button\" name=\"direitaTodos\" value=\"&gt;&gt;&gt;&gt;\" onclick=\"moveAllOptions(this.form['")
				.append(getComboEsquerda()).append("'],this.form['")
				.append(getComboDireita()).append("'],")
				.append(this.ordenada).append(")\" ");
				if ( this.getEnableEsquerda() != null && this.getEnableEsquerda().equals("false") ) out.append("disabled=\"true\"");
			out.append("><br/><br/>\n");
		}
		
		// Same call with the boxes swapped, so options go from the right box back to the left.
		out.append("<input id=\"esquerda\" type=\"button\" name=\"esquerda\" value=\"&nbsp;&lt;&lt;&nbsp;\" onclick=\"moveSelectedOptions(this.form['")
			.append(getComboDireita()).append("'],this.form['")
			.append(getComboEsquerda()).append("'],")
			.append(this.ordenada).append(")\" ");
		if ( this.getEnableDireita() != null && this.getEnableDireita().equals("false") ) out.append("disabled=\"true\"");
		out.append("><br/><br/>\n");
		
		if ( this.moverTodas ) {
			out.append("<input id=\"esquerdaTodos\" type=\"button\" name=\"esquerdaTodos\" value=\"&lt;&lt;&lt;&lt;\" onclick=\"moveAllOptions(this.form['")
				.append(getComboDireita()).append("'],this.form['")
				.append(getComboEsquerda()).append("'],")
				.append(this.ordenada).append(")\" ");
				if ( this.getEnableDireita() != null && this.getEnableDireita().equals("false") ) out.append("disabled=\"true\"");
			out.append("><br/>\n");
		}
		return out.toString();
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doStartTag()
	 */
	@Override
	public int doStartTag() throws JspException {
		// Clears values from a previous use of this instance; the label-class, enable and combo
		// fields are not cleared here and keep their earlier values until a Caixa sets them again.
		this.esquerda = null;
		this.direita = null;
		this.errorExcluir = null;
		this.errorIncluir = null;
		this.labelEsquerda = null;
		this.labelDireita = null;
		
		// A new buffer per use keeps output from an earlier render out of this one.
		this.out = new StringBuffer();
		
		return super.doStartTag();
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.jsp.tagext.BodyTagSupport#doEndTag()
	 */
	@Override
	public int doEndTag() throws JspException {

		// Runs after all child tags have ended, so esquerda, direita and both id keys are filled
		// when two Caixa tags were nested.
		this.out.append("<table ");
		if ( this.classe != null && !this.classe.equals("") ) this.out.append("class=\"").append(this.classe).append("\"");
		this.out.append(">\n");
		
		// Constroi os labels
		this.out.append("\t<tr>\n");
		// The first row holds the two labels with an empty middle cell above the buttons; a class
		// attribute is added only when the Caixa gave a label class.
		this.out.append("\t\t<td align=\"center\"");
		if ( this.classeLabelEsquerda != null ) {
			this.out.append(" class=\"").append(this.classeLabelEsquerda).append("\"");
		}
		this.out.append(">");
		this.out.append(this.labelEsquerda);
		this.out.append("</td>\n");
		this.out.append("\t\t<td>");
		this.out.append("&nbsp;");
		this.out.append("</td>\n");
		this.out.append("\t\t<td align=\"center\"");
		if ( this.classeLabelDireita != null ) {
			this.out.append(" class=\"").append(this.classeLabelDireita).append("\"");
		}
		this.out.append(">");
		this.out.append(this.labelDireita);
		this.out.append("</td>\n");
		this.out.append("\t</tr>\n");
		// Constroi o primeiro select da cela
		this.out.append("\t<tr>\n");
		// The second row holds the left box, then the button column, then the right box, lined up
		// under the label row.
		this.out.append("\t\t<td>\n");
		this.out.append(this.esquerda);
		this.out.append("\t\t</td>\n");
		this.out.append("\t\t<td valign=\"middle\">\n\t\t\t<div align=\"center\">");
		this.out.append(getBotoes());
		this.out.append("</div>\n\t\t</td>\n");
		// Constroi o segundo select da cela
		this.out.append("\t\t<td>\n");
		this.out.append(this.direita);
		this.out.append("\t\t</td>\n");
		this.out.append("\t</tr>\n");
		this.out.append("</table>\n");
		// Constroi o script
		this.out.append(getScript());

		// The whole markup goes out in one write; any failure, such as an IOException from the JSP
		// writer, is rethrown as a JspException that keeps the cause.
		try {
			this.pageContext.getOut().write(this.out.toString());
		} catch (Exception ex) {
			throw new JspException("Erro ao gerar/escrever tag Select.", ex);
		}

		return super.doEndTag();
	}


}
