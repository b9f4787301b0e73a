/*
 * Holds one default value per style attribute and builds three shared attribute sets from them,
 * one each for character, paragraph and section level. A static block passes each constant through
 * the TEStyleConstants setters into the set for its level, so that block must follow every
 * constant it reads. Lengths are in points, and the paragraph view converts them to pixels.
 */
package com.elsavo.editor.model.style;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.color.TEColor;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.tabulation.Tabulation;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;

/**
 * The default values of the attributes, returned by the <code>TEStyleConstants</code>
 * getters when a key is not set, and the default character, paragraph and section
 * attribute sets built from them.
 */
public class TEDefaultValues
{
	/**
	 * Every character effect defaults to off, and all of them share the Boolean.FALSE instance.
	 */
	public static final Boolean DEFAULT_BOLD = Boolean.FALSE;
	public static final Boolean DEFAULT_ITALIC = Boolean.FALSE;
	public static final Boolean DEFAULT_STRIKE_THROUGH = Boolean.FALSE;
	public static final Boolean DEFAULT_SUPERSCRIPT = Boolean.FALSE;
	public static final Boolean DEFAULT_SUBSCRIPT = Boolean.FALSE;
	public static final Boolean DEFAULT_UNDERLINE = Boolean.FALSE;
	public static final Boolean DEFAULT_DOUBLE_UNDERLINE = Boolean.FALSE;
	public static final Boolean DEFAULT_OVERLINE = Boolean.FALSE;
	public static final Boolean DEFAULT_SHADOW = Boolean.FALSE;
	public static final Boolean DEFAULT_OUTLINE = Boolean.FALSE;
	public static final Boolean DEFAULT_SMALLCAPS = Boolean.FALSE;
	public static final Boolean DEFAULT_ALLCAPS = Boolean.FALSE;
	/**
	 * Hyphenation is declared with the character flags, but the static block puts it into the
	 * section set.
	 */
	public static final Boolean DEFAULT_HYPHENATION = Boolean.FALSE;

	public static final Color DEFAULT_FOREGROUND = new TEColor(0xff000000);
	public static final Color DEFAULT_DOCUMENT_BACKGROUND_COLOR = new TEColor(0xffffffff);

	public static final String DEFAULT_FONT_FAMILY = "Arial";
	/** points */
	public static final Float DEFAULT_FONT_SIZE = new Float(12f);
	/** 0 is the automatic width */
	public static final Float DEFAULT_FONT_WIDTH = new Float(0f);

	public static final Float DEFAULT_LEFT_INDENT = new Float(0f);
	public static final Float DEFAULT_RIGHT_INDENT = new Float(0f);
	public static final Float DEFAULT_SPACE_ABOVE = new Float(0f);
	public static final Float DEFAULT_SPACE_BELOW = new Float(0f);
	public static final Float DEFAULT_SPECIAL_INDENT_BY = new Float(0f);
	public static final Float DEFAULT_FIRST_LINE_INDENT = new Float(0f);
	/**
	 * The paragraph view treats AUTO_LINE_SPACING as the natural row height, while any other
	 * non-negative value fixes the row height in points.
	 */
	public static final Float DEFAULT_LINE_SPACING = new Float(TEDocument.AUTO_LINE_SPACING);
	/**
	 * This is an Integer because the paragraph view reads it through Number.intValue and compares
	 * it with the StyleConstants alignment codes.
	 */
	public static final Integer DEFAULT_ALIGNMENT = new Integer(TEStyleAttributeKeys.ALIGN_LEFT);
	/** 0 is no special indent */
	public static final Integer DEFAULT_SPECIAL_INDENT = new Integer(0);
	/**
	 * The paragraph view also falls back to DEFAULT_TAB_SPACE when a tab spacing is zero or less.
	 * If the spacing converts to 36 pixels, text 50 pixels past the tab base moves to ((int) (50 /
	 * 36) + 1) * 36 = 72.
	 */
	public static final Tabulation DEFAULT_TABULATION = new Tabulation(TEDocument.DEFAULT_TAB_SPACE);

