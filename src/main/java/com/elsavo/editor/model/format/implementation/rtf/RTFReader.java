/*
 * Reads an RTF stream into a new TEDocument. A TERTFReader bound to that document parses the whole
 * stream and is closed before the document's final character is removed.
 */
package com.elsavo.editor.model.format.implementation.rtf;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.implementation.TEAbstractReaderWriter;
import com.elsavo.editor.model.format.implementation.rtf.base.TERTFReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** RTF reader */
public class RTFReader extends TEAbstractReaderWriter implements TEReader{

    public String[] getFormats() {
        return new String[]{".rtf"};
    }

    public  TEDocument read(InputStream fin, Map params) throws IOException {
        TEDocument doc = new TEDocument();
        TERTFReader rdr = new TERTFReader(doc);
        rdr.readFromStream(fin);
        rdr.close();
        try{
            // Drops the last character left by parsing. Any failure is swallowed, such as offset
            // -1 on an empty document, so the document is still returned.
            doc.remove(doc.getLength()-1, 1);
        } catch(Exception _e){}
        return doc;
    }
}
