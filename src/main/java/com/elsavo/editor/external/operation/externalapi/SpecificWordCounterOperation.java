package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.util.WordCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This operation counts specific words in the text
 * 
 * Init Param Map:
 * 
 * Return Result Map:
 * <p>
 * <br>the key given by getResultKey() - the count of specific words in the text
 * </p>
 * 
 * 
 */
public abstract class SpecificWordCounterOperation extends
		AbstractOperation {

	public static final String RETURN_RESULT_KEY_COUNT =   
		"Return.Result.Key.Spec.Words.Count";	

	/**
	 * perform stores the count under this key only; RETURN_RESULT_KEY_COUNT is used only if a
	 * subclass returns it.
	 */
	protected abstract String getResultKey();

	protected abstract WordCounter.SpecCounter getCounter();

	/* 
	 * @see com.elsavo.editor.external.AbstractOperation#perform(java.util.Map, java.util.Map)
	 */
	public Map perform(Map parameters, Map result) throws OperationPerformingException {
		Map returnResult = result==null?new HashMap():result;
		
		int count = 0;
		ArrayList words = WordCounter.getAllWords(textComponent, true);
		// The subclass counter decides which of the collected words count.
		count = getCounter().processAll(words);
		// The count is stored as an Integer; zero when no word matches.
		returnResult.put(getResultKey(), new Integer(count));
		return returnResult;
	}

}
