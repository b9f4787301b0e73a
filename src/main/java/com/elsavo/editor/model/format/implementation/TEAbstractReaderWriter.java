/*
 * Gives every reader and writer a toString that names its class and the formats that getFormats
 * returns.
 */
package com.elsavo.editor.model.format.implementation;

import com.elsavo.editor.model.format.TEReaderWriter;

/**
 * Base class for all Readers/Writers.
 * 
 *
 */
public abstract class TEAbstractReaderWriter implements TEReaderWriter
{

    public String toString()
    {
        String res = getClass().getName() + " formats: ";
        String[] formats = getFormats();
        for (int i = 0; i < formats.length; i++) {
            // Commas go only between entries, so two formats read "a, b".
            if (i > 0) res += ", ";
            res += formats[i];
        }
        return res;
    }
}
