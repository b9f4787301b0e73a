package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;

import javax.swing.text.AttributeSet;

/**
 * Returns count of words whose foreground color is not black.
 */

public class GetColoredWordsCountOperation
    extends AbstractWordCounterOperation {

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COUNT =
        "Return.Result.Key.Colored.Words.Count";

    // Operation methods

    protected String getResultKey() {
        return RETURN_RESULT_KEY_COUNT;
    }

    protected boolean isFit (AttributeSet attrs) {
        // Anything not equal to Color.black counts, and that includes a null foreground.
        // Color(0,0,0) equals Color.black, so it does not count.
        return !Color.black.equals(TEStyleConstants.getForeground(attrs, false));
    }
}
