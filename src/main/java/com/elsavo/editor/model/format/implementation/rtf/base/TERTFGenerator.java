package com.elsavo.editor.model.format.implementation.rtf.base;

import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

/**
 * Writes a document as RTF. The root element is the section, its children are the paragraphs
 * and their children the character runs. Every attribute is written through the TERTFAttributes
 * table; font family, colours and named styles go through the font, colour and style tables
 * written in the header.
 */
public class TERTFGenerator implements TEStyleAttributeKeys {

	/**
	 * Colour to its index in the colour table. Index 0 is the automatic colour, so the first
	 * real colour has index 1.
	 */
	public Dictionary colorTable;

	/** The colours in table order, starting at index 1. */
	private Vector colorList;

	/** Font family to its index in the font table. */
	private Dictionary fontTable;

	private Vector fontList;

	/** Named style to its index in the style sheet. */
	private Dictionary styleTable;

	private Vector styleList;

	private OutputStream out;

	/** True right after a control word, so that text needs a delimiting space. */
	private boolean afterKeyword;

	/** One table entry per keyword; later entries of the same keyword replace earlier ones. */
	private Dictionary byKeyword;

	public TERTFGenerator(OutputStream out) {
		this.out = out;
		colorTable = new Hashtable();
		colorList = new Vector();
		fontTable = new Hashtable();
		fontList = new Vector();
		styleTable = new Hashtable();
		styleList = new Vector();
		byKeyword = TERTFAttributes.attributesByKeyword();
	}

	/**
	 * Writes the whole document: header with font, colour and style tables, the section
	 * attributes of the root element, then one RTF paragraph per paragraph element.
	 */
	public static void writeDocument(Document doc, OutputStream out) throws IOException {
		TERTFGenerator gen = new TERTFGenerator(out);
		Element root = doc.getDefaultRootElement();
		gen.examineSection(root);
		gen.writeHeader();
		gen.writeSection(root.getAttributes());
		for (int i = 0; i < root.getElementCount(); i++) {
			gen.writeParagraph(root.getElement(i), doc);
		}
		gen.writeEndgroup();
		out.flush();
	}

	/*
	 * Collecting the tables
	 */

	private void examineSection(Element root) {
		AttributeSet sec = root.getAttributes();
		addColor(sec.getAttribute(BACKGROUND));
		Object border = sec.getAttribute(DOCUMENT_BORDER_STYLE);
		if (border instanceof BorderStyle) {
			addColor(((BorderStyle)border).getColor());
		}
		for (int i = 0; i < root.getElementCount(); i++) {
			Element par = root.getElement(i);
			examineStyle(localAttribute(par, RESOLVE_PARENT));
			for (int j = 0; j < par.getElementCount(); j++) {
				Element run = par.getElement(j);
				examineStyle(localAttribute(run, RESOLVE_PARENT));
				addColor(runAttribute(run, par, FOREGROUND));
				addColor(runAttribute(run, par, BACKGROUND));
				addFont(runAttribute(run, par, FONT_FAMILY));
			}
		}
	}

	private void examineStyle(Object style) {
		if (style instanceof Style && styleTable.get(style) == null) {
			Style st = (Style)style;
			styleTable.put(st, new Integer(styleList.size()));
			styleList.addElement(st);
			addColor(st.getAttribute(FOREGROUND));
			addColor(st.getAttribute(BACKGROUND));
			addFont(st.getAttribute(FONT_FAMILY));
		}
	}

	private void addColor(Object value) {
		if (value instanceof Color && colorTable.get(value) == null) {
			colorList.addElement(value);
			colorTable.put(value, new Integer(colorList.size()));
		}
	}

	private void addFont(Object family) {
		if (family instanceof String && fontTable.get(family) == null) {
			fontTable.put(family, new Integer(fontList.size()));
			fontList.addElement(family);
		}
	}

