/*
 * Lists the fully qualified class names of the operations a client can request. Each value is
 * passed to ExternalOperationFactory.getOperation, which loads it with Class.forName, creates it
 * with newInstance and casts it to ExternalOperation. The named class therefore needs an
 * accessible no-argument constructor and must implement that interface. A misspelt or moved class
 * is caught only at run time, when the factory wraps the ClassNotFoundException in an
 * OperationCreationException. The compiler does not check these strings, so a rename must be
 * mirrored here by hand.
 */
package com.elsavo.editor.external;

/**
 * Class names of the available operations.
 */
public interface Operations
{

    // Get property operations ids
    String GET_WORDS_COUNT = "com.elsavo.editor.external.operation.externalapi.GetWordsCountOperation";
    /**
     * The query names in this group share the externalapi subpackage.
     */
    String GET_BOLDED_WORDS_COUNT = "com.elsavo.editor.external.operation.externalapi.GetBoldedWordsCountOperation";
    String GET_ITALIC_WORDS_COUNT = "com.elsavo.editor.external.operation.externalapi.GetItalicWordsCountOperation";
    String GET_UNDERLINED_WORDS_COUNT =
            "com.elsavo.editor.external.operation.externalapi.GetUnderlinedWordsCountOperation";
    String GET_COLORED_WORDS_COUNT =
            "com.elsavo.editor.external.operation.externalapi.GetColoredWordsCountOperation";
    String GET_EMAILS_COUNT = "com.elsavo.editor.external.operation.externalapi.GetEmailsCountOperation";
    String GET_URLS_COUNT = "com.elsavo.editor.external.operation.externalapi.GetURLCountOperation";
    String GET_LINES_COUNT = "com.elsavo.editor.external.operation.externalapi.GetLinesCountOperation";
    String GET_BOLDED_LINES_COUNT =
            "com.elsavo.editor.external.operation.externalapi.GetBoldLinesCountOperation";
    String GET_ITALIC_LINES_COUNT =
            "com.elsavo.editor.external.operation.externalapi.GetItalicLinesCountOperation";
    String GET_UNDERLINED_LINES_COUNT =
            "com.elsavo.editor.external.operation.externalapi.GetUnderlinedLinesCountOperation";
    String GET_CENTERED_LINES_COUNT =
            "com.elsavo.editor.external.operation.externalapi.GetCenteredLinesCountOperation";
    String GET_BLANK_LINES_COUNT =
            "com.elsavo.editor.external.operation.externalapi.GetBlankLinesCountOperation";
    String GET_FRAME = "com.elsavo.editor.external.operation.externalapi.GetFrameOperation";
    String GET_DOCUMENT_BACKGROUND =
            "com.elsavo.editor.external.operation.externalapi.GetDocumentBackgroundOperation";
    /**
     * Unlike its neighbours, this one resolves to the operation package rather than externalapi,
     * so the full path must be kept exactly.
     */
    String GET_DIMENSION = "com.elsavo.editor.external.operation.GetDimensionOperation";
    String GET_PICTURES_COUNT =
            "com.elsavo.editor.external.operation.externalapi.GetPicturesCountOperation";
    String GET_PICTURES_DEPTH =
            "com.elsavo.editor.external.operation.externalapi.GetPicturesDepthOperation";
    String IS_INVERSION = "com.elsavo.editor.external.operation.externalapi.IsInversedOperation";
    String IS_REVERSION = "com.elsavo.editor.external.operation.externalapi.IsReversedOperation";
    String GET_COLORS = "com.elsavo.editor.external.operation.externalapi.GetUsedColorsOperation";
    String SAVE_AS_FILE =
            "com.elsavo.editor.external.operation.externalapi.WriteToStreamOperation";

    String OPEN_FILE =
            "com.elsavo.editor.external.operation.externalapi.ReadFromStreamOperarion";


    // Document modification operations

    String INSERT_IMAGE = "com.elsavo.editor.external.operation.InsertImageOperation";
    /**
     * The modification classes live in the operation package. Copy and Cut act only on a non-empty
     * selection. Delete replaces the selection with an empty string. Insert text needs both a
     * String and an AttributeSet parameter.
     */
    String INSERT_SYMBOL = "com.elsavo.editor.external.operation.InsertSymbolOperation";
    String INSERT_TEXT = "com.elsavo.editor.external.operation.InsertTextOperation";
    String COPY = "com.elsavo.editor.external.operation.CopyOperation";
    String CUT = "com.elsavo.editor.external.operation.CutOperation";
    String PASTE = "com.elsavo.editor.external.operation.PasteOperation";
    String SELECT_ALL = "com.elsavo.editor.external.operation.SelectAllOperation";
    String DELETE = "com.elsavo.editor.external.operation.DeleteOperation";
    /**
     * Reverses the selected characters and toggles the "Inverse" attribute on each content
     * section.
     */
    String INVERSE_TEXT = "com.elsavo.editor.external.operation.InverseTextOperation";
    String REVERSE_TEXT = "com.elsavo.editor.external.operation.ReverseColorsOperation";


    /**
     * Swaps foreground and background colours, either across the selection or at the caret.
     */
    String EXCHANGE_COLOR = "com.elsavo.editor.external.operation.ExchangeColorOperation";
    String REVERSE_COLOR = "com.elsavo.editor.external.operation.ReverseColorsOperation";

    /**
     * Stores the created document in the result map under RETURN_RESULT_KEY_NEW_DOCUMENT.
     */
    String GET_NEW_DOCUMENT="com.elsavo.editor.external.operation.GetNewDocumentOperation";
}
