package br.org.garraro.fwe.web.taglib;

/**
 * Input of type file.
 */
public class FileTag extends BaseFieldTag {
	public FileTag()
	{
		super();
		this.type = "file";
	}
}
