package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEElementSection;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * Applies inverse to the selected part of text.
 */
public class InverseTextOperation extends AbstractOperation {

    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        TEDocument document = (TEDocument) textComponent.getDocument();
        TEElementSection section;

        int selectionStartOffset = textComponent.getSelectionStart();
        int selectionEndOffset = textComponent.getSelectionEnd();

        //check whether some text selected or not
        if (selectionStartOffset == selectionEndOffset) {
            return null;
        }

        //get elements for section for checking condition
        Collection elements = document.getSelectedTEElementSections(selectionStartOffset,
                selectionEndOffset,
                "content",
                true);

        //Getting of the content of JTextEditor and creating of StringBuffer
        String str = "";
        try {
            str = document.getText(selectionStartOffset, selectionEndOffset - selectionStartOffset);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        StringBuffer rev_text = new StringBuffer(str);

        // reversing of content
        rev_text.reverse();

        //replacing the selected text to reversed text
        try {
        	document.remove(selectionStartOffset, selectionEndOffset - selectionStartOffset);
            AttributeSet strAttr = new SimpleAttributeSet();
            document.insertString(selectionStartOffset, rev_text.toString(), strAttr);
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }



        for (Iterator iterator = elements.iterator(); iterator.hasNext();) {

            section = (TEElementSection) iterator.next();
            int lowSelected = 0;
            int highSelected = 0;
            int newLowSelected = 0;
            int newHighSelected = 0;

            lowSelected = section.getStartOffset();
            highSelected = section.getEndOffset();



            newLowSelected = selectionEndOffset - highSelected;
            newHighSelected = highSelected - lowSelected;

            // Setting new attributes
            MutableAttributeSet atts = new SimpleAttributeSet(section.getElement().getAttributes());
            if (atts.getAttribute("Inverse") == null){
                atts.addAttribute("Inverse",new Boolean(true));
            } else{
                boolean rev = !(Boolean) atts.getAttribute("Inverse");
                atts.addAttribute("Inverse",new Boolean(rev));
            }

            document.setCharacterAttributes(newLowSelected + selectionStartOffset, newHighSelected, atts, true);

            Element charElem = document.getCharacterElement(newLowSelected + selectionStartOffset);
            try{
              // icons are re-inserted so that they pick up the new attributes
              if ("icon".equalsIgnoreCase(charElem.getName())){
                document.remove(newLowSelected + selectionStartOffset,newHighSelected);
                document.insertString(newLowSelected + selectionStartOffset,String.valueOf('\u0001'),atts);
              }
            } catch (Exception ex){}

            textComponent.select(selectionStartOffset,selectionEndOffset);
        }
        return null;
    }

}
