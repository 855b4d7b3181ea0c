/*
 * Struts submit tag turned into a reset input, named by the property as given and labelled Reset
 * by default.
 */
package br.org.garraro.fwe.web.taglib;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.SubmitTag;

public class ResetTag extends SubmitTag
{
  	@Override
  	protected String getElementOpen() {
    		return ("<input type=\"reset\"");
  	}
 
  @Override
  protected String prepareName() throws JspException {
  	return property;
  }

  @Override
  protected String getDefaultValue() 
  {
	  return "Reset";
  }  
}