	/**
	 * The vertical margin fills the first two Margins arguments and the horizontal margin fills
	 * the last two.
	 */
	public static final Margins DEFAULT_MARGINS = new Margins(TEDocument.DEFAULT_VERT_MARGIN,
			TEDocument.DEFAULT_VERT_MARGIN, TEDocument.DEFAULT_HORZ_MARGIN, TEDocument.DEFAULT_HORZ_MARGIN);
	/** height 0 grows with the text */
	public static final Dimensions DEFAULT_DIMENSIONS = new Dimensions(TEDocument.DEFAULT_DOCUMENT_WIDTH,
			TEDocument.DEFAULT_DOCUMENT_HEIGHT);
	public static final Columns DEFAULT_COLUMNS = new Columns(1, 10f);

	/**
	 * These sets are public and mutable, so a change made through these references reaches every
	 * later reader of the defaults.
	 */
	public static final SimpleAttributeSet deafultCharacterAttributes = new SimpleAttributeSet();
	public static final SimpleAttributeSet deafultParagraphAttributes = new SimpleAttributeSet();
	public static final SimpleAttributeSet deafultSectionAttributes = new SimpleAttributeSet();
	/**
	 * Static initialisers run in textual order, so the constants above are already assigned when
	 * this block runs; placed before them, the block would store nulls.
	 */
	static
	{
		SimpleAttributeSet c = deafultCharacterAttributes;
		TEStyleConstants.setFontFamily(c, DEFAULT_FONT_FAMILY);
		TEStyleConstants.setFontSize(c, DEFAULT_FONT_SIZE);
		TEStyleConstants.setFontWidth(c, DEFAULT_FONT_WIDTH);
		TEStyleConstants.setBold(c, DEFAULT_BOLD);
		TEStyleConstants.setItalic(c, DEFAULT_ITALIC);
		TEStyleConstants.setUnderline(c, DEFAULT_UNDERLINE);
		TEStyleConstants.setStrikeThrough(c, DEFAULT_STRIKE_THROUGH);
		TEStyleConstants.setSuperscript(c, DEFAULT_SUPERSCRIPT);
		TEStyleConstants.setSubscript(c, DEFAULT_SUBSCRIPT);
		TEStyleConstants.setDoubleUnderline(c, DEFAULT_DOUBLE_UNDERLINE);
		TEStyleConstants.setOverline(c, DEFAULT_OVERLINE);
		TEStyleConstants.setShadow(c, DEFAULT_SHADOW);
		TEStyleConstants.setOutline(c, DEFAULT_OUTLINE);
		TEStyleConstants.setSmallcaps(c, DEFAULT_SMALLCAPS);
		TEStyleConstants.setAllcaps(c, DEFAULT_ALLCAPS);
		TEStyleConstants.setForeground(c, DEFAULT_FOREGROUND);

		SimpleAttributeSet p = deafultParagraphAttributes;
		TEStyleConstants.setAlignment(p, DEFAULT_ALIGNMENT);
		TEStyleConstants.setLeftIndent(p, DEFAULT_LEFT_INDENT);
		TEStyleConstants.setRightIndent(p, DEFAULT_RIGHT_INDENT);
		TEStyleConstants.setSpaceAbove(p, DEFAULT_SPACE_ABOVE);
		TEStyleConstants.setSpaceBelow(p, DEFAULT_SPACE_BELOW);
		TEStyleConstants.setLineSpacing(p, DEFAULT_LINE_SPACING);
		TEStyleConstants.setFirstLineIndent(p, DEFAULT_FIRST_LINE_INDENT);
		TEStyleConstants.setSpecialIndent(p, DEFAULT_SPECIAL_INDENT);
		TEStyleConstants.setSpecialIndentBy(p, DEFAULT_SPECIAL_INDENT_BY);
		TEStyleConstants.setTabulation(p, DEFAULT_TABULATION);

		SimpleAttributeSet s = deafultSectionAttributes;
		TEStyleConstants.setMargins(s, DEFAULT_MARGINS);
		TEStyleConstants.setDimensions(s, DEFAULT_DIMENSIONS);
		TEStyleConstants.setColumns(s, DEFAULT_COLUMNS);
		TEStyleConstants.setBackground(s, DEFAULT_DOCUMENT_BACKGROUND_COLOR);
		TEStyleConstants.setHyphenationMode(s, DEFAULT_HYPHENATION);
	}
}
