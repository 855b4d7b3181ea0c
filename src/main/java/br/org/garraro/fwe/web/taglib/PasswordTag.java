/*
 * Struts base field tag rendering a password input, with the readonly attribute enabled.
 */
package br.org.garraro.fwe.web.taglib;

import org.apache.struts.taglib.html.BaseFieldTag;

public class PasswordTag extends BaseFieldTag {
    public PasswordTag()
    {
        super();
        this.type = "password";
        this.doReadonly = true;
    }
}
