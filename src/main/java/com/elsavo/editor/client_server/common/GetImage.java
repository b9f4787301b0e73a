package com.elsavo.editor.client_server.common;

/**
 * This interface describe the <code>COMMAND_ID</code> from Get Image command and the Parameters
 */
public interface GetImage {
    /**
     * These names are sent as plain strings, so they must match what the receiving side looks up.
     */
    public final static String COMMAND_ID = "GetImage";
    public static final String PARAM_IMAGE_ID = "ImageID";
}
