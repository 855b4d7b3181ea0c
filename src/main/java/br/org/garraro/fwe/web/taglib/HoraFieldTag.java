package br.org.garraro.fwe.web.taglib;

import br.org.garraro.fwe.util.Data;

import java.util.Date;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.BaseFieldTag;

/**
 * Time input: the "hora" class gives it its mask and a date value of the bean is shown as HH:mm.
 */
public abstract class HoraFieldTag extends BaseFieldTag {

    @Override
    protected String renderInputElement() throws JspException {
        // The mask class comes first and is cleared after the render, as in DataFieldTag.
        setStyleClass(getStyleClass() == null ? "hora" : "hora " + getStyleClass());
        String results = super.renderInputElement();
        setStyleClass(null);
        return results;
    }

    @Override
    protected String formatValue(Object value) throws JspException {
        if (value instanceof Date) {
            return TagUtils.getInstance().filter(Data.formataData((Date) value, "HH:mm"));
        }
        return super.formatValue(value);
    }
}
