/*
 * Counts every word with at least one attribute set, because isFit accepts all of them, and
 * reports the count under the base class key.
 */
package com.elsavo.editor.external.operation.externalapi;

import javax.swing.text.AttributeSet;

/**
 * Returns count of all words.
 */
public class GetWordsCountOperation
        extends AbstractWordCounterOperation {
            
    protected String getResultKey() {
        return AbstractWordCounterOperation.RETURN_RESULT_KEY_COUNT;
    }

    protected boolean isFit(AttributeSet attrs){
        return true;
    }
}
