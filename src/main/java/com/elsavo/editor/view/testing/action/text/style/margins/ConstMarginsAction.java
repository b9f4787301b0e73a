package com.elsavo.editor.view.testing.action.text.style.margins;

/**
 * Interface <code>ConstMarginsAction</code> contatins constants for 
 * margins and indents actions.
 *
 */
public interface ConstMarginsAction {
    
    /** Action name: Margins resource title */
    String ACTION_MARGINS_NAME = "MARGINS_RES_TITLE";
    
    /** Action name: Paragraph indents resource title */
    String ACTION_PARAGRAPH_INDENTS_NAME = 
           "PARAGRAPH_INDENTS_RES_TITLE";

    /** Action tip: Margins resource tip */
    String ACTION_MARGINS_TIP = "MARGINS_RES_TIP";
    
    /** Action tip: Paragraph indents resource tip */
    String ACTION_PARAGRAPH_INDENTS_TIP = 
           "PARAGRAPH_INDENTS_RES_TIP";

    /** Action icon: Margins resource icon */
    String ACTION_MARGINS_ICON = "MARGINS_RES_ICON";
    
    /** Action icon: Paragraph indents resource icon */
    String ACTION_PARAGRAPH_INDENTS_ICON = 
           "PARAGRAPH_INDENTS_RES_ICON";

    /**
     * Resource key for the margins dialog title; resources map it to the text shown.
     */
    String RESOURCE_KEY_MARGINS_DIALOG_TITLE =
	    "MARGINS_DIALOG_TITLE";
    
    /**
     * Resource key for the paragraph indents dialog title.
     */
    String RESOURCE_KEY_PARAGRAPH_INDENTS_DIALOG_TITLE =
	    "PARAGRAPH_INDENTS_DIALOG_TITLE";

    /**
     * Label keys for the four margin fields of the margins dialog, in the order top, bottom, left,
     * right.
     */
    String RESOURCE_KEY_TOP_MARGIN_DIALOG_LABEL = 
            "TOP_MARGIN_DIALOG_LABEL";
    String RESOURCE_KEY_BOTTOM_MARGIN_DIALOG_LABEL = 
            "BOTTOM_MARGIN_DIALOG_LABEL";
    String RESOURCE_KEY_LEFT_MARGIN_DIALOG_LABEL = 
            "LEFT_MARGIN_DIALOG_LABEL";
    String RESOURCE_KEY_RIGHT_MARGIN_DIALOG_LABEL = 
            "RIGHT_MARGIN_DIALOG_LABEL";

    /**
     * Label keys for the four paragraph indents fields. The indents action fills top and bottom
     * from a paragraph's space above and below, and left and right from its left and right
     * indents.
     */
    String RESOURCE_KEY_TOP_INDENT_DIALOG_LABEL = 
            "TOP_INDENT_DIALOG_LABEL";
    String RESOURCE_KEY_BOTTOM_INDENT_DIALOG_LABEL = 
            "BOTTOM_INDENT_DIALOG_LABEL";
    String RESOURCE_KEY_LEFT_INDENT_DIALOG_LABEL = 
            "LEFT_INDENT_DIALOG_LABEL";
    String RESOURCE_KEY_RIGHT_INDENT_DIALOG_LABEL = 
            "RIGHT_INDENT_DIALOG_LABEL";
    
    /** Init param: Initial value for top margin */
    String INIT_PARAM_CURRENT_TOP_MARGIN = "Init.Current.Top.Margin";
    /** Init param: Initial value for bottom margin */
    String INIT_PARAM_CURRENT_BOTTOM_MARGIN = 
            "Init.Current.Bottom.Margin";
    /** Init param: Initial value for left margin */
    String INIT_PARAM_CURRENT_LEFT_MARGIN = "Init.Current.Left.Margin";
    /** Init param: Initial value for right margin */
    String INIT_PARAM_CURRENT_RIGHT_MARGIN = "Init.Current.Right.Margin";

    /** Init param: Initial value for top indent */
    String INIT_PARAM_CURRENT_TOP_INDENT = "Init.Current.Top.Indent";
    /** Init param: Initial value for bottom indent */
    String INIT_PARAM_CURRENT_BOTTOM_INDENT = 
            "Init.Current.Bottom.Indent";
    /** Init param: Initial value for left indent */
    String INIT_PARAM_CURRENT_LEFT_INDENT = "Init.Current.Left.Indent";
    /** Init param: Initial value for right indent */
    String INIT_PARAM_CURRENT_RIGHT_INDENT = "Init.Current.Right.Indent";
}
