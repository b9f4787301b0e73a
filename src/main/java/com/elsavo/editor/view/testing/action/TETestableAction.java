/*
 * Base for text actions that run validation rules against the editor document. init runs the
 * superclass setup first, then creates a Validator and requires a Frame under the frame parameter
 * key, from which the validation callback is built. makeValidationMap supplies the rule parameters
 * that subclasses pass to the validator. freeResources clears the frame before the superclass
 * releases its own resources.
 */
package com.elsavo.editor.view.testing.action;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.Validator;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

public abstract class TETestableAction extends TETextAction {

    protected Frame frame = null;

    protected ValidationCallback valCallback = null;
    protected Validator validator = null;

    protected TEDocument document;


    public TETestableAction(String actionName) {
        super(actionName);
    }

    /**
     * Initialize action for working.
     * @param actionParams <code>Map</code> contains initialized action parameters.
     * @throws <code></code>TEWrongParameterException when initialization parameters are wrong.
     */
    public void init(Map actionParams) throws TEWrongParameterException {
        // Superclass initialization runs first, so a failure there leaves validator, frame and
        // callback untouched.
        super.init(actionParams);

        validator = new Validator();
        // If the entry is missing, frame stays null; if the value is not a Frame, the cast throws;
        // if building the callback throws, that is caught too. In each case frame ends up null,
        // and the finally block turns this into TEWrongParameterException.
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

    /**
     * Holds the callback under Callback.Key and the text component bean's current document under
     * TEDocument.Key; both are read when the method is called, not at init.
     */
    protected Map makeValidationMap() {
        Map ruleMap = new HashMap(3);
        ruleMap.put("Callback.Key", valCallback);
        ruleMap.put("TEDocument.Key", textComponentBean.getDocument());
        return ruleMap;
    }

    /**
     * Frees all action resources.
     */
    public void freeResources() {
        frame = null;
        super.freeResources();
    }

}
