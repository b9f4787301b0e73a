/*
 * Edits the style selected in the styles dialog. It opens a style dialog titled with the style's
 * name and repeats it until the user cancels or enters a valid name that is either unused or
 * unchanged. It then writes every dialog value onto the style, replacing the style in the document
 * when the name changed. Afterwards the styles dialog reselects and is marked modified.
 */
package com.elsavo.editor.view.dialog.action.styles;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.action.TEDialogOkAction;
import com.elsavo.editor.view.dialog.style.TEStyleDialog;
import com.elsavo.editor.view.dialog.style.TEStylesDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.text.Style;

public class TEEditStyleAction extends AbstractAction {

	private TEStylesDialog styles;

	private Frame frame;

	/**
	 * @param actionName
	 * @param frame
	 * @param styles
	 */
	public TEEditStyleAction(String actionName, Frame frame,
			TEStylesDialog styles) {
		super(actionName);
		this.frame = frame;
		this.styles = styles;
	}

	/**
	 * Writes STYLE_NAME into the map returned by getParams; TEDialog reads it into its title. A
	 * STYLE_PARENT_NAME left by an earlier character style is removed.
	 */
	private Map createDialogParameters() {
		Map map = styles.getParams();
		map.remove("STYLE_PARENT_NAME");
		String name = styles.getSelectedStyle();
		map.put("STYLE_NAME", name);
		return map;
	}

	protected boolean isValid(TEStyleDialog dialog) {
		return dialog.isDataValid();
	}

	
	public void actionPerformed(ActionEvent e) {
		TEStyleDialog dialog = new TEStyleDialog(frame,
				createDialogParameters());
		dialog.setSize(520, 350);
		// The old name and the document, taken from the params map under DOCUMENT, are fixed
		// before the loop and used to detect renames.
		String oldStyle = styles.getSelectedStyle();
		Map params = styles.getParams();
		TEDocument document = (TEDocument) params.get("DOCUMENT");
		Style style = document.getStyle(oldStyle);

		// The default style is matched by its literal name, and for it the dialog gets
		// setRenamed(false).
		if ("Default paragraph style".equals(oldStyle)) {
			dialog.setRenamed(false);
		}

		String styleType = TEStyleConstants.getStyleType(style, true);
		// A style with no type is treated as a paragraph style and stamped as one before it is
		// used below.
		if (styleType == null) {
			TEStyleConstants.setStyleType(style, "paragraph");
			styleType = "paragraph";
		}

		// Character styles get the paragraph part of the dialog disabled; the same type is later
		// reapplied to a renamed style.
		if (styleType.equals("character")) {
			dialog.setParagraphDisable();
		}

		// The dialog is reopened after each error message, invalid data included. The loop ends on
		// anything other than OK, or after the style is applied.
		do {
			dialog.setVisible(true);
			String dialogResult = dialog.getActionResult();
			if (!dialogResult.equals(TEDialogOkAction.ACTION_RESULT_OK)) {
				break;
			}
			// In a do-while(true) loop, continue goes back to the top and shows the dialog again.
			if (!isValid(dialog)) {
				continue;
			}
			String name = dialog.getStyleName();
			if (name.trim().equals("")) {
				dialog.showError(TEStyleDialog.MSG_STYLE_EMPTY);
				continue;
			}
			// There are three cases. A name not in the document is a rename: the old style is
			// removed, a new one is added under the parent chosen in the dialog with the old type,
			// and the list entry is renamed. A name equal to the old one edits the existing style
			// in place. Any other existing name is an error. For example, renaming Body to Quote
			// when no Quote exists takes the first branch.
			style = document.getStyle(name);
			if (style == null) {
				document.removeStyle(oldStyle);
				Style parent = dialog.getParentStyle();
				style = document.addStyle(name, parent);
				TEStyleConstants.setStyleType(style, styleType);
				styles.changeStyleName(oldStyle, name);
			} else if (oldStyle.equals(name) == false) {
				dialog.showError(TEStyleDialog.MSG_STYLE_EXIST);
				continue;
			}

			// Every setting below is written whichever branch ran, so a renamed style gets all its
			// values from the dialog.
			TEStyleConstants.setStyleName(style, name);
			TEStyleConstants.setAlignment(style, new Integer(dialog
					.getAligment()));
			TEStyleConstants.setAllcaps(style, new Boolean(dialog.isAllcaps()));
			TEStyleConstants.setDoubleUnderline(style, new Boolean(dialog
					.isDoubleUnderline()));
			TEStyleConstants.setFontFamily(style, dialog.getFontFace());
			TEStyleConstants.setFontStyle(style, dialog.getFontStyle());
			TEStyleConstants
					.setFontWidth(style, new Float(dialog.getFontWidth()));
			TEStyleConstants.setFontSize(style,
					new Float(dialog.getFontSize()));
			TEStyleConstants.setForeground(style, dialog.getFontColor());
			TEStyleConstants.setLeftIndent(style, new Float(dialog
					.getLeftIndent()));
			TEStyleConstants.setOutline(style, new Boolean(dialog.isOutline()));
			TEStyleConstants.setOverline(style,
					new Boolean(dialog.isOverline()));
			TEStyleConstants.setRightIndent(style, new Float(dialog
					.getRightIndent()));
			TEStyleConstants.setShadow(style, new Boolean(dialog.isShadow()));
			TEStyleConstants.setSmallcaps(style, new Boolean(dialog
					.isSmallcaps()));
			TEStyleConstants.setSpaceAbove(style, new Float(dialog
					.getBeforeSpacing()));
			TEStyleConstants.setSpaceBelow(style, new Float(dialog
					.getAfterSpacing()));
			TEStyleConstants.setStrikeThrough(style, new Boolean(dialog
					.isStrike()));
			TEStyleConstants.setSubscript(style,
					new Boolean(dialog.isSubscript()));
			TEStyleConstants.setSuperscript(style, new Boolean(dialog
					.isSuperscript()));
			TEStyleConstants.setUnderline(style, new Boolean(dialog
					.isUnderline()));
			TEStyleConstants.setSpecialIndent(style, new Integer(dialog
					.getSpecial()));
			TEStyleConstants.setTabulation(style, dialog.getTabulation());
			// special indent 1 means a first line indent
			if (dialog.getSpecial() == 1) {
				TEStyleConstants.setFirstLineIndent(style, new Float(dialog
						.getByIdent()));
			} else {
				TEStyleConstants.setFirstLineIndent(style, new Float(0));
			}
			TEStyleConstants.setLineSpacing(style, new Float(dialog
					.getLeadingAt()));
			// This is the only exit that follows a successful apply.
			break;
		} while (true);
		dialog.dispose();
		styles.selectStyle();
		styles.setModify();
	}

}
