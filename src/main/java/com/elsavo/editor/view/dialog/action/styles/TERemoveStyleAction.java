/*
 * Removes the style selected in the styles dialog, first from the document found in its params
 * under DOCUMENT, then from the dialog's own list, and marks the dialog modified; no confirmation
 * is asked.
 */
package com.elsavo.editor.view.dialog.action.styles;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.view.dialog.style.TEStylesDialog;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;

public class TERemoveStyleAction extends AbstractAction {

	private TEStylesDialog styles;

	/**
	 * @param actionName
	 * @param styles
	 */
	public TERemoveStyleAction(String actionName, TEStylesDialog styles) {
		super(actionName);
		this.styles = styles;
	}

	
	public void actionPerformed(ActionEvent e) {
		Map params = styles.getParams();
		TEDocument document = (TEDocument) params.get("DOCUMENT");
		String name = styles.getSelectedStyle();
		document.removeStyle(name);
		styles.removeStyle(name);
		styles.setModify();
	}

}
