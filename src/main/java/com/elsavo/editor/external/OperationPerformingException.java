package com.elsavo.editor.external;

import com.elsavo.editor.exception.TEException;

/**
 * This exception is thrown if an operation can't be performed
 */

public class OperationPerformingException extends TEException{
    /**
     * Message used by operations whose initParams lack a required key or hold a value of the wrong
     * type.
     */
    public static final String EXCEPTION_MESSAGE="Bad parameters";
    public OperationPerformingException(Exception parent) {

        super(parent.getMessage());
    }

    public OperationPerformingException(String message) {
        super(message);
    }


}
