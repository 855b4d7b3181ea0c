package br.org.garraro.fwe.web.taglib;

/**
 * Plain text input.
 */
public class TextTag extends BaseFieldTag {


  public TextTag() {

    super();
    this.type = "text";
    this.doReadonly = true;
  }

}
