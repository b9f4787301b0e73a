/*
 * Shared constants for style actions: resource keys for titles and tips, keys for a parameter map
 * carrying the document and style names, and the style dialog's width and height.
 */
package com.elsavo.editor.view.testing.action.text.style;

public interface ConstStylesAction {
  public static final String ACTION_STYLES_NAME= "STYLES_RES_TITLE";
  public static final String ACTION_STYLES_TIP= "STYLES_RES_TIP";
  public static final String ACTION_NEW_STYLE_NAME= "NEW_STYLE_RES_TITLE";
  public static final String ACTION_EDIT_STYLE_NAME= "EDIT_STYLE_RES_TITLE";

  public static final String DOCUMENT_PARAM = "DOCUMENT";
  public static final String STYLE_NAME_PARAM = "STYLE_NAME";
  public static final String STYLE_PARENT_PARAM = "STYLE_PARENT_NAME";

  public static final int STYLE_DIALOG_WIDTH = 520;
  public static final int STYLE_DIALOG_HEIGHT = 350;

}
