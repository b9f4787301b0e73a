/*
 * Checks a value, or each value in a collection, against the optional bounds under MinimalValueKey
 * and MaximalValueKey. Values found in the SpecialValuesKey collection skip the bounds check. The
 * first failure sets a flag and a message in returnParams, calls error() and stops the loop.
 * Strings are parsed to Float; any other value is cast to Float.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.view.testing.action.validation.ValidationRule;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Правило корректной проверки соотвтствия интервалу для вещественных чисел 
 * (с возможностью указать исключительные значения обходящие проверку)
 * 
 */
public class CorrectFloatInterval extends AbstractValidationRule implements ValidationRule {

	/**
	 * Параметры, исключительных значенй, пределчные
	 */
	public final static String MaximalValueKey = "MaximalValue.Key";
	
	/**
	 * When a bound is absent, that side is not limited.
	 */
	public final static String MinimalValueKey = "MinimalValue.Key";
	
	/**
	 * This collection is searched with contains, so its entries must be Floats equal to the parsed
	 * value.
	 */
	public final static String SpecialValuesKey = "SpecialValues.Key";	

	private static final String ERR_MSG_VALUE_MORE_MAX = "MSG_VALUE_MORE_MAX";

	private static final String ERR_MSG_VALUE_SMALLER_MIN = "MSG_VALUE_SMALLER_MIN";
	
	/* (non-Javadoc)
	 * @see com.elsavo.editor.view.testing.action.validation.rules.AbstractValidationRule
	 * #applyRuleImplementation(java.util.Map)
	 */
	public String applyRuleImplementation(Map parameters) {
		String res = null;
		Object val = parameters.get("Value.Key");
		
		// iter is null for a single value. In that case the loop body runs once.
		Iterator iter = val instanceof Collection? ((Collection) val).iterator(): null;
		do {
						
			 // An empty collection gives null. Nothing is checked, and the result is null.
			 Object obj = iter != null && iter.hasNext()?iter.next():iter != null? null:parameters.get("Value.Key");
			String sValue =  null;
			Float value = null;
			if ( obj instanceof String ) {
				sValue = (String) obj; 
			}	else {
				value = (Float) obj;
			}
			
			if ( obj != null ) {
				try {
					
					if (sValue != null) {
						value = new Float(sValue);										
					}					
		    		Collection specSet = (Collection) parameters.get(SpecialValuesKey);
		    		if ( specSet == null || !specSet.contains(value) ) {
		    			Float max = (Float) parameters.get(MaximalValueKey);
		    			// The comparison is strict, so a value equal to max passes. Example: max
		    			// 200 and value 200.5 fail, and the message ends with " 200.0".
		    			if ( max != null && value.floatValue() > max.floatValue() ) {
		    				returnParams.put(MaximalValueKey, Boolean.TRUE);
		    				// The exception carries the message to the shared handler below. The
		    				// flag under the bound's key tells the callback which bound was
		    				// broken.
		    				throw new TEException(resources.getString(ERR_MSG_VALUE_MORE_MAX) + " " + max);
		    			}
		    			Float min = (Float) parameters.get(MinimalValueKey);
		    			if ( min != null && value.floatValue() < min.floatValue() ) {
		    				returnParams.put(MinimalValueKey, Boolean.TRUE);
		    				throw new TEException(resources.getString(ERR_MSG_VALUE_SMALLER_MIN) + " " + min);
		    			}
		    		}
			    	
				} catch (NumberFormatException e) {
					// An unparsable string counts as an error, unlike in the rounding rule.
					returnParams.put(WrongValueKey, Boolean.TRUE);
					res = resources.getString(ERR_MSG_WRONG_NUMBER_VALUE);
				} catch (TEException ex) {
					res = ex.getMessage();
				}
				if ( res != null ) {			
					returnParams.put("Message.Key", res);
					error();
					// Stops at the first failing value; the remaining collection elements are not
					// checked.
					break;
				}
			}
		}	while ( iter != null && iter.hasNext() );
		return res;
	}

}
