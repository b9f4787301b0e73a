package com.elsavo.editor.view.testing.action.text.style.linespacing;

/**
 * Constants used in line spacing Action and it's subclasses
 *
 *
 * @see       TETestableAction, TELineSpacingAction
 */

public interface ConstLineSpacingAction {

    /** Index of the min value of interval in 'LINE_SPACING_RANGES' array  */
    public static final int ARRAY_ITEM_MIN_LINE_SPACING       = 0;
    /** Index of the max value of interval in 'LINE_SPACING_RANGES' array */
    public static final int ARRAY_ITEM_MAX_LINE_SPACING       = 1;
    /** Index of the step value of interval in 'LINE_SPACING_RANGES' array '*/
    public static final int ARRAY_ITEM_LINE_SPACING_STEP      = 2;
    /** Array of line spacing intervals: min, max and step */
    public static final float LINE_SPACING_RANGES[][]= {{5.0f,6.0f,0.1f},{6.0f,14.0f,0.5f},{14.0f,20.1f,2.0f}};
    // special text to indicate unknown line spacing
    public static final String UNKNOWN_LINE_SPACING_VALUE = "";
    // special text to indicate auto line spacing
    public static final String AUTO_LINE_SPACING_VALUE = "Auto";

    // resource key of the action name
    public static final String ACTION_LINE_SPACING_NAME = "LINE_SPACING_RES_TITLE";
    // resource key of the action tool tip
    public static final String ACTION_LINE_SPACING_TIP = "LINE_SPACING_RES_TIP";
    // resource key of the action icon
    public static final String ACTION_LINE_SPACING_ICON = "LINE_SPACING_RES_ICON";

    /**
     * Resource keys for the dialog title and label. Classes implementing this interface reach them
     * by simple name, as they do the action keys above.
     */
    public static final String RESOURCE_KEY_LINE_SPACING_DIALOG_TITLE =
        "LINE_SPACING_DIALOG_TITLE";

    public static final String RESOURCE_KEY_LINE_SPACING_DIALOG_LABEL =
		"LINE_SPACING_DIALOG_LABEL";

    /**
     * Key for parameter, that pass current line spacing value from Action to dialog
     */
    public static final String       INIT_PARAM_CURRENT_LINE_SPACING      = "Init.Current.LineSpacing";
    /**
     * Key for parameter, that pass allowable line spacings from Action to dialog
     */
    public static final String       INIT_PARAM_ALLOWABLE_LINE_SPACINGS   = "Init.Allowable.LineSpacing";
    /**
     * Key for parameter, that pass special values from Action to dialog
     */
    public static final String       INIT_PARAM_SPEC_VALUES               = "Init.SpecValues";
}
