/*
 * Loads a document from the server with fixed format and ID arguments, checks it with the
 * fonts-existence rule, installs it in the editor and then calls afterAction. Any exception along
 * the way is shown as an error message, and the later steps are skipped. The action is exposed as
 * a lazily created button bound to itself. Its tool tip and icon come from the resource bundle,
 * and the icon is loaded once and cached.
 */
package com.elsavo.editor.view.testing.action.appletspecial;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.toolkit.TEButton;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
   * <code>GetCurrentDocumentAction</code> gets current document from server via client calls.
   */
public class GetCurrentDocumentAction extends AppletAction {

    private static final String RESORCE_KEY_GET_DOCUMENT_TITLE = "GET_CURRENT_DOCUMENT_RES_TITLE";
    private static final String RESORCE_KEY_GET_DOCUMENT_TIP = "GET_CURRENT_DOCUMENT_RES_TIP";
    private static final String RESORCE_KEY_GET_DOCUMENT_ICON = "GET_CURRENT_DOCUMENT_RES_ICON";

    private static final String MSG_DOCUMENT_MISSING_FONTS = "MSG_DOCUMENT_MISSING_FONTS_READING";

    public GetCurrentDocumentAction() {
        this(resources.getString(RESORCE_KEY_GET_DOCUMENT_TITLE));
    }

    public GetCurrentDocumentAction(String actionName) {
        super(actionName);
    }


    protected void realActionPerformed(ActionEvent e) {

        // Validation runs before setDocument, so the rule sees the fetched document before it
        // replaces the editor's current one. An exception in any step stops the remaining ones,
        // including afterAction.
        try {
            TEDocument doc = client.getTEDocument(".adf", "0");
            validate(parent, doc);
            textComponentBean.setDocument(doc);
            afterAction();
        } catch (TEException ex) {
            TEJOptionPane.showErrorMessage(textComponentBean, ex.getMessage());
		}
        catch (Exception ex) {
            // Failures other than TEException are reported the same way; both branches show only
            // the exception message.
            TEJOptionPane.showErrorMessage(textComponentBean, ex.getMessage());
        }

    }


    /**
     * Builds a one-off rule map holding the callback parented on comp, the missing-fonts message
     * from resources under Msg.Key and the document under TEDocument.Key. It then runs the single
     * rule named by class in the list, using a local Validator and callback rather than any
     * inherited ones.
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

    public JComponent getControlComponent() {
        // The button is created on the first request and reused afterwards; setAction binds its
        // clicks to this action.
        if (actionControlComponent == null) {
            TEButton res = new TEButton();
            res.setAction(this);
            actionControlComponent = res;
        }

        return actionControlComponent;
    }

    public String getToolTipText() {
        return resources.getString(RESORCE_KEY_GET_DOCUMENT_TIP);
    }

    public Icon getActionIcon() {
        // The icon file name comes from the resource bundle and is resolved under
        // resources/icons/; the loaded icon is kept in icon for later calls.
        if (icon == null) {
            String path = "resources/icons/" + resources.getString(RESORCE_KEY_GET_DOCUMENT_ICON);
            icon = ImageRoutine.loadIcon(path);
        }

        return icon;
    }
}
