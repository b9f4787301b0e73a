/*
 * Dialog action that, whatever the event, calls removeTabStop on the tab pane given at
 * construction, leaving all removal logic to that pane.
 */
package com.elsavo.editor.view.dialog.action.tabulation;

import com.elsavo.editor.view.dialog.tabulation.AdditionalTabPane;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RemoveTabStopAction extends AbstractAction{
    private AdditionalTabPane additionalTabPane;

    /**
     *  constructs RemoveTabStopAction object
     */
    public RemoveTabStopAction(String actionName, AdditionalTabPane additionalTabPane) {
        super(actionName);
        this.additionalTabPane = additionalTabPane;
    }

    public void actionPerformed(ActionEvent e) {
        // The event is ignored; the pane decides which tab stop goes and whether any does.
        additionalTabPane.removeTabStop();
    }
}
