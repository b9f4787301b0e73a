package com.elsavo.editor.external;

import com.elsavo.editor.exception.TEException;

/**
 * This exception is thrown if an operation can't be created
 */

public class OperationCreationException extends TEException{

    public OperationCreationException(Exception parent) {

        // Only the parent's message is kept, not the parent itself, and that message may be null.
        super(parent.getMessage());
    }


}
