/*
 * Renders one HTML radio button per element of a collection when the tag closes, and writes the
 * markup straight to the page. For each element it calls two no-argument getters whose names are
 * built from the value and label attributes. A button is marked checked when its value equals the
 * selected object. Both the value and the label text are HTML-escaped. The container fills every
 * field through the setters before doEndTag runs.
 */
package br.org.garraro.fwe.web.tag;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class RadioList extends BodyTagSupport {

    private static final long serialVersionUID = -5156468612812965528L;
    /**
     * Elements to render, in iteration order; doEndTag iterates it with no null check, so it must
     * be set before the tag closes.
     */
    private Collection itens;
    /**
     * Property name read from each element to get the visible text next to each button.
     */
    private String label;
    /**
     * Property name read from each element to get the submitted value and the value compared
     * against selected.
     */
    private String value;
    private String classe;
    /**
     * Compared with equals against each element's value, so a selected object of another type (a
     * String against an Integer) checks no button.
     */
    private Object selected;
    private String nome;

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public Collection getItens() {
        return itens;
    }

    public void setItens(Collection colle) {
        this.itens = colle;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getSelected() {
        return selected;
    }

    public void setSelected(Object selected) {
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int doEndTag() throws JspException {
        StringBuffer out = new StringBuffer();
        Iterator it = itens.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            Class cls = obj.getClass();
            // Builds the getter name by upper-casing the first letter, e.g. "codigo" becomes
            // "getCodigo"; this runs before the try, so an empty attribute's substring error is
            // not wrapped in a JspException.
            String metodoValue = "get" + value.substring(0, 1).toUpperCase() + value.substring(1);
            String metodoLabel = "get" + label.substring(0, 1).toUpperCase() + label.substring(1);
            try {
                // getMethod finds public methods only, inherited ones included; a missing getter
                // or one that throws is wrapped in a JspException and stops the whole list.
                Method metValue = cls.getMethod(metodoValue);
                Method metLabel = cls.getMethod(metodoLabel);
                Object val = metValue.invoke(obj);
                Object lbl = metLabel.invoke(obj);
                // equals is called on the element's value, so a null value fails here and reaches
                // the catch below.
                String select = val.equals(selected) ? " checked=\"true\"" : "";
                out.append("<input type=radio name=\"" + getNome() + "\"");
                out.append(select).append(" value=\"");
                out.append(escapeHtml(val));
                out.append("\"");
                if ((classe != null) && (!classe.equals(""))) {
                    out.append(" class=\"").append(classe).append("\"");
                }
                out.append("/>");
                
                // Each label is followed by a line break, so every button sits on its own line.
                out.append(escapeHtml(lbl)).append("<br>\n");

            } catch (Exception e) {
                throw new JspException("Erro ao gerar RadioList.", e);
            }
        }
        out.append("</select>\n");


        try {
            this.pageContext.getOut().write(out.toString());
        } catch (Exception ex) {
            throw new JspException("Erro ao escrever RadioList na pagina.", ex);
        }
        return super.doEndTag();
    }

    /**
     * Replaces the five HTML-special characters with entities so a quote inside a value does not
     * end the value attribute early; e.g. Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;. A
     * null object comes out as the text "null" through String.valueOf.
     */
    private static String escapeHtml(Object obj) {
        String s = String.valueOf(obj);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
