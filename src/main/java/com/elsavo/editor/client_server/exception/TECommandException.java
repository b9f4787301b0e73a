/*
 * Base exception for client-server command failures; the no-argument constructor uses the resource
 * text under MSG_COMMAND_EXCEPTION.
 */
package com.elsavo.editor.client_server.exception;

import com.elsavo.editor.exception.TEException;

public class TECommandException extends TEException{

    public static final String MSG_COMMAND_EXCEPTION = "MSG_COMMAND_EXCEPTION";

    public TECommandException() {
        this(TEException.resources.getString(MSG_COMMAND_EXCEPTION));
    }

    public TECommandException(String msg) {
        super(msg);
    }
}
