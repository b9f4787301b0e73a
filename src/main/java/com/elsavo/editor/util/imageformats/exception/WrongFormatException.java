package com.elsavo.editor.util.imageformats.exception;

import com.elsavo.editor.exception.TEException;

/**
 * Exception for handling wrong pictures' file format.
 *
 */
public class WrongFormatException extends TEException {

    /**
     * Looked up once, at class initialization, so the no-argument constructor always uses this one
     * message.
     */
    private static final String ERROR_MSG = 
        resources.getString("MSG_WRONG_PICTURE_FILE_FORMAT");
    
    /**
     * Constructor.
     * 
     */
    public WrongFormatException() {
        this(ERROR_MSG);
    }
    
    /**
     * Constructor.
     * 
     * @param errorMsg error message
     */
    public WrongFormatException(String errorMsg) {
        super(errorMsg);
    }
}
