/*
 * Struts base field tag rendering a text input, with the readonly attribute enabled.
 */
package br.org.garraro.fwe.web.taglib;

import org.apache.struts.taglib.html.BaseFieldTag;

public class TextTag extends BaseFieldTag {


  public TextTag() {

    super();
    this.type = "text";
    this.doReadonly = true;
  }

}
