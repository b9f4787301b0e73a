package com.elsavo.editor.exception;

/**
 * This exception is thrown if a method receive wrong parameter
 */

public class TEWrongParameterException extends TEException {
// FIELDS
	private static final String MSG_WRONG_PARAMETER = 
			TEException.resources.getString("MSG_WRONG_PARAMETER");

// CONSTRUCTORS	
    public TEWrongParameterException() {
        // Takes the MSG_WRONG_PARAMETER text from the bundle loaded by TEException. A missing key
        // fails class initialization.
        this(MSG_WRONG_PARAMETER);
    }

    public TEWrongParameterException(String msg) {
        super(msg);
    }
}
