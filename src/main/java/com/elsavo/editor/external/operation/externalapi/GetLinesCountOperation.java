/*
 * Counts all lines: blank lines are counted directly by the base perform, and isFit accepts every
 * attribute set of any other line.
 */
package com.elsavo.editor.external.operation.externalapi;

import javax.swing.text.AttributeSet;

public class GetLinesCountOperation extends AbstractLinesCounterOperation{

    protected String getResultKey() {
        return AbstractLinesCounterOperation.RETURN_RESULT_KEY_COUNT;
    }

    protected boolean isFit(AttributeSet attrs) {
        return true;
    }

    protected boolean isBlankLinesIcluded(){
        return true;
    }
}
