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
 * <code>TESubscriptAction</code> switches the subscript style attribute 
 * of selected text.  
 * Controlled by a <code>TEToggleButton</code> component. 
 */
public class TESubscriptAction extends TETextAction {

	private static final String RESORCE_KEY_SUBSCRIPT_TITLE = "SUBSCRIPT_RES_TITLE";

	private static final String RESOURCES_ICON_KEY = "SUBSCRIPT_RES_ICON";

	private static final String RESORCE_KEY_SUBSCRIPT_TOOLTIP = "SUBSCRIPT_RES_TIP";

	public TESubscriptAction() {
		super(resources.getString(RESORCE_KEY_SUBSCRIPT_TITLE));
	}

	/**
	 * Switch style attribute 'Subscript' for selected text.
	 * 
	 * @param e
	 *            The event.
	 */
	protected void realActionPerformed(ActionEvent e) {
		// This is a toggle: it reads the current state and applies the opposite. A mixed selection
		// reads as false, so the first click makes the whole selection subscript.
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
	 *         subscript; false if the selection is mixed.
	 */
	public Object getCurrentValue(Class returnType, Object defValue) {
		AttributeSet attrSet = textComponentBean
				.getSelectionTextAttributes();
		Object objSubscriptAttribute = TEStyleConstants.isSubscript(
				attrSet, false);
		boolean isTextSubscript = false;
		// A Collection means the selection holds differing values and counts as not subscript. Any
		// other result is cast to Boolean.
		if (objSubscriptAttribute instanceof Collection) {
		} else {
			isTextSubscript = ((Boolean) objSubscriptAttribute).booleanValue();
		}
		return new Boolean(isTextSubscript);
	}

	/**
	 * Applies the subscript attribute to the selected text.
	 * 
	 * @param result:
	 *            <code>Boolean</code> value of the attribute.
	 */
	public void applyValue(Object result) {
		if (result != null && result instanceof Boolean) {
			Boolean isSubscript = (Boolean) result;
			// The new set holds only the subscript attribute, built from the given value.
			TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
			TEStyleConstants.setSubscript(resultAttrSet, isSubscript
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
		return resources.getString(RESORCE_KEY_SUBSCRIPT_TOOLTIP);
	}

}
