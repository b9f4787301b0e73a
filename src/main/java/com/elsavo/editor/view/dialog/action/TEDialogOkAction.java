/*
 * OK step: runs the dialog's OK hook, then stores ACTION_RESULT_OK, which the style actions check
 * before applying input.
 */
package com.elsavo.editor.view.dialog.action;

import com.elsavo.editor.view.dialog.TEDialog;

public class TEDialogOkAction extends TEDialogAction {

	public static final String ACTION_RESULT_OK = "Action.Result.Ok";

	/**
	 * @param _dialog
	 */
	public TEDialogOkAction(TEDialog _dialog) {
		super(_dialog);
	}

	
	protected void processAction() {
		dialog.processOkAction();
		dialog.setActionResult(ACTION_RESULT_OK);
	}

}
