package com.elsavo.editor.view.testing.action;

import com.elsavo.editor.exception.TEWrongParameterException;

import java.util.Map;

/**
 * Title:        TEInitializableAction<p>
 * Description:  It is interface declares the method allow action initialized before used.<p>
 */

public interface TEInitializableAction extends TEAction {
    public static final String PARAM_TEXT_BEAN_COMPONENT    = "Text.BeanComponent.Parameter";
    /**
     * Key for the owning frame. TETestableAction and TEValidatedAction throw
     * TEWrongParameterException unless this entry holds a non-null Frame, while AppletAction
     * accepts any Component here.
     */
    public static final String PARAM_FRAME_COMPONENT        = "Frame.Component.Parameter";

    /**
     * Initialize action for working.
     * @param actionParams <code>Map</code> contains initialized action parameters.
     * @throws <code></code>TEWrongParameterException when initialization parameters are wrong.
     */
    public void init(Map actionParams) throws TEWrongParameterException;

    /**
     * Frees all action resources.
     */
    public void freeResources();

}
