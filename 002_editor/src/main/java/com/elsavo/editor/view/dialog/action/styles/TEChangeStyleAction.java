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
	 * Acts only on events flagged as adjusting; a change reported only with that flag cleared is
	 * ignored.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			styles.selectStyle();
			styles.setModify();
		}

	}

}
