/*
 * Resource-bundle keys for the first-line indent action's title, tooltip, icon and dialog text,
 * plus the map key that carries the current indent into the dialog.
 */
package com.elsavo.editor.view.testing.action.text.style.firstline;

public interface ConstFirstLineIndentAction {
	public static final String ACTION_FIRST_LINE_INDENT_NAME = "FIRST_LINE_INDENT_RES_TITLE";
	public static final String ACTION_FIRST_LINE_INDENT_TIP = "FIRST_LINE_INDENT_RES_TIP";
	public static final String ACTION_FIRST_LINE_INDENT_ICON = "FIRST_LINE_INDENT_RES_ICON";
	public static final String RESOURCE_KEY_FIRST_LINE_INDENT_DIALOG_TITLE = "FIRST_LINE_INDENT_DIALOG_TITLE";
	public static final String RESOURCE_KEY_FIRST_LINE_INDENT_DIALOG_LABEL = "FIRST_LINE_INDENT_DIALOG_LABEL";

	public static final String INIT_PARAM_CURRENT_INDENT = "Init.Current.FirstLineIndent";
}
