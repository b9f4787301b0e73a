/*
 * Serializes a styled text document as minimal HTML with CSS. Named styles become div or span
 * rules, and the document background, border, margins and page size go on the body and an outer
 * div. Text columns become cells of a one-row table, paragraphs become p elements inside divs
 * carrying alignment, indent and line spacing, text runs become spans, and icon images are saved
 * as PNG files. writeBody drives the walk: prepareToColumns sets the column offsets, then each
 * element passes through writeStartParagraph, writeContent and text, or writeLeaf. When text
 * crosses a column offset, formColumnsInElement closes the open span and div, starts the next cell
 * and reopens them. prevWrittenTags, fontAttributes, prevParAttributes and curOffset carry this
 * open-tag and column state between calls.
 */
package com.elsavo.editor.model.format.implementation.html;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.borderstyles.DoubleBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.ThickThinBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.ThinThickBorderStyle;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.format.implementation.html.base.BaseCSS;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.views.TESectionView;
import com.elsavo.editor.util.MathOperations;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codecimpl.PNGCodec;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.MinimalHTMLWriter;

public class TEMinimalHTMLWriter extends MinimalHTMLWriter implements TEStyleAttributeKeys {

	private static final String PARAGRAPH_ATTRIBUTES_TAG = "div";
	private static final String CHARACTER_ATTRIBUTES_TAG = "span";
	private static final BaseCSS css = new BaseCSS();
	/**
	 * Maps each original style name to its sanitized class name without the leading dot;
	 * addStyleName fills it and mapStyleName reads it.
	 */
	private Hashtable         styleNameMapping = new Hashtable();
	/**
	 * Numbers the image files, so the first image saved is img0.png and the next img1.png.
	 */
	private int               imageCounter = 0;
	/**
	 * Subfolder name appended after pathToImagesUnicPart, both in the directory written to and in
	 * the img src.
	 */
	private String            imagesPath = "image/";
	private String            pathToWriter = "";
	private String            pathToImagesUnicPart = "";

    /**
     * Attributes of the last paragraph written; writeStartParagraph compares against them to
     * decide whether a new div is needed.
     */
    private AttributeSet prevParAttributes;

    /**
	 * This Map holds preceded openned tags to be able
	 * correctly prolong formatting between columns.
	 */
	private Map  prevWrittenTags = new HashMap(2);

	/**
	 * Unit appended to every numeric CSS value this writer emits.
	 */
	private static final String units = "pt";
	private static final String SEMICOLON = ";";

	/**
	 * pathToWriter is the base directory for image files, and imagesFolderName is the prefix
	 * shared by that directory and the relative img src.
	 */
	public TEMinimalHTMLWriter(Writer w, StyledDocument doc, String pathToWriter, String imagesFolderName) {
		super(w, doc);
		this.pathToWriter = pathToWriter;
		this.pathToImagesUnicPart = imagesFolderName;
	}


	/**
	 * Leaves both image paths empty, so images are written relative to the working directory.
	 */
	public TEMinimalHTMLWriter(Writer w, StyledDocument doc, int pos, int len) {
		super(w, doc, pos, len);
	}

	/**
	 * Renders the icon into an RGB buffered image, encodes it as PNG in memory and writes it to
	 * pathToWriter, separator, folder prefix, image/ and a counter-based name; returns the bare
	 * file name, or "" when the directory is still missing after mkdir.
	 */
	private String writeImage(ImageIcon image) throws IOException {
		int w = image.getIconWidth();
		int h = image.getIconHeight();

		new PNGCodec();
		java.io.ByteArrayOutputStream os = new java.io.ByteArrayOutputStream();


         // We will use the PNG file format to save our image
         ImageEncoder encoder = ImageCodec.createImageEncoder("PNG", os, null);

         // Create a buffered image using the default color model
         int type = BufferedImage.TYPE_INT_RGB;
         BufferedImage bi = new BufferedImage(w, h, type);

         // Copy image to buffered image
         Graphics g = bi.getGraphics();

         // Paint the image onto the buffered image
         g.drawImage(image.getImage(), 0, 0, null);

         encoder.encode(bi);

		 String fileName = "img" + imageCounter++ + ".png";
		 File file  = new File(this.pathToWriter + HTMLWriter.fileseparator + this.pathToImagesUnicPart + imagesPath);
		 // mkdir creates only the last directory level; if a parent is missing, the check below
		 // fails and no file is written.
		 if (!file.exists())
		    file.mkdir();
		 boolean isDirectory = file.exists() && file.isDirectory();
		 if (file.exists() && file.isDirectory()) {
            file  = new File(this.pathToWriter + HTMLWriter.fileseparator + this.pathToImagesUnicPart + imagesPath + fileName);
			file.createNewFile();
			FileOutputStream fo = new FileOutputStream(file);
			byte[] bytes  = os.toByteArray();
			fo.write(bytes);
			fo.close();
		 } else {
		 	return "";
		 }

		 return fileName;
	}

