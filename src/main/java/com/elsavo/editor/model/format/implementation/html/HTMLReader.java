/*
 * Converts an HTML stream into a TEDocument. Swing's HTMLEditorKit first parses the stream into an
 * HTMLDocument, and then its element tree is walked depth-first, with each element name sent to
 * its own handler. The body, a DIV that comes before the first TABLE, and the TABLE's cells
 * together fill one set of section attributes, which is applied to the whole result at the end.
 * Text counts only once a TABLE has begun, and DIVs from then on give paragraph styles. Each
 * paragraph style is applied when the next DIV starts, and the last one is applied at the end of
 * read. The handlers share the reader's fields as walk state, and read never clears them.
 */
package com.elsavo.editor.model.format.implementation.html;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.implementation.TEAbstractReaderWriter;
import com.elsavo.editor.model.format.implementation.html.base.BaseCSS;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Stack;

import javax.swing.ImageIcon;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class HTMLReader extends TEAbstractReaderWriter implements TEReader {
	public static final String KEY_FOR_FILE="KEY_FOR_FILE";
	/**
	 * Kept from the current read call so that handleIMGElement can pass them on when it loads
	 * images.
	 */
	private Map readParams;
	private InputStream in;
	private HTMLEditorKit kit = new HTMLEditorKit();
	private StyleSheet ss = new StyleSheet();
	/**
	 * Collects page-level settings: body background, the section DIV's border, margins and size,
	 * and the columns.
	 */
	private SimpleAttributeSet sectionAttributes = new SimpleAttributeSet();
	/**
	 * Stays null until the first TABLE element. Content before it is dropped, and DIVs before it
	 * are read as the section DIV.
	 */
	private Element sectionBegan;
	/**
	 * The same object is stored in the section attributes when a TABLE is met, and the TD handling
	 * then changes it in place.
	 */
	private Columns cols = new Columns(0, 0);
	/**
	 * Set after an IMG so that the next content element skips its first character.
	 */
	private boolean prevImg = false;
	/**
	 * True once text has been appended since the last paragraph break. It lets handleParElement
	 * add at most one newline per run of text.
	 */
	private boolean wasText=false;
	/**
	 * Start offset of the paragraph run that the style on top of currentParStyle will cover.
	 */
	private int prevDivOffset=0;
	/**
	 * Only pushed and peeked, so the top is always the latest DIV's paragraph style.
	 */
	private Stack currentParStyle = new Stack();
	/**
	 * Span font styles: a start tag pushes one and an end tag pops one.
	 */
	private Stack currentFontStyle = new Stack();
	public HTMLReader(){
		super();
	}
	/**
	 * @return formats which this parser handles
	 */
	public String[] getFormats() {
		return new String[] { ".htm", ".html" };
	}

	/**
	 * Parses document, basing on inputstream
	 */
	public TEDocument read(InputStream fin, Map params) throws IOException {
		readParams = params;
		in = fin;
		TEDocument res = new TEDocument();

		InputStreamReader reader = new InputStreamReader(fin);
		HTMLDocument doc = new HTMLDocument();
		try {
			// The whole stream is parsed before the walk, so element offsets in doc are final.
			kit.read(reader, doc, 0);
			parseHTMLElement(doc.getDefaultRootElement(), res);
			// The last DIV's style has no next DIV to apply it.
			if (!currentParStyle.isEmpty()) {
				res.setParagraphAttributes(prevDivOffset, res.getLength() - prevDivOffset,
						(AttributeSet) currentParStyle.peek(), true);
			}
			// This is applied after all text is inserted, so that the section covers the full
			// length.
			res.setSectionAttributes(0, res.getLength(), sectionAttributes,
					true);
		} catch (BadLocationException e) {
		}
		return res;
	}

	/** Width, style and colour of each side, in the order of knownBorders. */
	private static final CSS.Attribute[][] knownBorderParts = {
		{CSS.Attribute.BORDER_TOP_WIDTH, CSS.Attribute.BORDER_TOP_STYLE, CSS.Attribute.BORDER_TOP_COLOR},
		{CSS.Attribute.BORDER_BOTTOM_WIDTH, CSS.Attribute.BORDER_BOTTOM_STYLE, CSS.Attribute.BORDER_BOTTOM_COLOR},
		{CSS.Attribute.BORDER_LEFT_WIDTH, CSS.Attribute.BORDER_LEFT_STYLE, CSS.Attribute.BORDER_LEFT_COLOR},
		{CSS.Attribute.BORDER_RIGHT_WIDTH, CSS.Attribute.BORDER_RIGHT_STYLE, CSS.Attribute.BORDER_RIGHT_COLOR}};

	private void handleDivSec(AttributeSet attrs) {
		BorderStyle border = null;
		int setting = 0;
		// Side i adds 2^i to setting. For example, a top border (i=0) and a left border (i=2) give
		// 1+4=5.
		for (int i = 0; i < TEHTMLDocumentParser.knownBorders.length; i++) {
			String sborder = (String) attrs
					.getAttribute(TEHTMLDocumentParser.knownBorders[i]);
			// The parser splits the border-<side> shorthand into width, style and colour.
			if (sborder == null && attrs.getAttribute(knownBorderParts[i][1]) != null) {
				sborder = attrs.getAttribute(knownBorderParts[i][0]) + " "
						+ attrs.getAttribute(knownBorderParts[i][1]) + " "
						+ attrs.getAttribute(knownBorderParts[i][2]);
			}
			if (sborder != null) {
				// Only the first side found decides the border style. Later sides only add their
				// bits.
				if (border == null) {
					border = TEHTMLDocumentParser.getBorderStyle(sborder);
				}
				setting += Math.pow(2, i);
			}
		}
		Margins margins;
		// Padding is kept only together with a border. The margins below are taken either way.
		if (border != null) {
			margins = TEHTMLDocumentParser.getMargins(attrs,
					TEHTMLDocumentParser.knownPadding);
			if (margins != null) {
				border.setMargins(margins);
			}
			border.setSetting(setting);
			sectionAttributes
					.addAttribute(TEStyleAttributeKeys.DOCUMENT_BORDER_STYLE,
							border);
		}
		margins = TEHTMLDocumentParser.getMargins(attrs,
				TEHTMLDocumentParser.knownMargins);
		if (margins != null) {
			sectionAttributes.addAttribute(
					TEStyleAttributeKeys.DOCUMENT_MARGINS, margins);
		}
		Dimensions dims = TEHTMLDocumentParser.getDimensions(attrs,
				TEHTMLDocumentParser.knownDimension);
		if (dims != null) {
			// The writer gives the size without the margins.
			if (margins != null) {
				// For example, a width of 400 with left and right margins of 20 becomes 440.
				dims.setWidth(dims.getWidth() + margins.getLeftMargin() + margins.getRightMargin());
				dims.setHeight(dims.getHeight() + margins.getTopMargin() + margins.getBottomMargin());
			}
			sectionAttributes.addAttribute(
					TEStyleAttributeKeys.DOCUMENT_DIMENSIONS, dims);
		}
	}

	/**
	 * Parses HTML Document, recursively
	 */
	private void parseHTMLElement(Element el, TEDocument target)
			throws IOException {
		Document doc = el.getDocument();
		el.getName();
		AttributeSet attrs = (((AbstractDocument.AbstractElement) el)
				.copyAttributes());
		try {
			if (HTML.Tag.BODY.toString().equals(el.getName())) {
				handleBodyElement(attrs);
			} else if (HTML.Tag.P.toString().equals(el.getName())
					|| HTML.Tag.IMPLIED.toString().equals(el.getName())) {
				handleParElement(target);
			} else if (HTML.Tag.DIV.toString().equals(el.getName())) {
				handleDivElement(attrs, target);
			} else if (HTML.Tag.SPAN.toString().equals(el.getName())) {
				handleSpanElement(attrs);
			} else if (HTML.Tag.TABLE.toString().equals(el.getName())) {
				// Marks the start of the body text and puts the shared cols into the section.
				sectionBegan = el;
				sectionAttributes.addAttribute(
						TEStyleAttributeKeys.DOCUMENT_COLUMNS, cols);
			} else if (HTML.Tag.TD.toString().equals(el.getName())) {

				Object oWidth = attrs.getAttribute(HTML.Attribute.WIDTH);
				if (oWidth != null) {
					// A percentage width marks a text column, and any other width is the gutter.
					// For example, cells of "50%", "12pt" and "50%" give 2 columns and a 12-point
					// gutter.
					if (oWidth.toString().indexOf('%') >= 0) {
						cols.setColumnCount(cols.getColumnCount() + 1);
					} else {
						float gutter = BaseCSS.LengthValue
								.parseStringCSSValue(oWidth.toString());
						cols.setColumnGutter(gutter);
					}
				}
			} else if (HTML.Tag.IMG.toString().equals(el.getName())) {
				handleIMGElement(attrs, target);
			} else if (HTML.Tag.CONTENT.toString().equals(el.getName())) {
				handleContentElement(attrs, el, doc, target);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		// Children are visited after their parent's handler, so a TABLE or a span start tag takes
		// effect before its content.
		int count = el.getElementCount();
		for (int i = 0; i < count; i++) {
			Element nextEl = el.getElement(i);
			parseHTMLElement(nextEl, target);

		}

	}

	private void handleBodyElement(AttributeSet attrs) {
		// Only the body's background is used, and it becomes the section background.
		Color back = ss.getBackground(attrs);
		if (back != null) {
			TEStyleConstants.setBackground(sectionAttributes, back);
		}
	}

	private void handleParElement(TEDocument target) throws BadLocationException {
		// Negating true resets the flag, so empty paragraphs in a row add no blank lines.
		if (wasText) {
			target.insertString(target.getLength(), "\n", null);
			wasText = !wasText;
		}
	}
	private void handleDivElement(AttributeSet attrs, TEDocument target) throws BadLocationException {
		// Before any TABLE, a DIV describes the page. After one, it describes a paragraph.
		if (sectionBegan == null) {
			handleDivSec(attrs);
		} else {
			// handle inner divs
			handleDivPar(target,attrs);
		}
	}
	
	private void handleDivPar(TEDocument target, AttributeSet attrs)
			throws BadLocationException {
		if (!currentParStyle.isEmpty()){
			AttributeSet prevParsAttr = (AttributeSet) currentParStyle.peek();
			// The previous DIV's style is applied up to now before the new style is pushed.
			target.setParagraphAttributes(prevDivOffset,target.getLength(),prevParsAttr,true);
			// The +1 skips the newline that handleParElement may insert next.
			prevDivOffset = target.getLength() + 1;
		}
		
		AttributeSet par = TEHTMLDocumentParser.parseParAttributes(attrs);
		currentParStyle.push(par);
		handleParElement(target);
	}

	private void handleSpanElement(AttributeSet attrs) {
		// The ENDTAG attribute tells a closing tag from an opening one. A stray closing tag on an
		// empty stack is ignored.
		if (attrs.getAttribute(HTML.Attribute.ENDTAG) == null) {
			AttributeSet curStyle = TEHTMLDocumentParser.parseFontStyles(attrs);
			currentFontStyle.push(curStyle);
		} else if (!currentFontStyle.isEmpty()) {
			currentFontStyle.pop();
		}
	}

	private void handleIMGElement(AttributeSet attrs, TEDocument target)
			throws IOException {
		try {
			ImageIcon img = TEHTMLDocumentParser
					.getImage(readParams, in, attrs);
			if (img != null) {
				SimpleAttributeSet spanAttr = new SimpleAttributeSet();
				TEStyleConstants.setIcon(spanAttr, img);
				// Character 0x1 holds the icon's place in the text.
				target.insertString(target.getLength(),
						String.valueOf((char) 0x1), spanAttr);
			}
		} catch (Exception ex) {
			// Only TEException is passed on, as an IOException. Other failures leave the image
			// out.
			if (ex instanceof TEException)
				throw new IOException(ex.getMessage());
		}
		// This is set even when no image was inserted.
		prevImg = true;
	}

	private void handleContentElement(AttributeSet attrs, Element el, Document doc,
			TEDocument target) throws BadLocationException {
		// Content is taken only once a TABLE has begun.
		if (sectionBegan != null) {
			wasText=true;
			SimpleAttributeSet spanAttr = getCurrentChAttributes(attrs);

			int start = 0;
			// After an image, the first character of this content element is skipped.
			if (prevImg) {
				prevImg = false;
				start++;
			}
			start += el.getStartOffset();
			String text = doc.getText(start, el.getEndOffset() - start);
			
			// Line breaks come only from paragraph handling, so the raw ones are removed here.
			text=text.replaceAll("\n","");
			text=text.replaceAll("\r","");
			if (text.length() > 0)
				target.insertString(target.getLength(), text, spanAttr);
		}
	}

	private SimpleAttributeSet getCurrentChAttributes(AttributeSet attrs) {
		// Starts from a copy of the innermost open span's style, so the stack entry is left
		// unchanged.
		SimpleAttributeSet spanAttr = currentFontStyle.isEmpty() ? new SimpleAttributeSet()
				: new SimpleAttributeSet((AttributeSet) currentFontStyle.peek());

		AttributeSet fAttr = TEHTMLDocumentParser.parseFontStyles(attrs);
		// Bold, italic and underline are only ever switched on here, never off.
		if ((Boolean) TEStyleConstants.isBold(fAttr, false))
			TEStyleConstants.setBold(spanAttr, Boolean.TRUE);
		if ((Boolean) TEStyleConstants.isItalic(fAttr, false))
			TEStyleConstants.setItalic(spanAttr, Boolean.TRUE);
		if ((Boolean) TEStyleConstants.isUnderline(fAttr, false))
			TEStyleConstants.setUnderline(spanAttr, Boolean.TRUE);
		// A span's style arrives as CSS attributes of the content element.
		// Family and size are taken as written: the style sheet's font maps names and rounds sizes.
		if (attrs.isDefined(CSS.Attribute.FONT_FAMILY))
			TEStyleConstants.setFontFamily(spanAttr, attrs.getAttribute(CSS.Attribute.FONT_FAMILY).toString());
		// The size string is parsed as a CSS length. For example, "12pt" becomes the float 12.
		if (attrs.isDefined(CSS.Attribute.FONT_SIZE))
			TEStyleConstants.setFontSize(spanAttr, new Float(BaseCSS.LengthValue
					.parseStringCSSValue(attrs.getAttribute(CSS.Attribute.FONT_SIZE).toString())));
		// The colours are taken from the parsed font styles, but only when the element itself
		// defines them.
		if (attrs.isDefined(CSS.Attribute.COLOR))
			TEStyleConstants.setForeground(spanAttr, (Color) TEStyleConstants.getForeground(fAttr, true));
		if (attrs.isDefined(CSS.Attribute.BACKGROUND_COLOR))
			TEStyleConstants.setBackground(spanAttr, (Color) TEStyleConstants.getBackground(fAttr, true));
		return spanAttr;
	}
}
