/*
 * Shows a dialog holding one labelled text field where the user types an image ID, and hands that
 * text back through getImageID once the dialog has built its components.
 */
package com.elsavo.editor.view.dialog.picture;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

/**
 * Image locator dialog. In fact it is dialog with only one text field to
 * enter the image locator.
 */
public class TEPictureLocatorDialog extends TEDialog {

    // Components
    private TELabel lPictureID;

    private TETextField tfPictureID;


    public TEPictureLocatorDialog() {
    }


    public TEPictureLocatorDialog(Frame owner) {
        super(owner);
    }


    public TEPictureLocatorDialog(Frame owner, Map params) {
        super(owner, params);
    }


    public TEPictureLocatorDialog(Frame owner, boolean modal, Map params) {
        super(owner, modal, params);
    }


    /**
     * Initialise main panel components.
     * 
     * @see com.elsavo.editor.view.dialog.TEDialog#initMainPanelComponents(java.util.Map)
     */
    protected void initMainPanelComponents(Map params) {
        // The label and field must exist before they are placed, so they are created first and
        // then added to the inherited componentPanel with the same 5-pixel insets.
        createMainPanelComponents();

        Insets inset = new Insets(5, 5, 5, 5);
        addToGridBag(componentPanel, lPictureID, 1, 0, 1, 1, 1d, 1d, inset);
        addToGridBag(componentPanel, tfPictureID, 1, 1, 1, 1, 1d, 1d, inset);
    }


    private void createMainPanelComponents() {
        lPictureID = new TELabel("Image ID");
        tfPictureID = new TETextField(15);
    }


    /**
     * @see com.elsavo.editor.view.dialog.TEDialog#resourcedTitle()
     */
    protected String resourcedTitle() {
        return "Set image location properties";
    }


    /**
     * tfPictureID is assigned only in createMainPanelComponents, so calling this before
     * initMainPanelComponents has run throws NullPointerException; the text is returned as typed,
     * without trimming or checks.
     */
    public String getImageID() {
        return tfPictureID.getText();
    }
}
