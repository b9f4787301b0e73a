/*
 * Turns an RTF byte stream into document content in one pass. readFromStream keeps a stack of
 * GroupState copies, pushing one at each '{' and popping at each '}', so the attributes and
 * destination a group sets end with it. Text gathers in pendingText and is appended, with the
 * current character attributes, before each brace and each control word acted on; each paragraph
 * end then applies the paragraph attributes from paragraphStart on. Font, colour and style numbers
 * and the page setup and border gather in fields; close() must follow readFromStream to end an
 * unfinished last paragraph and apply the section.
 */
package com.elsavo.editor.model.format.implementation.rtf.base;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.joinstyles.JoinStyle;
import com.elsavo.editor.model.color.TEColor;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

/**
 * Reads RTF into a TEDocument. Groups, control words and text are parsed here; the meaning of
 * the control words comes from the TERTFAttributes table, except for the font, colour and style
 * tables, the page setup (paper, margins, columns, page border) and the page background shape,
 * which are handled below. Every paragraph, the last one included, ends with a new line, so the
 * document keeps one extra character at its end.
 */
public class TERTFReader implements TEStyleAttributeKeys {

	/* destinations: where the text of a group goes */
	private static final int DEST_TEXT = 0;
	/**
	 * Text and control words of such a group are all dropped; copies keep the destination, so
	 * nested groups are dropped too.
	 */
	private static final int DEST_SKIP = 1;
	private static final int DEST_FONTTBL = 2;
	private static final int DEST_COLORTBL = 3;
	private static final int DEST_STYLESHEET = 4;
	private static final int DEST_STYLE = 5;
	private static final int DEST_BACKGROUND = 6;
	/**
	 * These two collect the text of a shape property's name and value groups inside the page
	 * background; endGroup hands them on to shapeValue.
	 */
	private static final int DEST_SHAPE_NAME = 7;
	private static final int DEST_SHAPE_VALUE = 8;

	/** Destinations that are read after \*; any other \* group is skipped. */
	private static final String[] starDestinations = {"background", "shpinst", "cs"};

	/** Destinations without \* that hold no document text. */
	private static final String[] skippedDestinations = {"info", "pict", "object", "header",
		"headerl", "headerr", "headerf", "footer", "footerl", "footerr", "footerf", "footnote",
		"fldinst", "listtable", "listoverridetable", "revtbl", "rsidtbl", "filetbl", "themedata"};

	/** The state a group inherits and its end restores. */
	private static class GroupState implements Cloneable {
		int dest = DEST_TEXT;
		MutableAttributeSet chars = new SimpleAttributeSet();
		MutableAttributeSet paragraph = new SimpleAttributeSet();
		/* the style defined by a style sheet group */
		SimpleAttributeSet style;
		/**
		 * Stays -1 until a style word inside a style sheet group gives the number.
		 */
		int styleNumber = -1;
		String styleType;
		/* the text of the group (font name, style name, shape property) */
		StringBuffer text;

		GroupState copy() {
			GroupState g = new GroupState();
			g.dest = dest;
			// Inside a style definition chars and paragraph are both the style's set; sharing them
			// lets a nested group add to the style instead of to a copy dropped at '}'.
			if (style != null && chars == style) {
				g.chars = chars;
				g.paragraph = paragraph;
			} else {
				g.chars = new SimpleAttributeSet(chars);
				g.paragraph = new SimpleAttributeSet(paragraph);
			}
			g.style = style;
			g.styleNumber = styleNumber;
			g.styleType = styleType;
			// The buffer is shared, not copied, so once it exists a nested group's text adds to
			// the enclosing group's buffer.
			g.text = text;
			return g;
		}
	}

	private TEDocument doc;

	/**
	 * Control word to its TERTFAttributes entry, consulted for every word not handled here.
	 */
	private Dictionary byKeyword;

	/**
	 * States of the enclosing groups; the top one is restored at the next '}'.
	 */
	private Stack groups = new Stack();

	private GroupState state = new GroupState();

	private PushbackInputStream in;

	/** The next control word decides whether a \* group is read. */
	private boolean starred;

