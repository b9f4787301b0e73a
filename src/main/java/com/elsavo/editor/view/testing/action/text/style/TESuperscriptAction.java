package com.elsavo.editor.view.testing.action.text.style;

import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEToggleButton;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;

/** 
 * <code>TESuperscriptAction</code> switches the superscript style attribute 
 * of selected text.  
 * Controlled by a <code>TEToggleButton</code> component. 
 */
public class TESuperscriptAction extends TETextAction {
	private static final String RESORCE_KEY_SUPERSCRIPT_TITLE = "SUPERSCRIPT_RES_TITLE";

	private static final String RESOURCES_ICON_KEY = "SUPERSCRIPT_RES_ICON";

	private static final String RESORCE_KEY_SUPERSCRIPT_TOOLTIP = "SUPERSCRIPT_RES_TIP";

	public TESuperscriptAction() {
		super(resources.getString(RESORCE_KEY_SUPERSCRIPT_TITLE));
	}

	/**
	 * Switch style attribute 'Superscript' for selected text.
	 * 
	 * @param e
	 *            The event.
	 */
	protected void realActionPerformed(ActionEvent e) {
		// This is a toggle: it reads the current state and applies the opposite. A mixed selection
		// reads as false, so the first click makes the whole selection superscript.
		if (textComponentBean != null) {
			boolean isTextSuperscript = ((Boolean) getCurrentValue(null, null)).booleanValue();
			applyValue(new Boolean(!isTextSuperscript));
		}
	}

	/**
	 * Gets current value of the action.
	 * 
	 * @param returnType
	 *            not used.
	 * 
	 * @param defValue
	 *            not used.
	 * 
	 * @return <code>Boolean</code> telling whether the selected text is
	 *         superscript; false if the selection is mixed.
	 */
	public Object getCurrentValue(Class returnType, Object defValue) {
		AttributeSet attrSet = textComponentBean
				.getSelectionTextAttributes();
		Object objSuperscriptAttribute = TEStyleConstants.isSuperscript(
				attrSet, false);
		boolean isTextSuperscript = false;
		// A Collection means the selection holds differing values and counts as not superscript.
		// Any other result is cast to Boolean.
		if (objSuperscriptAttribute instanceof Collection) {                                
		} else {
			isTextSuperscript = ((Boolean) objSuperscriptAttribute).booleanValue();
		}
		return new Boolean(isTextSuperscript);
	}

	/**
	 * Applies the superscript attribute to the selected text.
	 * 
	 * @param result:
	 *            <code>Boolean</code> value of the attribute.
	 */
	public void applyValue(Object result) {
		if (result != null && result instanceof Boolean) {
			Boolean isSuperscript = (Boolean) result;
			// The new set holds only the superscript attribute, built from the given value.
			TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
			TEStyleConstants.setSuperscript(resultAttrSet, isSuperscript
					.booleanValue());
			if (textComponentBean != null) {
				textComponentBean.setSelectionCharacterAttributes(
						resultAttrSet, true, true);
			}
		}
		// afterAction runs even when result is null or not a Boolean, and in that case nothing is
		// applied.
		afterAction();
	}
	
	public JComponent getControlComponent() {
		// The toggle button is created once and reused on later calls.
		if (actionControlComponent == null) {
			actionControlComponent = new TEToggleButton();
			((TEActionControlComponent) actionControlComponent)
					.initControlComponent(this);
		}
		return actionControlComponent;
	}

	public Icon getActionIcon(){		
		// The icon is loaded once from "resources/icons/" plus the resource value, then cached in
		// the inherited icon field.
		if (icon == null) {
			String path = "resources/icons/"
					+ TETextAction.resources
							.getString(RESOURCES_ICON_KEY);
			icon = ImageRoutine.loadIcon(path);
		}
		return icon;
	}
	
	/**
	 * Returns a short tip for this action.
	 * 
	 * @return Short tip for this action.
	 */
	public String getToolTipText() {
		return resources.getString(RESORCE_KEY_SUPERSCRIPT_TOOLTIP);
	}
}
