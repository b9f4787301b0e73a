package com.elsavo.editor.model.format.exceptions;

import com.elsavo.editor.exception.TEException;

/**
 * This exception is thrown if a writer asks for a parameter that is not given
 */
public class UnknownParameterException extends TEException {

    public UnknownParameterException() {
        super();
    }

    public UnknownParameterException(String msg) {
        super(msg);
    }
}
