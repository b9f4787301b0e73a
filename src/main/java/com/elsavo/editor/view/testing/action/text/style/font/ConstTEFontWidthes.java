/*
 * Font width choices. BLANK_WIDTH is -1. FONT_WIDTHES starts with AUTO_WIDTH (0), then runs from
 * 5.0 to 14.0 in half steps, then 16, 18 and 20, for 23 entries.
 */
package com.elsavo.editor.view.testing.action.text.style.font;

public interface ConstTEFontWidthes {
	public static final Float BLANK_WIDTH = new Float(-1f);
	public static final Float AUTO_WIDTH = new Float(0f);
	public static final Float FONT_WIDTHES [] = {
	  AUTO_WIDTH,
	  new Float(5.0f), new Float(5.5f), new Float(6.0f), new Float(6.5f),
	  new Float(7.0f), new Float(7.5f), new Float(8.0f), new Float(8.5f),
	  new Float(9.0f), new Float(9.5f), new Float(10.0f), new Float(10.5f),
	  new Float(11.0f), new Float(11.5f), new Float(12.0f), new Float(12.5f),
	  new Float(13.0f), new Float(13.5f), new Float(14.0f),
	  new Float(16.0f), new Float(18.0f), new Float(20.0f)
	};
}
