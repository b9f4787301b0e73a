/*
 * A single server request that runs in perform and returns what the server answered.
 */
package com.elsavo.editor.client_server;

import com.elsavo.editor.client_server.exception.TECommandException;

public interface JTECommand {
    public static final String PAR_COMMAND_ID = "commandID";

    public Object perform() throws TECommandException;
}
