/*
 * Text input on RealFieldTag with the readonly attribute enabled.
 */
package br.org.garraro.fwe.web.taglib;

public class RealTag extends RealFieldTag {

    public RealTag() {
        super();
        type = "text";
        doReadonly = true;
    }

}
