package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;

import java.util.Map;

/**
 * Pastes the clipboard content to cursor position or replaces selection by it
 */
public class PasteOperation extends AbstractOperation{

    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        try {

            // Replaces any selection with the clipboard content. Failures are printed, not
            // rethrown, and the result is always null.
            textComponent.paste();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
