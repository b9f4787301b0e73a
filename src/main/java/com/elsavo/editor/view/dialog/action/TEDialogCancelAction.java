/*
 * Cancel step: runs the dialog's cancel hook, then stores ACTION_RESULT_CANCEL as the result
 * before the base class hides the dialog.
 */
package com.elsavo.editor.view.dialog.action;

import com.elsavo.editor.view.dialog.TEDialog;

public class TEDialogCancelAction extends TEDialogAction {

	public static final String ACTION_RESULT_CANCEL = "Action.Result.Cancel";

	/**
	 * @param _dialog
	 */
	public TEDialogCancelAction(TEDialog _dialog) {
		super(_dialog);
	}

	
	protected void processAction() {
		dialog.processCancelAction();
		dialog.setActionResult(ACTION_RESULT_CANCEL);
	}

}
