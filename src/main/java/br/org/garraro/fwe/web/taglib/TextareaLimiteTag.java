/*
 * Renders a textarea whose length is checked by the page function limitarTamanhoTexto, plus a
 * read-only counter field beside it. The same call, built from styleId and maxlenght, is attached
 * to onblur and onkeyup. It is also run once in a script placed right after the elements, so it
 * runs when the page loads.
 */
package br.org.garraro.fwe.web.taglib;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.Constants;
import org.apache.struts.taglib.html.BaseInputTag;

public class TextareaLimiteTag extends BaseInputTag {
	public TextareaLimiteTag()
		{ super(); this.doReadonly = true; }
  
  
  
  
  
	/**
	 * Limit passed as the second argument of the length check.
	 */
	private Integer maxlenght;

	public Integer getMaxlenght() {
		return maxlenght;
	}

	public void setMaxlenght(Integer maxlenght) {
		this.maxlenght = maxlenght;
	}	
  
  
  
    @Override
    public int doStartTag() throws JspException {


		TagUtils.getInstance().write(pageContext, this.renderTextareaElement());

		return EVAL_BODY_TAG;
    }

 

  
  protected String renderTextareaElement() throws JspException {
  	
	  	// Both elements are found by id, the textarea by styleId and the counter by styleId plus
	  	// _qtd, so a styleId must be set.
	  	String funcao = "limitarTamanhoTexto(document.getElementById('" +
	  		getStyleId() + "'), " +
	  		getMaxlenght() + ", document.getElementById('" + 
	  		getStyleId() + "_qtd'));";
  		// Prepended so any handler the caller set still runs afterwards; put back after the render
  		// so a reused tag instance does not pile the call up.
  		String onblur = getOnblur();
  		String onkeyup = getOnkeyup();
  		setOnblur(funcao + onblur);
		setOnkeyup(funcao + onkeyup);
  
  	StringBuffer results = new StringBuffer("<textarea");
  
  	prepareAttribute(results, "name", prepareName());
  	prepareAttribute(results, "accesskey", getAccesskey());
  	prepareAttribute(results, "tabindex", getTabindex());
  	prepareAttribute(results, "cols", getCols());
  	prepareAttribute(results, "rows", getRows());
  	

	results.append(this.prepareEventHandlers());
	setOnblur(onblur);
	setOnkeyup(onkeyup);
  	results.append(this.prepareStyles());
  	
  	this.prepareOtherAttributes(results);
  	
  	
  	
  	results.append(">");  	
  
  	results.append(this.renderData());
  
  	results.append("</textarea>");
  	
  	results.append(
  			"<input type=\"text\" name=\"" + 
  			getStyleId() + 
  			"_qtd\" id=\"" +
  			getStyleId() + 
  			"_qtd\" class=\"readonly_taglib\" size=\"6\" maxlenght=\"7\" readonly>"
  		);
  	
  	// Placed after the counter so that getElementById finds both elements when the script runs.
  	results.append("<script>" + funcao + "</script>");
  
  
	return (results.toString());
  
  }
  
	protected String renderData() throws JspException {
		
		// The value attribute wins over the bean property; the text is HTML-escaped before it goes
		// between the textarea tags.
		String data = value;
	 
		if (data == null) {
			data = lookupProperty(name, property);
		}
		
		return ((data == null) ? ""	: TagUtils.getInstance().filter(data));
	
	}
  
  
    
    
	@Override
	public void release()
	{
	  
		super.release();
		
		name = Constants.BEAN_KEY;

	}
}
