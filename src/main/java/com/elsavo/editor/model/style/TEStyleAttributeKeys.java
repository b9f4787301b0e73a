/*
 * Names the attribute keys shared by the style getters, the default sets and the views, grouped by
 * character, paragraph, section and element level. StyleConstants keys are the same objects that
 * Swing's own views and StyleConstants getters look up, so values stored under them also act on
 * standard rendering. The String keys match by their text, which is why each one must be unique.
 */
package com.elsavo.editor.model.style;

import javax.swing.text.StyleConstants;

/**
 * The attribute keys of the editor. Keys that Swing itself reads or writes are the
 * <code>StyleConstants</code> key objects; the editor's own keys are Strings, so that
 * documents stay serializable.
 */
public interface TEStyleAttributeKeys
{
	/* character keys */
	public static final Object BOLD = StyleConstants.Bold;
	public static final Object ITALIC = StyleConstants.Italic;
	public static final Object UNDERLINE = StyleConstants.Underline;
	public static final Object STRIKE_THROUGH = StyleConstants.StrikeThrough;
	public static final Object SUPERSCRIPT = StyleConstants.Superscript;
	public static final Object SUBSCRIPT = StyleConstants.Subscript;
	public static final Object FOREGROUND = StyleConstants.Foreground;
	public static final Object BACKGROUND = StyleConstants.Background;
	public static final Object FONT_FAMILY = StyleConstants.FontFamily;
	public static final Object FONT_SIZE = StyleConstants.FontSize;
	/**
	 * String keys are found by equals, so any other key with the same text would read and
	 * overwrite the same entry.
	 */
	public static final String DOUBLE_UNDERLINE = "style.font.doubleunderline";
	public static final String OVERLINE = "style.font.overline";
	public static final String SHADOW = "shad";
	public static final String OUTLINE = "outl";
	public static final String SMALL_CAPS = "scaps";
	public static final String ALL_CAPS = "caps";

	/* paragraph keys */
	public static final Object ALIGNMENT = StyleConstants.Alignment;
	public static final Object LEFT_INDENT = StyleConstants.LeftIndent;
	public static final Object RIGHT_INDENT = StyleConstants.RightIndent;
	public static final Object SPACE_ABOVE = StyleConstants.SpaceAbove;
	public static final Object SPACE_BELOW = StyleConstants.SpaceBelow;
	public static final Object PARAGRAPH_FIRST_LINE_INDENT = StyleConstants.FirstLineIndent;
	/**
	 * Swing's TabSet key is separate from PARAGRAPH_TABULATION, which holds the editor's
	 * Tabulation object that TEParagraphView turns into its TabSet.
	 */
	public static final Object TABSET = StyleConstants.TabSet;
	public static final String PARAGRAPH_TABULATION = "paragraph.tabulation";
	public static final String SPECIAL_INDENT = "style.paragraph.specialindent";
	public static final String SPECIAL_INDENT_BY = "style.paragraph.specialindentby";
	/**
	 * These are alignment values, not keys, and they equal the StyleConstants codes so that the
	 * paragraph view's comparisons with StyleConstants match either set of names.
	 */
	public static final int ALIGN_LEFT = StyleConstants.ALIGN_LEFT;
	public static final int ALIGN_CENTER = StyleConstants.ALIGN_CENTER;
	public static final int ALIGN_RIGHT = StyleConstants.ALIGN_RIGHT;
	public static final int ALIGN_JUSTIFIED = StyleConstants.ALIGN_JUSTIFIED;

	/* section keys */
	public static final String DOCUMENT_BORDER_STYLE = "BORDER_STYLE";
	public static final String DOCUMENT_MARGINS = "DOCUMENT.MARGINS";
	public static final String DOCUMENT_DIMENSIONS = "DOCUMENT.DIMENSIONS";
	public static final String DOCUMENT_DIMENSIONS_REAL = "DOCUMENT.DIMENSIONS.REAL";
	public static final String DOCUMENT_COLUMNS = "DOCUMENT.COLUMNS";

	/* element and style keys */
	public static final Object ICON_ATTRIBUTE = StyleConstants.IconAttribute;
	public static final Object NAME_ATTRIBUTE = StyleConstants.NameAttribute;
	/**
	 * TESimpleAttributeSet reads this key without resolving and treats a value that is not an
	 * AttributeSet as no parent.
	 */
	public static final Object RESOLVE_PARENT = StyleConstants.ResolveAttribute;
	public static final Object COMPOSED_TEXT_ATTRIBUTE = StyleConstants.ComposedTextAttribute;
	/**
	 * This is an element name value, not a key.
	 */
	public static final String COMPONENT_ELEMENT_NAME = StyleConstants.ComponentElementName;
	public static final String STYLE_NAME = "style.name";
	public static final String STYLE_TYPE = "style.type";
}
