package com.elsavo.editor.model.format;

/**
 * Constants shared by the readers and writers of document formats.
 */
public interface TEInputOutputFormat
{
	public static final String fileseparator = System.getProperty("file.separator");
}
