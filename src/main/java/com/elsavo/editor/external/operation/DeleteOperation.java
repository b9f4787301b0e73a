/*
 * Removes the selected text and returns null, ignoring both maps.
 */
package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;

import java.util.Map;

/**
 * Deletes the selected text.
 */
public class DeleteOperation extends AbstractOperation {

    public Map perform(Map initParams, Map result) throws OperationPerformingException {


    		// When nothing is selected, the empty replacement inserts nothing, so the document is
    		// unchanged.
    		textComponent.replaceSelection("");
        
        return null;
    }
}
