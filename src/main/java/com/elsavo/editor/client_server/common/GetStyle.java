package com.elsavo.editor.client_server.common;

/**
 * This interface describe the <code>COMMAND_ID</code> from Get Style command and the Parameters
 */
public interface GetStyle {
    /**
     * Both strings travel as names in requests and must stay in step with whatever reads them.
     */
    public final static String COMMAND_ID = "GetStyle";
    public static final String PARAM_STYLE_NAME = "StyleName";
}
