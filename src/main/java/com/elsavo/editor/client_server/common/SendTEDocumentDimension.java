package com.elsavo.editor.client_server.common;

/**
 * This interface describe the <code>COMMAND_ID</code> from Send TEDocument Dimension command and the Parameters
 */
public interface SendTEDocumentDimension {
    public final static String COMMAND_ID = "SendTEDocumentDimension";
    public static final String PARAM_DOC_ID = "DocumentID";
    /**
     * Width and height go as separate named parameters next to PARAM_DOC_ID, whose value matches
     * the other document commands.
     */
    public static final String PARAM_DOC_WIDTH = "DocumentWidth";
    public static final String PARAM_DOC_HEIGHT = "DocumentHeight";
}
