/*
 * Helper that shows msg in a modal error dialog titled "Error" over the given parent.
 */
package com.elsavo.editor.view.toolkit;

import java.awt.Component;

import javax.swing.JOptionPane;

public class TEJOptionPane extends JOptionPane {
	private static final String ERROR_TITLE = "Error";


	public static void showErrorMessage(Component parent, String msg) {
		showMessageDialog(parent, msg, ERROR_TITLE, JOptionPane.ERROR_MESSAGE);    
	}

}
