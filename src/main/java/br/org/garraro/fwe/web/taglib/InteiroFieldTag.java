package br.org.garraro.fwe.web.taglib;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.BaseFieldTag;

/**
 * Integer input: the "inteiro" class gives it its mask and a number of the bean is shown with "."
 * between thousands, e.g. 1234567 as 1.234.567.
 */
public abstract class InteiroFieldTag extends BaseFieldTag {

    @Override
    protected String renderInputElement() throws JspException {
        // The mask class comes first and is cleared after the render, as in DataFieldTag.
        setStyleClass(getStyleClass() == null ? "inteiro" : "inteiro " + getStyleClass());
        String results = super.renderInputElement();
        setStyleClass(null);
        return results;
    }

    @Override
    protected String formatValue(Object value) throws JspException {
        if (value instanceof Number) {
            return new DecimalFormat("#,##0", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(value);
        }
        return super.formatValue(value);
    }
}
