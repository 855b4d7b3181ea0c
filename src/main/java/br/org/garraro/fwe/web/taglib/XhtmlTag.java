/*
 * Sets the Struts XHTML flag in page scope when the tag ends, so Struts tags rendered after it
 * emit XHTML markup.
 */
package br.org.garraro.fwe.web.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class XhtmlTag extends TagSupport {
  
  @Override
  public int doEndTag() 
  		throws JspException {

    pageContext.setAttribute("org.apache.struts.globals.XHTML", "true",
                             PageContext.PAGE_SCOPE);
    return (EVAL_PAGE);
  }
}
