package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;

import java.util.HashMap;
import java.util.Map;

/**
 *  Operation for creation of new  JTE document.
 * <p/>
 */
public class GetNewDocumentOperation extends AbstractOperation{

    public static final String RETURN_RESULT_KEY_NEW_DOCUMENT =
    "Return.Result.Key.New_Document";

    /**
     * Executes the operation.
     *
     * @param initParams initial parameter of Map type for the operation.
     * @param result     Map, which should contain operation's results.
     *
     * @return Map, which contains operation's results.
     * @throws OperationPerformingException if the operation can't be performed correctly.
     */
    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        // The new document goes back to the caller under RETURN_RESULT_KEY_NEW_DOCUMENT.
        // initParams is ignored.
        TEDocument newDocument = textComponent.createTEDocument();
        // Capacity 1 fits the single entry. A supplied map is reused and keeps its other entries.
        Map resultMap = (result == null) ? (new HashMap(1)) : result;
        resultMap.put(RETURN_RESULT_KEY_NEW_DOCUMENT, newDocument);

        return resultMap;
    }
}
