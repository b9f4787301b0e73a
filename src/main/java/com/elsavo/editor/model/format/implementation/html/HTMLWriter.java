/*
 * Writes a StyledDocument as HTML through TEMinimalHTMLWriter. The parameter map must supply the
 * document under "document", and may supply an output "path" and an image folder name under
 * "uniqname". Nothing is written when params or out is null, or when the document is not a
 * StyledDocument.
 */
package com.elsavo.editor.model.format.implementation.html;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.implementation.TEAbstractReaderWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;

public class HTMLWriter extends TEAbstractReaderWriter implements TEWriter {
	private static List paramsList = Arrays.asList(new Object[] { "document", "path", "uniqname" });
	public static final String fileseparator = System.getProperty("file.separator");

	public HTMLWriter() {
		super();
	}

	public Collection requiredParameters() {
		// A fresh copy is returned, so callers cannot change the shared list.
		return new ArrayList(paramsList);
	}
	/**
	 * @return formats which this parser handles
	 */
	public String[] getFormats() {
		return new String[] { ".htm", ".html" };
	}

	/**
	 * Writes document to stream
	 */
	public void write(OutputStream out, Map params) throws IOException, TEException {
		if ((params != null) && (out != null)) {
			Object obj = params.get("document");
			String imFolderName = (String)params.get("uniqname");
			if (imFolderName == null) {
				// A missing folder name or path is passed on as an empty string.
				imFolderName = "";
			} 
			String path = (String)params.get("path");
			if (path == null) {
				path = "";
			}			
			
			if ((obj != null) && (obj instanceof StyledDocument)) {
				Document doc = (Document)obj;
				// Uses the platform's default charset. The stream is flushed but not closed, so
				// the caller still owns out.
				Writer writer = new OutputStreamWriter(out);
				TEMinimalHTMLWriter w = new TEMinimalHTMLWriter(writer, (StyledDocument)doc, path, imFolderName);
				try {
					w.write();
					writer.flush();
				} catch (BadLocationException ex) {
					// The location error is rethrown as a TEException with a fixed message.
					throw new TEException("Internal Error");
				}
			}
		}
	}
}
