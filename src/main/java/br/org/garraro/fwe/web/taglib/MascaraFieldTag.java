package br.org.garraro.fwe.web.taglib;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.BaseFieldTag;

/**
 * Input that gets its mask from RecursosFlemBase by class name: the mask class comes first in the
 * style class for the render and is cleared after, as in DataFieldTag. A number of the bean is
 * shown with the given pattern, "." between thousands and "," before the decimals.
 */
public abstract class MascaraFieldTag extends BaseFieldTag {

    private final String classeMascara;
    private final String padraoNumero;

    protected MascaraFieldTag(String classeMascara, String padraoNumero) {
        this.classeMascara = classeMascara;
        this.padraoNumero = padraoNumero;
    }

    @Override
    protected String renderInputElement() throws JspException {
        setStyleClass(getStyleClass() == null ? classeMascara : classeMascara + " " + getStyleClass());
        String results = super.renderInputElement();
        setStyleClass(null);
        return results;
    }

    @Override
    protected String formatValue(Object value) throws JspException {
        if (padraoNumero != null && value instanceof Number) {
            return new DecimalFormat(padraoNumero, new DecimalFormatSymbols(new Locale("pt", "BR"))).format(value);
        }
        return super.formatValue(value);
    }
}
