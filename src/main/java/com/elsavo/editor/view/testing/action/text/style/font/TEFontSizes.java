package com.elsavo.editor.view.testing.action.text.style.font;

/**
 * Font size constants. BLANK_SIZE is -1 and DEFAULT_SIZE is 12. FONT_SIZES and FONT_SIZES_DEF are
 * separate arrays holding the same nine sizes, from 8 to 48.
 */
public interface TEFontSizes {
	public static final Float BLANK_SIZE = new Float(-1.0f);
	public static final Float DEFAULT_SIZE = new Float(12.0f);
	public static final Float FONT_SIZES [] = {
    	new Float(8.0f), new Float(10.0f), new Float(12.0f), new Float(14.0f),
	    new Float(16.0f), new Float(18.0f), new Float(24.0f), new Float(36.0f),
    	new Float(48.0f)
	};
	public static final Float FONT_SIZES_DEF [] = {
    	new Float(8.0f), new Float(10.0f), new Float(12.0f), new Float(14.0f),
	    new Float(16.0f), new Float(18.0f), new Float(24.0f), new Float(36.0f),
    	new Float(48.0f)
	};
}
