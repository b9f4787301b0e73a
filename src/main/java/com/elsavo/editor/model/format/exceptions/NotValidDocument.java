package com.elsavo.editor.model.format.exceptions;

import com.elsavo.editor.exception.TEException;

/**
 * This exception is thrown if a document can not be written in a format
 */
public class NotValidDocument extends TEException {

    public NotValidDocument(String msg) {
        super(msg);
    }
}
