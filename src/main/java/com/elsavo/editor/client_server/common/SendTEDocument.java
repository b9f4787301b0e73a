package com.elsavo.editor.client_server.common;

/**
 * This interface describe the <code>COMMAND_ID</code> from Send TEDocument command and the Parameters
 */
public interface SendTEDocument {
    public final static String COMMAND_ID = "SendTEDocument";
    public static final String PARAM_DOC_ID = "DocumentID";
    /**
     * Same string as UpdateToCurrentAd.PARAM_DOCUMENT, so the two names cannot be told apart by
     * value.
     */
    public static final String PARAM_DOCUMENT = "Document";
}
