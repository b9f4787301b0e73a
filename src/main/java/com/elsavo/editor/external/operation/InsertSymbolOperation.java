package com.elsavo.editor.external.operation;

import com.elsavo.editor.external.AbstractOperation;
import com.elsavo.editor.external.OperationPerformingException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEEditorKit;

import java.awt.Font;
import java.util.Map;

import javax.swing.text.SimpleAttributeSet;

/**
 * Insert required symbol to cursor position or replace selection by symbol 
 */
public class InsertSymbolOperation extends AbstractOperation{
    // keys of associations' "keyObject-valueObject in initParams"
    // keys - it's a constants

    public static final String INIT_PARAM_KEY_INSERTED_SYMBOL_INDEX =
            "INIT_PARAM_KEY_INSERTED_SYMBOL_INDEX";
    public static final String INIT_PARAM_KEY_INSERTED_SYMBOL_FONT =
            "INIT_PARAM_KEY_INSERTED_SYMBOL_FONT";

    private Font insertedSymbolFont;
    private Integer insertedSymbolIndex;

    public Map perform(Map initParams, Map result) throws OperationPerformingException {

        TEDocument document = (TEDocument) textComponent.getDocument();
        getInitialParameters(initParams);

        // if required parameters have wrong state - operation do nothing
        if ( (insertedSymbolFont == null) ||(insertedSymbolIndex == null)) {
            return null;
        }

        if (textComponent.getSelectionStart() != textComponent.getSelectionEnd()) {
                 textComponent.replaceSelection("");
        }

        // set text symbol placeholder into required position
        SimpleAttributeSet attrSymbol = new SimpleAttributeSet(
            ((TEEditorKit) textComponent.getEditorKit()).getInputAttributes());

            attrSymbol.addAttribute("SymbolFont",insertedSymbolFont);
            attrSymbol.addAttribute("SymbolInt",insertedSymbolIndex);

        try {
            document.insertString(textComponent.getCaretPosition(),
                                   String.valueOf('\u0002'),
                                   attrSymbol);
        } catch (Exception ex) {}

        return null;
    }

    private void getInitialParameters(Map initParams)throws
            OperationPerformingException {

        Object objInsertedSymbolFont = initParams.get(INIT_PARAM_KEY_INSERTED_SYMBOL_FONT);

        if (objInsertedSymbolFont instanceof Font) {
            insertedSymbolFont = (Font)objInsertedSymbolFont;
        } else {
            throw new OperationPerformingException(OperationPerformingException.EXCEPTION_MESSAGE);
        }

        Object objInsertedSymbolIndex = initParams.get(INIT_PARAM_KEY_INSERTED_SYMBOL_INDEX);

        if (objInsertedSymbolIndex instanceof Integer) {
            insertedSymbolIndex = (Integer)objInsertedSymbolIndex;
        } else {
            throw new OperationPerformingException(OperationPerformingException.EXCEPTION_MESSAGE);
        }

    }
}
