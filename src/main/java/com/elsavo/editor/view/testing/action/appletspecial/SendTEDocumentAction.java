/*
 * Sends the editor's document to the server after recording the selection's real dimensions, then
 * asks the hosting page to refresh through a JavaScript call. The JavaScript window is held in a
 * static field set only by the Applet constructor, so every instance shares it, including
 * instances created with the other constructors. The send and the page refresh run in separate try
 * blocks, so the refresh is attempted even when the send fails.
 */
package com.elsavo.editor.view.testing.action.appletspecial;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.TETextComponentDemo;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.SimpleAttributeSet;

import netscape.javascript.JSObject;

/**
   * <code>SendTEDocumentAction</code> sends current document in the editor to server.
   */
public class SendTEDocumentAction extends AppletAction {

    private static final String RESORCE_KEY_SEND_DOCUMENT_TITLE = "SEND_DOCUMENT_RES_TITLE";
    private static final String RESORCE_KEY_SEND_DOCUMENT_TIP = "SEND_DOCUMENT_RES_TIP";
    private static final String RESORCE_KEY_SEND_DOCUMENT_ICON = "SEND_DOCUMENT_RES_ICON";

    protected Applet applet = null;

    /**
     * Static, so the last construction with a non-null applet decides which window every instance
     * calls; it stays null until then.
     */
    public static JSObject win = null;

    public SendTEDocumentAction() {
        this(resources.getString(RESORCE_KEY_SEND_DOCUMENT_TITLE));
    }

    /**
     * Delegates to the name constructor with the resource title, then stores the applet and looks
     * up its browser window. A null applet leaves win as it was.
     */
    public SendTEDocumentAction(Applet applet) {
        this(resources.getString(RESORCE_KEY_SEND_DOCUMENT_TITLE));
        this.applet = applet;
        if (applet != null) {
            win = JSObject.getWindow(applet);
        }
    }


    public SendTEDocumentAction(String actionName) {
        super(actionName);
    }


    protected void realActionPerformed(ActionEvent e) {
        try {
            // First we need to get current dimensions of selection.
            try {

                // The operation runs with an empty parameter map; its result map is expected to
                // hold the real dimensions under Return.Result.Key.Real.Dimension.
                ExternalOperation operation = textComponentBean.getOperation("com.elsavo.editor.external.operation.GetDimensionOperation");
                Map result = operation.perform(new HashMap(),null);
                Dimensions realDimensions = (Dimensions)result.get("Return.Result.Key.Real.Dimension");

                // Put this dimension to the current selections real dimension.
                SimpleAttributeSet attrs = new SimpleAttributeSet();
                // This runs before sendTEDocument, so the dimensions are applied to the selection
                // before the document leaves the editor.
                TEStyleConstants.setRealDimensions(attrs, realDimensions);
                textComponentBean.setSelectionSectionAttribute(attrs);

            } catch(OperationPerformingException oce) {
               // Operation failures are printed and rethrown, which skips the send below.
               oce.printStackTrace();
               throw oce;
            } catch (OperationCreationException oce) {
                oce.printStackTrace();
                throw oce;
            }

            // Send Document
            TEDocument doc = (TEDocument) textComponentBean.getDocument();
            client.sendTEDocument(doc);


        } catch (TEException e1) {
            TEJOptionPane.showErrorMessage(textComponentBean, e1.getMessage());
        }

        // Runs after the send attempt whatever its outcome. When a window is known, it calls the
        // page function named by TETextComponentDemo.updateGuiElementsString with no arguments;
        // otherwise it only prints a note.
        try {
        // call javascript to update the GUI elements of the page
		System.out.println("Updating GUI Elements...");
        if (win != null) {
              win.call(TETextComponentDemo.updateGuiElementsString, null);
        } else {
            System.out.println("Applet is null!");
        }
        } catch (Exception e1) {
		    e1.printStackTrace();
            TEJOptionPane.showErrorMessage(textComponentBean, e1.getMessage());
        }
    }

    public String getToolTipText() {
        return resources.getString(RESORCE_KEY_SEND_DOCUMENT_TIP);
    }

    public Icon getActionIcon() {
        // Unlike the current-document action, this loads the icon again on every call instead of
        // caching it.
        return ImageRoutine.loadIcon("resources/icons/" + resources.getString(RESORCE_KEY_SEND_DOCUMENT_ICON));
    }
}
