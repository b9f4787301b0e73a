package com.elsavo.editor.external.operation.externalapi;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.text.AttributeSet;

/**
 * Operation returns set of all background and foreground colors that are used
 * in a document.
 */
public class GetUsedColorsOperation
    extends AbstractOperation {

    /**
     * Key to get result of calculation from returned map.
     */
    public static final String RETURN_RESULT_KEY_COLORS =
        "Return.Result.Key.Colors";

    /**
     * Returns map containing set of colors under  RETURN_RESULT_KEY_COLORS
     * key. Set can be empty. Never returns null map.
     */
    public Map perform(Map params, Map result)
            throws OperationPerformingException  {

        Map resultMap = null;

        /* adds colors set to result map. */
        resultMap = (result == null ? new HashMap() : result);

        /* set auxiliary structures. */

        HashSet colors = new HashSet(2);

        // The selection is saved because selectAll below replaces it. It is restored once the text
        // attributes have been read.
        int selStart = textComponent.getSelectionStart();
        int selEnd = textComponent.getSelectionEnd();

        /* first of all collect document color. */
        textComponent.selectAll();

        // Section attributes are read with the whole document selected, so they describe the
        // document itself.
        AttributeSet attrs = textComponent.getSelectionSecAttributes();

        Color color =
            (Color) TEStyleConstants.getBackground(attrs, false);
        colors.add(color);

        /* Border color of the document. */
        BorderStyle border = (BorderStyle)TEStyleConstants.getBorderStyle(attrs);
        if (border != null) {
            colors.add(border.getColor());
        }

        /* Collect character colors of the whole document. */
        attrs = textComponent.getSelectionTextAttributes();
        textComponent.select(selStart, selEnd);

        // The value may be a single Color or a Collection of them. extractColors handles both.
        Object cols =
            TEStyleConstants.getBackground(attrs, true);
        extractColors(cols, colors);

        cols =
            TEStyleConstants.getForeground(attrs, true);
        extractColors(cols, colors);

        /* remove blank color i.e. "transparent" color. */
        colors.remove(TEStyleConstants.BLANK_COLOR);

        resultMap.put(RETURN_RESULT_KEY_COLORS, colors);

        return resultMap;
    }

    /**
     * A null is ignored, a Collection is flattened, and any other value is added as it is.
     */
    private void extractColors(Object cols, Set colors) {
        if (cols != null){
            if (cols instanceof Collection){
                for (Iterator i = ((Collection)cols).iterator(); i.hasNext(); ){
                    colors.add(i.next());
                }
            } else {
                colors.add(cols);
            }
        }
    }
}
