/*
 * Text input on InteiroFieldTag with the readonly attribute enabled.
 */
package br.org.garraro.fwe.web.taglib;

public class InteiroTag extends InteiroFieldTag {
 
    public InteiroTag()
    {
        super();
        this.type = "text";
        this.doReadonly = true;
    }
}
