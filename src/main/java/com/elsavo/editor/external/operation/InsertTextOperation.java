/*
 * Inserts a given String with a given AttributeSet at the caret. Any selection is replaced first.
 * getInitialParameters validates and stores both values before the document is touched. Bad or
 * missing parameters raise OperationPerformingException, and the operation always returns null.
 */
package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;

import java.util.Map;

import javax.swing.text.AttributeSet;

/**
 * Insert required text with required attributeSet
 */
public class InsertTextOperation extends AbstractOperation{
    // keys of associations' "keyObject-valueObject in initParams"
    // keys - it's a constants


    public static final String INIT_PARAM_KEY_INSERTED_TEXT =
            "INIT_PARAM_KEY_INSERTED_TEXT";
    public static final String INIT_PARAM_KEY_TEXT_ATTRIBUTES =
            "INIT_PARAM_KEY_TEXT_ATTRIBUTES";

    /**
     * These fields keep the values from the latest perform call on this instance.
     */
    private String insertedText;
    private AttributeSet textAttributes;

    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        getInitialParameters(initParams);

        TEDocument document = (TEDocument) textComponent.getDocument();

        if ((insertedText != null)&&(textAttributes != null)) {

            if (textComponent.getSelectionStart() != textComponent.getSelectionEnd()) {
                // Removing the selection leaves the caret at its start, so the new text takes its
                // place.
                textComponent.replaceSelection("");
            }

            try {
                // Insertion failures, such as a bad location, are silently swallowed.
                document.insertString(textComponent.getCaretPosition(),
                                      insertedText,
                                      textAttributes);
            } catch (Exception ex) {}

        }
        return null;
    }

    private void getInitialParameters(Map initParams)throws
            OperationPerformingException {

        // A missing key or a non-String value raises "Bad parameters"; a null initParams map
        // causes a NullPointerException here.
        Object objInsertedImage = initParams.get(INIT_PARAM_KEY_INSERTED_TEXT);

        if (objInsertedImage instanceof String) {
            insertedText = (String)objInsertedImage;
        } else {
            throw new OperationPerformingException(OperationPerformingException.EXCEPTION_MESSAGE);
        }

        objInsertedImage = initParams.get(INIT_PARAM_KEY_TEXT_ATTRIBUTES);

        // A null or absent attributes value fails the instanceof test, so attributes are required
        // rather than optional.
        if (objInsertedImage instanceof AttributeSet) {
            textAttributes = (AttributeSet)objInsertedImage;
        } else {
            throw new OperationPerformingException(OperationPerformingException.EXCEPTION_MESSAGE);
        }
    }
}
