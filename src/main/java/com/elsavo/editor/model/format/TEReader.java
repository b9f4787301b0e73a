package com.elsavo.editor.model.format;

import com.elsavo.editor.model.TEDocument;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Reads a document from a stream.
 */
public interface TEReader extends TEReaderWriter
{
	/**
	 * @param params reader parameters, may be null
	 */
	public TEDocument read(InputStream in, Map params) throws IOException;
}
