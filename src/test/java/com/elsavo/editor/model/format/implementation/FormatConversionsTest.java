package com.elsavo.editor.model.format.implementation;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.borderstyles.DoubleBorderStyle;
import com.elsavo.editor.model.color.TEColor;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.implementation.html.base.BaseCSS;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

import junit.framework.TestCase;

/**
 * The unit, colour, alignment, border and column conversions the formats rest on, read from
 * hand-written files.
 */
public class FormatConversionsTest extends TestCase
{
	private static TEDocument read(String format, String text) throws Exception
	{
		TEReader reader = TEReaderFactory.getInstance().getReader(format);
		return reader.read(new ByteArrayInputStream(text.getBytes("ISO-8859-1")), new HashMap());
	}

	public void testRtfTwipsHalfPointsCmykAndAlignment() throws Exception
	{
		TEDocument doc = read(".rtf", "{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}{\\colortbl;\\red255\\green0\\blue0;}"
				+ "\\pard\\qc\\li240\\fi-120\\sl-280 \\plain\\f0\\fs25\\b\\cf1 Red\\cfjte16909060  cmyk\\par"
				+ "\\pard\\qj \\plain caf\\'e9 \\u8364?\\par}");
		assertEquals("Red cmyk\ncaf\u00e9 \u20ac", doc.getText(0, doc.getLength()));
		AttributeSet par = doc.getDefaultRootElement().getElement(0).getAttributes();
		assertEquals(new Integer(TEStyleConstants.ALIGN_CENTER), TEStyleConstants.getAlignment(par, false));
		assertEquals(12f, ((Float) TEStyleConstants.getLeftIndent(par, false)).floatValue(), 0.001f);
		assertEquals(-6f, ((Float) TEStyleConstants.getFirstLineIndent(par, false)).floatValue(), 0.001f);
		assertEquals(14f, ((Float) TEStyleConstants.getLineSpacing(par, false)).floatValue(), 0.001f);
		assertEquals(new Integer(TEStyleConstants.ALIGN_JUSTIFIED),
				TEStyleConstants.getAlignment(doc.getDefaultRootElement().getElement(1).getAttributes(), false));

		AttributeSet red = doc.getCharacterElement(0).getAttributes();
		assertEquals("Times", TEStyleConstants.getFontFamily(red, false));
		assertEquals(12.5f, ((Float) TEStyleConstants.getFontSize(red, false)).floatValue(), 0.001f);
		assertEquals(Color.red.getRGB(), ((Color) TEStyleConstants.getForeground(red, false)).getRGB());
		TEColor cmyk = (TEColor) TEStyleConstants.getForeground(doc.getCharacterElement(5).getAttributes(), false);
		assertEquals(TEColor.CMYK_COLOR_MODEL, cmyk.getColorModel());
		assertEquals(0x01020304, cmyk.getCMYKInt());
	}

	public void testRtfUlnoneEndsUnderlining() throws Exception
	{
		TEDocument doc = read(".rtf", "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0\\fs24 plain \\ul underlined\\ulnone  plain tail\\par}");
		assertEquals(Boolean.TRUE, TEStyleConstants.isUnderline(doc.getCharacterElement(8).getAttributes(), false));
		assertEquals(Boolean.FALSE, TEStyleConstants.isUnderline(doc.getCharacterElement(20).getAttributes(), false));
	}

	public void testRtfPageSetupBorderAndBackground() throws Exception
	{
		TEDocument doc = read(".rtf", "{\\rtf1{\\colortbl;\\red0\\green0\\blue255;}"
				+ "\\paperw12240\\paperh15840\\margl1440\\margr720\\margt360\\margb0\\cols3\\colsx360"
				+ "\\pgbrdrt\\pgbrdropt8\\brdrdb\\brdrw40\\brsp80\\brdrcf1"
				+ "\\pgbrdrl\\pgbrdropt8\\brdrsh\\brdrdb\\brdrjsrounded\\brdrw40\\brsp100\\brdrcf1"
				+ "{\\*\\background{\\shp{\\*\\shpinst{\\sp{\\sn fillColor}{\\sv 65280}}}}}"
				+ "{\\*\\unknowndest skipped}Text\\par}");
		assertEquals("Text", doc.getText(0, doc.getLength()));
		assertEquals(612f, doc.getDocumentDimensions().getWidth(), 0.001f);
		assertEquals(792f, doc.getDocumentDimensions().getHeight(), 0.001f);
		assertEquals(72f, doc.getDocumentMargins().getLeftMargin(), 0.001f);
		assertEquals(36f, doc.getDocumentMargins().getRightMargin(), 0.001f);
		assertEquals(18f, doc.getDocumentMargins().getTopMargin(), 0.001f);
		assertEquals(0f, doc.getDocumentMargins().getBottomMargin(), 0.001f);
		Columns cols = doc.getDocumentColumns();
		assertEquals(3, cols.getColumnCount());
		assertEquals(18f, cols.getColumnGutter(), 0.001f);

		AttributeSet sec = doc.getDefaultRootElement().getAttributes();
		BorderStyle border = (BorderStyle) TEStyleConstants.getBorderStyle(sec);
		assertTrue(border instanceof DoubleBorderStyle);
		assertEquals(BorderStyle.SETTING_TOP | BorderStyle.SETTING_LEFT | BorderStyle.SETTING_SHADOW_POINTER, border.getSetting());
		assertEquals(2f, border.getThickness(), 0.001f);
		assertEquals(4f, border.getMargins().getTopMargin(), 0.001f);
		assertEquals(5f, border.getMargins().getLeftMargin(), 0.001f);
		assertEquals(Color.blue.getRGB(), border.getColor().getRGB());
		assertEquals("Rounded", border.getJoinStyle().getName());
		// the shape fill colour is BGR: 0x00ff00 is green either way
		assertEquals(Color.green.getRGB(), ((Color) TEStyleConstants.getBackground(sec, false)).getRGB());
	}

