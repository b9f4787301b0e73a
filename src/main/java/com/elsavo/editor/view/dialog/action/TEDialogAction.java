/*
 * Base of the dialog button actions: runs the subclass step, then hides the dialog, which returns
 * control to the code that showed it modally.
 */
package com.elsavo.editor.view.dialog.action;

import com.elsavo.editor.view.dialog.TEDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class TEDialogAction extends AbstractAction {

	protected TEDialog dialog;

	/**
	 * @param _dialog
	 */
	public TEDialogAction(TEDialog _dialog) {
		dialog = _dialog;
	}

	
	public void actionPerformed(ActionEvent e) {
		processAction();
		if (dialog != null)
			dialog.setVisible(false);
	}

	public void freeResources() {
		dialog = null;
	}

	protected abstract void processAction();
}
