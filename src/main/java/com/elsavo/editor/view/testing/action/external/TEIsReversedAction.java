/*
 * Looks up the reversal-query operation on textComponentBean by its class name, runs it with an
 * empty input map, and shows one of two fixed messages based on the Boolean it returns. Errors
 * from creating or performing the operation are only printed, and no dialog appears after them.
 */
package com.elsavo.editor.view.testing.action.external;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Test action that asks the reversed operation for a flag; its title is read under the IS_REVERSED
 * resource key.
 */
public class TEIsReversedAction extends TETextAction {
    private static final String RESORCE_KEY_IS_REVERSED_TITLE = "IS_REVERSED";

    public TEIsReversedAction() {
        super(resources.getString(RESORCE_KEY_IS_REVERSED_TITLE));
    }

    protected void realActionPerformed(ActionEvent e) {
        Map result = null;
        try {
            ExternalOperation operation =
                textComponentBean.getOperation("com.elsavo.editor.external.operation.externalapi.IsReversedOperation");
            Map init = new HashMap();
            // result is read after the try block, so it stays null if either exception is caught.
            result = operation.perform(init, null);
        } catch (OperationPerformingException oce) {
            oce.printStackTrace();
        } catch (OperationCreationException oce) {
            oce.printStackTrace();
        }
        if (result != null) {
            Boolean is = (Boolean)result.get("Return.Result.Key.Is.Reversed");
            // The empty string is always replaced, because both branches below assign msg.
            String msg = "";
            // The Boolean is auto-unboxed here. True gives "Text was reversed" and false gives
            // "Text wasn't reversed".
            if (is) {
                msg = "Text was reversed";
            } else {
                msg = "Text wasn't reversed";
            }
            TEJOptionPane.showMessageDialog(textComponentBean, msg);
        }
    }
}
