package com.elsavo.editor.view.testing.action.validation;

import java.util.Map;

/**
 * ValidationCallback.java
 * <DL>
 * <DT>Purpose:</DT>
 *     <DD>Callback interface for simple validation proccess. Contain
 *         executable methods for generation according warnings,
 *         errors in dialog or string view and some service
 *         methods.</DD>
 * <DT>Description:</DT>
 *     <DD>
 *         Has to implements be all responsible for success
 *         validation result for call method <tt>allOk()</tt>,
 *         </DD>
 * </DL>
 *
 */
public interface ValidationCallback {
    /**
     * The message text for warning and error is stored in params under this key. Both
     * implementations call toString on it, so it must be non-null.
     */
    public static final String MESSAGE_KEY = "Message.Key";

    /**
     * Refresh class fields
     */
    public void refresh();

    /**
     * Warning call method
     *
     * @param params parameters map
     */
    public void warning(Map params);

    /**
     * Error call method
     *
     * @param params parameters map
     */
    public void error(Map params);

    /**
     * All OK call method
     *
     * @param params parameters map
     */
    public void allOk(Map params);

    /**
     * Return result of previous validation session
     *
     * @return validation result
     */
    public boolean isOk();
}
