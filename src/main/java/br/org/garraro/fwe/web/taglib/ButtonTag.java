/*
 * Struts submit tag rendered as a plain button input, labelled Click by default.
 */
package br.org.garraro.fwe.web.taglib;

import org.apache.struts.taglib.html.SubmitTag;

public class ButtonTag extends SubmitTag {

    @Override
    protected String getElementOpen() {
        return "<input type=\"button\"";
    }
   
   
    @Override
    protected String getDefaultValue() {
        return "Click";
    }
}
