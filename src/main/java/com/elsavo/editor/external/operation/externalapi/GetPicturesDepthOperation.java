/*
 * Sums the heights of all icons in the document, converted from screen pixels to points, and
 * returns the sum as an Integer under RETURN_RESULT_KEY_PICTURES_DEPTH. It walks the same
 * whole-document "content" sections as the picture count, but it finds icons through
 * TEStyleConstants.getIcon and not through an element name.
 */
package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEElementSection;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.UnitsConverter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.Element;

public class GetPicturesDepthOperation
    extends AbstractOperation {

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_PICTURES_DEPTH =
        "Return.Result.Key.Pictures.Depth";

    /**
     * Always returns non-null map.
     */
    public Map perform(Map params, Map result)
            throws OperationPerformingException {

        Map resultMap = (result == null ? new HashMap() : result);

        TEDocument document =
            (TEDocument)textComponent.getDocument();

        // The range runs from the start position offset to the end position offset, so the
        // selection does not matter.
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
			Icon icon = TEStyleConstants.getIcon(element.getAttributes());
            // Sections without an icon add nothing; for icons 20 and 30 pixels high, the two
            // converted heights are added, with 1.0F passed as the converter's second argument.
            if (icon != null)
                counter += UnitsConverter.screenPixelsToPoints(
                    icon.getIconHeight(), 1.0F);
            
		}
        
		// A document with no icons yields 0.
		resultMap.put(RETURN_RESULT_KEY_PICTURES_DEPTH, new Integer(counter));
        return resultMap;
    }
}
