package com.elsavo.editor.model.format.implementation;

import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;
import com.elsavo.editor.model.format.implementation.adf.ADFWriter;
import com.elsavo.editor.model.format.implementation.eps.EPSWriter;
import com.elsavo.editor.model.format.implementation.html.HTMLWriter;
import com.elsavo.editor.model.format.implementation.rtf.RTFWriter;

/**
 * Factory for TEWriter interface
 * 
 *
 */
public class TEWriterFactory {
    private static TEWriterFactory instance = null;

    private TEWriterFactory() {
    }

    /**
     * Get writer by it's default extension.
     *
     * @param ID
     *            default extension like ".rtf"
     * @return TEWriter Writer for the given <code>ID</code>.
     * @throws UnknownFormatException
     *             if no writer found for the <code>ID</code>
     *                                    
     */
    public TEWriter getWriter(String ID) throws UnknownFormatException {
        // Only exact IDs match here. ".htm" and ".html" both give an HTMLWriter, ".eps" can be
        // written but not read, and a null ID ends in UnknownFormatException.
        TEWriter writer = null;
        if (".rtf".equals(ID)) {
            writer = new RTFWriter();
        } else if (".eps".equals(ID)) {
            writer = new EPSWriter();
        } else if (".adf".equals(ID)) {
            writer = new ADFWriter();
        } else if (".html".equals(ID) || ".htm".equals(ID)) {
            writer = new HTMLWriter();
        } else {
            throw new UnknownFormatException();
        }
        
        return writer;
    }
    
    /**
     * Get writer by it's class name.
     *
     * @param className TEWriter class to get instance.
     * @return TEWriter Writer for the given <code>className</code>.
     * @throws UnknownFormatException if no writer found for the <code>className</code>
     *                                    
     */
    public TEWriter getWriterByClassName( String className ) throws UnknownFormatException {
        TEWriter writer = null;
        try {
            // The class needs an accessible no-argument constructor. Any failure, including a
            // class that is not a TEWriter, is reported as UnknownFormatException.
            Class writerClass = Class.forName(className);
            writer = (TEWriter) writerClass.newInstance();
            return writer;

        } catch (Exception e) {
            throw new UnknownFormatException();
        }
    }

    /**
     * Created on the first call and then shared by all later callers.
     */
    public static TEWriterFactory getInstance() {
        if (instance == null) {
            instance = new TEWriterFactory();
        }
        return instance;
    }
}
