/*
 * Selects the whole text by asking the text component bean for the external select-all operation
 * and running it with null arguments. The result map is held only in a local and not read, and
 * creation or execution failures are printed to the error stream instead of being passed on.
 */
package com.elsavo.editor.view.testing.action.component.selection;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.view.testing.action.text.TETextAction;

import java.awt.event.ActionEvent;
import java.util.Map;

public class TESelectAllAction extends TETextAction {

    private static final String SELECT_ALL_RES_TITLE
                                                = "SELECT_ALL_RES_TITLE";

    /**
     * The title comes from the shared TETextAction resources.
     */
    public TESelectAllAction() {
        super(resources.getString(SELECT_ALL_RES_TITLE));
    }

    public TESelectAllAction(String actionName) {
        super(actionName);
    }

    protected void realActionPerformed(ActionEvent e) {
        Map operationResultMap = null;
        try {
            ExternalOperation operation = textComponentBean.getOperation(
                           "com.elsavo.editor.external.operation.SelectAllOperation");
            operationResultMap = operation.perform(null, null);
        } catch (OperationPerformingException ex) {
            ex.printStackTrace();
        } catch (OperationCreationException ex) {
            ex.printStackTrace();
        }
    }
}
