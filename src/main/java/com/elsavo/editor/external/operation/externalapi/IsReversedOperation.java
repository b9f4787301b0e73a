package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;

/**
 * This operation checks if the selection attributes are reversed
 * 
 * Init Param Map:
 * 
 * Return Result Map:
 * <p>
 * <br>RETURN_RESULT_KEY_IS_REVERSED - the value is 'true' if the selection is Reversed 
 * and 'false' otherwise
 * </p>
 * 
 * 
 */
public class IsReversedOperation extends AbstractOperation {

	public static final String RETURN_RESULT_KEY_IS_REVERSED =   
		"Return.Result.Key.Is.Reversed";	

	
	/* 
	 * @see com.elsavo.editor.external.AbstractOperation#perform(java.util.Map, java.util.Map)
	 */
	public Map perform(Map parameters, Map result) throws OperationPerformingException {
		// A caller-supplied map is filled and returned; otherwise a new one is made.
		Map resultMap = result==null?new HashMap(): result;
		// Only the attributes of the current selection are checked, not the whole document.
		AttributeSet attrs = textComponent.getSelectionSecAttributes();
		Boolean res = TEStyleConstants.isReversed(attrs, false);
		resultMap.put(RETURN_RESULT_KEY_IS_REVERSED, res);
		return resultMap;
	}
}