	/**
	 * Writes the icon as an img tag whose src is relative, then lets formColumnsInElement advance
	 * columns whose offsets fall inside this leaf; column errors are printed instead of stopping
	 * the export.
	 */
	protected void writeImage(Element elem) throws IOException {

		AttributeSet  attr   = elem.getAttributes();
		ImageIcon     icon   = (ImageIcon) TEStyleConstants.getIcon(attr);

		if (icon != null) {

			String fileName = writeImage(icon);

    		writeStartTag("<img src = \"" + pathToImagesUnicPart + imagesPath + fileName +"\"/>");
			writeEndTag("");

		}

        try {
		  this.formColumnsInElement(elem);
        } catch (Exception ex) {
           ex.printStackTrace();
        }

		return;
	}

    /**
     * Opens a new div only for the first paragraph or when the attributes differ from the previous
     * paragraph, so consecutive paragraphs with equal attributes share one div.
     */
    protected void writeStartParagraph(Element elem) throws IOException {
        AttributeSet  attr = elem.getAttributes();
		StringBuffer divTag = new StringBuffer();
		if (prevParAttributes == null && attr != null) {
			// The leading space marks that a div is needed and stays at the start of the style
			// value.
			divTag.append(' ');
		} else if (prevParAttributes != attr && (!prevParAttributes.isEqual(attr))) {
			endDivTag();
			divTag.append(' ');
		}
		if (divTag.length() > 0) {

			Object attrValue = TEStyleConstants.getAlignment(attr, true);
			if (attrValue != null) {
				divTag.append(TEDocumentToCSS.CSS_ALIGN + TEDocumentToCSS.alignToCSS((int)attrValue) + SEMICOLON);
			}

			attrValue = TEStyleConstants.getFirstLineIndent(attr, true);
			if (attrValue != null) {
				// The first-line indent is rounded to two decimals, so 17.996 becomes 18.0 before
				// the unit is added.
				divTag.append(TEDocumentToCSS.CSS_INDENT + MathOperations.round(((Float)attrValue), 2) + units +
				                                                                                SEMICOLON);
			}

			divTag.append(defineParagraphLineSpacing(elem));


			startDivTag(elem, divTag.toString());
		}

		// Every paragraph gets its own p element inside the current div, whether or not a new div
		// was opened.
		writeStartTag("<p>");
		prevParAttributes = attr;
	}

	/**
	 * Returns the line-spacing CSS declaration rounded to two decimals with HALF_UP, or "" when
	 * the attribute is absent or equals -65536, which never produces CSS.
	 */
	private String defineParagraphLineSpacing(Element elem)
	{
		String strLineSpacing = "";
		Float attrLineSpacing = (Float)TEStyleConstants.getLineSpacing(elem.getAttributes(), true);
		if (attrLineSpacing != null) {
			float lineSpacing = attrLineSpacing.floatValue();
			if (lineSpacing != -65536.0F) {
				lineSpacing = new BigDecimal(lineSpacing).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				strLineSpacing = TEDocumentToCSS.CSS_LINE_SPACING + " " +
								 String.valueOf(lineSpacing) + units + SEMICOLON;
			}
		}
		return strLineSpacing;
	}

