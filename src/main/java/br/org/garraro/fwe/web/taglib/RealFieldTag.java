package br.org.garraro.fwe.web.taglib;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.BaseFieldTag;

/**
 * Money input: the "real" class gives it its mask and a number of the bean is shown with "."
 * between thousands and two decimals after ",", e.g. 1234.5 as 1.234,50.
 */
public abstract class RealFieldTag extends BaseFieldTag {

    @Override
    protected String renderInputElement() throws JspException {
        // The mask class comes first and is cleared after the render, as in DataFieldTag.
        setStyleClass(getStyleClass() == null ? "real" : "real " + getStyleClass());
        String results = super.renderInputElement();
        setStyleClass(null);
        return results;
    }

    @Override
    protected String formatValue(Object value) throws JspException {
        if (value instanceof Number) {
            return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(value);
        }
        return super.formatValue(value);
    }
}
