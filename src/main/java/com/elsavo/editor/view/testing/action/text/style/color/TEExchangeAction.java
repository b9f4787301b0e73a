/*
 * Color exchange action: on activation it asks the text component bean for the external operation
 * named by the ExchangeColorOperation class name and performs it with two null arguments. Failures
 * to create or perform it are printed to standard error and not passed on to the caller.
 */
package com.elsavo.editor.view.testing.action.text.style.color;

import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.view.testing.action.text.TETextAction;

import java.awt.event.ActionEvent;
import java.util.Map;

/**
 * Обмен цветов
 */

public class TEExchangeAction extends TETextAction {
    /*ключ названия в resources*/
    private static final String RESORCE_KEY_EXCHANGE_TITLE = "EXCHANGE_RES_TITLE";

    public TEExchangeAction() {
        super(resources.getString(RESORCE_KEY_EXCHANGE_TITLE));
    }

    protected void realActionPerformed(ActionEvent e) {
        Map operationResultMap = null;
        try {
            ExternalOperation operation = textComponentBean.getOperation("com.elsavo.editor.external.operation.ExchangeColorOperation");
            operationResultMap = operation.perform(null, null);
        } catch (OperationPerformingException ex) {
            // The action still returns normally after either failure, and afterAction is not
            // called.
            ex.printStackTrace();
        } catch (OperationCreationException ex) {
            ex.printStackTrace();
        }
    }
}
