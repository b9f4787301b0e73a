package com.elsavo.editor.client_server.common;

/**
 * This interface describe the <code>COMMAND_ID</code> from Get TEDocument command and the Parameters
 */
public interface GetTEDocument {
    public final static String COMMAND_ID = "GetTEDocument";
    /**
     * Same value as PARAM_DOC_ID in SendTEDocument and SendTEDocumentDimension.
     */
    public static final String PARAM_DOC_ID = "DocumentID";
    public static final String PARAM_DOC_FORMAT = "DocumentFormat";
}