	/** Characters still to skip after \\uN. */
	private int skipCount;

	private int unicodeSkip = 1;

	/**
	 * Text for DEST_TEXT gathered until the next brace or control word, so a run is inserted in
	 * one call.
	 */
	private StringBuffer pendingText = new StringBuffer();

	/**
	 * Offset where the current paragraph starts; endParagraph styles from here to the end, then
	 * moves it past the new line.
	 */
	private int paragraphStart = 0;

	/* tables */
	private Dictionary fonts = new Hashtable();
	/**
	 * Number of the font table entry being read; its name is stored when a ';' arrives.
	 */
	private int fontNumber;
	private Vector colors = new Vector();
	/**
	 * Components of the colour table entry being read, reset after each ';'.
	 */
	private int red, green, blue;
	/**
	 * False for an entry with no red, green or blue word, which is stored as null, the automatic
	 * colour.
	 */
	private boolean colorGiven;
	/**
	 * Style sheet number to the Style defined or reused for it.
	 */
	private Dictionary styles = new Hashtable();

	/* section */
	private SimpleAttributeSet section = new SimpleAttributeSet();
	/**
	 * Null until a page setup word is read, then a copy of the document's value with the read
	 * fields changed, so fields the file omits keep the document's values.
	 */
	private Dimensions dims;
	private Margins margins;
	private Columns columns;
	private BorderStyle border;
	private Margins borderMargins;
	/**
	 * Side bit of the last page border side word, 0 when the words being read are not the page
	 * border's.
	 */
	private int borderSide;
	private boolean shadow;
	/**
	 * Name from the last shape name group, used by the value group that follows it.
	 */
	private String shapeProperty;

	public TERTFReader(TEDocument doc) {
		this.doc = doc;
		byKeyword = TERTFAttributes.attributesByKeyword();
	}

	/**
	 * Reads the whole stream. The document is filled as the groups are read; close() applies
	 * the section attributes.
	 */
	public void readFromStream(InputStream stream) throws IOException {
		in = new PushbackInputStream(new BufferedInputStream(stream), 2);
		int c;
		while ((c = in.read()) != -1) {
			if (c == '{') {
				// Pending text is inserted first, with the attributes in force before the group;
				// otherwise a group such as {\b ...} would make the text before it bold.
				flushText();
				groups.push(state);
				state = state.copy();
			} else if (c == '}') {
				// The group's text is inserted while its own attributes are still current.
				flushText();
				endGroup();
			} else if (c == '\\') {
				readControl();
			} else if (c == '\r' || c == '\n') {
				// line breaks of the file are not text
			} else {
				// Any other byte becomes the char of the same code, so a raw 0xE9 reads as é; only
				// \' escapes go through windows-1252.
				text(String.valueOf((char)c));
			}
		}
		flushText();
	}

	/**
	 * Ends the last paragraph if it had no \par and puts the section attributes on the
	 * document.
	 */
	public void close() throws IOException {
		flushText();
		// E.g. a file ending with text and then } and no paragraph end leaves text past
		// paragraphStart, which gets its new line and paragraph attributes here.
		if (doc.getLength() > paragraphStart) {
			insert("\n", state.chars);
			endParagraph();
		}
		if (dims != null) {
			section.addAttribute(DOCUMENT_DIMENSIONS, dims);
		}
		if (margins != null) {
			section.addAttribute(DOCUMENT_MARGINS, margins);
		}
		if (columns != null) {
			section.addAttribute(DOCUMENT_COLUMNS, columns);
		}
		if (border != null) {
			// The shadow word may come with any side, so its bit is added once for the whole
			// border.
			border.setSetting(border.getSetting() | (shadow ? BorderStyle.SETTING_SHADOW_POINTER : 0));
			border.setMargins(borderMargins);
			section.addAttribute(DOCUMENT_BORDER_STYLE, border);
		}
		doc.setSectionAttributes(0, doc.getLength(), section, false);
	}

	/*
	 * Tokens
	 */

