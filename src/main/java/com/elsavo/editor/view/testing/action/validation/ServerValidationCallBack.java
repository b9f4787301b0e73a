package com.elsavo.editor.view.testing.action.validation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ServerValidationCallBack
 * <DL>
 * <DT>Purpose:</DT>
 *      <DD>Provides the default behavior for validation process for
 *      server application: saves error and waring messages into
 *      corresponding collections.</DD>
 * </DL>
 *
 */
public class ServerValidationCallBack implements ValidationCallback {
    private boolean wasCall;
    private boolean validationRes;

    /**
     * Messages accumulate across calls until refresh clears them.
     */
    private List errorMessages = new ArrayList();
    private List warningMessages = new ArrayList();

    /**
     * Refresh callback from last validation session
     */
    public void refresh() {
        wasCall = false;
        validationRes = false;

        warningMessages.clear();
        errorMessages.clear();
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
        // Unlike DefaultValidationCallback, a warning counts as failure here.
        validationRes = false;
        wasCall = true;

        // params must hold a non-null MESSAGE_KEY value.
        warningMessages.add(params
                .get(ValidationCallback.MESSAGE_KEY).toString());
    }

    /**
     * Validation errror callback method
     *
     * @param params parameters set
     */
    public void error(Map params) {
        validationRes = false;
        wasCall = true;

        errorMessages.add(params.get(ValidationCallback.MESSAGE_KEY)
                .toString());
    }

    public String getErrorMessages() {
        // Each message is followed by a newline; an empty list gives an empty string.
        String res = "";
        Iterator iterator = errorMessages.iterator();
        while (iterator.hasNext()) {
            res += iterator.next().toString() + "\n";
        }

        return res;
    }

    public String getWarningMessages() {
        String res = "";
        Iterator iterator = warningMessages.iterator();
        while (iterator.hasNext()) {
            res += iterator.next().toString() + "\n";
        }

        return res;
    }

    public String getAllMessages() {
        // Example: error "A" and warning "B" give "A\n\nB\n".
        return getErrorMessages() + "\n" + getWarningMessages();
    }
}
