/*
 * Counts lines with at least one bold attribute set, using the line walk of
 * AbstractLinesCounterOperation, and reports the count under its own key; blank lines stay
 * excluded.
 */
package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.model.style.TEStyleConstants;

import javax.swing.text.AttributeSet;

public class GetBoldLinesCountOperation extends AbstractLinesCounterOperation{

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COUNT =
        "Return.Result.Key.Bold.Lines.Count";

    // Operation methods

    protected String getResultKey() {
        return RETURN_RESULT_KEY_COUNT;
    }

    /**
     * Called once for each attribute set of a line.
     */
    protected boolean isFit (AttributeSet attrs) {
        return ((Boolean) TEStyleConstants.isBold(attrs, false)).booleanValue();
    }
}
