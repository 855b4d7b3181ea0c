/*
 * Writes the shared page resources for the custom field tags: a calendar stylesheet, calendar
 * scripts, jQuery with mask plugins and a validation script, all under the application's /flembase
 * path. An inline script follows that binds masks and change checks to inputs by CSS class once
 * the document is ready. The class names it looks for include data_normal and data_curta, the ones
 * DataFieldTag adds to its inputs.
 */
package br.org.garraro.fwe.web.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class RecursosFlemBase extends SimpleTagSupport {

    public void doTag() throws JspException, IOException {
        // The cast is needed for getServletContext; it holds when the tag runs inside a JSP page,
        // whose context is a PageContext.
        PageContext pageContext = (PageContext) getJspContext();
        pageContext.getOut().println("<link href=\"" + pageContext.getServletContext().getContextPath() + "/flembase/calendario.css\" type=\"text/css\" rel=\"stylesheet\" />");
        pageContext.getOut().println("");
        pageContext.getOut().println("<script src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/calendar.js\" type=\"text/javascript\" charset=\"ISO-8859-1\" ></script>");
        pageContext.getOut().println("<script src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/calendar-setup.js\" type=\"text/javascript\" charset=\"ISO-8859-1\" ></script>");
        pageContext.getOut().println("<script src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/calendar-pt.js\" type=\"text/javascript\" charset=\"ISO-8859-1\" ></script>");
        // Order matters: jQuery comes before the plugin files that build on it, and all of them
        // before the inline script that calls them.
        pageContext.getOut().println("<script src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/jquery-1.8.0.min.js\" type=\"text/javascript\" charset=\"ISO-8859-1\" ></script>");


        pageContext.getOut().println("<script src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/jquery.maskedinput.js\" type=\"text/javascript\" charset=\"ISO-8859-1\" ></script>");
        pageContext.getOut().println("<script src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/jquery.maskInteiro.js\" type=\"text/javascript\" charset=\"ISO-8859-1\" ></script>");
        pageContext.getOut().println("<script src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/jquery.maskMoney.js\" type=\"text/javascript\" charset=\"ISO-8859-1\" ></script>");
        pageContext.getOut().println("<script src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/jquery.maskInteiro.js\" type=\"text/javascript\" charset=\"ISO-8859-1\" ></script>");
        pageContext.getOut().println("<script src=\"" + pageContext.getServletContext().getContextPath() + "/flembase/validacoes.js\" type=\"text/javascript\" charset=\"ISO-8859-1\" ></script>");
        pageContext.getOut().println("");

        pageContext.getOut().println("<script language=\"JavaScript\" type=\"text/javascript\">");

        // noConflict hands $ back to any library that defined it earlier, which is why every call
        // below goes through jQuery instead of $.
        pageContext.getOut().println("    jQuery.noConflict();");
        pageContext.getOut().println("    jQuery(document).ready(function(){");
        // class*= matches a substring of the class attribute, so a class such as telefone_res also
        // gets the phone mask; the blank placeholder shows unfilled positions as spaces.
        pageContext.getOut().println("        jQuery(\"input[class*=telefone]\").mask(\"(99) 9999-9999\", {placeholder: \" \"});");
        pageContext.getOut().println("        jQuery(\"input[class*=cep]\").mask(\"99999-999\", {placeholder: \" \"});");
        pageContext.getOut().println("        jQuery(\"input[class*=uf]\").mask(\"aa\", {placeholder: \" \"});");
        pageContext.getOut().println("        jQuery(\"input[class*=data_normal]\").mask(\"99/99/9999\", {placeholder: \" \"});");
        pageContext.getOut().println("        jQuery(\"input[class*=data_curta]\").mask(\"99/9999\", {placeholder: \" \"});");
        pageContext.getOut().println("        jQuery(\"input[class*=hora]\").mask(\"99:99\", {placeholder: \" \"});");
        // Currency fields use a comma for decimals and a dot for thousands; inteiro groups
        // thousands with a dot and numero does not group at all.
        pageContext.getOut().println("        jQuery(\"input[class*=real]\").maskMoney({decimal: \",\", thousands: \".\"});");
        pageContext.getOut().println("        jQuery(\"input[class*=inteiro]\").maskInteiro({thousands: \".\"});");
        pageContext.getOut().println("        jQuery(\"input[class*=numero]\").maskInteiro({thousands: \"\"});");
        pageContext.getOut().println("");
        // A space left in the value means the mask was not filled in completely, so the field is
        // cleared; a complete value goes to the matching validator with its separator.
        pageContext.getOut().println("        jQuery(\"input[class*=data_normal]\").change(function() { if (this.value.indexOf(\" \") == -1) ValidarDATA(this, '/'); else this.value = \"\"; });");
        pageContext.getOut().println("        jQuery(\"input[class*=data_curta]\").change(function() { if (this.value.indexOf(\" \") == -1) ValidarDATACURTA(this, '/'); else this.value = \"\"; });");
        pageContext.getOut().println("        jQuery(\"input[class*=hora]\").change(function() { if (this.value.indexOf(\" \") == -1) ValidarHORA(this, ':'); else this.value = \"\"; });");


        pageContext.getOut().println("    });");


        pageContext.getOut().println("</script>");
    }
}
