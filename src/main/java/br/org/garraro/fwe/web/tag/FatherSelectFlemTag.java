/*
 * Extends the Struts select tag so that changing this select refreshes a dependent select through
 * a DWR remote call. Rendering the start element emits a script function named update plus the
 * styleId. That function sends the current value to remoteProxy.method, and the callback named
 * popula plus dependent clears the dependent and any clearFields selects, adds an empty option and
 * adds the returned data. The update call is then put in front of the onchange handler for this
 * one render. Missing option settings get defaults during rendering, and release clears them along
 * with the other attributes.
 */
package br.org.garraro.fwe.web.tag;

import org.apache.struts.taglib.html.SelectTag;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

public class FatherSelectFlemTag extends SelectTag {

        /**
         * Id of the select refilled with the remote call's result; it is also part of the
         * callback's name.
         */
        private String dependent = null;
        private String method = null;
        private String emptySelect = null;
        private String emptyValue = null;
        private String dtoId = null;
        private String dtoValue = null;
        private String remoteProxy = null;
        /**
         * Semicolon-separated ids of further selects that are emptied before the dependent is
         * refilled.
         */
        private String clearFields = null;

        public FatherSelectFlemTag() {
            super();
        }

        public String getDependent() {
            return dependent;
        }

        public void setDependent(String dependent) {
            this.dependent = dependent;
        }

        public String getMethod() {
            return this.method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getEmptySelect() {
            return this.emptySelect;
        }

        public void setEmptySelect(String emptySelect) {
            this.emptySelect = emptySelect;
        }

        public String getEmptyValue() {
            return this.emptyValue;
        }

        public void setEmptyValue(String emptyValue) {
            this.emptyValue = emptyValue;
        }

        public String getDtoId() {
            return this.dtoId;
        }

        public void setDtoId(String dtoId) {
            this.dtoId = dtoId;
        }

        public String getDtoValue() {
            return this.dtoValue;
        }

        public void setDtoValue(String dtoValue) {
            this.dtoValue = dtoValue;
        }

        public String getRemoteProxy() {
            return this.remoteProxy;
        }

        public void setRemoteProxy(String remoteProxy) {
            this.remoteProxy = remoteProxy;
        }

        public String getClearFields() {
            return this.clearFields;
        }

        public void setClearFields(String clearFields) {
            this.clearFields = clearFields;
        }
        

        @Override
        protected String renderSelectStartElement() throws JspException {
            StringBuffer results = new StringBuffer();
            // A set, so a dependent also listed in clearFields is emptied only once; the HashSet
            // gives the emptying calls no fixed order.
            Set<String> camposPraLimpar = new HashSet<String>();
            if (this.getClearFields() != null) {
                StringTokenizer tokens = new StringTokenizer(this.getClearFields(), ";");
                while (tokens.hasMoreTokens()) {
                    String item = tokens.nextToken();
                    camposPraLimpar.add(item);
                }
            }

            camposPraLimpar.add(this.getDependent());

            // The defaults are stored through the setters, so they stay on the instance until
            // release runs.
            if (this.getEmptyValue() == null) {
               setEmptyValue("Selecione");
            }

            if (this.getDtoId() == null) {
               setDtoId("key");
            }

            if (this.getDtoValue() == null) {
               setDtoValue("value");
            }

            results.append("\n<script type='text/javascript'>\n");
            results.append("  function update" + this.getStyleId() + "() {\n");
            results.append("    var value = DWRUtil.getValue(\"" + this.getStyleId() + "\");\n");
            // The styleId must be set, because it names both the update function and the element
            // whose value is read.
            results.append("    " + this.getRemoteProxy() + "." + this.getMethod() + "(value, popula" + this.getDependent() + ");\n");
            results.append("    function popula" + this.getDependent() + "(data){\n");
            for(String campo : camposPraLimpar){
                results.append("      DWRUtil.removeAllOptions(\"" + campo + "\");\n");
            }
            // The first option has an empty id and emptyValue as its text, which under the
            // defaults is key "" with value Selecione.
            results.append("      DWRUtil.addOptions(\"" + this.getDependent() + "\", [{" + this.getDtoId() + ":\"\", " + this.getDtoValue() + ":\"" + this.getEmptyValue() + "\"}], \"" + this.getDtoId() + "\", \"" + this.getDtoValue() + "\");\n");
            // With the default property names, the data is added without naming them; otherwise
            // dtoId and dtoValue tell DWR which properties hold each option's value and text.
            if(this.getDtoId().equals("key")  && this.getDtoValue().equals("value")){
                results.append("      DWRUtil.addOptions(\"" + this.getDependent() + "\", data);\n");
            }
            else{
                results.append("      DWRUtil.addOptions(\"" + this.getDependent() + "\", data, \"" + this.getDtoId() + "\", \"" + this.getDtoValue() + "\");\n");
            }
            results.append("    }\n");
            results.append("  }\n");
            results.append("</script>\n");
            results.append("<select");
            prepareAttribute(results, "name", prepareName());
            prepareAttribute(results, "accesskey", this.getAccesskey());
            // multiple is written for any value except null and the exact string false.
            if (getMultiple() != null && !getMultiple().equals("false")) {
               results.append(" multiple=\"multiple\"");
            }

            // The generated call goes before the page's own onchange text, and it must be set
            // before prepareEventHandlers reads it below.
            if (this.getDependent() != null) {
                    String newOnchange = "update" + this.getStyleId() + "();";
                    if (this.getOnchange() != null) {
                            newOnchange += this.getOnchange();
                    }
                    setOnchange(newOnchange);
            }

            prepareAttribute(results, "size", this.getSize());
            prepareAttribute(results, "tabindex", this.getTabindex());
            results.append(prepareEventHandlers());
            results.append(prepareStyles());
            prepareOtherAttributes(results);
            results.append(">");

            // Reset onchange after rendering the start element
            setOnchange(null);
            return results.toString();
    }

    @Override
        public void release() {
            // Also resets the custom attributes, including the defaults written during rendering.
            super.release();
            this.method = null;
            this.dependent = null;
            this.dtoId = null;
            this.dtoValue = null;
            this.emptySelect = null;
            this.emptyValue = null;
            this.remoteProxy = null;
            this.clearFields = null;
        }
}
