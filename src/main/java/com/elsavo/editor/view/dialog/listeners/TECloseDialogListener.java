/*
 * Routes a dialog's window-close request to processCancelAction; the window must be a TEDialog or
 * the cast fails.
 */
package com.elsavo.editor.view.dialog.listeners;

import com.elsavo.editor.view.dialog.TEDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TECloseDialogListener extends WindowAdapter {
	public void windowClosing(WindowEvent e) {
 	   TEDialog source = (TEDialog)e.getWindow();
	   source.processCancelAction(); 
	}
     }
