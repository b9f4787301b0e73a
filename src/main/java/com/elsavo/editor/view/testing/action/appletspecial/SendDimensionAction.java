/*
 * Sends the dimensions found in the current selection's section attributes to the server, keyed by
 * the document's saved file name. The document comes from the text component bean and is cast to
 * TEDocument. A TEException from the lookup or the send is shown as an error message.
 */
package com.elsavo.editor.view.testing.action.appletspecial;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.event.ActionEvent;

/**
   * <code>SendDimensionAction</code> sends the dimensions of the current selection to server.
   */
public class SendDimensionAction extends AppletAction {

    private static final String RESORCE_KEY_SEND_DOCUMENT_DIM_TITLE = "SEND_DOCUMENT_DIM_RES_TITLE";

    public SendDimensionAction() {
        this(resources.getString(RESORCE_KEY_SEND_DOCUMENT_DIM_TITLE));
    }

    public SendDimensionAction(String actionName) {
        super(actionName);
    }


    protected void realActionPerformed(ActionEvent e) {
        try {
            TEDocument doc = (TEDocument) textComponentBean.getDocument();
            // The selection's section attributes are passed with the flag true, and the returned
            // object is cast to Dimensions before sending.
            Dimensions dim = (Dimensions) TEStyleConstants.getDimensions(textComponentBean.getSelectionSecAttributes(), true);

            client.sendTEDocumentDimension(doc.getSavedFileName(), dim);
        } catch (TEException e1) {
            TEJOptionPane.showErrorMessage(textComponentBean, e1.getMessage());
        }
    }

}
