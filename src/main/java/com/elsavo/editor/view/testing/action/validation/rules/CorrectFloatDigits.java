/*
 * Issues a warning when a value, or any value in a collection, changes after rounding to the
 * number of decimal digits given under FloatDigitsKey. String values are parsed to Float; any
 * other value is cast to Float. The warning is raised at most once while returnParams has no
 * message entry.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.util.MathOperations;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Реализация правила проверки соответствия заданной точности округления 
 * 
 */
public class CorrectFloatDigits extends AbstractValidationRule {
	
	/**
	 * Ключ, означающий количество цирф после запятой, которое достаточно
	 * задать для одного разряда
	 */
	public final static String FloatDigitsKey = "Float.Digits.Key";
	private static final String MSG_VALUE_WILL_ROUNDED = "MSG_VALUE_WILL_ROUNDED"; 
	
	/* (non-Javadoc)
	 * @see com.elsavo.editor.view.testing.action.validation.rules.AbstractValidationRule
	 * @applyRuleImplementation(java.util.Map)
	 */
	public String applyRuleImplementation(Map parameters) {
		String res = null;
		Object val = parameters.get("Value.Key");
		
		// iter is null for a single value. In that case the do-while body runs exactly once.
		Iterator iter = val instanceof Collection? ((Collection) val).iterator(): null;
		do {		
			 // Takes the next collection element, or the single value. An empty collection gives
			 // null, so nothing is checked and the result is null.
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
					Integer step = (Integer) parameters.get(FloatDigitsKey);				
					// The rounded value is compared with the original. For example, if rounding
					// 1.234 to 2 digits gives 1.23, the two differ and a message naming the digit
					// count is formatted.
					Float rVal = new Float( MathOperations.round(value.floatValue(), step.intValue()));							
				
					if ( !value.equals(rVal) ) {
						res = MessageFormat.format(resources.getString(MSG_VALUE_WILL_ROUNDED), step);	
					}
			    	
				} catch (NumberFormatException e) {
					// An unparsable string only sets the flag. No message is produced for it.
					returnParams.put(WrongValueKey, Boolean.TRUE);
				} catch (Exception e) {
					// Catches failures such as a missing digit count, where step is null.
					e.printStackTrace();
				}
				// Because returnParams is never cleared, once a message is stored, later values
				// and later calls on the same instance raise no further warning. res still stays
				// set.
				if ( res != null && returnParams.get("Message.Key") == null ) {			
					returnParams.put("Message.Key", res);
					warning();
				}
			}
		}	while ( iter != null && iter.hasNext() );

		return res;
	}

}
