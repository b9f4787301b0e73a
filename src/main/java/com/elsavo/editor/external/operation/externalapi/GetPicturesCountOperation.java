/*
 * Counts picture elements in the document and returns the total as an Integer under
 * RETURN_RESULT_KEY_PICTURES_COUNT. perform collects the "content" element sections over the whole
 * document range. It counts each section whose element attribute under ELEMENT_ATTRIBUTE_KEY reads
 * as ELEMENT_ATTRIBUTE_VALUE.
 */
package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEElementSection;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.text.Element;

public class GetPicturesCountOperation
    extends AbstractOperation {

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_PICTURES_COUNT =
        "Return.Result.Key.Pictures.Count";

    // TEElementSection element attribute filtering parameters
    private static final String ELEMENT_ATTRIBUTE_KEY = "$ename";
    /**
     * Compared with String.valueOf of the attribute, so a missing attribute becomes the text
     * "null" and never matches.
     */
    private static final String ELEMENT_ATTRIBUTE_VALUE = "icon";

    /**
     * Always returns non-null map.
     */
    public Map perform(Map params, Map result)
            throws OperationPerformingException {

        Map resultMap = (result == null ? new HashMap() : result);

        TEDocument document =
            (TEDocument)textComponent.getDocument();

        // The range runs from the start position offset to the end position offset, so the current
        // selection does not limit the count.
        Collection collection = document.getSelectedTEElementSections(
            document.getStartPosition().getOffset(),
            document.getEndPosition().getOffset(),
            "content",
            true
        );

		Iterator iterator = collection.iterator();
		int counter = 0;
		while (iterator.hasNext())
		{
			TEElementSection section = (TEElementSection) iterator.next();
			Element element = section.getElement();
			// String.valueOf keeps a null attribute from causing a NullPointerException in the
			// equals call below.
			String value = String.valueOf(element.getAttributes().getAttribute(
				ELEMENT_ATTRIBUTE_KEY));
			// Sections whose element carries another value, or none, add nothing.
			if (value.equals(ELEMENT_ATTRIBUTE_VALUE)) counter++;
		}
		// An empty document or one without matching sections yields 0.
		resultMap.put(RETURN_RESULT_KEY_PICTURES_COUNT, new Integer(counter));
        return resultMap;
    }
}
