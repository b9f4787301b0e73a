/*
 * Reports an error when the string under "Value.Key" cannot be parsed as a float, setting the
 * wrong-value flag and the message first.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.view.testing.action.validation.ValidationRule;

import java.util.Map;

/**
 * Правило корректной проверки соотвтствия вещественному числу 
 * 
 */
public class CorrectFloatString extends AbstractValidationRule implements ValidationRule {

	/* (non-Javadoc)
	 * @see com.elsavo.editor.view.testing.action.validation.rules.AbstractValidationRule
	 * #applyRuleImplementation(java.util.Map)
	 */
	public String applyRuleImplementation(Map parameters) {
		String res = null;
		String value = (String) parameters.get("Value.Key");		
		try {

			// The parsed result is discarded; only whether parsing succeeds matters. The value
			// must be non-null, because parseFloat(null) throws NullPointerException, which is not
			// caught here.
			Float.parseFloat(value);
    	
		} catch (NumberFormatException e) {
			returnParams.put(WrongValueKey, Boolean.TRUE);
			res = resources.getString(ERR_MSG_WRONG_NUMBER_VALUE);
		}
		if ( res != null ) {			
			returnParams.put("Message.Key", res);
			error();
		}
		return res;
	}

}