	/**
	 * The value an element holds itself or through its style, without falling back to the
	 * parent elements (a run would otherwise take the page background as its own).
	 */
	private static Object localAttribute(Element el, Object key) {
		AttributeSet a = el.getAttributes();
		if (a.isDefined(key)) {
			return a.getAttribute(key);
		}
		if (key != RESOLVE_PARENT && a.isDefined(RESOLVE_PARENT)) {
			return ((AttributeSet)a.getAttribute(RESOLVE_PARENT)).getAttribute(key);
		}
		return null;
	}

	/** A run's value, else its paragraph's. */
	private static Object runAttribute(Element run, Element par, Object key) {
		Object value = localAttribute(run, key);
		return (value != null) ? value : localAttribute(par, key);
	}

	/*
	 * The header
	 */

	private void writeHeader() throws IOException {
		writeBegingroup();
		writeControlWord("rtf", 1);
		writeControlWord("ansi");
		writeControlWord("deff", 0);

		writeBegingroup();
		writeControlWord("fonttbl");
		for (int i = 0; i < fontList.size(); i++) {
			writeBegingroup();
			writeControlWord(TEConstants.cw_font_num, i);
			writeText((String)fontList.elementAt(i) + ";");
			writeEndgroup();
		}
		writeEndgroup();

		writeBegingroup();
		writeControlWord("colortbl");
		writeRaw(";");
		for (int i = 0; i < colorList.size(); i++) {
			Color c = (Color)colorList.elementAt(i);
			writeControlWord("red", c.getRed());
			writeControlWord("green", c.getGreen());
			writeControlWord("blue", c.getBlue());
			writeRaw(";");
		}
		writeEndgroup();

		if (styleList.size() > 0) {
			writeBegingroup();
			writeControlWord("stylesheet");
			for (int i = 0; i < styleList.size(); i++) {
				Style st = (Style)styleList.elementAt(i);
				writeBegingroup();
				if ("character".equals(TEStyleConstants.getStyleType(st, true))) {
					writeControlWord("*");
					writeControlWord(TEConstants.cw_char_style, i);
				} else {
					writeControlWord(TEConstants.cw_par_style, i);
				}
				SimpleAttributeSet attrs = new SimpleAttributeSet();
				copyAttributes(st, attrs, TERTFAttribute.D_PARAGRAPH);
				copyAttributes(st, attrs, TERTFAttribute.D_CHARACTER);
				if (st.getAttribute(FONT_FAMILY) != null) {
					attrs.addAttribute(FONT_FAMILY, st.getAttribute(FONT_FAMILY));
				}
				writeAttributes(attrs, TERTFAttribute.D_PARAGRAPH);
				writeAttributes(attrs, TERTFAttribute.D_CHARACTER);
				writeText(st.getName() + ";");
				writeEndgroup();
			}
			writeEndgroup();
		}
	}

	private static void copyAttributes(AttributeSet from, SimpleAttributeSet to, int domain) {
		TERTFAttribute[] attrs = TERTFAttributes.attributes;
		for (int i = 0; i < attrs.length; i++) {
			if (attrs[i].domain() == domain) {
				Object value = from.getAttribute(attrs[i].swingName());
				if (value != null) {
					to.addAttribute(attrs[i].swingName(), value);
				}
			}
		}
	}

	/**
	 * Writes every table entry of the domain once (the entry the keyword table keeps), and the
	 * font number for the character domain.
	 */
	private void writeAttributes(AttributeSet attrs, int domain) throws IOException {
		TERTFAttribute[] table = TERTFAttributes.attributes;
		for (int i = 0; i < table.length; i++) {
			if (table[i].domain() == domain && byKeyword.get(table[i].rtfName()) == table[i]) {
				table[i].write(attrs, this, false);
			}
		}
		if (domain == TERTFAttribute.D_CHARACTER) {
			Object family = attrs.getAttribute(FONT_FAMILY);
			Object font = (family != null) ? fontTable.get(family) : null;
			if (font != null) {
				writeControlWord(TEConstants.cw_font_num, ((Integer)font).intValue());
			}
		}
	}

	/*
	 * Section, paragraphs and runs
	 */