	private void readControl() throws IOException {
		int c = in.read();
		if (c == -1) {
			return;
		}
		// A backslash before a non-letter is a control symbol such as \{ or \'.
		if (!Character.isLetter((char)c)) {
			controlSymbol((char)c);
			return;
		}
		StringBuffer word = new StringBuffer();
		// Only ASCII letters form the word; isLetter alone would also accept accented letters.
		while (c != -1 && Character.isLetter((char)c) && c < 0x80) {
			word.append((char)c);
			c = in.read();
		}
		boolean hasParameter = false;
		int parameter = 0;
		boolean negative = false;
		if (c == '-') {
			negative = true;
			c = in.read();
		}
		// E.g. \li-360: the '-' sets negative, the digits give 360, and the parameter becomes
		// -360.
		while (c >= '0' && c <= '9') {
			hasParameter = true;
			parameter = parameter * 10 + (c - '0');
			c = in.read();
		}
		if (negative) {
			parameter = -parameter;
		}
		// One space ends the word and is dropped; any other character is pushed back, so in \b0\i
		// the second backslash is read next.
		if (c != ' ' && c != -1) {
			in.unread(c);
		}
		if (skipCount > 0) {
			skipCount--;
			return;
		}
		// E.g. in ab\b c, ab is inserted before \b changes the attributes, so only c is bold.
		flushText();
		controlWord(word.toString(), hasParameter, parameter);
	}

	private void controlSymbol(char c) throws IOException {
		switch (c) {
		case '\\':
		case '{':
		case '}':
			text(String.valueOf(c));
			break;
		case '\'':
			// Two hex digits give one windows-1252 byte, e.g. \'e9 is é and \'93 a left double
			// quote.
			byte[] b = new byte[]{(byte)Integer.parseInt("" + (char)in.read() + (char)in.read(), 16)};
			text(decode(b));
			break;
		case '*':
			starred = true;
			break;
		case '~':
			text("\u00a0");
			break;
		case '_':
			text("-");
			break;
		// A backslash before a line break of the file acts as the paragraph-end word.
		case '\r':
		case '\n':
			flushText();
			controlWord(TEConstants.cw_par_end, false, 0);
			break;
		default:
			// \- (optional hyphen), \| , \: and the like carry no text
		}
	}

	private static String decode(byte[] b) {
		try {
			return new String(b, "windows-1252");
		} catch (UnsupportedEncodingException e) {
			return new String(b);
		}
	}

	private void text(String s) {
		if (skipCount > 0) {
			skipCount--;
			return;
		}
		// Background groups hold only shape words; their text is dropped, like that of skipped
		// groups.
		if (state.dest == DEST_SKIP || state.dest == DEST_BACKGROUND) {
			return;
		}
		if (state.dest == DEST_COLORTBL) {
			// Entry numbers count the ';' marks: in {\colortbl;\red255\green0\blue0;} entry 0 is
			// null and entry 1 is red.
			if (s.indexOf(';') >= 0) {
				colors.addElement(colorGiven ? new TEColor(red, green, blue) : null);
				red = green = blue = 0;
				colorGiven = false;
			}
			return;
		}
		// Other destinations collect their text in the group's buffer, made on first use.
		if (state.dest != DEST_TEXT && state.text == null) {
			state.text = new StringBuffer();
		}
		if (state.dest == DEST_TEXT) {
			pendingText.append(s);
		} else {
			state.text.append(s);
			// E.g. after the font number word with 2, the text Serif; stores Serif under 2 and the
			// buffer restarts for the next entry.
			if (state.dest == DEST_FONTTBL && s.indexOf(';') >= 0) {
				String name = state.text.toString();
				fonts.put(new Integer(fontNumber), name.substring(0, name.indexOf(';')).trim());
				state.text = new StringBuffer();
			}
		}
	}

	private void flushText() {
		if (pendingText.length() > 0) {
			insert(pendingText.toString(), state.chars);
			pendingText.setLength(0);
		}
	}

