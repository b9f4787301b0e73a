/*
 * Counts blank lines in the text component and stores the total as an Integer in the result map
 * under RETURN_RESULT_KEY_COUNT. It asks LinesCounter for all lines with blank lines included and
 * counts only TELineElement.BlankLine instances, so text attributes play no part in the result.
 */
package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TELineElement;
import com.elsavo.editor.util.LinesCounter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Returns count of blank lines.
 */
 public class GetBlankLinesCountOperation extends AbstractOperation {

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COUNT =
        "Return.Result.Key.Blank.Lines.Count";

    // Operation methods

    public Map perform(Map params, Map result)
            throws OperationPerformingException {

        Map returnResult = (result == null ? new HashMap() : result);

        int count = 0;

        // true asks for blank lines to be included; the instanceof test below skips any entry that
        // is not a BlankLine.
        Collection lines = LinesCounter.getAllLines(textComponent, true);
        for (Iterator i = lines.iterator(); i.hasNext();) {
            Object line = i.next();

            if (line instanceof TELineElement.BlankLine){
                count++;
            }
        }

        // A document with no blank lines yields 0.
        returnResult.put(getResultKey(), new Integer(count));

        return returnResult;
    }

    protected String getResultKey(){
        return RETURN_RESULT_KEY_COUNT;
    }
}
