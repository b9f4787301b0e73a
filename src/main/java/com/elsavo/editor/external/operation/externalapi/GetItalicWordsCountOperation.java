package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.model.style.TEStyleConstants;

import javax.swing.text.AttributeSet;

/**
 * Returns count of italic words.
 */

public class GetItalicWordsCountOperation
    extends AbstractWordCounterOperation {

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COUNT =
        "Return.Result.Key.Italic.Words.Count";

    // Operation methods

    protected String getResultKey() {
        return RETURN_RESULT_KEY_COUNT;
    }

    /**
     * A word counts if any one of its runs is italic.
     */
    protected boolean isFit(AttributeSet attrs){
        return ((Boolean) TEStyleConstants.isItalic(attrs, false)).booleanValue();
    }
}
