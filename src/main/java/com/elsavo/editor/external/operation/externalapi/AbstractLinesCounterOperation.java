/*
 * Counts the lines of the text component that pass a subclass test and stores the count as an
 * Integer in a result map. perform gets the lines from LinesCounter and counts a blank line
 * directly when blank lines are included. Any other line counts once if at least one attribute set
 * in its attributes vector passes isFit. Subclasses supply isFit and the result key, and can
 * include blank lines by overriding isBlankLinesIcluded.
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

import javax.swing.text.AttributeSet;

abstract public class AbstractLinesCounterOperation extends AbstractOperation{

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COUNT =
        "Return.Result.Key.Lines.Count";

    // Operation methods

    public Map perform(Map params, Map result)
            throws OperationPerformingException {

        // A caller's map is filled and returned, so several operations can share one map; a null
        // map is replaced by a new HashMap.
        Map returnResult = (result == null ? new HashMap() : result);

        Collection lines = LinesCounter.getAllLines(textComponent, isBlankLinesIcluded());
        int count = 0;

        // The flag collects matches for one line only; a line whose runs are plain, bold, plain
        // counts once for a bold test.
        boolean foundAnything = false;
        for (Iterator i = lines.iterator(); i.hasNext();) {
            TELineElement lineElement = (TELineElement) i.next();
            // A blank line may hold only a "\n" run, which getAttributesVector skips.
            if (isBlankLinesIcluded() && lineElement instanceof TELineElement.BlankLine) {
                count++;
                continue;
            }

            for (Iterator j = lineElement.getAttributesVector().iterator(); j.hasNext();){
                AttributeSet attr = (AttributeSet) j.next();
                foundAnything |= isFit(attr);
            }
            if (foundAnything)
                count++;

            // Reset before the next line, otherwise every line after the first match would be
            // counted.
            foundAnything = false;
        }

        returnResult.put(getResultKey(), new Integer(count));

        return returnResult;
    }

    /**
     * Passed to LinesCounter.getAllLines and also gates the blank-line shortcut in perform; the
     * default false leaves that shortcut off.
     */
    protected boolean isBlankLinesIcluded () {
        return false;
    }

    /**
     * Called for each attribute set of a non-blank line; one true result is enough to count the
     * line.
     */
    abstract protected boolean isFit(AttributeSet attrs);

    abstract protected String getResultKey();
}
