/*
 * Color reversal action shown as a plain button. On activation it fetches the external operation
 * named by the ReverseColorsOperation class name from the text component bean and performs it with
 * null arguments. Failures to create or perform it are printed and then swallowed. The button and
 * icon are built lazily on first request and cached in inherited fields.
 */
package com.elsavo.editor.view.testing.action.text.style.color;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEButton;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Обращение цвета
 */

public class TEReverseAction extends TETextAction {
    /*ключ названия в resources*/
    private static final String RESORCE_KEY_REVERSE_TITLE = "REVERSE_RES_TITLE";
    private static final String RESORCE_KEY_REVERSE_TIP = "REVERSE_RES_TIP";
    private static final String RESORCE_KEY_REVERSE_ICON = "REVERSE_RES_ICON";

    public TEReverseAction() {
        super(resources.getString(RESORCE_KEY_REVERSE_TITLE));
    }

    public JComponent getControlComponent() {
        // The button is built once and reused, and setAction routes its clicks to this action.
        if (actionControlComponent == null) {
            TEButton res = new TEButton();
            res.setAction(this);
            actionControlComponent = res;
        }
        return actionControlComponent;
    }

    public Icon getActionIcon() {
        if (icon == null) {
            // The icon file name comes from the REVERSE_RES_ICON resource and is looked up under
            // resources/icons/.
            String path = new StringBuffer().append("resources/icons/").append(resources.getString(RESORCE_KEY_REVERSE_ICON)).toString();
            icon = ImageRoutine.loadIcon(path);
        }
        return icon;
    }

    protected void realActionPerformed(ActionEvent e) {
        Map operationResultMap = null;
        try {
            ExternalOperation operation = textComponentBean.getOperation("com.elsavo.editor.external.operation.ReverseColorsOperation");
            operationResultMap = operation.perform(null, null);
        } catch (OperationPerformingException ex) {
            // Failures are only printed, so the action returns normally without calling
            // afterAction.
            ex.printStackTrace();
        } catch (OperationCreationException ex) {
            ex.printStackTrace();
        }
    }

    public String getToolTipText() {
        return resources.getString(RESORCE_KEY_REVERSE_TIP);
    }
}
