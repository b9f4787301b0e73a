/*
 * Counts lines in which at least one attribute set has centered alignment and reports the count
 * under its own key; blank lines stay excluded by the inherited default.
 */
package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.model.style.TEStyleConstants;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

public class GetCenteredLinesCountOperation extends AbstractLinesCounterOperation{

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COUNT =
        "Return.Result.Key.Centered.Lines.Count";

    // Operation methods

    protected String getResultKey() {
        return RETURN_RESULT_KEY_COUNT;
    }

    protected boolean isFit (AttributeSet attrs) {
        // Compared with the Swing StyleConstants.ALIGN_CENTER value, so left, right and justified
        // runs do not count.
        Integer alig = (Integer) TEStyleConstants.getAlignment(attrs, false);
        return alig.intValue() == StyleConstants.ALIGN_CENTER;
    }
}
