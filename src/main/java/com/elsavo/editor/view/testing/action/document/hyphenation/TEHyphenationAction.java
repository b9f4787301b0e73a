/*
 * Toggles a hyphenation-mode attribute on the section under the current selection, and reports
 * that mode as a Boolean to a toggle-button control. realActionPerformed and getCurrentValue both
 * make sure a document exists, read the selection section's attributes and get the flag through
 * getHyphenationMode. applyValue writes a given Boolean back as an attribute set and then calls
 * afterAction. getControlComponent creates a single toggle button on first call and binds it to
 * this action.
 */
package com.elsavo.editor.view.testing.action.document.hyphenation;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.ImageRoutine;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.toolkit.TEToggleButton;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class TEHyphenationAction extends TETextAction implements ConstHyphenationAction {

	public TEHyphenationAction() {
		// The title is resolved from the resource bundle, not used as a literal.
		super(resources.getString(ACTION_HYPHENATION_NAME));
	}

	public void init(Map actionParams) throws TEWrongParameterException {
		super.init(actionParams);
	}

	protected void realActionPerformed(ActionEvent ev) {
		TEDocument document = (TEDocument)textComponentBean.getDocument();
		// Without a document the selection attributes could not be read, so an empty TEDocument is
		// created and installed first.
		if (document == null) {
			document = new TEDocument();
			textComponentBean.setDocument(document);
		}
		AttributeSet textAttrSet = textComponentBean.getSelectionSecAttributes();
	// toggle hyphenation value of the selected section
		boolean hyphenationMode = getHyphenationMode(textAttrSet);
		SimpleAttributeSet resultAttrSet = new SimpleAttributeSet();
		// Inverts the current flag; for example, a section reading false receives true. The new
		// attribute set carries only this one attribute.
		Boolean resultMode = new Boolean(!hyphenationMode);
		TEStyleConstants.setHyphenationMode(resultAttrSet, resultMode);
		textComponentBean.setSelectionSectionAttribute(resultAttrSet);
	}

	public static boolean getHyphenationMode(AttributeSet textAttrSet) {
		// The looked-up value is cast to Boolean and unwrapped, so this returns the primitive
		// flag.
		Object objHyphenationAttribute = TEStyleConstants.getHyphenationMode(textAttrSet, false);
		return ((Boolean)objHyphenationAttribute).booleanValue();
	}

	public Object getCurrentValue(Class returnType, Object defValue) {
		TEDocument document = (TEDocument)textComponentBean.getDocument();
		if (document == null) {
			document = new TEDocument();
			textComponentBean.setDocument(document);
		}
		AttributeSet textAttrSet = textComponentBean.getSelectionSecAttributes();
		// returnType and defValue are not consulted; the result is always the boxed current mode.
		return new Boolean(getHyphenationMode(textAttrSet));
	}

	public void applyValue(Object result) {
		// A null or non-Boolean result changes no attribute, but afterAction below still runs.
		if ((result != null) && (result instanceof Boolean)) {
			Boolean resultMode = (Boolean)result;
			TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
			TEStyleConstants.setHyphenationMode(resultAttrSet, resultMode);
			if (textComponentBean != null) {
				textComponentBean.setSelectionSectionAttribute(resultAttrSet);
			}
		}
		afterAction();
	}

	public JComponent getControlComponent(){
		// Created once and cached in actionControlComponent, so later calls return the same
		// button.
		if (actionControlComponent == null) {
			actionControlComponent = new TEToggleButton();
			((TEActionControlComponent)actionControlComponent).initControlComponent(this);
		}
		return actionControlComponent;
	}

	public String getToolTipText() {
		return (resources.getString(ACTION_HYPHENATION_TIP));
	}

	public Icon getActionIcon() {
		// The icon path is "resources/icons/" followed by the file name found under the icon
		// resource key.
		return ImageRoutine.loadIcon("resources/icons/" + 
				resources.getString(ACTION_HYPHENATION_ICON)); 
	}

}
