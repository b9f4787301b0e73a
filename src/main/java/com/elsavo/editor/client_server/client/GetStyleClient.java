/*
 * Requests a named text style from the server. The base command posts the command name and a
 * StyleName field, and this class reads the reply as one serialized object that must be a Style.
 */
package com.elsavo.editor.client_server.client;

import com.elsavo.editor.client_server.client.util.MultiContentSender;
import com.elsavo.editor.client_server.common.GetStyle;
import com.elsavo.editor.client_server.exception.TECommandException;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;

import javax.swing.text.Style;

public class GetStyleClient extends HTTPClientCommand implements GetStyle {
    private String styleName;

    public GetStyleClient(URL codebase, String styleName) {
        super(codebase);
        this.styleName = styleName;
    }

    protected String getCommandName() {
        return "GetStyle";
    }

    protected void makeRequestParameters(MultiContentSender sender) {
        sender.addFormData("StyleName", styleName);
    }

    protected Object analizeResponse(InputStream response) throws TECommandException {
        ObjectInputStream in = null;
        Style res = null;

        try {
            in = new ObjectInputStream(response);
            Object obj = in.readObject();
            try {
                // A server-side failure arrives as a serialized exception object, which fails this
                // cast and reaches wrongResult.
                res = (Style) obj;
            } catch (ClassCastException ex) {
                wrongResult(obj);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace(System.err);
            // Stream and class-loading failures also go through wrongResult, which wraps them in a
            // TECommandException carrying their text.
            wrongResult(e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace(System.err);
            wrongResult(e);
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
}
