package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEEditorKit;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.util.Map;

import javax.swing.Icon;
import javax.swing.text.Style;

/**
 * Insert required image to cursor position or replace selection by image 
 */
public class InsertImageOperation extends AbstractOperation{
    // keys of associations' "keyObject-valueObject in initParams"
    // keys - it's a constants

    public static final String INIT_PARAM_KEY_INSERTED_IMAGE =
            "INIT_PARAM_KEY_INSERTED_IMAGE";

    private Icon insertedImage;

    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        getInitialParameters(initParams);

        TEDocument document = (TEDocument) textComponent.getDocument();

        // store icon into style
        Style imageStyle = document.addStyle(null, null);

        if (insertedImage != null) {
        	
            TEStyleConstants.setIcon(imageStyle, insertedImage);

            // merge with current style attributes
            imageStyle.addAttributes(((TEEditorKit) textComponent.getEditorKit()).
                    getInputAttributes());
               
            if (textComponent.getSelectionStart() != textComponent.getSelectionEnd()) {
                textComponent.replaceSelection("");
            }
            try {
                // placeholder character carrying the icon
                document.insertString(textComponent.getCaretPosition(),
                                   String.valueOf('\u0001'),
                                   imageStyle);
            } catch (Exception ex) {}

        }
        return null;
    }

    private void getInitialParameters(Map initParams)throws
            OperationPerformingException {

        Object objInsertedImage = initParams.get(INIT_PARAM_KEY_INSERTED_IMAGE);

        if (objInsertedImage instanceof Icon) {
            insertedImage = (Icon)objInsertedImage;
        } else {
            throw new OperationPerformingException(OperationPerformingException.EXCEPTION_MESSAGE);
        }
    }
}
