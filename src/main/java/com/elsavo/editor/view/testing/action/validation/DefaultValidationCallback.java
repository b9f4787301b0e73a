package com.elsavo.editor.view.testing.action.validation;

import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.Component;
import java.util.Map;

/**
 * DefaultValidationCallback
 * <DL>
 * <DT>Purpose:</DT>
 *      <DD>Provides the default behavior for validation process result:
 *      shows corresponding dialog in case of validation fault (warning
 *      or error), and does nothing in case of success
 *      validation.</DD>
 * </DL>
 *
 */
public class DefaultValidationCallback implements ValidationCallback {
    /**
     * wasCall records whether any callback came since refresh; only the first call can set
     * success.
     */
    private boolean wasCall;
    private boolean validationRes;

    private Component parentComponent;

    public DefaultValidationCallback(Component parentComponent) {
        this.parentComponent = parentComponent;
    }

    /**
     * Refresh callback from last validation session
     */
    public void refresh() {
        wasCall = false;
        validationRes = false;
    }

    /**
     * Return validation result
     *
     * @return true in case of validation success
     */
    public boolean isOk() {
        return validationRes;
    }

    /**
     * Success callback method
     *
     * @param params parameters set
     */
    public void allOk(Map params) {
        // validation success only once and is not changable
        if (!wasCall) {
            // Success is set only when this is the first call; after an error the result stays
            // false.
            validationRes = true;
        }

        wasCall = true;
    }

    /**
     * Warning callback method
     *
     * @param params parameters set
     */
    public void warning(Map params) {
        // validation success only once and is not changable
        if (!wasCall) {
            // Here a warning counts as success when it comes first, and its message is still
            // shown.
            validationRes = true;
        }

        wasCall = true;

        // params must hold a non-null MESSAGE_KEY value, or toString throws.
        TEJOptionPane.showMessageDialog(parentComponent,
            params.get(ValidationCallback.MESSAGE_KEY).toString());
    }

    /**
     * Validation errror callback method
     *
     * @param params parameters set
     */
    public void error(Map params) {
        // An error always forces failure, whatever came before.
        validationRes = false;
        wasCall = true;

        TEJOptionPane.showErrorMessage(parentComponent,
            params.get(ValidationCallback.MESSAGE_KEY).toString());
    }

}
