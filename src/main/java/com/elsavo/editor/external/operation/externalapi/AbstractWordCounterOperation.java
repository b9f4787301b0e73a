/*
 * Counts the words of the text component that pass a subclass test and stores the count as an
 * Integer in a result map under the subclass key. perform takes the words from
 * WordCounter.getAllWords. A word counts once if at least one attribute set in its attributes
 * vector passes isFit, so a word split into a bold run and a plain run still counts as one bold
 * word.
 */
package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEWordElement;
import com.elsavo.editor.util.WordCounter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.text.AttributeSet;

/**
 * Generic operation for counting words.
 */

abstract public class AbstractWordCounterOperation
    extends AbstractOperation {

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COUNT =
        "Return.Result.Key.Words.Count";

    // Operation methods

    public Map perform(Map params, Map result)
            throws OperationPerformingException {

        // A caller's map is filled and returned as is; a null map is replaced by a new HashMap.
        Map returnResult = (result == null ? new HashMap() : result);

        int count = 0;

        ArrayList words = WordCounter.getAllWords(textComponent, false);
        boolean foundAnything = false;

        for (Iterator i = words.iterator(); i.hasNext();) {

            TEWordElement wordElement = (TEWordElement) i.next();

            for (Iterator j = wordElement.getAttributesVector().iterator(); j.hasNext();){
                AttributeSet attr = (AttributeSet) j.next();
                foundAnything |= isFit(attr);
            }
            if (foundAnything)
                count++;

            // Reset for each word; without it every word after the first match would be counted.
            foundAnything = false;
        }

        returnResult.put(getResultKey(), new Integer(count));

        return returnResult;
    }

    /**
     * Tested against each attribute set of a word.
     */
    abstract protected boolean isFit(AttributeSet attrs);

    abstract protected String getResultKey();

}
