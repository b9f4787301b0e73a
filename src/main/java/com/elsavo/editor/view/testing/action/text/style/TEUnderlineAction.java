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
 * <code>TEUnderlineAction</code> switches the underline style attribute 
 * of selected text.  
 * Controlled by a <code>TEToggleButton</code> component. 
 */
public class TEUnderlineAction extends TETextAction {

	private static final String RESORCE_KEY_UNDERLINE_TITLE = "UNDERLINE_RES_TITLE";

	private static final String RESORCE_KEY_UNDERLINE_TIP = "UNDERLINE_RES_TIP";
	
	private static final String RESOURCES_ICON_KEY = "UNDERLINE_RES_ICON";

	public TEUnderlineAction() {
		super(resources.getString(RESORCE_KEY_UNDERLINE_TITLE));
	}

	/**
	 * Switch style attribute 'Underline' for selected text.
	 * 
	 * @param e
	 *            The event.
	 */
	protected void realActionPerformed(ActionEvent e) {
		// This is a toggle: it reads the current state and applies the opposite. A mixed selection
		// reads as false, so the first click underlines the whole selection.
		if (textComponentBean != null) {
			boolean isTextUnderlined = ((Boolean) getCurrentValue(null, null)).booleanValue();
			applyValue(new Boolean(!isTextUnderlined));
		}
	}

	/**
	 * Returns true if 'Underline' style attribute is set for text attribute set.
	 * 
	 * @param textAttrSet
	 *            The attribute set to be tested.
	 */
	public boolean isSelectedTextUnderline(AttributeSet textAttrSet) {
		// This gives the same rule as getCurrentValue but for a caller-supplied attribute set, and
		// returns a primitive boolean.
		Object objUnderlineAttribute = TEStyleConstants.isUnderline(
				textAttrSet, false);
		boolean isTextUnderline = false;
		// A Collection means the set holds differing values and counts as not underlined. Any
		// other result is cast to Boolean.
		if (objUnderlineAttribute instanceof Collection) {
			isTextUnderline = false;
		} else {
			isTextUnderline = ((Boolean) objUnderlineAttribute).booleanValue();
		}
		return isTextUnderline;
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
	 *         underlined; false if the selection is mixed.
	 */
	public Object getCurrentValue(Class returnType, Object defValue) {
		//0) get character attr set
		AttributeSet attrSet = textComponentBean.getSelectionTextAttributes();
		//0) get underline attr from character attr set
		Object objUnderlineAttribute = TEStyleConstants.isUnderline(
				attrSet, false);
		boolean isTextUnderLine = false;
		// A Collection means the selection holds differing values and counts as not underlined.
		// Any other result is cast to Boolean.
		if (objUnderlineAttribute instanceof Collection) {
		} else {
			isTextUnderLine = ((Boolean) objUnderlineAttribute).booleanValue();
		}
		return new Boolean(isTextUnderLine);
	}

	/**
	 * Applies the underline attribute to the selected text.
	 * 
	 * @param result:
	 *            <code>Boolean</code> value of the attribute.
	 */
	public void applyValue(Object result) {
		if (result != null && result instanceof Boolean) {
			Boolean isItalic = (Boolean) result;
			// The new set holds only the underline attribute, built from the given value.
			TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
			TEStyleConstants.setUnderline(resultAttrSet, isItalic
					.booleanValue());
			if (textComponentBean != null){
				// Both flags are false here, while the subscript and superscript actions pass
				// true, true.
				textComponentBean.setSelectionCharacterAttributes(
						resultAttrSet, false, false);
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
		return resources.getString(RESORCE_KEY_UNDERLINE_TIP);
	}

}
