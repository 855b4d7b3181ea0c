/*
 * Text input on HoraFieldTag with the readonly attribute enabled.
 */
package br.org.garraro.fwe.web.taglib;

public class HoraTag extends HoraFieldTag {

    public HoraTag()
    {
        super();
        this.type = "text";
        this.doReadonly = true;
    }

}
