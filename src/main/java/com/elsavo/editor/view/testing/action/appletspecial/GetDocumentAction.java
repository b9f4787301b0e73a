/*
 * Lets the user pick a document on the server through a dialog, fetches it with the chosen format
 * and ID, checks its fonts and installs it in the editor. The dialog is owned by parent only when
 * parent is a Frame. Unlike the current-document action, this handler catches only TEException and
 * does not call afterAction.
 */
package com.elsavo.editor.view.testing.action.appletspecial;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.view.dialog.format.network.TEGetDocumentFromServerDialog;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
   * <code>GetDocumentAction</code> gets document from server via client calls.
   */
public class GetDocumentAction extends AppletAction {

    private static final String RESORCE_KEY_GET_DOCUMENT_TITLE = "GET_DOCUMENT_RES_TITLE";

    private static final String MSG_DOCUMENT_MISSING_FONTS = "MSG_DOCUMENT_MISSING_FONTS_READING";

    public GetDocumentAction() {
        this(resources.getString(RESORCE_KEY_GET_DOCUMENT_TITLE));
    }


    public GetDocumentAction(String actionName) {
        super(actionName);
    }


    protected void realActionPerformed(ActionEvent e) {
        Frame frame = null;
        // TEGetDocumentFromServerDialog gets a null owner when parent is some other component,
        // such as the text component chosen by init's fallback.
        if (parent instanceof Frame) {
            frame = (Frame) parent;
        }
        TEGetDocumentFromServerDialog dialog = new TEGetDocumentFromServerDialog(frame);
        dialog.show();
        // Only the OK result string triggers the server request. The result is read as soon as
        // show returns, and any other result goes straight to dispose.
        if (dialog.getActionResult().equals("Action.Result.Ok")) {
            try {
                TEDocument doc = client.getTEDocument(dialog.getDocumentFormat(), dialog.getDocumentID());
                validate(parent, doc);
                textComponentBean.setDocument(doc);
            } catch (TEException e1) {
                TEJOptionPane.showErrorMessage(textComponentBean, e1.getMessage());
            }

        }
        dialog.dispose();
    }


   /**
    * Same rule setup as the current-document action: a callback parented on comp, the
    * missing-fonts message under Msg.Key and the document under TEDocument.Key, checked by the
    * single fonts-existence rule named by class.
    */
   protected void validate(Component comp, TEDocument doc) {
        Map ruleMap = new HashMap();
        Validator validator = new Validator();
        ValidationCallback valCallback = new DefaultValidationCallback(comp);
        ruleMap.put("Callback.Key", valCallback);
        ruleMap.put("Msg.Key", resources.getString(MSG_DOCUMENT_MISSING_FONTS));
        ruleMap.put("TEDocument.Key", doc);

        List list = Arrays.asList(new Object[] {"com.elsavo.editor.view.testing.action.validation.rules.FontsExistenceRule"});
        validator.validate(list, ruleMap);

    }

}
