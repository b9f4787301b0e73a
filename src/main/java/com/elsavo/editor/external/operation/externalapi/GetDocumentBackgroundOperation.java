package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;

/**
 * Operation that returns current document's background color.
 */
public class GetDocumentBackgroundOperation
    extends AbstractOperation {

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_BACKGROUND =
        "Return.Result.Key.Background";

    /**
     * Always returns non-null map. The color is put only if it is known.
     */
    public Map perform(Map params, Map result)
            throws OperationPerformingException {

        Map resultMap = (result == null ? new HashMap() : result);

        // Without a text component the map is returned unchanged.
        if (textComponent != null) {
            AttributeSet attrs = textComponent.getSelectionSecAttributes();
            Color res =(Color) TEStyleConstants.getBackground(attrs, true);
            // If the key is absent, the background is unknown. No null value is ever stored.
            if (res != null) {
                resultMap.put(RETURN_RESULT_KEY_BACKGROUND, res);
            }
        }
        return resultMap;
    }
    
}
