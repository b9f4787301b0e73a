/*
 * Reads and writes the editor's character, paragraph and section formatting on Swing attribute
 * sets, using static get/set pairs keyed by the TEStyleAttributeKeys constants plus a few literal
 * string keys. Each getter returns the stored value as a plain Object. When its nullAllowed flag
 * is false and the key is absent, it returns a default from TEDefaultValues instead. Each setter,
 * given null, removes the key rather than storing null. Three static key lists, filled once in the
 * static initializer, act as filters: getElementAttributes copies only the listed keys of a set,
 * and the section, paragraph and character wrappers each apply one list.
 */
package com.elsavo.editor.model.style;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.color.TEColor;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.tabulation.Tabulation;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;

/**
 * Has no instance state, since every member is static. Implementing TEStyleAttributeKeys lets the
 * key constants be written unqualified throughout.
 */
public class TEStyleConstants implements TEStyleAttributeKeys
{
	/**
	 * Keys that getCharacterAttributes keeps. The lists are public and mutable, so anything added
	 * to them later changes what the filters copy. Membership is tested with equals, so a literal
	 * entry must match its accessor's key string exactly, as "style.font.fontwidth" matches
	 * getFontWidth.
	 */
	public static ArrayList characterKeys = new ArrayList();
	public static ArrayList paragraphKeys = new ArrayList();
	public static ArrayList sectionKeys = new ArrayList();
	/**
	 * Runs once when the class loads. NAME_ATTRIBUTE, RESOLVE_PARENT and STYLE_NAME go into all
	 * three lists, and BACKGROUND into both the character and section lists. The indent and space
	 * keys go into both the paragraph and section lists, so one source set can yield overlapping
	 * copies.
	 */
	static
	{
		characterKeys.add(ALL_CAPS);
		characterKeys.add(BACKGROUND);
		characterKeys.add(BOLD);
		characterKeys.add(COMPOSED_TEXT_ATTRIBUTE);
		characterKeys.add(DOUBLE_UNDERLINE);
		characterKeys.add("element,parent.attributes");
		characterKeys.add(FONT_FAMILY);
		characterKeys.add(FONT_SIZE);
		characterKeys.add("style.font.fontwidth");
		characterKeys.add(FOREGROUND);
		characterKeys.add(ITALIC);
		characterKeys.add(NAME_ATTRIBUTE);
		characterKeys.add(OUTLINE);
		characterKeys.add(OVERLINE);
		characterKeys.add(RESOLVE_PARENT);
		characterKeys.add(SHADOW);
		characterKeys.add(SMALL_CAPS);
		characterKeys.add(STRIKE_THROUGH);
		characterKeys.add(STYLE_NAME);
		characterKeys.add(SUBSCRIPT);
		characterKeys.add(SUPERSCRIPT);
		characterKeys.add(UNDERLINE);
		
		paragraphKeys.add(ALIGNMENT);
		paragraphKeys.add(LEFT_INDENT);
		paragraphKeys.add(NAME_ATTRIBUTE);
		paragraphKeys.add(PARAGRAPH_FIRST_LINE_INDENT);
		// Same literal key that getLineSpacing and setLineSpacing read and write.
		paragraphKeys.add("style.paragraph.linespacing");
		paragraphKeys.add(PARAGRAPH_TABULATION);
		
		paragraphKeys.add(RESOLVE_PARENT);
		paragraphKeys.add(RIGHT_INDENT);
		paragraphKeys.add(SPACE_ABOVE);
		paragraphKeys.add(SPACE_BELOW);
		paragraphKeys.add(SPECIAL_INDENT);
		paragraphKeys.add(SPECIAL_INDENT_BY);
		paragraphKeys.add(STYLE_NAME);
		paragraphKeys.add(TABSET);

		sectionKeys.add(BACKGROUND);
		sectionKeys.add(DOCUMENT_BORDER_STYLE);
		sectionKeys.add(DOCUMENT_COLUMNS);
		sectionKeys.add(DOCUMENT_DIMENSIONS);
		sectionKeys.add(DOCUMENT_DIMENSIONS_REAL);
		// Same literal key that getHyphenationMode and setHyphenationMode use.
		sectionKeys.add("DOCUMENT.HYPHENATION.MODE");
		sectionKeys.add(DOCUMENT_MARGINS);
		// Equal to IS_REVERSED_KEY, which is declared further down with this same text.
		sectionKeys.add("is.Reversed");
		sectionKeys.add(LEFT_INDENT);
		sectionKeys.add(NAME_ATTRIBUTE);
		sectionKeys.add(RESOLVE_PARENT);
		sectionKeys.add(RIGHT_INDENT);
		sectionKeys.add(SPACE_ABOVE);
		sectionKeys.add(SPACE_BELOW);
		sectionKeys.add(STYLE_NAME);
	}

