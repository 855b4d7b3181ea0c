package br.org.garraro.fwe.web.taglib;

import br.org.garraro.fwe.util.Data;

import java.util.Date;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;

/**
 * Time input: the "hora" class gives it its mask and a date value of the bean is shown as HH:mm.
 */
public abstract class HoraFieldTag extends MascaraFieldTag {

    public HoraFieldTag() {
        super("hora", null);
    }

    @Override
    protected String formatValue(Object value) throws JspException {
        if (value instanceof Date) {
            return TagUtils.getInstance().filter(Data.formataData((Date) value, "HH:mm"));
        }
        return super.formatValue(value);
    }
}