	/**
	 * Builds a CSS class selector from a style name: the two default names return "", every
	 * character that is not a letter or digit becomes '_', and '_' is appended while the candidate
	 * is already a key of the mapping. For example, "Heading 1" becomes ".Heading_1".
	 */
	protected String addStyleName(String style) {
    boolean defaultStyleName = ((style != null) && ((style.intern() == "Default paragraph style".intern()) ||
                                                    (style.intern() == "Default paragraph font".intern())));
    if (defaultStyleName) {
      return "";
    }
		if (styleNameMapping == null) {
			return style;
		}

		StringBuffer sb = null;
		for (int counter = style.length() - 1; counter >= 0; counter--) {
			if (!isValidCharacter(style.charAt(counter))) {
				if (sb == null) {
					sb = new StringBuffer(style);
				}
				sb.setCharAt(counter, '_');
			}
		}
		String mappedName;
		if (sb != null) {
			mappedName = sb.toString();
		} else {
			mappedName = style;
		}
		while (styleNameMapping.get(mappedName) != null) {
			mappedName = mappedName + '_';
		}
		// The mapping keeps the name without the dot, because mapStyleName supplies class
		// attribute values.
		styleNameMapping.put(style, mappedName);
    if (!defaultStyleName) {
      mappedName = "." + mappedName;
    }
    return mappedName;
	}

	/**
	 * Accepts ASCII letters and anything Character.isDigit accepts, which includes non-ASCII
	 * digits.
	 */
	protected boolean isValidCharacter(char character) {
		boolean result = 
    ((character >= 'a') && (character <= 'z')) || ((character >= 'A') &&
    (character <= 'Z')) || Character.isDigit(character);
		return result;
	}

	/**
	 * Returns the class name registered by addStyleName, "" for the two default style names, or
	 * the original name when it was never registered.
	 */
	protected String mapStyleName(String style) {
		if (styleNameMapping == null) {
			return style;
		}
		String retValue = (String)styleNameMapping.get(style);
    boolean defaultStyleName = 
    ((style != null) && ((style.intern() == "Default paragraph style".intern()) || (style.intern() == "Default paragraph font".intern())));
    if (defaultStyleName) {
      retValue = "";
    }
		if (retValue == null) {
			return style;
		}
		return retValue;
	}


	/**
	 * Writes a div with an optional class and inline style; a content element is replaced by its
	 * parent so a paragraph's named style can supply the class.
	 */
	private void startDivTag(Element elem, String style) throws IOException {
		String paragraphClass = "";
		if (elem.getName().intern() == "content".intern()) {
			elem = elem.getParentElement();
		}
		if (elem.getName().intern() == "paragraph".intern()) {
      AttributeSet attr = elem.getAttributes();
			Object resolveAttr = attr.getAttribute(StyleConstants.ResolveAttribute);
			if (resolveAttr instanceof StyleContext.NamedStyle) {
				String mappedStyleName = mapStyleName(((StyleContext.NamedStyle)resolveAttr).getName());
				if (mappedStyleName.length() > 0) {
					paragraphClass = " class=\""+ mappedStyleName + "\"";
				}
			}
		}
		String styleValues = (style != null && style.length() > 0) ? " style=\"" + style + "\"" : "";
		writeStartTag("<"+PARAGRAPH_ATTRIBUTES_TAG + paragraphClass + styleValues + ">");

		// Records the style value so formColumnsInElement can reopen an equivalent div in the next
		// column.
		prevWrittenTags.put(PARAGRAPH_ATTRIBUTES_TAG, style);
	}
	private void endDivTag() throws IOException {
		writeEndTag("</"+PARAGRAPH_ATTRIBUTES_TAG + ">");
		prevWrittenTags.remove(PARAGRAPH_ATTRIBUTES_TAG);
	}

	/**
	 * Closing an open span first keeps the span nested inside the p; its end tag adds no newline,
	 * so the else branch supplies one only when no span was open.
	 */
	protected void writeEndParagraph() throws IOException {
		if (inFontTag()) {
			endSpanTag();
		} else {
			write('\n');
		}
		writeEndTag("</p>");
	}

