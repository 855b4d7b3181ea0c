/*
 * Text input on TelefoneFieldTag with the readonly attribute enabled.
 */
package br.org.garraro.fwe.web.taglib;

public class TelefoneTag extends TelefoneFieldTag {
 
    public TelefoneTag()
    {
        super();
        this.type = "text";
        this.doReadonly = true;
    }
}
