/*
 * Command exception for wrong command parameters, whose default message is the resource text under
 * MSG_WRONG_PARAMETER.
 */
package com.elsavo.editor.client_server.exception;

import com.elsavo.editor.exception.TEException;

public class TEWrongParametersException extends TECommandException {

    public static final String MSG_WRONG_PARAMETER = "MSG_WRONG_PARAMETER";

    public TEWrongParametersException() {
        this(TEException.resources.getString(MSG_WRONG_PARAMETER));
    }

    public TEWrongParametersException(String msg) {
        super(msg);
    }
}
