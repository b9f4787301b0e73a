/*
 * Requests one image by its identifier. The base command posts the command name and then the
 * ImageID form field added here, and analizeResponse reads the reply as one serialized object that
 * is expected to be an ImageIcon.
 */
package com.elsavo.editor.client_server.client;

import com.elsavo.editor.client_server.client.util.MultiContentSender;
import com.elsavo.editor.client_server.common.GetImage;
import com.elsavo.editor.client_server.exception.TECommandException;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;

import javax.swing.ImageIcon;

public class GetImageClient extends HTTPClientCommand implements GetImage {
    private String imageID;

    public GetImageClient(URL codebase, String imageID) {
        super(codebase);
        this.imageID = imageID;
    }

    protected String getCommandName() {
        return "GetImage";
    }

    protected void makeRequestParameters(MultiContentSender sender) {
        sender.addFormData("ImageID", imageID);
    }

    protected Object analizeResponse(InputStream response) throws TECommandException {
        ObjectInputStream in = null;
        ImageIcon res = null;

        try {
            in = new ObjectInputStream(response);
            Object obj = in.readObject();
            try {
                res = (ImageIcon) obj;
            } catch (ClassCastException ex) {
                // wrongResult always throws. It rethrows the object if the server sent a
                // TECommandException, and otherwise throws a new one that carries the object's
                // text.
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
        // This is reached only after a successful cast, so the result is either an ImageIcon or
        // null if the stream held a null.
        return res;
    }
}