	/**
	 * Background goes on the body tag; border, margins and content size go on an outer div,
	 * followed by the table row and the first column cell.
	 */
	protected void writeStartBody(Element elem) throws IOException {
		String bodyStyle  = "";
		StringBuffer divStyle = new StringBuffer();

		AttributeSet attrs = elem.getAttributes();
		if (attrs != null && attrs.getAttributeCount() > 0) {
			Color backround = (Color)attrs.getAttribute(BACKGROUND);
			if (backround != null) {
				bodyStyle += "background:" + TEDocumentToCSS.colorToCSS(backround);
			}

			BorderStyle border = (BorderStyle)attrs.getAttribute(DOCUMENT_BORDER_STYLE);
			if (border != null) {
				divStyle.append(buildBorderStyle(border));
			}

			Margins margins = (Margins)attrs.getAttribute(DOCUMENT_MARGINS);
			float marginTop    = 0;
			float marginLeft   = 0;
			float marginBottom = 0;
			float marginRight  = 0;
			if (margins != null) {
				divStyle.append(buildMarginsStyle(margins));
				marginTop    = margins.getTopMargin();
				marginLeft   = margins.getLeftMargin();
				marginBottom = margins.getBottomMargin();
				marginRight  = margins.getRightMargin();
			}

			Dimensions dims = (Dimensions)attrs.getAttribute(DOCUMENT_DIMENSIONS);
			if (dims != null) {
				// The div size is the page size minus the margins: a 612 by 792 page with 72 on
				// every side gives width 468pt and height 648pt.
				divStyle.append("width:" + (dims.getWidth() - marginLeft - marginRight) + units + SEMICOLON);
				divStyle.append("height:" + (dims.getHeight() - marginTop -  marginBottom) + units + SEMICOLON);
			}
		}

		writeStartTag("<body"+(bodyStyle.length() > 0 ? " style =" + "\"" + bodyStyle + "\"" : "") + ">");
		startDivTag(elem, divStyle.toString());

		writeStartTag("<table width=\"100%\"><tr>");
		writeStartTag(colStart);
	}

	/**
	 * Emits one declaration per htmlMargins entry, taking indexes 0 to 3 as top, bottom, left and
	 * right, and 0 for any later index.
	 */
	private StringBuffer buildMarginsStyle(Margins margins) {
		StringBuffer res = new StringBuffer("");
		float margin = 0;

		for (int i = 0; i < TEDocumentToCSS.htmlMargins.length; i++) {
			switch(i) {
			    case 0 :
			    margin = margins.getTopMargin();
			    break;
			    case 1 :
			    margin = margins.getBottomMargin();
			    break;
			    case 2 :
			    margin = margins.getLeftMargin();
			    break;
			    case 3 :
			    margin = margins.getRightMargin();
			    break;
			    default :
			    margin = 0;
			}
			res.append(TEDocumentToCSS.htmlMargins[i] + ":" + MathOperations.round(margin, 2) + units + SEMICOLON);
		}

		return res;
	}
	/**
	 * Each bit of the border setting selects one htmlBorderSetting entry: bit 1 is index 0, bit 2
	 * is index 1, and so on. For example, setting 5 writes the entries at indexes 0 and 2.
	 */
	private StringBuffer buildBorderStyle(BorderStyle border) {
		StringBuffer res = new StringBuffer("");
		int setting      = border.getSetting();
		float width      = MathOperations.round(border.getThickness(), 2);
		if (border instanceof DoubleBorderStyle || border instanceof ThickThinBorderStyle || border instanceof ThinThickBorderStyle) {
			// Two-line styles get triple width, so thickness 1.5 becomes 4.5pt.
			width = width * 3;
		}
		float margin  = 0;

		String htmlStyleName = (String)TEDocumentToCSS.borderStylesToHtml.get(border.getClass());
		Color color = border.getColor();

		int bit = 1;
		for (int i = 0; i < TEDocumentToCSS.htmlBorderSetting.length; i++) {

		    if ((setting & bit) > 0) {
				res.append(TEDocumentToCSS.htmlBorderSetting[i] + ":");
				res.append(String.valueOf(MathOperations.round(width, 2)) + units + " ");
			    res.append(htmlStyleName + " ");
			    res.append(TEDocumentToCSS.colorToCSS(color) + SEMICOLON);

			    // Bits 1, 2, 4 and 8 read the top, bottom, left and right border margins, which
			    // become padding only when greater than zero.
			    switch(bit) {
				    case 1 :
				    margin = border.getMargins().getTopMargin();
				    break;
				    case 2 :
				    margin = border.getMargins().getBottomMargin();
				    break;
				    case 4 :
				    margin = border.getMargins().getLeftMargin();
				    break;
				    case 8 :
				    margin = border.getMargins().getRightMargin();
				    break;
				    default :
				    margin = 0;
			    }

			    if (margin > 0) {
			    	margin = MathOperations.round(margin, 2);
			    	res.append(TEDocumentToCSS.htmlBorderPadding[i] + ":" + String.valueOf(margin) + units + SEMICOLON);
			    }

			}

			bit = bit << 1;
		}
		return res;
	}

