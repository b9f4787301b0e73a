/*
 * Selects the whole content of the text component held by AbstractOperation and returns null, so
 * callers get no result map back.
 */
package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;

import java.util.Map;

/**
 * Selects all document's content.
 */
public class SelectAllOperation extends AbstractOperation {

    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        textComponent.selectAll();
        return null;

    }
}
