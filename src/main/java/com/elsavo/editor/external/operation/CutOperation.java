/*
 * Cuts the current selection to the clipboard when one exists, and always returns null.
 */
package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;

import java.util.Map;

/**
 * Cuts the selected text to the clipboard.
 */
public class CutOperation extends AbstractOperation {

    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        try {

            // Equal start and end means nothing is selected, so no cut happens.
            if ( textComponent.getSelectionStart() != textComponent.getSelectionEnd()){
                textComponent.cut();
            }
        } catch (Exception ex) {
            // Failures are printed rather than rethrown, so callers still get null.
            ex.printStackTrace();
        }

        return null;
    }
}