	/**
	 * Closes in reverse of writeStartBody: the column cell, the table row, the outer div, then the
	 * body.
	 */
	protected void writeEndBody() throws IOException {
		writeEndTag(colFinish);
		writeEndTag("</tr></table>");
		endDivTag();
		writeEndTag("</body>");

	}

	/**
	 * Cell markup set by prepareToColumns; without columns colStart stays empty and colBetween
	 * writes nothing.
	 */
	private String     colStart = "";
	private String     colFinish = "</td>";
	private String     colBetween = "";
	// One column starting at 0 unless the section view gives the column starts.
	private int        []colsOffsets = {0};
	/**
	 * Index into colsOffsets of the column currently being written; it only moves forward.
	 */
	private int        curOffset = 0;
	/**
	 * Inline style of the open span, or null when no span is open.
	 */
	private String fontAttributes;


	/**
	 * Builds the column cell markup and copies the column start offsets; a last offset of 0 is
	 * replaced by the document length.
	 */
	private void prepareToColumns() {
		TEDocument doc = (TEDocument)getDocument();
		Columns cols = doc.getDocumentColumns();
		if (cols != null) {
			// Integer division sets each cell's width, so three columns give 33% each.
			colStart = MessageFormat.format("<td valign=\"top\" width=\"{0}%\">", new String[]{String.valueOf(100 / cols.getColumnCount())});
			colBetween = MessageFormat.format("<td valign=\"top\" width=\"{0}pt\"></td>", new String[]{String.valueOf(MathOperations.round(cols.getColumnGutter(), 2))});
			TESectionView view = doc.getSectionView();
			if (view != null) {
				int[] src = view.getColOffsets();
				colsOffsets = new int[src.length];
				System.arraycopy(src, 0, colsOffsets, 0, src.length);

				if (colsOffsets != null && colsOffsets.length > 1 &&
				    colsOffsets[colsOffsets.length - 1] == 0) {
					colsOffsets[colsOffsets.length - 1] = doc.getLength();
				}

			}
		}

		if (colsOffsets == null) {
			colsOffsets = new int[] {0};
		}
	}
	/**
	 * Column setup must run before any text is written, because text and formColumnsInElement read
	 * colsOffsets and curOffset.
	 */
	protected void writeBody() throws IOException, BadLocationException {

		this.prepareToColumns();

	    ElementIterator it = getElementIterator();
	    Element next;
	    Element current = it.current();
	    boolean inContent = false;
	    writeStartBody(current);
	    while ((next = it.next()) != null) {
			if (!inRange(next)) {
				continue;
			}
			// Branch elements open paragraphs, closing the previous one first when it received
			// content.
			if (next instanceof AbstractDocument.BranchElement) {
				// paragraph
				if (inContent) {
					writeEndParagraph();
					inContent = false;
				}
				writeStartParagraph(next);
			} else {
				// leaf
				if (isText(next)) {
					// The indent flag is true only for the first leaf of a paragraph.
					writeContent(next, !inContent);
					inContent = true;
				} else {
				    writeLeaf(next);
				    inContent = true;
			    }
			}
	    }
	    if (inContent) {
		writeEndParagraph();
		// The last paragraph's div is closed here, since no later paragraph would close it.
		endDivTag();
	    }
	    writeEndBody();
	}



	/**
	 * Indentation is disabled.
	 */
	protected void indent() throws IOException {

	}


	/**
	 * Tags containing "span" get no newline, so spans stay inline with their text; the same rule
	 * applies in writeStartTag.
	 */
	protected void writeEndTag(String tag) throws IOException {
		write(tag);

		if (tag.indexOf(CHARACTER_ATTRIBUTES_TAG) < 0) {
			write("\n");
		}
	}

	protected void writeStartTag(String tag) throws IOException {
		write(tag);

		if (tag.indexOf(CHARACTER_ATTRIBUTES_TAG) < 0) {
			write("\n");
		}
	}

