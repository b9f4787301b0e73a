package com.elsavo.editor.view.dialog.action.styles;

import com.elsavo.editor.view.dialog.style.TEStylesDialog;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TEChangeStyleAction implements ListSelectionListener {

	private TEStylesDialog styles;

	/**
	 * @param styles
	 */
	public TEChangeStyleAction(TEStylesDialog styles) {
		super();
		this.styles = styles;
	}

	
	/**
	 * Acts once per change, on the event with the adjusting flag cleared (mouse and keyboard both
	 * send one).
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			styles.selectStyle();
			styles.setModify();
		}

	}

}
