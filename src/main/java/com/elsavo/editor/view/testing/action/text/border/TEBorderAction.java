/*
 * Edits the section border of the current selection. It reads the selection's section border style
 * and shows BorderSettingsDialog with choice lists for colors, thickness, styles and join styles.
 * Once the dialog reports correct input and an OK result, it checks the chosen border against
 * BorderMarginsRule through the inherited validator and writes it, or an explicit null border
 * attribute, to the selection's section attributes. The action disposes border styles it no longer
 * keeps: the replaced style on success, or the rejected new border on failure.
 */
package com.elsavo.editor.view.testing.action.text.border;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.dialog.border.BorderSettingsDialog;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEButton;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.SimpleAttributeSet;

/**
 *Class inherits the <code>TETestableAction</code> class. The <code>BorderAction<code>
 *shows border settings dialog and sets new border for the text selection
 *
 *@see com.elsavo.editor.view.testing.action.TETestableAction
 *@see com.elsavo.editor.view.dialog.border.BorderSettingsDialog
 *@see com.elsavo.editor.model.TESectionElement
 */
public class TEBorderAction extends TETestableAction {
	public static final String PARAM_KEY_CURRENT_BORDER = "border";

	private static final String BORDER_RES_TITLE =
		"BORDER_RES_TITLE";

	private static final String BORDER_RES_TIP =
		"BORDER_RES_TIP";

	private static final String BORDER_RES_ICON =
		"BORDER_RES_ICON";
		
	private BorderStyle currentStyle;
    
	/**
	 *Constructor creates a border action.
     */
	public TEBorderAction() {
		super(TETextAction.resources.getString(BORDER_RES_TITLE));
	}

	/**
	 *Method applys the border action	
	 */	
	protected void realActionPerformed(ActionEvent e) {
		TEDocument doc = (TEDocument)textComponentBean.getDocument();
		textComponentBean.getSelectionStart();
		textComponentBean.getSelectionEnd();
		
		// The style read here is kept so that it can be preselected in the dialog and disposed
		// later if it gets replaced.
		currentStyle = (BorderStyle)TEStyleConstants.getBorderStyle(textComponentBean.getSelectionSecAttributes());
			
		Map dialogParams = getDialogParams();
			
		// frame comes from TETestableAction.
		BorderSettingsDialog dialog = new BorderSettingsDialog(frame, dialogParams);
		dialog.setCurrent(currentStyle);
		// show the dialog until its input is correct
		while (!dialog.isAllCorrect()) {
			dialog.show();
		}
		// Any result other than "Action.Result.Ok" skips validation and writing, and only disposes
		// the dialog.
		if(dialog.getActionResult().equals("Action.Result.Ok")) {
			Map ruleMap = makeValidationMap();
			
			BorderStyle border = dialog.getCurrent();
			
			ruleMap.put("Border.Key", border);
			// The rule class is loaded by name on first use and cached in a static field. Only its
			// name is passed to the validator.
			List rules = Arrays.asList(new String[] { (borderMarginsRuleClass == null ?
								borderMarginsRuleClass = loadClass("com.elsavo.editor.view.testing.action.validation.rules.BorderMarginsRule") :
								borderMarginsRuleClass)
							.getName() } );
			validator.validate(rules, ruleMap); 
			
			// valCallback holds the outcome of the validate call just made.
			if(valCallback.isOk()) {
				// The replaced style is disposed before the new attribute is written.
				if(currentStyle != null)
					currentStyle.dispose();
								
				SimpleAttributeSet attr = new SimpleAttributeSet();
				if(border != null) {
					border.setUseKind(0);
					TEStyleConstants.setBorderStyle(attr, border);
				} else {
					// When the dialog returns no border, the attribute is written as an explicit
					// null value under DOCUMENT_BORDER_STYLE instead of being omitted.
					TEStyleConstants.setNullAttribute(attr, TEStyleAttributeKeys.DOCUMENT_BORDER_STYLE);
				}
				textComponentBean.setSelectionSectionAttribute(attr);
			} else {
				// A border that fails validation is disposed and never applied.
				if(border != null)
					border.dispose();
			}
		}	
		dialog.dispose();
	}
	
	/**
	 * The keys colors, thickness, styles and joinStyles are what the dialog reads its choice lists
	 * from. The values are shared static Vectors, not copies.
	 */
	private Map getDialogParams() {
		Map dialogParams = new HashMap(3);
		dialogParams.put("colors",
			TEBorderColors.colors);
		dialogParams.put("thickness",TEBorderThickness.thickness);
		dialogParams.put("styles",
			TEBorderStyles.styles);
		dialogParams.put("joinStyles",
			TEBorderJoinStyles.joinstyles);
		
		return dialogParams;
	}
	
	/**
	 *Method returns the JComponent, that controls this action
	 */
	public JComponent getControlComponent() {
		// Created on first request: a TEButton bound to this action, cached in
		// actionControlComponent.
		if(actionControlComponent == null) {
			TEButton res = new TEButton();
			res.setAction(this);
			actionControlComponent = res;
			}
		return actionControlComponent;
	}

	/**
	 *Method return the tool tip text for this action
	 *@returns string that contains tool tip text
	 */
	public String getToolTipText() {
		return TETextAction.resources.getString(BORDER_RES_TIP);
	}
	
	/**
	 *Method returns the action icon
	 *@returns action icon image
	 */
	public Icon getActionIcon() {
		return ImageRoutine.loadIcon(TETextAction.ICON_FILE_PATH + TETextAction.resources.getString(BORDER_RES_ICON));
	}    

    /**
     * Static, so it is shared by all instances of the action.
     */
    static Class borderMarginsRuleClass;
    
	/**
	 * Turns a checked ClassNotFoundException into NoClassDefFoundError, so a missing rule class
	 * surfaces as an Error.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
