/*
 * Implements the client calls over HTTP by building one command object per call against a shared
 * codebase URL and running its perform method. Each command posts its fields to the servlet and
 * turns the serialized reply into the typed result cast here.
 */
package com.elsavo.editor.client_server.client;

import com.elsavo.editor.client_server.JTEClientCalls;
import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.text.Style;

public class HTTPClient implements JTEClientCalls {
    private URL codebase;

    public HTTPClient(URL codebase) {
        this.codebase = codebase;
    }

    public TEDocument getTEDocument(String format, String docID) throws TEException {
        GetTEDocumentClient command = new GetTEDocumentClient(codebase, docID, format);
        // perform returns what analizeResponse produced, so this cast matches the type that
        // GetTEDocumentClient has already checked.
        return (TEDocument) command.perform();
    }

    public ImageIcon getImage(String imageID) throws TEException {
        GetImageClient command = new GetImageClient(codebase, imageID);
        return (ImageIcon) command.perform();
    }

    public void sendTEDocumentDimension(String docID, Dimensions dim) throws TEException {
        SendTEDocumentDimensionClient command = new SendTEDocumentDimensionClient(codebase, docID, dim);
        // The server's reply, a Dimensions object, is only printed and is not returned to the
        // caller.
        Object res = command.perform();
        System.out.println("res = " + res);
    }

    public void sendTEDocument(TEDocument doc) throws TEException {
        SendTEDocumentClient command = new SendTEDocumentClient(codebase, doc);
        command.perform();
    }

    public Style getStyle(String styleName) throws TEException {
        GetStyleClient command = new GetStyleClient(codebase, styleName);
        // A null reply passes the cast and is returned as null.
        Style res = (Style) command.perform();
        System.err.println("res = " + res);
        return res;
    }
}
