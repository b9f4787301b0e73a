package com.elsavo.editor.model.format.exceptions;

import com.elsavo.editor.exception.TEException;

/**
 * This exception is thrown if no reader or writer knows a format
 */
public class UnknownFormatException extends TEException {

    public UnknownFormatException() {
        super();
    }

    public UnknownFormatException(String msg) {
        super(msg);
    }
}
