/*
 * Struts base field tag that renders an input of type file.
 */
package br.org.garraro.fwe.web.taglib;

import org.apache.struts.taglib.html.BaseFieldTag;

public class FileTag extends BaseFieldTag {
	public FileTag()
	{
		super();
		this.type = "file";
	}
}
