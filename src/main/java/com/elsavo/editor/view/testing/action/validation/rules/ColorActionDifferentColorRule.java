/*
 * Checks that every element section in a collection resolves to the same colour for one attribute
 * key, using a default colour when the attribute is absent. The first section sets the reference
 * colour, and the first section that differs ends the check with a message. The class implements
 * ValidationRule directly, so it uses no callback and no resource bundle.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEElementSection;
import com.elsavo.editor.view.testing.action.validation.ValidationRule;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Проверка на одинаковость цвета шрифта
 *  
 */
public class ColorActionDifferentColorRule implements ValidationRule {

	/* @see com.elsavo.editor.view.testing.action.validation.ValidationRule
	 * #applyRule(java.util.Map)
	 */
	public String applyRule(Map parameters) {
		Collection elements = (Collection) parameters.get("");
		TEDocument doc = (TEDocument) parameters.get("");
		Object attrKey = parameters.get("");
		Color defColor = (Color) parameters.get("");
		// The collection must be non-null. An empty collection passes and returns null.
		Iterator iter = elements.iterator();
		Color tmpColor = null;
		String ERROR_MESSAGE = "";
		int counter = 0;
		while (iter.hasNext()) {
			TEElementSection section = (TEElementSection) iter.next();
			// The attributes are copied into a SimpleAttributeSet before the lookup.
			MutableAttributeSet tmpSet =
				new SimpleAttributeSet(section.getElement().getAttributes());
			// Only the first section is read inside a try. Its colour becomes the reference for
			// all later sections.
			if (counter == 0) {
				try {
					tmpColor = getColor(tmpSet, attrKey, defColor);
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
			} else {
				Color tColor = null;

				tColor = getColor(tmpSet, attrKey, defColor);

				// Colours are compared with equals, so two distinct Color objects with the same
				// components count as the same.
				if (!tColor.equals(tmpColor)) {
					return ERROR_MESSAGE;
				}
			}
			counter++;
		}
		return null;
	}



	/**
	 * Метод выборки цвета
	 * 
	 * @param attr
	 * @param key
	 * @param defColor
	 * @return
	 */
	public static Color getColor(
		AttributeSet attr,
		Object key,
		Color defColor) {

		// A missing attribute falls back to defColor. A value stored under the key that is not a
		// Color throws ClassCastException.
		Color result = (Color) attr.getAttribute(key);
		if (result == null) {
			result = defColor;
		}
		return result;
	}

}
