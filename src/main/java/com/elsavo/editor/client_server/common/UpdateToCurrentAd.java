/*
 * Declares shared parameter-name strings for an update command, plus keys for ad measurements such
 * as width, depth, word, line and picture counts. It also declares two callbacks that take a raw
 * parameter Map. The interface itself binds no constant to either method.
 */
package com.elsavo.editor.client_server.common;

import java.util.Map;

/**
 * This interface describe the Parameter for Update Command in the sever Side
 */
public interface UpdateToCurrentAd {
    /**
     * Names of the update command's request parameters.
     */
    public static final String PARAM_DOCUMENT = "Document";
    public static final String PARAM_AD_CONTENT = "AdContent";
    public static final String PARAM_COLUMN_DEF = "ColumnDef";
    public static final String PARAM_VALUES = "Values";

    /**
     * Keys for the measured properties of an ad; the values they map to are not typed here.
     */
    public static final String AD_WIDTH = "AdWidth";
    public static final String AD_DEPTH = "AdDepth";
    public static final String AD_COLUMNS = "AdColumns";
    public static final String AD_WORD_COUNT = "AdWordCount";
    public static final String AD_BOLD_WORD_COUNT = "AdBoldWordCount";
    public static final String AD_ITALIC_WORD_COUNT = "AdItalicWordCount";
    public static final String AD_UNDERLINED_WORD_COUNT = "AdUnderlinedWordCount";
    public static final String AD_LINE_COUNT = "AdLineCount";
    public static final String AD_BOLD_LINE_COUNT = "AdBoldLineCount";
    public static final String AD_ITALIC_LINE_COUNT = "AdItalicLineCount";
    public static final String AD_UNDERLINED_LINE_COUNT = "AdUnderlinedLineCount";
    public static final String AD_BLANK_LINE_COUNT = "AdBlankLineCount";
    public static final String AD_CENTERED_LINE_COUNT = "AdCenteredLineCount";
    public static final String AD_PICTURE_COUNT = "AdPictureCount";



    /**
     * Both methods receive an untyped Map, so implementers must cast entries according to the keys
     * they expect.
     */
    public void UpdateGuiCacheWithCurrentAd(Map parameters);
    public void UpdateDocumentWithCurrentAd(Map parameters);
}
