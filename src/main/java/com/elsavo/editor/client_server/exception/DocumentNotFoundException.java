/*
 * Command exception for a document that could not be found. Its default message comes from the
 * MSG_DOCUMENT_NOT_FOUND pattern in TEException.resources, formatted with one empty-string
 * argument.
 */
package com.elsavo.editor.client_server.exception;

import com.elsavo.editor.exception.TEException;

import java.text.MessageFormat;

public class DocumentNotFoundException extends TECommandException {

    private static final String MSG_DOCUMENT_NOT_FOUND = "MSG_DOCUMENT_NOT_FOUND";

    public DocumentNotFoundException() {
        this(MessageFormat.format(TEException.resources.getString(MSG_DOCUMENT_NOT_FOUND), new String[] {""}));
    }

    public DocumentNotFoundException(String msg) {
        super(msg);
    }
}
