/*
 * Base for text actions that validate through a callback tied to the owning Frame. After the
 * superclass is initialized, init creates a Validator and requires a Frame under the frame
 * parameter key to build the callback. Its rule map starts with only the callback under
 * Callback.Key.
 */
package com.elsavo.editor.view.testing.action;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.Validator;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

/**
   * <code>TEValidatedAction</code> base class for text actions that run validation rules.
   */
public abstract class TEValidatedAction extends TETextAction {

    protected Frame frame = null;

    protected ValidationCallback valCallback = null;
    protected Validator validator = null;


    public TEValidatedAction(String actionName) {
        super(actionName);
    }


    /**
     * A new map is returned on each call, so callers can add entries such as a document or message
     * without affecting other invocations.
     */
    protected Map makeValidationMap() {
        Map ruleMap = new HashMap(5);
        ruleMap.put("Callback.Key", valCallback);
        return ruleMap;
    }


    /**
     * Initialize action for working.
     * @param actionParams <code>Map</code> contains initialized action parameters.
     * @throws <code></code>TEWrongParameterException when initialization parameters are wrong.
     */
    public void init(Map actionParams) throws TEWrongParameterException {
        super.init(actionParams);

        validator = new Validator();
        // A failed cast or callback construction is caught and clears frame. The finally check
        // then throws TEWrongParameterException whenever frame ends up null, which includes an
        // absent key.
        try {
            frame = (Frame) actionParams.get(TEInitializableAction.PARAM_FRAME_COMPONENT);
            valCallback = new DefaultValidationCallback(frame);
        } catch (Exception ex) {
            frame = null;
        } finally {
            if (frame == null)
                throw new TEWrongParameterException();
        }
    }

}
