package com.elsavo.editor.view.testing.action;

import com.elsavo.editor.view.testing.action.text.TETextAction;

import java.awt.event.ActionEvent;

/**
 * Placeholder action that does nothing, used as a separator.
 */

public class TEDummyAction extends TETextAction {

    public TEDummyAction() {
        super("Separator");
    }

    /**
     * Empty body, so triggering this separator action leaves the editor unchanged.
     */
    protected void realActionPerformed(ActionEvent e) {
    }
}
