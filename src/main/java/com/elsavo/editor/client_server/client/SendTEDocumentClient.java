/*
 * Uploads a whole document to the server. The constructor prepares the document for synchronizing,
 * makeRequestParameters posts its saved file name as the DocumentID along with the serialized
 * document, and analizeResponse expects a Map back.
 */
package com.elsavo.editor.client_server.client;

import com.elsavo.editor.client_server.client.util.MultiContentSender;
import com.elsavo.editor.client_server.common.SendTEDocument;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.model.TEDocument;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.Map;

public class SendTEDocumentClient extends HTTPClientCommand implements SendTEDocument {
    private TEDocument doc;

    public SendTEDocumentClient(URL codebase, TEDocument doc) {
        super(codebase);
        this.doc = doc;
        // Preparation happens once, at construction, before perform serializes the document in
        // makeRequestParameters.
        doc.prepareToSynchronize();
    }

    protected void makeRequestParameters(MultiContentSender sender) {
        sender.addFormData("DocumentID", doc.getSavedFileName());
        sender.addObject("Document", doc);
    }

    protected Object analizeResponse(InputStream response) throws TECommandException {
        ObjectInputStream in = null;
        Map doc = null;
        Object obj = null;

        try {
            in = new ObjectInputStream(response);
            obj = in.readObject();
            // The Map is read as a raw type, and any non-Map reply, such as a server exception,
            // falls to the ClassCastException handler below.
            doc = (Map) obj;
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
        // HTTPClient.sendTEDocument ignores this returned Map.
        return doc;
    }

    protected String getCommandName() {
        return "SendTEDocument";
    }
}
