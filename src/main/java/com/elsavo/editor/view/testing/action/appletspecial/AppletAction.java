/*
 * Base for actions that call the server through a JTEClientCalls client. init runs the superclass
 * setup, then resolves a parent component and requires the client under PARAM_CLIENT_CALLS.
 * Subclasses use parent as dialog owner and validation callback parent, and use client for the
 * server calls.
 */
package com.elsavo.editor.view.testing.action.appletspecial;

import com.elsavo.editor.client_server.JTEClientCalls;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.view.testing.action.TEInitializableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;

import java.awt.Component;
import java.util.Map;

/**
 * Base class for actions that talk to the server through client calls.
 */

public abstract class AppletAction extends TETextAction {

    public static final String PARAM_CLIENT_CALLS = "ClientCalls.Parameter";
    protected Component parent;
    protected JTEClientCalls client;

    public AppletAction(String actionName) {
        super(actionName);
    }

    public void init(Map actionParams) throws TEWrongParameterException {
        super.init(actionParams);

        // A Component under the frame key is preferred. Any other value, or no value, falls back
        // to the editor's text component, read after super.init has run.
        Object obj = actionParams.get(TEInitializableAction.PARAM_FRAME_COMPONENT);
        if (obj != null && obj instanceof Component) {
            parent = (Component) obj;
        } else {
            parent = textComponentBean.getTETextComponent();
        }
        // The client is mandatory: a missing or wrong-typed value throws
        // TEWrongParameterException, after parent has already been assigned.
        obj = actionParams.get(PARAM_CLIENT_CALLS);
        if (obj != null && obj instanceof JTEClientCalls) {
            client = (JTEClientCalls) obj;
        } else {
            throw new TEWrongParameterException();
        }
    }


}
