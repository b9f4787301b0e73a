package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;

import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;

/**
 * Operation that returns current document's border style.
 */
public class GetFrameOperation
    extends AbstractOperation {

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_BORDER =
        "Return.Result.Key.Border";

    /**
     * Always returns non-null map. The border is put only if the document
     * has one.
     */
    public Map perform(Map params, Map result)
            throws OperationPerformingException {

        // Reuses the caller's map, or creates one.
        Map resultMap = (result == null ? new HashMap() : result);
        TEDocument document =
            (TEDocument)textComponent.getDocument();

        // Without a document or root element the map comes back with no border.
        if (document != null && document.getDefaultRootElement() != null) {

            AttributeSet attrs =
                document.getDefaultRootElement().getAttributes();

            // The document border is stored on the root element's attributes.
            BorderStyle border = (BorderStyle)attrs.getAttribute(
                    TEStyleAttributeKeys.DOCUMENT_BORDER_STYLE);

            // If the key is absent, there is no border. Null is never stored.
            if (border != null)
                resultMap.put(RETURN_RESULT_KEY_BORDER, border);
        }
        return resultMap;
    }
}