	/**
	 * Reports whether a span is open, tracked by fontAttributes rather than by a font tag.
	 */
	protected boolean inFontTag() {
		return (fontAttributes != null);
	}

	private void endSpanTag() throws IOException {
		writeEndTag("</" + CHARACTER_ATTRIBUTES_TAG + ">");
		prevWrittenTags.remove(CHARACTER_ATTRIBUTES_TAG);
		fontAttributes = null;
	}

	/**
	 * Closes any open span before opening the new one, so spans never nest.
	 */
	private void startSpanTag(Element elem, String style, String charClass) throws IOException {
		if (inFontTag()) {
			endSpanTag();
		}
		fontAttributes = style;
		String styleValues = (style != null && style.length() > 0) ? " style=\"" + style + "\"" : "";
		String strSpanTag = "<" + CHARACTER_ATTRIBUTES_TAG + charClass + styleValues + ">";
		writeStartTag(strSpanTag);
		// The whole tag string is stored; formColumnsInElement later extracts only its style
		// value.
		prevWrittenTags.put(CHARACTER_ATTRIBUTES_TAG, strSpanTag);
	}


  protected void writeContent(Element elem, boolean needsIndenting) throws
		IOException, BadLocationException {
    // Disabling wrapping keeps the base writer from inserting line breaks into the text.
    setCanWrapLines(false);
    // Start tag for the element
	AttributeSet attr = ((AbstractDocument.AbstractElement)elem).copyAttributes();

	// Opens, replaces or closes the span; text then writes the run, and the span stays open for
	// the next run or paragraph end.
	writeNonHTMLAttributes(elem, attr);
     	// Contents of tag
    text(elem);
    // text() does not close the tag.
  }

  /**
   * Escaping in order &, <, > avoids double escaping, so "a<b&c" becomes "a&lt;b&amp;c".
   */
  protected String getText(Element elem) throws BadLocationException {
  	String res = super.getText(elem);
  	if (res != null) {
  		res = escapeMarkup(res);
  	}

  	return res;
  }

  /**
   * Escapes "&", "<" and ">" as entities; getText and the text split at a column break use it.
   */
  private static String escapeMarkup(String text) {
  	return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
  }


	/**
	 * An element inside the current column goes through the base writer. For example, with column
	 * offsets {0, 100}, an element 90 to 110 ends at or past 100, so its first ten characters go
	 * before the column switch and characters 100 to 110 are written here.
	 */
	protected void text(Element elem) throws IOException,
		BadLocationException {



        // The last column has no upper bound, so every remaining element fits in it.
        if (elem.getStartOffset() >= colsOffsets[curOffset] &&
			(curOffset == colsOffsets.length - 1 || (elem.getEndOffset() < colsOffsets[curOffset + 1]))) {
			super.text(elem);
	    } else {
		    TEDocument doc = ((TEDocument)getDocument());
			this.formColumnsInElement(elem);
			// After the column switch, only the part from the new column start to the element end
			// is still unwritten. A trailing newline is dropped, and "&", "<" and ">" are escaped
			// because this text bypasses getText.
			String nextColStr = doc.getText(this.colsOffsets[curOffset], elem.getEndOffset() - this.colsOffsets[curOffset]);
			if (nextColStr.length() > 0 && nextColStr.charAt(nextColStr.length() - 1) == '\n') {
					nextColStr = nextColStr.substring(0, nextColStr.length() - 1);
			}
			if (nextColStr.length() > 0) {
					nextColStr = escapeMarkup(nextColStr);
					write(nextColStr);
			}
        }
    }

