/*
 * Creates a new style in two steps. A type dialog picks the kind, and only if it ends with OK does
 * a style dialog open. That dialog repeats until the user cancels or gives a valid, non-blank,
 * unused name. Its values then go into an attribute set, and the document adds a style from it
 * under the chosen parent. The new style is listed and selected in the styles dialog, which is
 * marked modified.
 */
package com.elsavo.editor.view.dialog.action.styles;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.action.TEDialogOkAction;
import com.elsavo.editor.view.dialog.style.TEStyleDialog;
import com.elsavo.editor.view.dialog.style.TEStyleTypeDialog;
import com.elsavo.editor.view.dialog.style.TEStylesDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

public class TENewStyleAction extends AbstractAction {

	protected Frame frame;

	protected TEStylesDialog styles;

	/**
	 * @param actionName
	 * @param frame
	 * @param styles
	 */
	public TENewStyleAction(String actionName, Frame frame,
			TEStylesDialog styles) {
		super(actionName);
		this.frame = frame;
		this.styles = styles;
	}

	/**
	 * STYLE_NAME is removed so a name left by an earlier edit does not become the title, and
	 * STYLE_PARENT_NAME so a parent left by an earlier character style does not pre-fill this one.
	 * Called once for the type dialog and once for the style dialog.
	 */
	private Map createDialogParameters() {
		Map map = styles.getParams();
		map.remove("STYLE_NAME");
		map.remove("STYLE_PARENT_NAME");
		return map;
	}

	protected boolean isValid(TEStyleDialog dialog) {
		return dialog.isDataValid();
	}

	
	public void actionPerformed(ActionEvent e) {
		TEStyleTypeDialog typeDialog = new TEStyleTypeDialog(frame,
				createDialogParameters());
		typeDialog.setSize(200, 120);
		typeDialog.setVisible(true);
		String dialogResult = typeDialog.getActionResult();
		// Any result from the type dialog other than OK ends the action with no changes and no
		// modified mark.
		if (dialogResult.equals(TEDialogOkAction.ACTION_RESULT_OK)) {
			// The chosen type string is passed unchanged to the document's addStyle; "character"
			// disables the paragraph part of the style dialog.
			String styleType = typeDialog.getType_2();
			TEStyleDialog dialog = new TEStyleDialog(frame,
					createDialogParameters());
			dialog.setSize(520, 350);

			if (styleType.equals("character")) {
				dialog.setParagraphDisable();
			}
			// The dialog is reopened after each error message, invalid data included. The loop
			// ends on anything other than OK, or after the style is added.
			do {
				dialog.setVisible(true);
				String dialogResult_1 = dialog.getActionResult();
				// OK with valid data proceeds. OK with invalid data matches neither branch, so the
				// loop shows the dialog again. Any other result exits.
				if (dialogResult_1.equals(TEDialogOkAction.ACTION_RESULT_OK)
						&& isValid(dialog)) {
					String name = dialog.getStyleName();
					// A name made only of spaces counts as empty.
					if (name.trim().equals("")) {
						dialog.showError(TEStyleDialog.MSG_STYLE_EMPTY);
						continue;
					}
					Style parent = dialog.getParentStyle();
					// The document comes from the same params map, under DOCUMENT.
					Map params = styles.getParams();
					TEDocument document = (TEDocument) params
							.get("DOCUMENT");
					// Names must be unique in the document; an existing name is rejected and the
					// dialog reopens.
					if (document.getStyle(name) != null) {
						dialog.showError(TEStyleDialog.MSG_STYLE_EXIST);
						continue;
					}

					// Values are gathered in a fresh set rather than an existing style, and the
					// document builds the style from this set, the parent and the type in one
					// call.
					SimpleAttributeSet styleAttributes = new SimpleAttributeSet();
					TEStyleConstants.setLineSpacing(styleAttributes, new Float(
							dialog.getLeadingAt()));
					TEStyleConstants.setAlignment(styleAttributes, new Integer(
							dialog.getAligment()));
					TEStyleConstants.setAllcaps(styleAttributes, new Boolean(
							dialog.isAllcaps()));
					TEStyleConstants.setDoubleUnderline(styleAttributes,
							new Boolean(dialog.isDoubleUnderline()));
					TEStyleConstants.setFontFamily(styleAttributes, dialog
							.getFontFace());
					TEStyleConstants.setFontSize(styleAttributes, new Float(
							dialog.getFontSize()));
					TEStyleConstants.setFontStyle(styleAttributes, dialog
							.getFontStyle());
					TEStyleConstants.setFontWidth(styleAttributes, new Float(
							dialog.getFontWidth()));
					TEStyleConstants.setForeground(styleAttributes, dialog
							.getFontColor());
					TEStyleConstants.setLeftIndent(styleAttributes, new Float(
							dialog.getLeftIndent()));
					TEStyleConstants.setOutline(styleAttributes, new Boolean(
							dialog.isOutline()));
					TEStyleConstants.setOverline(styleAttributes, new Boolean(
							dialog.isOverline()));
					TEStyleConstants.setRightIndent(styleAttributes, new Float(
							dialog.getRightIndent()));
					TEStyleConstants.setShadow(styleAttributes, new Boolean(
							dialog.isShadow()));
					TEStyleConstants.setSmallcaps(styleAttributes, new Boolean(
							dialog.isSmallcaps()));
					TEStyleConstants.setSpaceAbove(styleAttributes, new Float(
							dialog.getBeforeSpacing()));
					TEStyleConstants.setSpaceBelow(styleAttributes, new Float(
							dialog.getAfterSpacing()));
					TEStyleConstants.setStrikeThrough(styleAttributes,
							new Boolean(dialog.isStrike()));
					TEStyleConstants.setSubscript(styleAttributes, new Boolean(
							dialog.isSubscript()));
					TEStyleConstants.setSuperscript(styleAttributes,
							new Boolean(dialog.isSuperscript()));
					TEStyleConstants.setUnderline(styleAttributes, new Boolean(
							dialog.isUnderline()));
					TEStyleConstants.setSpecialIndent(styleAttributes,
							new Integer(dialog.getSpecial()));
					TEStyleConstants.setTabulation(styleAttributes, dialog
							.getTabulation());
					// special indent 1 means a first line indent
					if (dialog.getSpecial() == 1) {
						TEStyleConstants.setFirstLineIndent(styleAttributes,
								new Float(dialog.getByIdent()));
					} else {
						// Any special indent value other than 1 stores 0 as the first line indent.
						TEStyleConstants.setFirstLineIndent(styleAttributes,
								new Float(0));
					}
					document.addStyle(name, parent, styleType, styleAttributes);
					// The list is refreshed first, so the new name is present when it is selected.
					styles.refreshStyleList();
					styles.selectStyle(name);
					break;
				} else if (!dialogResult_1.equals(TEDialogOkAction.ACTION_RESULT_OK)) {
					break;
				}
			} while (true);
			dialog.dispose();
			// Runs after both exits from the loop, and after the new-name selection above when a
			// style was added.
			styles.selectStyle();
			styles.setModify();
		}

	}

}
