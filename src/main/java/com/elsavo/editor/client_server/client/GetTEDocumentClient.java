/*
 * Fetches a document in a requested format. The constructor stores the identifier and format,
 * makeRequestParameters posts them as form fields after the command name, and analizeResponse
 * expects a single serialized TEDocument back.
 */
package com.elsavo.editor.client_server.client;

import com.elsavo.editor.client_server.client.util.MultiContentSender;
import com.elsavo.editor.client_server.common.GetTEDocument;
import com.elsavo.editor.client_server.exception.TECommandException;
import com.elsavo.editor.model.TEDocument;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;

public class GetTEDocumentClient extends HTTPClientCommand implements GetTEDocument {
    private String documentID;
    private String documentFormat;

    /**
     * The argument order is ID then format, the reverse of JTEClientCalls.getTEDocument(format,
     * docID).
     */
    public GetTEDocumentClient(URL codebase, String documentID, String documentFormat) {
        super(codebase);
        this.documentID = documentID;
        this.documentFormat = documentFormat;
    }

    protected Object analizeResponse(InputStream response) throws TECommandException {
        ObjectInputStream in = null;
        TEDocument res = null;

        try {
            in = new ObjectInputStream(response);
            Object obj = in.readObject();
            try {
                res = (TEDocument) obj;
            } catch (ClassCastException ex) {
                // A reply that is not a TEDocument, such as a TECommandException thrown on the
                // server, ends here, and wrongResult always throws.
                wrongResult(obj);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace(System.err);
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

    protected String getCommandName() {
        return "GetTEDocument";
    }

    protected void makeRequestParameters(MultiContentSender sender) {
        // The fields are posted in the order format, then ID, after the commandID field.
        sender.addFormData("DocumentFormat", documentFormat);
        sender.addFormData("DocumentID", documentID);
    }
}
