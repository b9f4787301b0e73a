/*
 * Swaps foreground and background colours in the text. With a selection, each "content" element
 * section overlapping it gets its own two colours exchanged over its offsets. Without one, the
 * attributes at the caret are swapped with length 0. Both paths go through exchangeColors, which
 * reads the colours and writes a new attribute set through the text component. The original
 * selection is then reselected, and null is returned.
 */
package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEElementSection;
import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.testing.action.text.style.color.TEColorActionHelper;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Changes in opposite each background color and each font color. 
 */
public class ExchangeColorOperation extends AbstractOperation {

    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        TEDocument document = (TEDocument) textComponent.getDocument();
        TEElementSection section;

        // These offsets are read before any attribute change and reused afterwards to restore the
        // selection.
        int selectionStartOffset = textComponent.getSelectionStart();
        int selectionEndOffset = textComponent.getSelectionEnd();

        // some text is selected
       if (selectionStartOffset != selectionEndOffset) {

            Collection elements = document.getSelectedTEElementSections(selectionStartOffset,
                    selectionEndOffset,
                    "content",
                    true);

            for (Iterator iterator = elements.iterator(); iterator.hasNext();) {
                section = (TEElementSection) iterator.next();

                // The length is end minus start; a section spanning 10..15 is changed over 5
                // characters.
                exchangeColors(document, section.getElement().getAttributes(), section.getStartOffset(),
                        section.getEndOffset() - section.getStartOffset());
            }
        } else {
            // With no selection, the colours come from the attributes the component reports for
            // the caret position.
            AttributeSet atrrs = textComponent.getSelectionTextAttributes();
            exchangeColors(document, atrrs, selectionStartOffset, 0);

        }
            textComponent.select(selectionStartOffset,selectionEndOffset);
        return null;
    }

    private void exchangeColors(TEDocument document, AttributeSet atrrs, int start, int length) {

         // The document background comes from the root element's BACKGROUND attribute, or from
         // DEFAULT_DOCUMENT_BACKGROUND_COLOR.
         Color docBack =  TEColorActionHelper.getColor(document.getDefaultRootElement().getAttributes(),
                    TEStyleAttributeKeys.BACKGROUND,TEDefaultValues.DEFAULT_DOCUMENT_BACKGROUND_COLOR,
                    TEDefaultValues.DEFAULT_DOCUMENT_BACKGROUND_COLOR,false);

            // The copy lets the colours be read without touching the element's own attribute set.
            MutableAttributeSet tmpAttr = new SimpleAttributeSet(atrrs);


            // docBack is passed as the fallback for the section's own background.
            Color back = TEColorActionHelper.getColor(tmpAttr,
                    TEStyleAttributeKeys.BACKGROUND,docBack,docBack,false);

            Color fore = (Color) TEStyleConstants.getForeground(tmpAttr,false); 


            // A fresh set means only the two swapped colours are written, not a copy of every
            // other attribute.
            tmpAttr = new SimpleAttributeSet();
            
        	TEStyleConstants.setBackground(tmpAttr, fore);
        	TEStyleConstants.setForeground(tmpAttr, back);

            
           textComponent.setCharacterAttributes(tmpAttr, start, length, true,false,true,true);
    }
}
