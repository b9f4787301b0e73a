/*
 * Sends a document's width and height to the server. The identifier and both sizes are posted as
 * text form fields after the command name, and the reply is expected to be a serialized Dimensions
 * object.
 */
package com.elsavo.editor.client_server.client;

import com.elsavo.editor.client_server.client.util.MultiContentSender;
import com.elsavo.editor.client_server.common.SendTEDocumentDimension;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.model.dimensions.Dimensions;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;

public class SendTEDocumentDimensionClient extends HTTPClientCommand implements SendTEDocumentDimension {
    private String documentID;
    private Dimensions documentDimensions;

    public SendTEDocumentDimensionClient(URL codebase,
                                         String documentID, Dimensions documentDimensions) {
        super(codebase);
        this.documentID = documentID;
        this.documentDimensions = documentDimensions;
    }

    protected Object analizeResponse(InputStream response) throws TECommandException {
        ObjectInputStream in = null;
        Dimensions dim = null;
        Object obj = null;
        try {
            in = new ObjectInputStream(response);
            obj = in.readObject();
            // A server-side TECommandException fails this cast, and wrongResult then rethrows it
            // unchanged.
            dim = (Dimensions) obj;
        } catch (ClassCastException e) {
            wrongResult(obj);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            wrongResult(e);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            wrongResult(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                }
            }
        }
        // This is null only if the stream itself held a null, because every other failure path
        // throws first.
        return dim;
    }

    protected String getCommandName() {
        return "SendTEDocumentDimension";
    }

    protected void makeRequestParameters(MultiContentSender sender) {
        sender.addFormData("DocumentID", documentID);
        // The width and height are sent as decimal text through String.valueOf rather than as a
        // serialized Dimensions object.
        sender.addFormData("DocumentWidth", String.valueOf(documentDimensions.getWidth()));
        sender.addFormData("DocumentHeight", String.valueOf(documentDimensions.getHeight()));
    }
}
