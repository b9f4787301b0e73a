/*
 * Inserts an image from the server into the editor. A picture locator dialog, owned by parent only
 * when parent is a Frame, supplies the image ID. On OK the client returns the image, which is
 * handed to the insert-image operation. Client errors and operation errors are shown as messages,
 * and the dialog is disposed after either outcome.
 */
package com.elsavo.editor.view.testing.action.appletspecial;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.view.dialog.picture.TEPictureLocatorDialog;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
   * <code>GetImageAction</code> gets image from server via client calls.
   */
public class GetImageAction extends AppletAction {

    private static final String RESORCE_KEY_GET_DOCUMENT_TITLE = "GET_IMAGE_RES_TITLE";

    public GetImageAction() {
        this(resources.getString(RESORCE_KEY_GET_DOCUMENT_TITLE));
    }


    public GetImageAction(String actionName) {
        super(actionName);
    }


    protected void realActionPerformed(ActionEvent e) {
        Frame frame = null;
        // A parent that is not a Frame gives the dialog a null owner.
        if (parent instanceof Frame) {
            frame = (Frame) parent;
        }
        TEPictureLocatorDialog dialog = new TEPictureLocatorDialog(frame);
        dialog.show();
        // Any result other than the OK string leaves the document unchanged and goes straight to
        // dispose.
        if (dialog.getActionResult().equals("Action.Result.Ok")) {
            try {
                ImageIcon img = client.getImage(dialog.getImageID());
                // A null image from the client is skipped silently: no operation is looked up and
                // no message is shown.
                if (img != null) {
                    try {
                        // Insertion goes through the operation named by class, with the image
                        // under a fixed init key and null as the second argument. Operation
                        // failures are printed and shown to the user.
                        ExternalOperation operation = textComponentBean.getOperation("com.elsavo.editor.external.operation.InsertImageOperation");
                        Map initParams = new HashMap();
                        initParams.put("INIT_PARAM_KEY_INSERTED_IMAGE", img);
                        operation.perform(initParams, null);
                    } catch(OperationPerformingException ex) {
                        ex.printStackTrace();
                        TEJOptionPane.showErrorMessage(textComponentBean, ex.getMessage());
                    } catch (OperationCreationException ex) {
                        ex.printStackTrace();
                        TEJOptionPane.showErrorMessage(textComponentBean, ex.getMessage());
                    }
                }

            } catch (TEException e1) {
                // Only client failures from getImage reach this handler; the inner catches deal
                // with operation failures first.
                TEJOptionPane.showErrorMessage(textComponentBean, e1.getMessage());
            }

        }
        dialog.dispose();
    }

}
