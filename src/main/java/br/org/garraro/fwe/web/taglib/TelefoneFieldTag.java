package br.org.garraro.fwe.web.taglib;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.BaseFieldTag;

/**
 * Phone input: the "telefone" class gives it its mask; the bean's value is shown as it is.
 */
public abstract class TelefoneFieldTag extends BaseFieldTag {

    @Override
    protected String renderInputElement() throws JspException {
        // The mask class comes first and is cleared after the render, as in DataFieldTag.
        setStyleClass(getStyleClass() == null ? "telefone" : "telefone " + getStyleClass());
        String results = super.renderInputElement();
        setStyleClass(null);
        return results;
    }
}