	public void testRtfSpaceBeforeAndAfter() throws Exception
	{
		TEDocument doc = read(".rtf", "{\\rtf1\\pard\\sb240\\sa120 Text\\par}");
		AttributeSet par = doc.getDefaultRootElement().getElement(0).getAttributes();
		assertEquals(12f, ((Float) TEStyleConstants.getSpaceAbove(par, false)).floatValue(), 0.001f);
		assertEquals(6f, ((Float) TEStyleConstants.getSpaceBelow(par, false)).floatValue(), 0.001f);
	}

	/** A shape in the body adds only its fallback text; a paragraph border leaves the page border. */
	public void testRtfBodyShapeAndParagraphBorder() throws Exception
	{
		TEDocument doc = read(".rtf", "{\\rtf1{\\colortbl;\\red0\\green0\\blue255;\\red255\\green0\\blue0;}"
				+ "\\pgbrdrt\\brdrs\\brdrw20\\brsp80\\brdrcf1"
				+ "\\pard\\brdrb\\brdrdb\\brdrw60\\brdrcf2 Text"
				+ "{\\shp{\\*\\shpinst{\\sp{\\sn fillColor}{\\sv 255}}}{\\shprslt Box}}\\par}");
		assertEquals("TextBox", doc.getText(0, doc.getLength()));
		BorderStyle border = (BorderStyle) TEStyleConstants.getBorderStyle(doc.getDefaultRootElement().getAttributes());
		assertFalse(border instanceof DoubleBorderStyle);
		assertEquals(BorderStyle.SETTING_TOP, border.getSetting());
		assertEquals(1f, border.getThickness(), 0.001f);
		assertEquals(Color.blue.getRGB(), border.getColor().getRGB());
	}

	public void testCssLengthsAndColours()
	{
		assertEquals(72f, BaseCSS.LengthUnit.parseString("1in", (short) 0, 1f), 0.001f);
		assertEquals(72f, BaseCSS.LengthUnit.parseString("2.54cm", (short) 0, 1f), 0.001f);
		assertEquals(12f, BaseCSS.LengthUnit.parseString("16px", (short) 0, 1f), 0.001f);
		assertEquals(24f, BaseCSS.LengthUnit.parseString("2pc", (short) 0, 1f), 0.001f);
		assertEquals(1f, BaseCSS.LengthUnit.parseString("thin", (short) 0, 1f), 0.001f);
		assertEquals(13.46f, BaseCSS.LengthValue.parseStringCSSValue("13.46pt"), 0.001f);
		assertEquals(new Color(0xff, 0x33, 0x00), BaseCSS.stringToColor("#f30"));
		assertEquals(new Color(0x12, 0x34, 0x56), BaseCSS.stringToColor("#123456"));
		assertEquals(new Color(0, 0, 128), BaseCSS.stringToColor("Navy"));
		assertNull(BaseCSS.stringToColor("nocolour"));
		assertEquals("margin-left", new BaseCSS().styleConstantsKeyToCSSKey(TEStyleConstants.LEFT_INDENT).toString());
	}

	public void testHtmlColumnsAndBorderSides() throws Exception
	{
		TEDocument doc = read(".html", "<html><body><div style=\"border-left:3pt dashed #0000ff;"
				+ "padding-left:2pt;margin-left:10pt;margin-right:10pt;width:100pt;height:50pt\">"
				+ "<table width=\"100%\"><tr><td width=\"50%\"><div style=\"text-align:justify\"><p>a</p></div></td>"
				+ "<td width=\"9pt\"></td><td width=\"50%\"><div style=\"text-align:right\"><p>b</p></div></td>"
				+ "</tr></table></div></body></html>");
		assertEquals(2, doc.getDocumentColumns().getColumnCount());
		assertEquals(9f, doc.getDocumentColumns().getColumnGutter(), 0.001f);
		assertEquals(120f, doc.getDocumentDimensions().getWidth(), 0.001f);
		BorderStyle border = (BorderStyle) TEStyleConstants.getBorderStyle(doc.getDefaultRootElement().getAttributes());
		assertEquals(BorderStyle.SETTING_LEFT, border.getSetting());
		assertEquals(3f, border.getThickness(), 0.001f);
		assertEquals(2f, border.getMargins().getLeftMargin(), 0.001f);
		assertEquals(Color.blue, border.getColor());
		assertEquals(new Integer(TEStyleConstants.ALIGN_JUSTIFIED),
				TEStyleConstants.getAlignment(doc.getDefaultRootElement().getElement(0).getAttributes(), false));
		assertEquals(new Integer(TEStyleConstants.ALIGN_RIGHT),
				TEStyleConstants.getAlignment(doc.getParagraphElement(doc.getLength() - 1).getAttributes(), false));
	}

