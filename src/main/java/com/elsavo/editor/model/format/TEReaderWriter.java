package com.elsavo.editor.model.format;

/**
 * A reader or writer of documents.
 */
public interface TEReaderWriter
{
	/**
	 * @return the file extensions of the formats handled, e.g. ".rtf"
	 */
	public String[] getFormats();
}
