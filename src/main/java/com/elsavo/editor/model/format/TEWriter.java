package com.elsavo.editor.model.format;

import com.elsavo.editor.exception.TEException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Map;

/**
 * Writes a document to a stream.
 */
public interface TEWriter extends TEReaderWriter
{
	/**
	 * @return the keys that write expects in its parameters
	 */
	public Collection requiredParameters();

	public void write(OutputStream out, Map params) throws IOException, TEException;
}