	private void insert(String s, AttributeSet attrs) {
		try {
			// The set is copied, so later changes to state.chars leave inserted text unchanged.
			doc.insertString(doc.getLength(), s, new SimpleAttributeSet(attrs));
		} catch (BadLocationException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Puts the paragraph attributes on the paragraphs read since the last \par. A paragraph
	 * without a style resolves to the document's default paragraph style.
	 */
	private void endParagraph() {
		SimpleAttributeSet attrs = new SimpleAttributeSet(state.paragraph);
		// Only when no paragraph style word has set a resolve parent.
		if (!attrs.isDefined(RESOLVE_PARENT)) {
			Style def = doc.getStyle("Default paragraph style");
			if (def != null) {
				attrs.setResolveParent(def);
			}
		}
		// With replace true, attributes already on the range are cleared; the range includes the
		// new line just inserted.
		doc.setParagraphAttributes(paragraphStart, doc.getLength() - paragraphStart, attrs, true);
		paragraphStart = doc.getLength();
	}

	private void endGroup() {
		GroupState ended = state;
		// An unmatched '}' leaves a fresh default state instead of failing.
		state = groups.isEmpty() ? new GroupState() : (GroupState)groups.pop();
		// Nested groups inherit the destination, so only the outermost style or shape group, whose
		// parent has another destination, acts at its end.
		if (ended.dest == DEST_STYLE && ended.style != null && state.dest != DEST_STYLE) {
			defineStyle(ended);
		} else if (ended.dest == DEST_SHAPE_VALUE && state.dest != DEST_SHAPE_VALUE) {
			shapeValue(ended.text == null ? "" : ended.text.toString().trim());
		} else if (ended.dest == DEST_SHAPE_NAME && state.dest != DEST_SHAPE_NAME) {
			shapeProperty = ended.text == null ? "" : ended.text.toString().trim();
		}
	}

	private void defineStyle(GroupState g) {
		String name = g.text == null ? "" : g.text.toString();
		// The name ends at ';', so the text Heading; gives Heading.
		if (name.indexOf(';') >= 0) {
			name = name.substring(0, name.indexOf(';'));
		}
		name = name.trim();
		// A style of that name already in the document is kept as it is, and the attributes read
		// for it are not applied.
		Style style = doc.getStyle(name);
		if (style == null) {
			style = doc.addStyle(name, null, g.styleType, g.style);
		}
		styles.put(new Integer(g.styleNumber), style);
	}

	/** A property of the page background shape: its fill colour. */
	private void shapeValue(String value) {
		try {
			if (TEConstants.cw_document_background_color.equals(shapeProperty)) {
				// The value is a BGR integer: 255 gives red and 16711680 gives blue.
				int bgr = Integer.parseInt(value);
				section.addAttribute(BACKGROUND, new TEColor(bgr & 0xff, (bgr >> 8) & 0xff, (bgr >> 16) & 0xff));
			} else if (TEConstants.cw_document_background_color_jte.equals(shapeProperty)) {
				// This property holds an integer in TEColor's CMYK model instead.
				section.addAttribute(BACKGROUND, new TEColor(Integer.parseInt(value), TEColor.CMYK_COLOR_MODEL));
			}
		} catch (NumberFormatException e) {
			// not a colour: ignored
		}
	}

	/*
	 * Control words
	 */

	private static boolean contains(String[] list, String word) {
		for (int i = 0; i < list.length; i++) {
			if (list[i].equals(word)) {
				return true;
			}
		}
		return false;
	}

	private void controlWord(String word, boolean hasParameter, int parameter) {
		// A \* group whose first word is not in starDestinations is skipped whole, even when the
		// word is otherwise known.
		if (starred) {
			starred = false;
			if (!contains(starDestinations, word)) {
				state.dest = DEST_SKIP;
				return;
			}
		}
		if (state.dest == DEST_SKIP) {
			return;
		}
		if (contains(skippedDestinations, word)) {
			state.dest = DEST_SKIP;
			return;
		}
		if (word.equals("u")) {
			text(String.valueOf((char)parameter));
			skipCount = unicodeSkip;
			return;
		}
		if (word.equals("uc")) {
			unicodeSkip = parameter;
			return;
		}

		switch (state.dest) {
		case DEST_FONTTBL:
			// In the font table only the font number word matters; other words are dropped.
			if (word.equals(TEConstants.cw_font_num)) {
				fontNumber = parameter;
				state.text = new StringBuffer();
			}
			return;
		case DEST_COLORTBL:
			if (word.equals("red")) {
				red = parameter;
				colorGiven = true;
			} else if (word.equals("green")) {
				green = parameter;
				colorGiven = true;
			} else if (word.equals("blue")) {
				blue = parameter;
				colorGiven = true;
			}
			return;
		case DEST_BACKGROUND:
		case DEST_SHAPE_NAME:
		case DEST_SHAPE_VALUE:
			// Only the name and value words matter; the text of their groups is collected for
			// endGroup.
			if (word.equals("sn")) {
				state.dest = DEST_SHAPE_NAME;
				state.text = new StringBuffer();
			} else if (word.equals("sv")) {
				state.dest = DEST_SHAPE_VALUE;
				state.text = new StringBuffer();
			}
			return;
		case DEST_STYLESHEET:
			// each group of the style sheet defines one style
			state.dest = DEST_STYLE;
			// Both chars and paragraph alias the new set, so every character or paragraph word of
			// the group lands in the style; the break lets this first word, usually the style
			// number, be handled below.
			state.style = new SimpleAttributeSet();
			state.chars = state.style;
			state.paragraph = state.style;
			state.styleType = "paragraph";
			state.text = null;
			break;
		default:
		}

		if (word.equals("fonttbl")) {
			state.dest = DEST_FONTTBL;
		} else if (word.equals("colortbl")) {
			state.dest = DEST_COLORTBL;
		} else if (word.equals("stylesheet")) {
			state.dest = DEST_STYLESHEET;
		} else if (word.equals("background")) {
			state.dest = DEST_BACKGROUND;
		} else if (word.equals("shpinst")) {
			// a shape outside the page background holds no document text
			state.dest = DEST_SKIP;
		} else if (state.dest == DEST_STYLE && (word.equals(TEConstants.cw_par_style)
				|| word.equals(TEConstants.cw_char_style) || word.equals(TEConstants.cw_sec_style))) {
			// The word giving the style number also sets the style's type.
			state.styleNumber = parameter;
			state.styleType = word.equals(TEConstants.cw_char_style) ? "character"
					: word.equals(TEConstants.cw_par_style) ? "paragraph" : "section";
		} else if (word.equals(TEConstants.cw_par_end)) {
			// The new line is inserted before the attributes are applied, so the paragraph range
			// covers it.
			insert("\n", state.chars);
			endParagraph();
		} else if (word.equals("line")) {
			text("\n");
		} else if (word.equals("tab")) {
			text("\t");
		} else if (word.equals("emdash")) {
			text("\u2014");
		} else if (word.equals("endash")) {
			text("\u2013");
		} else if (word.equals("bullet")) {
			text("\u2022");
		} else if (word.equals("lquote")) {
			text("\u2018");
		} else if (word.equals("rquote")) {
			text("\u2019");
		} else if (word.equals("ldblquote")) {
			text("\u201c");
		} else if (word.equals("rdblquote")) {
			text("\u201d");
		} else if (word.equals("plain")) {
			state.chars = new SimpleAttributeSet();
		} else if (word.equals("pard")) {
			state.paragraph = new SimpleAttributeSet();
		} else if (word.equals(TEConstants.cw_par_style)) {
			// Unknown numbers are ignored, so a style is used only when the style sheet defined it
			// earlier in the stream.
			Object style = styles.get(new Integer(parameter));
			if (style != null) {
				state.paragraph.setResolveParent((AttributeSet)style);
			}
		} else if (word.equals(TEConstants.cw_char_style)) {
			Object style = styles.get(new Integer(parameter));
			if (style != null) {
				state.chars.setResolveParent((AttributeSet)style);
			}
		} else if (word.equals(TEConstants.cw_font_num)) {
			Object family = fonts.get(new Integer(parameter));
			if (family != null) {
				state.chars.addAttribute(FONT_FAMILY, family);
			}
		} else if (word.equals(TEConstants.cw_char_foreground) || word.equals(TEConstants.cw_char_background)) {
			Object key = word.equals(TEConstants.cw_char_foreground) ? FOREGROUND : BACKGROUND;
			// An index outside the table or a null entry removes the colour, so the automatic
			// colour returns the run to the default.
			Color color = (parameter >= 0 && parameter < colors.size()) ? (Color)colors.elementAt(parameter) : null;
			if (color != null) {
				state.chars.addAttribute(key, color);
			} else {
				state.chars.removeAttribute(key);
			}
		} else if (word.equals(TEConstants.cw_char_foreground + "jte")) {
			// These forms carry a CMYK integer directly, not a colour table index.
			state.chars.addAttribute(FOREGROUND, new TEColor(parameter, TEColor.CMYK_COLOR_MODEL));
		} else if (word.equals(TEConstants.cw_char_background + "jte")) {
			state.chars.addAttribute(BACKGROUND, new TEColor(parameter, TEColor.CMYK_COLOR_MODEL));
		} else if (word.equals(TEConstants.cw_font_width)) {
			// a percentage, while the editor keeps the width in points: fwjte carries that
		} else if (word.equals("ulnone")) {
			// the usual way to end underlining: "ul" with parameter 0
			controlWord("ul", true, 0);
		} else if (pageSetup(word, parameter)) {
			// handled
		} else if (pageBorder(word, parameter)) {
			// handled
		} else {
			TERTFAttribute attr = (TERTFAttribute)byKeyword.get(word);
			if (attr != null) {
				MutableAttributeSet target = null;
				if (attr.domain() == TERTFAttribute.D_CHARACTER) {
					target = state.chars;
				} else if (attr.domain() == TERTFAttribute.D_PARAGRAPH) {
					target = state.paragraph;
				}
				// document and tab stop words are not kept
				if (target != null && (!hasParameter || !attr.set(target, parameter))) {
					// A word with a parameter tries set(target, parameter) first; a false result
					// or a missing parameter falls back to set(target). Only character and
					// paragraph entries have a target here.
					attr.set(target);
				}
			}
		}
	}

	/** Paper size, margins and columns, all given in twips. */
	private boolean pageSetup(String word, int parameter) {
		// RTF gives these in twips, 1440 per inch; the conversion runs before it is known whether
		// the word is a page setup word.
		float points = UnitsConverter.twipsToPoints(parameter);
		if (word.equals(TEConstants.cw_document_dim_width) || word.equals(TEConstants.cw_document_dim_height)) {
			// Copied from the document, so a file that gives only a width keeps the document's
			// height.
			if (dims == null) {
				Dimensions d = doc.getDocumentDimensions();
				dims = new Dimensions(d.getWidth(), d.getHeight());
			}
			if (word.equals(TEConstants.cw_document_dim_width)) {
				dims.setWidth(points);
			} else {
				dims.setHeight(points);
			}
		} else if (word.startsWith("marg") && word.length() == 5) {
			if (margins == null) {
				Margins m = doc.getDocumentMargins();
				margins = new Margins(m.getTopMargin(), m.getBottomMargin(), m.getLeftMargin(), m.getRightMargin());
			}
			if (word.equals(TEConstants.cw_document_marg_left)) {
				margins.setLeftMargin(points);
			} else if (word.equals(TEConstants.cw_document_marg_right)) {
				margins.setRightMargin(points);
			} else if (word.equals(TEConstants.cw_document_marg_top)) {
				margins.setTopMargin(points);
			} else if (word.equals(TEConstants.cw_document_marg_bottom)) {
				margins.setBottomMargin(points);
			} else {
				return false;
			}
		} else if (word.equals("cols") || word.equals("colsx")) {
			if (columns == null) {
				Columns c = doc.getDocumentColumns();
				columns = new Columns(c.getColumnCount(), c.getColumnGutter());
			}
			if (word.equals("cols")) {
				// The count is a plain number, not twips; only the gutter is converted.
				columns.setColumnCount(parameter);
			} else {
				columns.setColumnGutter(points);
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Page border words. pgbrdrt/b/l/r choose the side (bits 1/2/4/8); the words after it give
	 * the style, corners, width, spacing from the text and colour of that side.
	 */
	private boolean pageBorder(String word, int parameter) {
		if (word.equals(TEConstants.cw_border_top)) {
			borderSide = BorderStyle.SETTING_TOP;
		} else if (word.equals(TEConstants.cw_border_bottom)) {
			borderSide = BorderStyle.SETTING_BOTTOM;
		} else if (word.equals(TEConstants.cw_border_left)) {
			borderSide = BorderStyle.SETTING_LEFT;
		} else if (word.equals(TEConstants.cw_border_right)) {
			borderSide = BorderStyle.SETTING_RIGHT;
		} else if (!word.startsWith("brdr") && !word.equals(TEConstants.cw_border_margin)
				&& !word.equals(TEConstants.cw_border_marg_measure)) {
			// Any other word ends the page border run, so later border words without a side are
			// not taken for it.
			borderSide = 0;
			return false;
		} else if (word.length() == 5 && "tblr".indexOf(word.charAt(4)) >= 0) {
			// a paragraph border side: the words after it are not the page border's
			borderSide = 0;
		} else if (borderSide == 0) {
			// paragraph and table borders are not kept
		} else if (word.equals(TEConstants.cw_border_shadow)) {
			shadow = true;
		} else if (word.equals(TEConstants.cw_border_thickness)) {
			// border() creates a simple border if no style word came yet, and adds the current
			// side.
			border().setThickness(UnitsConverter.twipsToPoints(parameter));
		} else if (word.equals(TEConstants.cw_border_margin)) {
			float points = UnitsConverter.twipsToPoints(parameter);
			border();
			switch (borderSide) {
			case BorderStyle.SETTING_TOP:
				borderMargins.setTopMargin(points);
				break;
			case BorderStyle.SETTING_BOTTOM:
				borderMargins.setBottomMargin(points);
				break;
			case BorderStyle.SETTING_LEFT:
				borderMargins.setLeftMargin(points);
				break;
			default:
				borderMargins.setRightMargin(points);
			}
		} else if (word.equals(TEConstants.cw_border_color)) {
			if (parameter >= 0 && parameter < colors.size() && colors.elementAt(parameter) != null) {
				border().setColor((Color)colors.elementAt(parameter));
			}
		} else if (word.equals(TEConstants.cw_border_color + "jte")) {
			border().setColor(new TEColor(parameter, TEColor.CMYK_COLOR_MODEL));
		} else {
			BorderStyle style = TERTFAttributes.BorderAttribute.getBorderStyle(word);
			JoinStyle join = TERTFAttributes.BorderAttribute.getJoinStyle(word);
			// A style word of another class replaces the border and carries over thickness,
			// colour, sides and join, so sides read earlier stay; a style word of the same class
			// only adds the side.
			if (style != null && (border == null || !border.getClass().equals(style.getClass()))) {
				if (border != null) {
					style.setThickness(border.getThickness());
					style.setColor(border.getColor());
					style.setSetting(border.getSetting());
					style.setJoinStyle(border.getJoinStyle());
				}
				border = style;
				border.setSetting(border.getSetting() | borderSide);
			} else if (style != null) {
				border.setSetting(border.getSetting() | borderSide);
			} else if (join != null) {
				// The join gets the border that paints it.
				join.setPainter(border());
				border().setJoinStyle(join);
			}
		}
		return true;
	}

	/** The border read so far; a side without a style word is drawn simple. */
	private BorderStyle border() {
		if (border == null) {
			border = TERTFAttributes.BorderAttribute.getBorderStyle(TEConstants.cw_border_simple);
		}
		if (borderMargins == null) {
			borderMargins = new Margins(0, 0, 0, 0);
		}
		// Each call adds the current side, so a side with only a width or colour word still
		// counts.
		border.setSetting(border.getSetting() | borderSide);
		return border;
	}
}
