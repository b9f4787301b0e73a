/*
 * Looks up the border-query operation on textComponentBean by its class name, runs it with an
 * empty input map, and shows the returned border style in a message dialog. If the operation
 * cannot be created or performed, the error is only printed and no dialog opens.
 */
package com.elsavo.editor.view.testing.action.external;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class TEGetFrameAction extends TETextAction {
    private static final String RESORCE_KEY_GET_BORDER_TITLE = "GET_BORDER";

    public TEGetFrameAction() {
        // The title is read from resources once, when the action is built.
        super(resources.getString(RESORCE_KEY_GET_BORDER_TITLE));
    }

    protected void realActionPerformed(ActionEvent e) {
        Map result = null;
        try {
            ExternalOperation operation =
                textComponentBean.getOperation("com.elsavo.editor.external.operation.externalapi.GetFrameOperation");
            Map init = new HashMap();
            // result is read after the try block, so it stays null if either exception is caught.
            result = operation.perform(init, null);
        } catch (OperationPerformingException oce) {
            oce.printStackTrace();
        } catch (OperationCreationException oce) {
            oce.printStackTrace();
        }
        if (result != null) {
            // This text is shown when the result holds no border under the key below.
            String str = "no border";
            BorderStyle border =
                (BorderStyle)result.get("Return.Result.Key.Border");
            if (border != null) {
                str = border.toString();
            }
            TEJOptionPane.showMessageDialog(textComponentBean, str);
        }
    }
}
