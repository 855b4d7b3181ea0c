/*
 * Abstract Struts input tag that renders a date field. doStartTag writes the result of
 * renderInputElement, which adds a CSS class and a calendar button chosen by the format attribute
 * and fills the value through prepareValue and formatValue. A null format or "data" means a
 * day/month/year date, "data_curta" means month/year, and any other format gets neither class nor
 * button. Subclasses set type in their constructor.
 */
package br.org.garraro.fwe.web.taglib;

import br.org.garraro.fwe.util.Data;

import java.beans.Beans;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.Constants;
import org.apache.struts.taglib.html.BaseInputTag;

public abstract class DataFieldTag extends BaseInputTag {
   protected String accept = null;

  protected String format = null;



  /**
   * When false, a password-type field is not refilled from the bean; other types ignore it.
   */
  protected boolean redisplay = true;

  protected String type = null;

    public String getFormat() {
        return (this.format);
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getAccept() {
        return (this.accept);
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }



    public boolean getRedisplay() {
        return (this.redisplay);
    }

    public void setRedisplay(boolean redisplay) {
        this.redisplay = redisplay;
    }




    @Override
    public int doStartTag() throws JspException {
        TagUtils.getInstance().write(pageContext, this.renderInputElement());

        return EVAL_BODY_TAG;
    }



    protected String renderInputElement() throws JspException {


        StringBuffer results = new StringBuffer("<input");

    prepareAttribute(results, "type", this.type);
    prepareAttribute(results, "name", prepareName());
    prepareAttribute(results, "accesskey", getAccesskey());
    prepareAttribute(results, "accept", getAccept());
    prepareAttribute(results, "maxlength", getMaxlength());
    prepareAttribute(results, "size", getCols());
    prepareAttribute(results, "tabindex", getTabindex());
    prepareValue(results);

    results.append(prepareEventHandlers());

    // The class names added here are the ones RecursosFlemBase masks by substring; this check is
    // case-sensitive, unlike the one in formatValue.
    if (getFormat() != null && !getFormat().equals("data")) {

        if (getFormat().equals("data_curta")) {
            if (getStyleClass() == null) {
                setStyleClass("data_curta");
            } else {
                setStyleClass("data_curta " + getStyleClass());
            }
        }

    } else {
        if (getStyleClass() == null) {
            setStyleClass("data_normal");
        } else {
            setStyleClass("data_normal " + getStyleClass());
        }
    }

    results.append(prepareStyles());

    if (!isXhtml()) {
      prepareAttribute(results, "autocomplete", getAutocomplete());
    }

    prepareOtherAttributes(results);
    results.append(getElementClose());
    if (getFormat() != null && !getFormat().equals("data")) {
        if (getFormat().equals("data_curta")) {
            // The button passes the input's styleId and a calendar format string to showCalendar,
            // so the field needs a styleId for the picker to reach it.
            results.append("<span style=\"vertical-align:middle;\"><img border=\"0\" alt=\"Selecione uma data\" title=\"Selecione uma data\" src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/seletor_data.gif\" onclick=\"return showCalendar('" + getStyleId() + "', '%m/%Y');\"/></span>");
        }
    } else {
        results.append("<span style=\"vertical-align:middle;\"><img border=\"0\" alt=\"Selecione uma data\" title=\"Selecione uma data\" src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/seletor_data.gif\" onclick=\"return showCalendar('" + getStyleId() + "', '%d/%m/%Y');\"/></span>");
    }
    // Clears the class changed above so that a reused tag instance does not prepend data_normal or
    // data_curta again; any class the page supplied is cleared along with it.
    setStyleClass(null);
    return results.toString();

  }

  protected void prepareValue(StringBuffer results) throws JspException {
        results.append(" value=\"");
        // An explicit value attribute wins; otherwise the bean property is looked up in any scope,
        // except for a password field with redisplay off, which gets an empty value.
        if (this.value != null) {

            results.append(this.formatValue(this.value));

        } else if (this.redisplay || !"password".equals(this.type)) {

            Object value = TagUtils.getInstance().lookup(pageContext, this.name, this.property, null);

            results.append(this.formatValue(value));

        }
        results.append('\"');
    }

  protected String formatValue(Object value)
    throws JspException {
	
	// Null and empty input yield an empty string, as does any type or text the branches below
	// cannot turn into a date.
	if (value!=null) {
		if (value.toString().isEmpty()) {
			return "";
		}
    } else {
        return "";
    }


        Date date = null;

        if (Beans.isInstanceOf(value, String.class)) {

            SimpleDateFormat sdf = null;

            // The pattern is picked from the text itself: a BRT or GMT zone means the
            // Date.toString layout, a colon means yyyy-MM-dd HH:mm:ss.S, a dash alone means
            // yyyy-MM-dd, and anything else is rejected.
            if (value.toString().contains("BRT")) {

                sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

            } else if (value.toString().contains("GMT")) {
                sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
            } else if (value.toString().contains(":")) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
            } else if (value.toString().contains("-")) {
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            } else {
                return "";
            }
            try {
                date = new Date(sdf.parse(value.toString()).getTime());
            } catch (Exception ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                return "";
            }


        } else if (Beans.isInstanceOf(value, Timestamp.class)) {

            date = new Date(((Timestamp) value).getTime());

        } else if (Beans.isInstanceOf(value, java.util.Date.class)) {

            date = new Date(((java.util.Date) value).getTime());

        } else if (Beans.isInstanceOf(value, Date.class)) {

            date = (Date) value;

        } else {
            return "";
        }

    String padrao = "";

        // Format matching here ignores case; a format other than data or data_curta leaves the
        // pattern empty.
        if (getFormat() != null && !getFormat().toLowerCase().equals("data")) {
            if (getFormat().toLowerCase().equals("data_curta")) {
                padrao = "MM/yyyy";
            }
        } else {
            padrao = "dd/MM/yyyy";
        }

        // filter escapes HTML-special characters before the text goes into the value attribute.
        return TagUtils.getInstance().filter(Data.formataData(date, padrao));
    }

    @Override
    public void release() {
        super.release();

        accept = null;
        name = Constants.BEAN_KEY;
        redisplay = true;
    }
}
