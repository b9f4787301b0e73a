package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEElementSection;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Swaps the document's background and text colors.
 */
public class ReverseColorsOperation extends AbstractOperation {

    /**
     * Swaps the colors: the old text color becomes the background, the old background becomes the
     * text color, and the reversed flag is toggled. The selection is left as it was, and null is
     * returned.
     */
    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        AttributeSet attrs;
        Color backgroundColor, foregroundColor;
        Boolean _isReversed;

        /* Get background color and reversed flag. */

        attrs = textComponent.getSelectionSecAttributes();
        backgroundColor = (Color)TEStyleConstants.getBackground(attrs, false);
        _isReversed = TEStyleConstants.isReversed(attrs, false);

        /*
         * Get foreground color from the first character of the document.
         * Skip those containing an icon, because icons are not reversible.
         */

        TEDocument document = (TEDocument)textComponent.getDocument();
        int pos = 0;
        // Steps forward one character at a time until it reaches an element without an icon. That
        // element's foreground becomes the new background.
        do {
            List elements =
                document.getSelectedTEElementSections(pos, pos + 1, "content", false);
            TEElementSection el = (TEElementSection)elements.get(0);
            attrs = el.getElement().getAttributes();
            pos++;
        } while(TEStyleConstants.getIcon(attrs) != null);
        foregroundColor = (Color)TEStyleConstants.getForeground(attrs, false);

        // The selection is saved because selectAll below replaces it. It is restored just before
        // returning.
        int selStart = textComponent.getSelectionStart();
        int selEnd = textComponent.getSelectionEnd();

        /* Enwrap element with section that makes reversed colors. */
        textComponent.selectAll();

        attrs = new SimpleAttributeSet();
        TEStyleConstants.setBackground((SimpleAttributeSet)attrs, foregroundColor);
        // Toggling rather than setting the flag means that two runs bring back the original state.
        TEStyleConstants.setReversed((SimpleAttributeSet)attrs,
            new Boolean(!_isReversed.booleanValue()));
        textComponent.setSelectionSectionAttribute(attrs);

        /* Set text color to the former document color. */
        attrs = new SimpleAttributeSet();
        TEStyleConstants.setForeground((SimpleAttributeSet)attrs,
            backgroundColor);
        textComponent.setSelectionCharacterAttributes(attrs, true, false);

        textComponent.select(selStart, selEnd);

        return null;
    }

}