	public void testAdfFontWidthInTwips() throws Exception
	{
		TEDocument doc = new TEDocument();
		doc.insertString(0, "narrow", null);
		SimpleAttributeSet width = new SimpleAttributeSet();
		TEStyleConstants.setFontWidth(width, new Float(6f));
		doc.setCharacterAttributes(0, 6, width, false);
		TEWriter writer = TEWriterFactory.getInstance().getWriter(".adf");
		Map params = new HashMap();
		params.put("document", doc);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writer.write(out, params);
		TEDocument res = TEReaderFactory.getInstance().getReader(".adf").read(new ByteArrayInputStream(out.toByteArray()), null);
		assertEquals("narrow", res.getText(0, res.getLength()));
		assertEquals(6f, ((Float) TEStyleConstants.getFontWidth(res.getCharacterElement(0).getAttributes(), false)).floatValue(), 0.001f);
	}

	public void testAdfReadFromAStreamGivingFewBytesACall() throws Exception
	{
		TEDocument doc = new TEDocument();
		doc.insertString(0, "Read in pieces", null);
		SimpleAttributeSet sec = new SimpleAttributeSet();
		TEStyleConstants.setColumns(sec, new Columns(2, 12));
		BorderStyle border = new DoubleBorderStyle();
		border.setColor(Color.blue);
		TEStyleConstants.setBorderStyle(sec, border);
		doc.setSectionAttributes(0, 0, sec, false);
		Map params = new HashMap();
		params.put("document", doc);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TEWriterFactory.getInstance().getWriter(".adf").write(out, params);
		// one byte a call, as network and buffered streams may give
		InputStream in = new FilterInputStream(new ByteArrayInputStream(out.toByteArray())) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 1));
			}
		};
		TEDocument res = TEReaderFactory.getInstance().getReader(".adf").read(in, null);
		assertEquals("Read in pieces", res.getText(0, res.getLength()));
		assertEquals(2, res.getDocumentColumns().getColumnCount());
		border = (BorderStyle) TEStyleConstants.getBorderStyle(res.getDefaultRootElement().getAttributes());
		assertTrue(border instanceof DoubleBorderStyle);
		assertEquals(Color.blue.getRGB(), border.getColor().getRGB());
	}

	/** An RTF page border without a colour is saved to ADF, and black comes back. */
	public void testRtfBorderWithoutColourToAdf() throws Exception
	{
		Map params = new HashMap();
		params.put("document", read(".rtf", "{\\rtf1\\pgbrdrt\\brdrs\\brdrw20 Text\\par}"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TEWriterFactory.getInstance().getWriter(".adf").write(out, params);
		TEDocument res = TEReaderFactory.getInstance().getReader(".adf").read(new ByteArrayInputStream(out.toByteArray()), null);
		BorderStyle border = (BorderStyle) TEStyleConstants.getBorderStyle(res.getDefaultRootElement().getAttributes());
		assertEquals(Color.black, border.getColor());
	}

	/** An ADF signature, the global block and one text block holding "Old". */
	private static final String ADF_TEXT = "FFFF0000000600040000\u000177AA\u0003"
			+ "00130000000000000000" + "00010000000000000001" + "00020000000600000000\u00003,Old";

	/** A file of a format version below 257 keeps 16 text style flags, not 32. */
	public void testAdfOldVersionWithSixteenStyleFlags() throws Exception
	{
		TEDocument doc = read(".adf", ADF_TEXT + "00000000000400000000\u0002100" // version 0x100
				+ "00060000000000000001"); // one text style
		assertEquals("Old", doc.getText(0, doc.getLength()));
	}

	/** A custom style id is a little-endian unsigned 16-bit number: 0x00C8 is 200. */
	public void testAdfCustomStyleIdAbove127() throws Exception
	{
		TEDocument doc = read(".adf", ADF_TEXT + "04250000003800000001\u00c8\u0000Heading" + new String(new char[47])
				+ "00070000000700000001\u00020\u00020\u0002C8"); // a paragraph of stylesheet 200
		assertNotNull(doc.getStyle("Heading"));
	}
}
