/*
 * Writes a Swing Document as RTF: it takes the document from the params map under the key
 * "document" and passes it with the stream to TERTFGenerator.
 */
package com.elsavo.editor.model.format.implementation.rtf;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.implementation.TEAbstractReaderWriter;
import com.elsavo.editor.model.format.implementation.rtf.base.TERTFGenerator;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.text.Document;

/** RTF writer */
public class RTFWriter extends TEAbstractReaderWriter implements TEWriter {
    /**
     * Holds the single parameter name callers must supply. requiredParameters returns a fresh
     * ArrayList copy, so callers can change the result without touching this list.
     */
    private static List paramsList = Arrays.asList(new Object[]{"document"});

    public Collection requiredParameters() {
        return new ArrayList(paramsList);
    }

    public String[] getFormats() {
        return new String[]{".rtf"};
    }

    public void write(OutputStream out, Map params) throws IOException, TEException {
        // If the map or the stream is null, nothing is written and no exception is raised.
        if(params != null && out != null) {
            Object obj = params.get("document");
            // A missing key, or a value that is not a Document, raises TEWrongParameterException
            // before any output is written.
            if(obj == null || !(obj instanceof Document)) {
                throw new TEWrongParameterException();
            }
            Document doc = (Document)obj;
            TERTFGenerator.writeDocument(doc, out);
        }
    }
}
