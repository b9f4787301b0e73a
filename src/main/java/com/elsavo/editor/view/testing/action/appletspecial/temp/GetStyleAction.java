/*
 * Action that lets the user pick a style from a server-side list and applies it to the current
 * selection. It opens TEServerStylesChooserDialog and, on Ok, fetches the named style through the
 * client. It then adds that style to the bean's document with its resolve parent and style type,
 * and sets it as the selection style. A TEException is shown in an error dialog, and the dialog is
 * disposed whether or not the user confirmed.
 */
package com.elsavo.editor.view.testing.action.appletspecial.temp;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.style.temp.TEServerStylesChooserDialog;
import com.elsavo.editor.view.testing.action.appletspecial.AppletAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.text.Style;

public class GetStyleAction extends AppletAction {

    /** constant for mark title of dialog */
    private static final String RESORCE_KEY_GET_DOCUMENT_TITLE= "GET_STYLE_RES_TITLE";

    public GetStyleAction() {
        this(TETextAction.resources.getString(RESORCE_KEY_GET_DOCUMENT_TITLE));
    }


    public GetStyleAction(String actionName) {
        super(actionName);
    }

    protected void realActionPerformed(ActionEvent e) {
        // The parent becomes the dialog owner only when it is a Frame; otherwise the dialog gets
        // no owner.
        Frame frame= parent instanceof Frame ? (Frame)parent : null;
        TEServerStylesChooserDialog dialog= new TEServerStylesChooserDialog(frame);
        dialog.show();
        // Any result other than the Ok string skips the server call.
        if(dialog.getActionResult().equals("Action.Result.Ok")){
            try {
                Style style= client.getStyle(dialog.getStyleName());
                // A null style changes nothing in the document.
                if(style != null){
                    System.err.println("style = " + style);
                    TEDocument doc= (TEDocument)textComponentBean.getDocument();
                    // The style is added to the document under its own name first, so
                    // setSelectionStyle can then find it by that name.
                    doc.addStyle(style.getName(), (Style)style.getResolveParent(), TEStyleConstants.getStyleType(style, false), style);
                    textComponentBean.setSelectionStyle(style.getName());
                }
            } catch (TEException e1) {
                TEJOptionPane.showErrorMessage(this.textComponentBean, e1.getMessage());
            }          
        }
        dialog.dispose();
    }
}