	private void writeSection(AttributeSet sec) throws IOException {
		writeControlWord("sectd");
		writeAttributes(sec, TERTFAttribute.D_SECTION);
	}

	private void writeParagraph(Element par, Document doc) throws IOException {
		writeControlWord("pard");
		Object style = localAttribute(par, RESOLVE_PARENT);
		if (style != null && styleTable.get(style) != null) {
			writeControlWord(TEConstants.cw_par_style, ((Integer)styleTable.get(style)).intValue());
		}
		SimpleAttributeSet pattrs = new SimpleAttributeSet();
		TERTFAttribute[] table = TERTFAttributes.attributes;
		for (int i = 0; i < table.length; i++) {
			if (table[i].domain() == TERTFAttribute.D_PARAGRAPH) {
				Object value = localAttribute(par, table[i].swingName());
				if (value != null) {
					pattrs.addAttribute(table[i].swingName(), value);
				}
			}
		}
		// Every alignment entry writes its word for a missing value, so give it the default.
		if (!pattrs.isDefined(ALIGNMENT)) {
			pattrs.addAttribute(ALIGNMENT, TEDefaultValues.DEFAULT_ALIGNMENT);
		}
		writeAttributes(pattrs, TERTFAttribute.D_PARAGRAPH);

		for (int j = 0; j < par.getElementCount(); j++) {
			Element run = par.getElement(j);
			writeControlWord("plain");
			Object cstyle = localAttribute(run, RESOLVE_PARENT);
			if (cstyle != null && styleTable.get(cstyle) != null) {
				writeControlWord(TEConstants.cw_char_style, ((Integer)styleTable.get(cstyle)).intValue());
			}
			SimpleAttributeSet cattrs = new SimpleAttributeSet();
			for (int i = 0; i < table.length; i++) {
				if (table[i].domain() == TERTFAttribute.D_CHARACTER) {
					Object value = runAttribute(run, par, table[i].swingName());
					if (value != null) {
						cattrs.addAttribute(table[i].swingName(), value);
					}
				}
			}
			Object family = runAttribute(run, par, FONT_FAMILY);
			if (family != null) {
				cattrs.addAttribute(FONT_FAMILY, family);
			}
			writeAttributes(cattrs, TERTFAttribute.D_CHARACTER);

			int start = run.getStartOffset();
			int end = Math.min(run.getEndOffset(), doc.getLength() + 1);
			String text;
			try {
				text = doc.getText(start, end - start);
			} catch (BadLocationException e) {
				throw new IOException(e.getMessage());
			}
			writeText(text);
		}
	}

	/*
	 * Low-level output, used by the TERTFAttributes entries
	 */

	public void writeBegingroup() throws IOException {
		out.write('{');
		afterKeyword = false;
	}

	public void writeEndgroup() throws IOException {
		out.write('}');
		afterKeyword = false;
	}

	public void writeControlWord(String keyword) throws IOException {
		out.write('\\');
		writeRaw(keyword);
		afterKeyword = true;
	}

	public void writeControlWord(String keyword, int arg) throws IOException {
		out.write('\\');
		writeRaw(keyword + arg);
		afterKeyword = true;
	}

	/**
	 * Writes text, escaping the RTF special characters. A new line ends the paragraph, a tab is
	 * written as \tab and characters beyond ASCII as \\uN with a '?' fallback.
	 */
	public void writeText(String text) throws IOException {
		StringBuffer buf = new StringBuffer();
		if (afterKeyword) {
			buf.append(' ');
			afterKeyword = false;
		}
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' || c == '{' || c == '}') {
				buf.append('\\').append(c);
			} else if (c == '\n') {
				buf.append("\\par\n");
			} else if (c == '\t') {
				buf.append("\\tab ");
			} else if (c > 0x7f) {
				buf.append("\\u").append((int)(short)c).append('?');
			} else if (c >= 0x20) {
				buf.append(c);
			}
		}
		writeRaw(buf.toString());
	}

	private void writeRaw(String s) throws IOException {
		for (int i = 0; i < s.length(); i++) {
			out.write((byte)s.charAt(i));
		}
	}
}
