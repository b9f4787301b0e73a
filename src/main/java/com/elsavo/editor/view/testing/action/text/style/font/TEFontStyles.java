package com.elsavo.editor.view.testing.action.text.style.font;

/**
 * Display names of the four font styles, gathered in FONT_STYLES in the order regular, bold,
 * italic, bold italic.
 */
public interface TEFontStyles {
	public static final String REGULAR = "Regular";
	public static final String BOLD = "Bold";
	public static final String ITALIC = "Italic";
	public static final String BOLD_ITALIC = "Bold Italic";

	public static final String FONT_STYLES [] = {REGULAR, BOLD, ITALIC, BOLD_ITALIC};
}