	public static final Color BLANK_COLOR = new TEColor(0xfcfafafa);
	/**
	 * Pattern shared by every getter with a nullAllowed flag. With true, the caller gets the
	 * stored value or null, so "unset" stays visible. With false, a missing value is replaced by
	 * the matching default. The result is returned as Object and its type is not checked, so
	 * callers cast it themselves.
	 */
	public static Object isBold(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(BOLD);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_BOLD;
		}
		return obj;
	}

	/**
	 * Pattern shared by the setters: null removes the key from this set, so a later lookup finds
	 * nothing locally and may fall back to a resolve parent. A non-null value is stored, here
	 * through StyleConstants, which unboxes it first.
	 */
	public static void setBold(MutableAttributeSet att, Boolean bold)
	{
		if (bold == null)
		{
			att.removeAttribute(BOLD);
		}
		else
		{
			StyleConstants.setBold(att, bold);
		}
	}

	public static Object isItalic(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(ITALIC);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_ITALIC;
		}
		return obj;
	}

	public static void setItalic(MutableAttributeSet att, Boolean italic)
	{
		if (italic == null)
		{
			att.removeAttribute(ITALIC);
		}
		else
		{
			StyleConstants.setItalic(att, italic);
		}
	}

	public static Object isStrikeThrough(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(STRIKE_THROUGH);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_STRIKE_THROUGH;
		}
		return obj;
	}

	public static void setStrikeThrough(MutableAttributeSet att,
			Boolean strikeThrough)
	{
		if (strikeThrough == null)
		{
			att.removeAttribute(STRIKE_THROUGH);
		}
		else
		{
			StyleConstants.setStrikeThrough(att, strikeThrough);
		}
	}

	public static Object isSuperscript(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(SUPERSCRIPT);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_SUPERSCRIPT;
		}
		return obj;
	}

	public static void setSuperscript(MutableAttributeSet att,
			Boolean superscript)
	{
		if (superscript == null)
		{
			att.removeAttribute(SUPERSCRIPT);
		}
		else
		{
			// Superscript and subscript exclude each other. Setting superscript to TRUE also
			// writes subscript FALSE, while setting it to FALSE leaves subscript as it was.
			StyleConstants.setSuperscript(att, superscript);
			if (superscript.booleanValue() == true)
			{
				StyleConstants.setSubscript(att, false);
			}
		}

	}

	public static Object isSubscript(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(SUBSCRIPT);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_SUBSCRIPT;
		}
		return obj;
	}

	public static void setSubscript(MutableAttributeSet att, Boolean subscript)
	{
		if (subscript == null)
		{
			att.removeAttribute(SUBSCRIPT);
		}
		else
		{
			// Mirror of setSuperscript: subscript TRUE forces superscript FALSE, so a set with
			// superscript TRUE ends with superscript FALSE and subscript TRUE.
			StyleConstants.setSubscript(att, subscript);
			if (subscript.booleanValue() == true)
			{
				StyleConstants.setSuperscript(att, false);
			}
		}
	}

	public static Object isUnderline(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(UNDERLINE);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_UNDERLINE;
		}
		return obj;
	}

	public static void setUnderline(MutableAttributeSet att, Boolean underline)
	{
		if (underline == null)
		{
			att.removeAttribute(UNDERLINE);
		}
		else
		{
			StyleConstants.setUnderline(att, underline);
		}
	}

	public static Object getForeground(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(FOREGROUND);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_FOREGROUND;
		}
		return obj;
	}

	public static void setForeground(MutableAttributeSet att, Color fg)
	{
		if (fg == null)
		{
			att.removeAttribute(FOREGROUND);
		}
		else
		{
			StyleConstants.setForeground(att, fg);
		}
	}

	public static Object getRightIndent(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(RIGHT_INDENT);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_RIGHT_INDENT;
		}
		return obj;
	}

	public static void setRightIndent(MutableAttributeSet att, Float indent)
	{
		if (indent == null)
		{
			att.removeAttribute(RIGHT_INDENT);
		}
		else
		{
			StyleConstants.setRightIndent(att, indent);
		}
	}

	public static Object getLeftIndent(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(LEFT_INDENT);

		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_LEFT_INDENT;
		}
		return obj;
	}

	public static void setLeftIndent(MutableAttributeSet att, Float indent)
	{
		if (indent == null)
		{
			att.removeAttribute(LEFT_INDENT);
		}
		else
		{
			StyleConstants.setLeftIndent(att, indent);
		}
	}

	public static Object getSpaceAbove(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(SPACE_ABOVE);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_SPACE_ABOVE;
		}
		return obj;
	}

	public static void setSpaceAbove(MutableAttributeSet att, Float indent)
	{
		if (indent == null)
		{
			att.removeAttribute(SPACE_ABOVE);
		}
		else
		{
			StyleConstants.setSpaceAbove(att, indent);
		}
	}

	public static Object getSpaceBelow(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(SPACE_BELOW);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_SPACE_BELOW;
		}
		return obj;
	}

	public static void setSpaceBelow(MutableAttributeSet att, Float indent)
	{
		if (indent == null)
		{
			att.removeAttribute(SPACE_BELOW);
		}
		else
		{
			StyleConstants.setSpaceBelow(att, indent);
		}
	}

	public static Object getAlignment(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(ALIGNMENT);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_ALIGNMENT;
		}
		return obj;
	}

	public static void setAlignment(MutableAttributeSet att, Integer align)
	{
		if (align == null)
		{
			att.removeAttribute(ALIGNMENT);
		}
		else
		{
			StyleConstants.setAlignment(att, align);
		}
	}

	public static Object isDoubleUnderline(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(DOUBLE_UNDERLINE);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_DOUBLE_UNDERLINE;
		}
		return obj;
	}

	public static void setDoubleUnderline(MutableAttributeSet att,
			Boolean underline)
	{
		if (underline == null)
		{
			att.removeAttribute(DOUBLE_UNDERLINE);
		}
		else
		{
			// Written straight into the set with addAttribute, as are the other flags below that
			// have no StyleConstants setter.
			att.addAttribute(DOUBLE_UNDERLINE, underline);
		}
	}

	public static Object isOverline(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(OVERLINE);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_OVERLINE;
		}
		return obj;
	}

	public static void setOverline(MutableAttributeSet att, Boolean overline)
	{
		if (overline == null)
		{
			att.removeAttribute(OVERLINE);
		}
		else
		{
			att.addAttribute(OVERLINE, overline);
		}
	}

	public static Object isShadow(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(SHADOW);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_SHADOW;
		}
		return obj;
	}

	public static void setShadow(MutableAttributeSet att, Boolean underline)
	{
		if (underline == null)
		{
			att.removeAttribute(SHADOW);
		}
		else
		{
			att.addAttribute(SHADOW, underline);
		}
	}

	public static Object isOutline(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(OUTLINE);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_OUTLINE;
		}
		return obj;
	}

	public static void setOutline(MutableAttributeSet att, Boolean underline)
	{
		if (underline == null)
		{
			att.removeAttribute(OUTLINE);
		}
		else
		{
			att.addAttribute(OUTLINE, underline);
		}
	}

	public static Object isSmallcaps(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(SMALL_CAPS);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_SMALLCAPS;
		}
		return obj;
	}

	public static void setSmallcaps(MutableAttributeSet att, Boolean underline)
	{
		if (underline == null)
		{
			att.removeAttribute(SMALL_CAPS);
		}
		else
		{
			att.addAttribute(SMALL_CAPS, underline);
		}
	}

	public static Object isAllcaps(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(ALL_CAPS);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_ALLCAPS;
		}
		return obj;
	}

	public static void setAllcaps(MutableAttributeSet att, Boolean underline)
	{
		if (underline == null)
		{
			att.removeAttribute(ALL_CAPS);
		}
		else
		{
			att.addAttribute(ALL_CAPS, underline);
		}
	}

	public static Object getSpecialIndent(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(SPECIAL_INDENT);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_SPECIAL_INDENT;
		}
		return obj;
	}

	public static void setSpecialIndent(MutableAttributeSet att,
			Integer special)
	{
		if (special == null)
		{
			att.removeAttribute(SPECIAL_INDENT);
		}
		else
		{
			att.addAttribute(SPECIAL_INDENT, special);
		}
	}

	public static Object getSpecialIndentBy(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(SPECIAL_INDENT_BY);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_SPECIAL_INDENT_BY;
		}
		return obj;
	}

	public static void setSpecialIndentBy(MutableAttributeSet att,
			Float specialBy)
	{
		if (specialBy == null)
		{
			att.removeAttribute(SPECIAL_INDENT_BY);
		}
		else
		{
			att.addAttribute(SPECIAL_INDENT_BY, specialBy);
		}
	}

	public static Object getLineSpacing(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute("style.paragraph.linespacing");
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_LINE_SPACING;
		}
		return obj;
	}

	public static void setLineSpacing(MutableAttributeSet att, Float lineSpacing)
	{
		if (lineSpacing == null)
		{
			att.removeAttribute("style.paragraph.linespacing");
		}
		else
		{
			att.addAttribute("style.paragraph.linespacing", lineSpacing);
		}
	}

	public static Object getTabulation(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(PARAGRAPH_TABULATION);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_TABULATION;
		}
		return obj;
	}

	public static void setTabulation(MutableAttributeSet att, Tabulation tab)
	{
		if (tab == null)
		{
			att.removeAttribute(PARAGRAPH_TABULATION);
		}
		else
		{
			att.addAttribute(PARAGRAPH_TABULATION, tab);
		}
	}

	public static Object getFirstLineIndent(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(PARAGRAPH_FIRST_LINE_INDENT);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_FIRST_LINE_INDENT;
		}
		return obj;
	}

	public static void setFirstLineIndent(MutableAttributeSet att, Float indent)
	{
		if (indent == null)
		{
			att.removeAttribute(PARAGRAPH_FIRST_LINE_INDENT);
		}
		else
		{
			StyleConstants.setFirstLineIndent(att, indent);
		}
	}

	public static Object getFontSize(AttributeSet as, boolean nullAllowed)
	{
		// Unlike the other getters, this one also normalizes the stored type. An Integer size
		// becomes a Float, while any other non-null value, and the default, is returned unchanged.
		Object objFontSize = as.getAttribute(FONT_SIZE);
		if (objFontSize == null){
			if (!nullAllowed)
			{
				objFontSize = TEDefaultValues.DEFAULT_FONT_SIZE;
			}
		}
		else if (objFontSize instanceof Integer)
		{
			// Example: a stored Integer 12 comes back as Float 12.0, so callers that cast to Float
			// work for both stored forms.
			objFontSize = new Float(((Integer) objFontSize).intValue());
		}
		return objFontSize;
	}

	public static void setFontSize(MutableAttributeSet att, Float size)
	{
		if (size == null)
		{
			att.removeAttribute(FONT_SIZE);
		}
		else
		{
			att.addAttribute(FONT_SIZE, size);
		}
	}

	public static Object getFontFamily(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(FONT_FAMILY);
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_FONT_FAMILY;
		}
		return obj;
	}

	public static void setFontFamily(MutableAttributeSet att, String fam)
	{
		if (fam == null)
		{
			att.removeAttribute(FONT_FAMILY);
		}
		else
		{
			att.addAttribute(FONT_FAMILY, fam);
		}
	}

	public static Object getFontWidth(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute("style.font.fontwidth");
		if (obj == null && !nullAllowed)
		{
			obj = TEDefaultValues.DEFAULT_FONT_WIDTH;
		}
		return obj;
	}

	public static void setFontWidth(MutableAttributeSet att, Float width)
	{
		if (width == null)
		{
			att.removeAttribute("style.font.fontwidth");
		}
		else
		{
			att.addAttribute("style.font.fontwidth", width);
		}
	}

	public static String getFontStyle(AttributeSet as)
	{
		// Both values are read with nullAllowed false, so a missing bold or italic takes its
		// default before being tested.
		Object objBold = isBold(as, false);
		Object objItalic = isItalic(as, false);
		boolean b = false;
		boolean i = false;

		// A value that is not a Boolean counts as false. For example, bold TRUE with italic TRUE
		// gives "Bold Italic", and bold TRUE with italic FALSE gives "Bold".
		if ((objBold != null) && (objBold instanceof Boolean))
		{
			b = ((Boolean) objBold).booleanValue();
		}
		if ((objItalic != null) && (objItalic instanceof Boolean))
		{
			i = ((Boolean) objItalic).booleanValue();
		}

		if (i && b)
		{
			return "Bold Italic";
		}
		if (b)
		{
			return "Bold";
		}
		if (i)
		{
			return "Italic";
		}
		return "Regular";
	}

	/**
	 * Inverse of getFontStyle: each of the four names sets both bold and italic explicitly. Any
	 * other string changes nothing, and style must not be null because equals is called on it.
	 */
	public static void setFontStyle(MutableAttributeSet as, String style)
	{
		if (style.equals("Regular"))
		{
			setBold(as, Boolean.FALSE);
			setItalic(as, Boolean.FALSE);
		}
		if (style.equals("Bold"))
		{
			setBold(as, Boolean.TRUE);
			setItalic(as, Boolean.FALSE);
		}
		if (style.equals("Italic"))
		{
			setItalic(as, Boolean.TRUE);
			setBold(as, Boolean.FALSE);
		}
		if (style.equals("Bold Italic"))
		{
			setBold(as, Boolean.TRUE);
			setItalic(as, Boolean.TRUE);
		}
	}

	public static Object getBackground(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(BACKGROUND);
		if (obj == null && !nullAllowed)
		{
			// Falls back to the document background default whichever kind of set is read, since
			// BACKGROUND is in both the character and section lists.
			obj = TEDefaultValues.DEFAULT_DOCUMENT_BACKGROUND_COLOR;
		}
		return obj;
	}

	public static void setBackground(MutableAttributeSet att, Color bg)
	{
		if (bg == null)
		{
			att.removeAttribute(BACKGROUND);
		}
		else
		{
			att.addAttribute(BACKGROUND, bg);
		}
	}

	public static Icon getIcon(AttributeSet as)
	{
		// Plain cast with no default: absent gives null, and a stored non-Icon value would throw
		// ClassCastException.
		return (Icon) as.getAttribute(ICON_ATTRIBUTE);
	}
	public static void setIcon(MutableAttributeSet att, Icon icon)
	{
		// Writes the element name "icon" under the Swing element-name key alongside the icon
		// itself. This is the same pair that StyleConstants.setIcon writes.
		att.addAttribute("$ename", "icon");
		att.addAttribute(ICON_ATTRIBUTE, icon);
	}
	public static TabSet getTabSet(AttributeSet as)
	{
		return (TabSet) as.getAttribute(TABSET);
	}

	/**
	 * Unlike most setters here, this one and the style name and style type setters have no null
	 * branch that removes the key.
	 */
	public static void setTabSet(MutableAttributeSet att, TabSet tabs)
	{
		att.addAttribute(TABSET, tabs);
	}

	public static void setStyleName(MutableAttributeSet att, String name)
	{
		att.addAttribute(STYLE_NAME, name);
	}

	public static Object getStyleName(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(STYLE_NAME);
		if (obj == null && !nullAllowed)
		{
			// Default style name used when the set carries none and nullAllowed is false.
			obj = "Default paragraph font";
		}
		return obj;
	}

	public static String getStyleType(AttributeSet as, boolean nullAllowed)
	{
		// Cast to String, so a stored non-String value throws ClassCastException. The default type
		// when absent is "paragraph".
		String res = (String) as.getAttribute(STYLE_TYPE);
		if (res == null && !nullAllowed)
		{
			res = "paragraph";
		}
		return res;
	}

	public static void setStyleType(MutableAttributeSet att, String type)
	{
		att.addAttribute(STYLE_TYPE, type);
	}

	public static Object getMargins(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(DOCUMENT_MARGINS);
		if (obj == null && !nullAllowed)
		{
			// Builds a new Margins from the default's four values instead of returning the shared
			// DEFAULT_MARGINS instance.
			obj = new Margins(TEDefaultValues.DEFAULT_MARGINS.getTopMargin(), TEDefaultValues.DEFAULT_MARGINS
					.getBottomMargin(), TEDefaultValues.DEFAULT_MARGINS.getLeftMargin(), TEDefaultValues.DEFAULT_MARGINS
					.getRightMargin());
		}
		return obj;
	}

	public static void setMargins(MutableAttributeSet att, Margins margins)
	{
		if (margins == null)
		{
			att.removeAttribute(DOCUMENT_MARGINS);
		}
		else
		{
			att.addAttribute(DOCUMENT_MARGINS, margins);
		}
	}

	public static Object getDimensions(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(DOCUMENT_DIMENSIONS);
		if (obj == null && !nullAllowed)
		{
			// Same approach as getMargins: a new Dimensions is built from the default width and
			// height.
			obj = new Dimensions(TEDefaultValues.DEFAULT_DIMENSIONS.getWidth(), TEDefaultValues.DEFAULT_DIMENSIONS
					.getHeight());
		}
		return obj;
	}

	public static void setDimensions(MutableAttributeSet att,
			Dimensions dimensions)
	{
		if (dimensions == null)
		{
			att.removeAttribute(DOCUMENT_DIMENSIONS);
		}
		else
		{
			att.addAttribute(DOCUMENT_DIMENSIONS, dimensions);
		}
	}

	public static Object getRealDimensions(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(DOCUMENT_DIMENSIONS_REAL);
		if (obj == null && !nullAllowed)
		{
			// Falls back to the ordinary dimensions, and nullAllowed is always false at this
			// point. So the result is DOCUMENT_DIMENSIONS if present, otherwise a new default
			// Dimensions.
			obj = getDimensions(as, nullAllowed);
		}
		return obj;
	}

	public static void setRealDimensions(MutableAttributeSet att,
			Dimensions dimensions)
	{
		if (dimensions == null)
		{
			att.removeAttribute(DOCUMENT_DIMENSIONS_REAL);
		}
		else
		{
			att.addAttribute(DOCUMENT_DIMENSIONS_REAL, dimensions);
		}
	}

	public static Object getColumns(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute(DOCUMENT_COLUMNS);
		if (obj == null && !nullAllowed)
		{
			// A new Columns is built from the default column count and gutter.
			obj = new Columns(TEDefaultValues.DEFAULT_COLUMNS.getColumnCount(), TEDefaultValues.DEFAULT_COLUMNS
					.getColumnGutter());
		}
		return obj;
	}

	public static void setColumns(MutableAttributeSet att, Columns columns)
	{
		if (columns == null)
		{
			att.removeAttribute(DOCUMENT_COLUMNS);
		}
		else
		{
			att.addAttribute(DOCUMENT_COLUMNS, columns);
		}
	}

	public static Object getHyphenationMode(AttributeSet as, boolean nullAllowed)
	{
		Object obj = as.getAttribute("DOCUMENT.HYPHENATION.MODE");
		if (obj == null && !nullAllowed)
		{
			// Returns a new Boolean carrying the default hyphenation flag.
			obj = new Boolean(TEDefaultValues.DEFAULT_HYPHENATION.booleanValue());
		}
		return obj;
	}
	public static void setHyphenationMode(MutableAttributeSet att, Boolean mode)
	{
		if (mode == null)
		{
			att.removeAttribute("DOCUMENT.HYPHENATION.MODE");
		}
		else
		{
			att.addAttribute("DOCUMENT.HYPHENATION.MODE", mode);
		}
	}

	public static Object getBorderStyle(AttributeSet as)
	{
		// No default and no nullAllowed flag: absent gives null.
		return as.getAttribute(DOCUMENT_BORDER_STYLE);
	}

	public static void setBorderStyle(MutableAttributeSet att,
			BorderStyle borderStyle)
	{
		if (borderStyle == null)
		{
			att.removeAttribute(DOCUMENT_BORDER_STYLE);
		}
		else
		{
			att.addAttribute(DOCUMENT_BORDER_STYLE, borderStyle);
		}
	}
	
	/**
	 * Key for the reversed flag, shared by isReversed, setReversed and sectionKeys.
	 */
	public static final String IS_REVERSED_KEY = "is.Reversed";
	
	public static Boolean isReversed(AttributeSet as, boolean nullAllowed)
	{
		// Cast to Boolean, so a stored non-Boolean value throws ClassCastException. The default
		// when absent is FALSE.
		Boolean obj = (Boolean) as.getAttribute(IS_REVERSED_KEY);
		if (obj == null && !nullAllowed)
		{
			obj = Boolean.FALSE;
		}
		return obj;
	}

	public static void setReversed(MutableAttributeSet att, Boolean reversed)
	{
		if (reversed == null)
		{
			att.removeAttribute(IS_REVERSED_KEY);
		}
		else
		{
			att.addAttribute(IS_REVERSED_KEY, reversed);
		}
	}
	/**
	 * A non-null parent goes through setResolveParent. Null removes the RESOLVE_PARENT key, which
	 * detaches the set from its parent.
	 */
	public static void setResolveParent(MutableAttributeSet att, AttributeSet parent)
	{
		if (parent != null)
		{
			att.setResolveParent(parent);
		}
		else
		{
			att.removeAttribute(RESOLVE_PARENT);
		}
	}
	
	/**
	 * Unlike the setters' removal, this keeps the key present, holding the NullValue marker.
	 * getAttribute then returns non-null, so the getters above return the marker rather than their
	 * default. A null key is ignored.
	 */
	public static void setNullAttribute(MutableAttributeSet ats, Object key)
	{
		if (key!=null){
			ats.addAttribute(key,NullValue.NULL_VALUE);
		}
	}
	
	/**
	 * Copies the entries of attrs whose names are in allowedKeys into a new TESimpleAttributeSet
	 * and leaves attrs unchanged. A null attrs yields an empty set. Values are read with
	 * getAttribute for each enumerated name.
	 */
	public static TESimpleAttributeSet getElementAttributes(AttributeSet attrs, Collection allowedKeys)
	{
		TESimpleAttributeSet res = new TESimpleAttributeSet();
		
		if (attrs != null)
		{
			Enumeration attrNames = attrs.getAttributeNames();
			while (attrNames.hasMoreElements())
			{
				Object o = attrNames.nextElement();
				// Because RESOLVE_PARENT is in every list, a resolve parent that shows up among
				// the names is copied too. The result then resolves through the same parent.
				if (allowedKeys.contains(o))
				{
					res.addAttribute(o, attrs.getAttribute(o));
				}
			}
		}
		
		return res;
	}
	
	/**
	 * TESimpleAttributeSet is returned here as a SimpleAttributeSet. This wrapper and the two
	 * below differ only in the key list they pass.
	 */
	public static SimpleAttributeSet getSectionAttributes(AttributeSet attrs)
	{
		return getElementAttributes(attrs, sectionKeys);
	}

	public static SimpleAttributeSet getParagraphAttributes(AttributeSet attrs)
	{
		return getElementAttributes(attrs, paragraphKeys);
	}


	public static SimpleAttributeSet getCharacterAttributes(AttributeSet attrs)
	{
		return getElementAttributes(attrs, characterKeys);
	}
}
