/*
 * Shows a dialog with one combo box for choosing whether a style is a paragraph style or a
 * character style.
 */
package com.elsavo.editor.view.dialog.style;

import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.toolkit.TEComboBox;

import java.awt.Frame;
import java.awt.Insets;
import java.util.Map;

public class TEStyleTypeDialog extends TEDialog  {
	private TEComboBox cbType;
    private static String STYLE_TYPE[] = {"paragraph", "character"};

	private static String TYPE_STYLE_DIALOG_TITLE = "Style type";
    
	private Map params;

	public TEStyleTypeDialog (Frame frame, Map params) {
		super (frame, true, params);		
		
		this.params = params;
	}


	/**
	 * Returns the chosen entry, "paragraph" or "character"; cbType is created in
	 * initMainPanelComponents and is null before that runs.
	 */
	public String getType_2() {
		return (String) cbType.getSelectedItem();

	}
	protected void initMainPanelComponents (Map params) {
		this.cbType = new TEComboBox(STYLE_TYPE);
		addToGridBag(componentPanel, cbType, 0, 0, 3, 1, 0.0, 0.0, new Insets(15, 5, 15, 5));
	}	

	/**
	 * The title is a fixed string and is not looked up in resources.
	 */
	protected String resourcedTitle() {
		return TYPE_STYLE_DIALOG_TITLE;
	}
	
}
