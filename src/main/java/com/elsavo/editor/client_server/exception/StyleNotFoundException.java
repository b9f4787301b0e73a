/*
 * Command exception raised when a style is not found. Its default message is the resource text
 * stored under MSG_STYLE_LOADING_EXCEPTION.
 */
package com.elsavo.editor.client_server.exception;

import com.elsavo.editor.exception.TEException;

public class StyleNotFoundException extends TECommandException{

    private static final String MSG_STYLE_LOADING_EXCEPTION = "MSG_STYLE_LOADING_EXCEPTION";

    public StyleNotFoundException() {
        this(TEException.resources.getString(MSG_STYLE_LOADING_EXCEPTION));
    }

    public StyleNotFoundException(String msg) {
        super(msg);
    }
}
