/*
 * Copies the current selection to the clipboard when one exists, and always returns null.
 */
package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;

import java.util.Map;

/**
 * Copies the selected text to the clipboard.
 */
public class CopyOperation extends AbstractOperation {

    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        try {

    	// An empty selection has equal ends; with the caret at offset 5, 5 == 5 and nothing is
    	// copied.
    	if ( textComponent.getSelectionStart() != textComponent.getSelectionEnd()){
    		textComponent.copy();
            }

        } catch (Exception ex) {
            // Failures are printed rather than rethrown, so callers still get null.
            ex.printStackTrace();
        }

        return null;
    }
}
