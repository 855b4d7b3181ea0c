/*
 * Text date input on DataFieldTag with the readonly attribute enabled.
 */
package br.org.garraro.fwe.web.taglib;

public class DataTag extends DataFieldTag {

  public DataTag() {

    super();
    this.type = "text";
    this.doReadonly = true;    
    
  }

}