	// Form column in element.
	private void formColumnsInElement(Element elem) throws BadLocationException, IOException {
		TEDocument doc = (TEDocument)getDocument();
  		for (int offset = elem.getEndOffset(); curOffset < (colsOffsets.length - 1) && offset >= colsOffsets[curOffset + 1];) {


			curOffset++;
			// Text before the boundary starts at the element start or the previous column start,
			// whichever is later.
			int startOffset = Math.max(elem.getStartOffset(), colsOffsets[curOffset - 1]);
			String prevColStr = null;
            if (isText(elem)) {
		    	prevColStr = doc.getText(startOffset, colsOffsets[curOffset] - startOffset);
		    	if (prevColStr.length() > 0 && prevColStr.charAt(prevColStr.length() - 1) == '\n') {
					prevColStr = prevColStr.substring(0, prevColStr.length() - 1);
				}
				if (prevColStr.length() > 0) {
					prevColStr = escapeMarkup(prevColStr);
					write(prevColStr);
				}
			}




			// close openned tags
			String prevSpan = (String)this.prevWrittenTags.get(CHARACTER_ATTRIBUTES_TAG);
			String prevDiv  = (String)this.prevWrittenTags.get(PARAGRAPH_ATTRIBUTES_TAG);
			// The span closes before the div, so they close in the reverse of their opening order.
			if (prevSpan != null)
				endSpanTag();
			if (prevDiv != null)
				endDivTag();

  			writeEndTag(colFinish);
  			writeEndTag(colBetween);
  			writeStartTag(colStart);

			// delete indent
			if (prevDiv != null) {
				// Replaces the number between the indent property and the next unit with 0, so the
				// paragraph continuing in the new column has no first-line indent.
				int indf = prevDiv.indexOf(TEDocumentToCSS.CSS_INDENT);
				int indunit = prevDiv.indexOf(units, indf);
				if (indf >= 0 && indunit >= 0)
					prevDiv = prevDiv.substring(0, indf + TEDocumentToCSS.CSS_INDENT.length()) + "0" +
					          prevDiv.substring(indunit);
				// An empty set here makes the next writeStartParagraph close this div and open a new
				// one instead of comparing against the attributes in effect before the column break.
				this.startDivTag(elem, prevDiv);
				// for next new paragraph problem :)
				prevParAttributes = SimpleAttributeSet.EMPTY;
			}
			// and open again
			if (prevSpan != null) {
				// Only the style value of the stored span tag is kept. The reopened span therefore
				// has no class attribute.
				int stylePos = prevSpan.indexOf(" style=\"");
				// Skips the eight characters of ` style="` and stops at the last quote, so `<span
				// style="font-size:12pt;">` yields `font-size:12pt;`.
				prevSpan = (stylePos < 0) ? "" : prevSpan.substring(stylePos + 8, prevSpan.lastIndexOf('\"'));
				this.startSpanTag(elem, prevSpan, "");
			}
		}

	}


	/**
	 * Builds an inline style from the run's attributes, and adds a class only when a content
	 * element resolves to a named style of type "character".
	 */
	protected void writeNonHTMLAttributes(Element elem, AttributeSet attr) throws IOException {
      String style      = getAttributesString(attr, false);
	  String  separator = "; ";
	  String charClass = "";
	  if (elem != null && elem.getName().intern() == "content".intern()) {
          attr = elem.getAttributes();
		  Object resolveAttr = attr.getAttribute(StyleConstants.ResolveAttribute);
		  if (resolveAttr != null && resolveAttr instanceof StyleContext.NamedStyle) {
			  String styleType = TEStyleConstants.getStyleType((Style)resolveAttr, true);
			  if ("character".equals(styleType)) {
					String mappedStyleName = mapStyleName(((StyleContext.NamedStyle)resolveAttr).getName());
				    if (mappedStyleName.length() > 0)
						charClass = " class= \""+ mappedStyleName + "\" ";
			  }
		  }
	  }
	  if (style.length() > 0 || charClass.length() > 0) {
		startSpanTag(elem, style, charClass);
	  } else {
	   	if (inFontTag()) {
			endSpanTag();
		 }
	  }
	}

	/**
	 * Writes a CSS rule for each named style of the document.
	 *
	 * @exception IOException on any I/O error
	 */
	protected void writeStyles() throws IOException {
	      	// Styles whose only attribute is their name are skipped, since they would give an
	      	// empty rule.
	      	DefaultStyledDocument styledDoc = (DefaultStyledDocument)getDocument();
	        Enumeration styleNames = styledDoc.getStyleNames();

	        while (styleNames.hasMoreElements()) {

	            Style s = styledDoc.getStyle((String)styleNames.nextElement());
	            if (s.getAttributeCount() == 1 &&
	                s.isDefined(StyleConstants.NameAttribute)) {
	                continue;
	            }

	            this.indent();
	            String styleType = TEStyleConstants.getStyleType(s, true);
	            // Paragraph styles become div selectors and any other type a span selector;
	            // default style names give a bare div or span selector, and styles with no type
	            // produce no rule.
	            if (styleType != null) {
		            styleType = (styleType.intern() == "paragraph".intern()) ?
		                                 PARAGRAPH_ATTRIBUTES_TAG : CHARACTER_ATTRIBUTES_TAG;
					write(styleType+addStyleName(s.getName()));
					write(" {\n");
					incrIndent();
					writeAttributes( s );
					decrIndent();
					indent();
					write("}\n");
	            }
	        }
    }



