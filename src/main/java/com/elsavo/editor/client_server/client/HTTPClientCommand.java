/*
 * Provides the shared request cycle for every client command. perform resolves the servlet URL
 * from the codebase and a path held in a resource bundle, posts a multipart form whose first field
 * is the command name and whose later fields come from the subclass, and then hands the response
 * stream to the subclass's analizeResponse. Subclasses report bad replies through wrongResult,
 * which always throws.
 */
package com.elsavo.editor.client_server.client;

import com.elsavo.editor.client_server.JTECommand;
import com.elsavo.editor.client_server.client.util.MultiContentSender;
import com.elsavo.editor.client_server.exception.TECommandException;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class HTTPClientCommand implements JTECommand {
    private URL codebase;
    protected static ResourceBundle resources;
    /**
     * This is loaded once per class from the resources.jte bundle, and it stays null if the bundle
     * or its key is missing.
     */
    private static String SERVLET_PATH;
    private static String SERVLET_PATH_KEY = "SERVLET_PATH_KEY";

    static {
        try {
            resources = ResourceBundle.getBundle("resources.jte", Locale.getDefault());
            SERVLET_PATH = resources.getString(SERVLET_PATH_KEY);
        }
        catch (MissingResourceException mre) {
            System.err.println("jte.properties not found");
        }
    }

    public HTTPClientCommand(URL codebase) {
        this.codebase = codebase;
    }

    protected abstract void makeRequestParameters(MultiContentSender sender);

    protected abstract Object analizeResponse(InputStream response) throws TECommandException;

    protected abstract String getCommandName();

    public Object perform() throws TECommandException {
        Object res = null;
        InputStream in = null;
        try {
            URL servlet = new URL(codebase, SERVLET_PATH);

            URLConnection conn = servlet.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setDefaultUseCaches(false);

            MultiContentSender sender = new MultiContentSender();
            // The command name goes first under the shared commandID key, ahead of any subclass
            // fields.
            sender.addFormData(JTECommand.PAR_COMMAND_ID, getCommandName());
            makeRequestParameters(sender);

            sender.post(conn);

            in = conn.getInputStream();
            res = analizeResponse(in);
        } catch (java.io.IOException e) {
            e.printStackTrace(System.err);
            // Only an IOException is wrapped here, while a TECommandException from analizeResponse
            // passes through unchanged.
            throw new TECommandException(String.valueOf(e));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                }
            }
        }
        return res;
    }

    // Rethrows the result if the server sent an exception, otherwise wraps the unexpected result.
    protected void wrongResult(Object obj) throws TECommandException {
        TECommandException res = null;
        try {
            res = (TECommandException) obj;
        } catch (ClassCastException ex) {
            res = new TECommandException(String.valueOf(obj));
        }
        // This always throws, so no code after a call to wrongResult ever runs.
        throw res;
    }
}
