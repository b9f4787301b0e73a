/*
 * Holds one character style of the packed format and converts it both ways. readStyleInfo fills
 * the fields from a PackWalker in a fixed, version-gated order, and writeStyleInfo emits the same
 * order through a PackWriter. fillStyleAttributes turns the fields into editor attributes, and
 * extractStyleAttributes does the reverse. All of these share the styles vector of per-attribute
 * flags, which starts null, so readStyleInfo or extractStyleAttributes must run before
 * fillStyleAttributes or writeStyleInfo. point is kept as packed, with its integer part in the
 * high 16 bits, while char_width is kept already shifted down.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.UnitsConverter;
import com.elsavo.editor.view.testing.action.text.style.font.ConstTEFontWidthes;

import java.awt.Color;
import java.util.Vector;

import javax.swing.text.MutableAttributeSet;

public class StyleInfo implements TEStyleAttributeKeys {

	/**
	 * Index into the font list passed to fillStyleAttributes and extractStyleAttributes; when
	 * filling, an index past the end falls back to a default family.
	 */
	private int font_index = 0;
	/**
	 * One Integer flag per *_var index, where a value above zero means on; readStyleInfo and
	 * extractStyleAttributes both leave it with at least 32 entries.
	 */
	private Vector styles = null;

	private int char_bytes = 1;
	private int max_chars;
	private int ascent, descent, leading;
	private int shift_verb;
	private int class_bits;
	private int style_sheet_id;
	/**
	 * Four int components as unpacked; getColor uses only the first three.
	 */
	private int[] fg_color = {0, 0, 0, 0};
	private int[] bk_color = {0, 0, 0, 0};
	private java.awt.Color fg_colorC, bk_colorC;
	private int machine_var;
	/**
	 * Holds only the integer part: readStyleInfo shifts the packed value right by 16 and
	 * writeStyleInfo shifts it back, so the low 16 bits are lost on a round trip; packed
	 * 0x00038000 reads as 3 and writes back as 0x00030000.
	 */
	private long char_width;
	/**
	 * Kept exactly as packed; calcSize treats it as fixed-point, and a zero value falls back to a
	 * constant in both size computations.
	 */
	private long point;
	private long left_overhang, right_overhang;
	private long top_extra, bot_extra, space_extra, char_extra;
	private long user_id, user_data, user_data2, time_stamp, used_ctr;
	private long small_caps_index;
	private long future[] = { 0, 0 };

	private long html_style;
	private long embed_entry, embed_style_refcon, embed_refcon, embed_id, embed_object;

	private int style_num;
	private long key_equiv;
	private int style_basedon;
	private int rtf_reserved;
	private long named_style_index;

	/**
	 * Indices into styles: 29 names cover 0 to 28 of the 32 entries, so indices 29 to 31 have no
	 * name here.
	 */
	public static final int bold_var			=  0;
	public static final int italic_var			=  1;
	public static final int underline_var		=  2;
	public static final int outline_var			=  3;
	public static final int shadow_var			=  4;
	public static final int condense_var		=  5;
	public static final int extend_var			=  6;
	public static final int dbl_underline_var	=  7;
	public static final int word_underline_var	=  8;
	public static final int dotted_underline_var=  9;
	public static final int	hidden_text_var		= 10;
	public static final int strikeout_var		= 11;
	public static final int superscript_var		= 12;
	public static final int subscript_var		= 13;
	public static final int rotation_var		= 14;
	public static final int all_caps_var		= 15;
	public static final int all_lower_var		= 16;
	public static final int small_caps_var		= 17;
	public static final int overline_var		= 18;
	public static final int boxed_var			= 19;
	public static final int relative_point_var	= 20;
	public static final int super_impose_var	= 21;
	public static final int revision_var		= 22;
	public static final int nested_subset_var	= 23;
	public static final int blink_var			= 24;
	public static final int index_var			= 25;
	public static final int linerule_var		= 26;
	public static final int dsi_custom_var		= 27;
	public static final int custom_var			= 28;


	/**
	 * fillStyleAttributes skips setting any background equal to this color.
	 */
	public static final Color TRANSPARENT_COLOR = Color.white;

	/**
	 * Set by fillStyleAttributes from its name argument.
	 */
	protected String internalName = "";

    public String getInternalName() {
    	return internalName;
    }
    public void setInternalName(String name) {
    	internalName = name;
    }

	public StyleInfo() {
	}

	public int getNamedStyleID() {
		return (int)named_style_index;
	}

    public int getStylesheetID() {
    	return style_sheet_id;
    }
    
	public long GetEmbedObjectId(){
		return embed_object;
	}

	/**
	 * Fields must be read in exactly the order writeStyleInfo packs them, and each version test
	 * here has a matching test there; a version below 257 reads 16 flags instead of 32.
	 */
	public void readStyleInfo(long version, PackWalker walker) {

		int num_styles = 0;

		font_index = walker.unpackNum();
		char_bytes = walker.unpackNum();
		max_chars = walker.unpackNum();
		ascent = walker.unpackNum();
		descent = walker.unpackNum();
		leading = walker.unpackNum();
		shift_verb = walker.unpackNum();
		class_bits = walker.unpackNum();
 		style_sheet_id = walker.unpackNum();

		walker.unpackColor(fg_color);
		walker.unpackColor(bk_color);

		// Older versions carry an extra value here, and writeStyleInfo writes 0 in its place.
		if (version < 65547L) {
			machine_var = walker.unpackNum();
		}
		char_width=walker.unpackNum() >> 16;
		point = walker.unpackNum();

		left_overhang = walker.unpackNum();
		right_overhang = walker.unpackNum();
		top_extra = walker.unpackNum();
		bot_extra = walker.unpackNum();
		space_extra = walker.unpackNum();
		char_extra = walker.unpackNum();
		user_id = walker.unpackNum();
		user_data = walker.unpackNum();
		user_data2 = walker.unpackNum();

		// For these versions class_bits appears twice, and this second value replaces the one read
		// above.
		if(version < 65547L) {
			class_bits = walker.unpackNum();
		}
		if(version >= 65551L) {
			time_stamp = walker.unpackNum();
		}
		// The refcon is consumed and discarded so the later fields line up; writeStyleInfo writes
		// 0 in this slot.
		walker.unpack_refcon();
		used_ctr = walker.unpackNum();
		future[0] = walker.unpackNum();
		future[1] = walker.unpackNum();
		html_style = walker.unpackNum();
		embed_entry = walker.unpackNum();
		embed_style_refcon = walker.unpackNum();
		embed_refcon = walker.unpackNum();
		embed_id = walker.unpackNum();
		embed_object = walker.unpackNum();

		if (version < 257L) {
			num_styles = 16;
		} else {
			num_styles = 32;
		}
		// Padding to 32 keeps every *_var index valid for styles.get in fillStyleAttributes and
		// computePointSizeRelative, even when only 16 flags were read.
		styles = new Vector();
		walker.unpackNumbers(styles, num_styles);
		while (styles.size() < 32)
			styles.add(new Integer(0));

		if (version >= 65536L) {
			small_caps_index = walker.unpackNum();
		}
		if (version >= 65552L) {
			key_equiv = walker.unpackNum();
			style_num = walker.unpackNum();
			style_basedon = walker.unpackNum();
			rtf_reserved = walker.unpackNum();
		}
		if (version >= 65555L) {
			named_style_index = walker.unpackNum();
		}
	}


	/**
	 * Mirrors readStyleInfo step by step, taking the version from the writer. The second argument
	 * of packNum is a byte count: 2 for char_bytes, shift_verb and each flag, and 4 for the other
	 * numbers. A null styles makes the flag loop throw NullPointerException.
	 */
	public void writeStyleInfo(PackWriter writer) {

		long version = writer.getVersion();
		int num_styles = 0;

		writer.packNum(font_index, 4);
		writer.packNum(char_bytes, 2);
		writer.packNum(max_chars, 4);
		writer.packNum(ascent, 4);
		writer.packNum(descent, 4);
		writer.packNum(leading, 4);
		writer.packNum(shift_verb, 2);
		writer.packNum(class_bits, 4);
		writer.packNum(style_sheet_id, 4);
		// Packs the Color objects that extractStyleAttributes sets, not the fg_color and bk_color
		// arrays that readStyleInfo fills.
		writer.packColor(fg_colorC);
		writer.packColor(bk_colorC);

		if (version < 65547L) {
			writer.packNum(0, 4);
		}
		// Shifting left by 16 restores the layout that readStyleInfo removed.
		writer.packNum(char_width << 16, 4);
		writer.packNum(point, 4);
		writer.packNum(left_overhang, 4);
		writer.packNum(right_overhang, 4);
		writer.packNum(top_extra, 4);
		writer.packNum(bot_extra, 4);
		writer.packNum(space_extra, 4);
		writer.packNum(char_extra, 4);
		writer.packNum(user_id, 4);
		writer.packNum(user_data, 4);
		writer.packNum(user_data2, 4);

		if(version < 65547L) {
			writer.packNum(class_bits, 4);
		}
		if(version >= 65551L) {
			writer.packNum(time_stamp, 4);
		}
		// Fills the slot of the refcon that readStyleInfo discards.
		writer.packNum(0, 4);
		writer.packNum(used_ctr, 4);
		writer.packNum(future[0], 4);
		writer.packNum(future[1], 4);

		writer.packNum(html_style, 4);
		writer.packNum(embed_entry, 4);
		writer.packNum(embed_style_refcon, 4);
		writer.packNum(embed_refcon, 4);
		writer.packNum(embed_id, 4);
		writer.packNum(embed_object, 4);

		if (version < 257L) {
			num_styles = 16;
		} else {
			num_styles = 32;
		}
		// The version decides how many flags are written. extractStyleAttributes always builds 32 of them.
		for(int ii=0; ii<num_styles; ii++) {
			int flag = ii < styles.size() ? ((Integer)(styles.elementAt(ii))).intValue() : 0;
			writer.packNum(flag, 2);
		}

		if (version >= 65536L) {
			writer.packNum(small_caps_index, 4);
		}
		if (version >= 65552L) {
			writer.packNum(key_equiv, 4);
			writer.packNum(style_num, 4);
			writer.packNum(style_basedon, 4);
			writer.packNum(rtf_reserved, 4);
		}
		if (version >= 65555L) {
			writer.packNum(named_style_index, 4);
		}
	}

    /**
     * Sets the name, then copies flags, family, size, width and colors onto style, setting every
     * flag attribute explicitly to true or false. It needs styles to hold at least 32 entries,
     * which readStyleInfo and extractStyleAttributes both ensure.
     */
    public void fillStyleAttributes(MutableAttributeSet style, Vector vecFonts, long point_size, String name) {

    	internalName = name;
        TEStyleConstants.setAllcaps(style, new Boolean(((Integer) styles.get(all_caps_var)).intValue() > 0) );
		TEStyleConstants.setDoubleUnderline(style, new Boolean(((Integer) styles.get(dbl_underline_var)).intValue() > 0) );
		TEStyleConstants.setFontFamily(style, getFontFamily(vecFonts));
		TEStyleConstants.setFontSize(style, new Float(calcSize(point_size)));

		// A zero or negative width means automatic width; otherwise twips are converted to points
		// and doubled, the reverse of the halving in extractStyleAttributes.
		if (char_width <= 0) {
			TEStyleConstants.setFontWidth(style, ConstTEFontWidthes.AUTO_WIDTH);
		} else {
			TEStyleConstants.setFontWidth(style, new Float(2 * UnitsConverter.twipsToPoints(char_width)));
		}
		// The foreground is always set, while a background equal to TRANSPARENT_COLOR is left
		// unset, so style keeps whatever background it already had.
		TEStyleConstants.setForeground(style, getColor(fg_color));
    	// цвет транспарент !!!
		if(!StyleInfo.TRANSPARENT_COLOR.equals(getColor(bk_color)))
			TEStyleConstants.setBackground(style, getColor(bk_color));

		TEStyleConstants.setOutline(style, new Boolean(((Integer) styles.get(outline_var)).intValue() > 0));
		TEStyleConstants.setOverline(style, new Boolean(((Integer) styles.get(overline_var)).intValue() > 0));
		TEStyleConstants.setSmallcaps(style, new Boolean(((Integer) styles.get(small_caps_var)).intValue() > 0));
		TEStyleConstants.setStrikeThrough(style, new Boolean(((Integer) styles.get(strikeout_var)).intValue() > 0));
		TEStyleConstants.setSubscript(style, new Boolean(((Integer) styles.get(subscript_var)).intValue() > 0));
		TEStyleConstants.setSuperscript(style, new Boolean(((Integer) styles.get(superscript_var)).intValue() > 0));
		TEStyleConstants.setUnderline(style, new Boolean(((Integer) styles.get(underline_var)).intValue() > 0));
		TEStyleConstants.setBold(style, new Boolean(((Integer) styles.get(bold_var)).intValue() > 0));
		TEStyleConstants.setItalic(style, new Boolean(((Integer) styles.get(italic_var)).intValue() > 0));
    }

    /**
     * Resets all 32 flags to zero and sets a flag to 1 for each attribute that reads true. It then
     * recomputes font_index, point, char_width and both Color fields, and leaves the other fields
     * at their current values. vFonts may grow by one entry through getFontFamilyID.
     */
    public void extractStyleAttributes(TESimpleAttributeSet style, Vector vFonts) {

		styles = new Vector();

		for(int ii=0; ii<32; ii++)
			styles.add(new Integer(0));

        if((Boolean) TEStyleConstants.isAllcaps(style, false))
            styles.set(all_caps_var, new Integer(1));

        if((Boolean) TEStyleConstants.isDoubleUnderline(style, false))
            styles.set(dbl_underline_var, new Integer(1));

        if((Boolean) TEStyleConstants.isOutline(style, false))
            styles.set(outline_var, new Integer(1));

        if((Boolean) TEStyleConstants.isOutline(style, false))
            styles.set(outline_var, new Integer(1));

        if((Boolean) TEStyleConstants.isOverline(style, false))
            styles.set(overline_var, new Integer(1));

        if((Boolean) TEStyleConstants.isSmallcaps(style, false))
            styles.set(small_caps_var, new Integer(1));

        if((Boolean) TEStyleConstants.isStrikeThrough(style, false))
            styles.set(strikeout_var, new Integer(1));

        if((Boolean) TEStyleConstants.isSubscript(style, false))
            styles.set(subscript_var, new Integer(1));

        if((Boolean) TEStyleConstants.isSuperscript(style, false))
            styles.set(superscript_var, new Integer(1));

        if((Boolean) TEStyleConstants.isUnderline(style, false))
            styles.set(underline_var, new Integer(1));

        if((Boolean) TEStyleConstants.isBold(style, false))
            styles.set(bold_var, new Integer(1));

        if((Boolean) TEStyleConstants.isItalic(style, false))
            styles.set(italic_var, new Integer(1));

        font_index = getFontFamilyID((String)TEStyleConstants.getFontFamily(style, false), vFonts);
        // Stores the size in the high-16-bit layout that computePointSizeDirectly reads back.
        point = recalcSize((Float) TEStyleConstants.getFontSize(style, false));
        // Halves the point width and converts it to twips, the reverse of the doubling in
        // fillStyleAttributes; no shift is applied here because writeStyleInfo adds it.
        char_width = (int) UnitsConverter.pointsToTwips((((Float) TEStyleConstants.getFontWidth(style, false)).floatValue() / 2));
        fg_colorC = (Color) TEStyleConstants.getForeground(style, false);
        bk_colorC = (Color) TEStyleConstants.getBackground(style, false);
    }

    /**
     * Maps the bold and italic flags to a style name: both together give "Bold Italic" and neither
     * gives "Regular".
     */
    private String getFontStyle() {

    	String sstyle;
    	if(((Integer) styles.get(bold_var)).intValue() > 0 && ((Integer) styles.get(italic_var)).intValue() > 0)
    		sstyle = "Bold Italic";
    	else if(((Integer) styles.get(bold_var)).intValue() > 0)
    		sstyle = "Bold";
		else if(((Integer) styles.get(italic_var)).intValue() > 0)
    		sstyle = "Italic";
		else
			sstyle = "Regular";
		return sstyle;
    }

    /**
     * Falls back to "Arial" when the list is empty, when font_index is past its end, or when the
     * entry there is null; a negative font_index makes Vector.get throw.
     */
    private String getFontFamily(Vector vecFonts)
    {
    	FontInfo fontinfo = null;
		String ff = "Arial";
    	if (vecFonts.size() > 0 && font_index < vecFonts.size())
    		fontinfo = (FontInfo)vecFonts.get(font_index);
    	if (fontinfo != null)
			ff = fontinfo.getFontFamily();
		return ff;
    }

	/**
	 * Uses an exact, case-sensitive match on family name, and the first hit wins. With no match
	 * the loop leaves id equal to the old size, so the new FontInfo lands at index id, and the
	 * post-increment returns that same value; with 3 fonts and no match, the font goes to index 3
	 * and 3 is returned.
	 */
	private int getFontFamilyID(String name, Vector vFonts){

		int id = 0;
		for(id=0; id<vFonts.size(); id++) {
			FontInfo fontinfo = (FontInfo) vFonts.elementAt(id);
			if(fontinfo.getFontFamily().equals(name)) {
				return id;
			}
		}
		FontInfo newFont = new FontInfo(name);
		vFonts.add(newFont);
		return id++;
	}

	/**
	 * Writes each field by name through a new LogWriter between begin and end lines; the flags in
	 * styles are not printed, only a marker line.
	 */
	public void logging() {

		LogWriter lw = new LogWriter();

		lw.outlog("begin info about text style block");

		lw.outlog("font_index", font_index);
		lw.outlog("char_bytes", char_bytes);

		lw.outlog("max_chars", max_chars);
		lw.outlog("ascent", ascent);
		lw.outlog("descent", descent);

		lw.outlog("leading", leading);
		lw.outlog("shift_verb", shift_verb);
		lw.outlog("class_bits", class_bits);

  		lw.outlog("style_sheet_id", style_sheet_id);

		lw.outlog("fg_color", fg_color, 4);
		lw.outlog("bk_color", bk_color, 4);

		lw.outlog("machine_var", machine_var);
		lw.outlog("char_width", char_width);
		lw.outlog("point", point);

		lw.outlog("left_overhang", left_overhang);
		lw.outlog("right_overhang", right_overhang);
		lw.outlog("top_extra", top_extra);
		lw.outlog("bot_extra", bot_extra);
		lw.outlog("space_extra", space_extra);
		lw.outlog("char_extra", char_extra);
		lw.outlog("user_id", user_id);
		lw.outlog("user_data", user_data);
		lw.outlog("user_data2", user_data2);
		lw.outlog("class_bits", class_bits);
		lw.outlog("time_stamp", time_stamp);
		lw.outlog("used_ctr", used_ctr);

		lw.outlog("styles vector end");

		lw.outlog("small_caps_index", small_caps_index);

		lw.outlog("key_equiv", key_equiv);
		lw.outlog("style_num", style_num);
		lw.outlog("style_basedon", style_basedon);
		lw.outlog("rtf_reserved", rtf_reserved);

		lw.outlog("named_style_index", named_style_index);

		lw.outlog("html_style", html_style);
		lw.outlog("embed_entry", embed_entry);
		lw.outlog("embed_style_refcon", embed_style_refcon);
		lw.outlog("embed_refcon", embed_refcon);
		lw.outlog("embed_id", embed_id);
		lw.outlog("embed_object", embed_object);

		lw.outlog("end info about text style block");
	}

	/**
	 * Shifts each of the first three components right by 8, so 65280 becomes 255, and ignores the
	 * fourth; a component above 65535 would exceed 255, which the Color constructor rejects with
	 * IllegalArgumentException.
	 */
	private Color getColor(int[] colorArray) {
		return new Color(colorArray[0] >> 8, colorArray[1] >> 8, colorArray[2] >> 8);
	}

	/**
	 * Chooses by point alone: values below 0x500000 take the relative path, which applies the
	 * relative and nested flags and divides by 10, and larger values take the direct twips
	 * conversion.
	 */
	private int calcSize(long resolution) {
		if (point < 0x500000) {
			return computePointSizeRelative();
		} else {
			return computePointSizeDirectly();
		}
	}

	/**
	 * A size s gives pointsToTwips(s / 2), truncated to int and moved into the high 16 bits, which
	 * is the layout calcSize expects on the direct path.
	 */
	private int recalcSize(float size) {
		return ((int)(UnitsConverter.pointsToTwips(size / 2)))<<16;
	}

	/**
	 * Takes the integer part of point, converts it from twips to points, doubles it and truncates;
	 * a zero point uses 0x000c0000, whose integer part is 12.
	 */
	private int computePointSizeDirectly() {

	   long ret = point;
	   if (ret == 0) {
		ret = 0x000c0000;
	   }
	   ret >>= 16;
	   ret = (int) (2 * UnitsConverter.twipsToPoints(ret));
	   return (int)ret;
	}

	/**
	 * Scales point by relative_var / 12 when the relative or nested flag is set, then keeps the
	 * integer part divided by 10. With point 0x3C0000 and no flags, the integer part is 60 and the
	 * result 6; with relative flag 6 the ratio is 0x8000, the scaled integer part is 30, and the
	 * result 3.
	 */
	private int computePointSizeRelative() {

	   long the_point;
	   if ((the_point = point) == 0) {
			the_point = 0x000c0000;
	   }
	   Integer relativevar		= (Integer) styles.get(relative_point_var);
	   Integer nestedvar		= (Integer) styles.get(nested_subset_var);

	   int relative_var = (int)relativevar;
	   // A nested flag without a relative flag uses 12, a ratio of 0x10000, which multiplyFixed
	   // returns unchanged, so only a nonzero relative flag changes the size.
	   if (relative_var != 0 || nestedvar != 0) {
			if (relative_var == 0 && nestedvar != 0) {
				relative_var = 12;
			}

			// Turns the flag into a 16.16 ratio against 12; a flag of 24 gives 0x20000 and doubles
			// the size.
			long relative_ratio = (relative_var << 16) / 12;
			the_point = multiplyFixed(relative_ratio, the_point);
	   }
	   the_point >>=16;
	   the_point = (int)(the_point / 10);
	   return (int)the_point;
	}

	// multiplies two 16.16 fixed-point values, rounding the low part
	private long multiplyFixed(long fix1, long fix2) {
		// A zero operand short-circuits. Otherwise signs are stripped and applied once at the end,
		// so the partial products work on magnitudes.
		if (fix1 == 0 || fix2 == 0) {
			return 0;
		}
		boolean negate = false;
		long arg1 = fix1;
		if (fix1 < 0) {
			arg1 = -fix1;
			negate = !negate;
		}
		long arg2 = fix2;
		if (fix2 < 0) {
			arg2 = -fix2;
			negate = !negate;
		}
		// Each magnitude is split into a 16-bit fractional half and an integer half.
		long lo1 = arg1 & 0xffff,
			hi1 = arg1 >> 16,
			lo2 = arg2 & 0xffff,
			hi2 = arg2 >> 16;
		// The fraction-times-fraction term carries 32 fraction bits and is rounded by adding
		// 0x8000 before shifting down. The cross terms are already in 16.16, and integer times
		// integer is shifted up. For example, 0x18000 times 0x20000 gives 0x10000 plus 0x20000,
		// which is 0x30000.
		long product = (((lo1 * lo2) + 0x8000) >> 16) +
				(lo1 * hi2) + (hi1 * lo2) + ((hi1 * hi2) << 16);
		if (negate) {
			product = -product;
		}
		return product;
   }

}