	protected void writeAttributes(AttributeSet attr) throws IOException {
		write(getAttributesString(attr, true));
	}

	/**
	 * Only attributes that BaseCSS maps to a CSS key and whose converted value is not empty are
	 * written as key:value; pairs, with a newline after each when indent is true.
	 */
	private String getAttributesString(AttributeSet attr, boolean indent) throws IOException {

		StringBuffer res = new StringBuffer("");
        Enumeration names = attr.getAttributeNames();

        while (names.hasMoreElements()) {
	    	Object name = names.nextElement();
        	Object cssKey = css.styleConstantsKeyToCSSKey(name);
		    if (cssKey != null) {
				Object attrValue = attr.getAttribute(name);
			    String strAttrValue = convertAttributeValueToCSSValue(name, attrValue);
			    if (strAttrValue.length() > 0) {
					if (indent) indent();
					res.append(cssKey.toString());
					res.append(':');
					res.append(strAttrValue);
					res.append(';');
					if (indent) res.append('\n');
				}
		    }
		}
		return(res.toString());
	}

	/**
	 * Alignment and the bold, italic and underline flags are turned into CSS words first; numbers
	 * get the pt suffix, so 12 becomes "12pt", and other value types give "".
	 */
	protected String convertAttributeValueToCSSValue(Object attributeName, Object attributeValue) {
		String cssValue = "";

		if (attributeValue != null) {
			if (attributeName == ALIGNMENT) {
				attributeValue = getAlignmentCSSValue(attributeValue);
			}
			if (attributeName == BOLD) {
				attributeValue = convertBooleanAttributeToCSSValue(attributeValue, "bold", "normal");
			}
			if (attributeName == ITALIC) {
			    attributeValue = convertBooleanAttributeToCSSValue(attributeValue, "italic", "normal");
			}
			if (attributeName == UNDERLINE) {
				attributeValue = convertBooleanAttributeToCSSValue(attributeValue, "underline", "none");
			}
			if ((attributeValue instanceof Float) || (attributeValue instanceof Integer)) {
			   cssValue = String.valueOf(attributeValue) + units;
			   if ((attributeName == "style.paragraph.linespacing") && ((Float)attributeValue).floatValue() == -65536.0F) {
			      cssValue = "";
			   }
			} else if (attributeValue instanceof String) {
			   cssValue = attributeValue.toString();
			} else if (attributeValue instanceof Color) {
			   // getRGB returns ARGB, so dropping the first two hex digits removes alpha: opaque
			   // red, ffff0000, becomes #ff0000.
			   cssValue = "#" + Integer.toHexString((((Color)attributeValue).getRGB())).substring(2, 8);
			}
		}

		return cssValue;
	}

	/**
	 * Center and right are recognized; every other integer alignment, including justified, becomes
	 * left.
	 */
	private String getAlignmentCSSValue(Object attributeValue) {

		String cssValue = "";

		if (attributeValue instanceof Integer) {
			int alignment = ((Integer)attributeValue).intValue();
			cssValue = "left";
			if (alignment == StyleConstants.ALIGN_CENTER) {
               cssValue = "center";
			} else if (alignment == StyleConstants.ALIGN_RIGHT) {
               cssValue = "right";
			}
		}

		return cssValue;
	}

	/**
	 * Non-Boolean values give "", which leaves the attribute out of the CSS.
	 */
	private String convertBooleanAttributeToCSSValue(Object attributeValue, String trueCssValue, String falseCssValue) {

		String cssValue = "";
		if (attributeValue instanceof Boolean) {
			boolean isValueSet = ((Boolean)attributeValue).booleanValue();
			cssValue = (isValueSet) ? trueCssValue : falseCssValue;
		}

		return cssValue;
	}

}
