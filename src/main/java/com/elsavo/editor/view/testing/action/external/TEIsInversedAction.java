/*
 * Looks up the inversion-query operation on textComponentBean by its class name, runs it with an
 * empty input map, and reports the Boolean it returns in a message dialog. If the operation cannot
 * be created or performed, the error is only printed and no dialog appears.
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

public class TEIsInversedAction extends TETextAction {
    private static final String RESORCE_KEY_IS_INVERSED_TITLE = "IS_INVERSED";

    public TEIsInversedAction() {
        super(resources.getString(RESORCE_KEY_IS_INVERSED_TITLE));
    }

    protected void realActionPerformed(ActionEvent e) {
        Map result = null;
        try {
            ExternalOperation operation =
                textComponentBean.getOperation("com.elsavo.editor.external.operation.externalapi.IsInversedOperation");
            Map init = new HashMap();
            // result is read after the try block, so it stays null if either exception is caught.
            result = operation.perform(init, null);
        } catch (OperationPerformingException oce) {
            oce.printStackTrace();
        } catch (OperationCreationException oce) {
            oce.printStackTrace();
        }
        if (result != null) {
            Boolean is = (Boolean)result.get("Return.Result.Key.Is.Inversed");
            // The flag is appended to fixed text, so a true result shows "Is inversed operation
            // returns true".
            TEJOptionPane.showMessageDialog(textComponentBean, "Is inversed operation returns " + is.booleanValue());
        }
    }
}
