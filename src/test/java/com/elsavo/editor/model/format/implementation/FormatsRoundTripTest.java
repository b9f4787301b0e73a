/*
 * Round-trips one fixture document through each format: it is written to a temporary directory
 * with TEWriterFactory and read back with TEReaderFactory, then text, a bold run, paragraph
 * alignments, page size, margins, border and background are compared. setUp builds the document
 * and a fresh directory before each test, and tearDown deletes both. The EPS tests instead lay out
 * a TETextComponentBean and write from its component, checking the PostScript and DOS headers,
 * whether text appears as named-font strings, and that a failing stream leaves the editor's state
 * as it was. An unknown extension must raise UnknownFormatException.
 */
package com.elsavo.editor.model.format.implementation;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.borderstyles.DoubleBorderStyle;
import com.elsavo.editor.model.color.TEColor;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;
import com.elsavo.editor.model.format.implementation.eps.EPSWriter;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.view.TETextComponent;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.TabStop;

import junit.framework.TestCase;

/**
 * Each format saves a document to a file and opens it again through the factories, as File >
 * Open and File > Save do; EPS is written from the bean's component.
 */
public class FormatsRoundTripTest extends TestCase
{
	/**
	 * Offsets: "bold" is 6-9, the first newline 15, "Right aligned" 16-28, the second newline 29
	 * and "Centered last" 30-42, 43 characters in all.
	 */
	private static final String TEXT = "Plain bold text\nRight aligned\nCentered last";

	private TEDocument doc;

	private File dir;

	protected void setUp() throws Exception
	{
		// createTempFile reserves a unique name; deleting the file and then calling mkdir turns
		// that name into a directory.
		dir = File.createTempFile("formats", "");
		dir.delete();
		dir.mkdir();

		doc = new TEDocument();
		doc.insertString(0, TEXT, null);
		SimpleAttributeSet chars = new SimpleAttributeSet();
		TEStyleConstants.setBold(chars, Boolean.TRUE);
		TEStyleConstants.setFontFamily(chars, "Courier");
		TEStyleConstants.setFontSize(chars, new Float(16f));
		// A four-component colour, which the RTF test expects back in the CMYK model.
		TEStyleConstants.setForeground(chars, new TEColor(0, 100, 100, 0));
		// Offsets 6-9 cover exactly "bold".
		doc.setCharacterAttributes(6, 4, chars, false);

		SimpleAttributeSet right = new SimpleAttributeSet();
		TEStyleConstants.setAlignment(right, new Integer(TEStyleConstants.ALIGN_RIGHT));
		TEStyleConstants.setLeftIndent(right, new Float(7.5f));
		// Offset 17 lies in the second paragraph, so it alone becomes right aligned with a 7.5
		// left indent.
		doc.setParagraphAttributes(17, 1, right, false);
		SimpleAttributeSet center = new SimpleAttributeSet();
		TEStyleConstants.setAlignment(center, new Integer(TEStyleConstants.ALIGN_CENTER));
		// Offset 31 lies in the third paragraph.
		doc.setParagraphAttributes(31, 1, center, false);

		SimpleAttributeSet sec = new SimpleAttributeSet();
		// assertPage reads these back as top 10, bottom 20, left 30 and right 40.
		TEStyleConstants.setMargins(sec, new Margins(10, 20, 30, 40));
		// Width 400 and height 300, the size the EPS bounding box later reports.
		TEStyleConstants.setDimensions(sec, new Dimensions(400, 300));
		TEStyleConstants.setColumns(sec, new Columns(1, 12));
		TEStyleConstants.setBackground(sec, new TEColor(255, 255, 204));
		BorderStyle border = new DoubleBorderStyle();
		border.setSetting(BorderStyle.SETTING_BOX);
		border.setThickness(2f);
		border.setColor(new TEColor(0, 128, 0));
		// The third value is the left spacing that assertBorderAndBackground expects back as 3.
		border.setMargins(new Margins(1, 2, 3, 4));
		TEStyleConstants.setBorderStyle(sec, border);
		// False merges these keys into the section attributes of the root.
		doc.setSectionAttributes(0, 0, sec, false);
	}

	protected void tearDown()
	{
		File[] files = dir.listFiles();
		// listFiles gives null if the directory is gone or cannot be read, so the null check keeps
		// tearDown from throwing.
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		dir.delete();
	}

	private TEDocument roundTrip(String format) throws Exception
	{
		// The extension selects both the writer and the reader.
		File f = new File(dir, "doc" + format);
		TEWriter writer = TEWriterFactory.getInstance().getWriter(format);
		Map params = new HashMap();
		params.put("document", doc);
		// Alongside the document, the writer receives the directory and a base name that match the
		// file's own.
		params.put("path", dir.getPath());
		params.put("uniqname", "doc");
		FileOutputStream out = new FileOutputStream(f);
		writer.write(out, params);
		// The stream is closed before reading so all written bytes are in the file.
		out.close();

		TEReader reader = TEReaderFactory.getInstance().getReader(format);
		Map readParams = new HashMap();
		readParams.put("KEY_FOR_FILE", dir);
		FileInputStream in = new FileInputStream(f);
		TEDocument res = reader.read(in, readParams);
		in.close();
		return res;
	}

	/** Text, the bold run and the paragraph alignments come back. */
	private void assertTextAndParagraphs(TEDocument res) throws Exception
	{
		assertEquals(TEXT, res.getText(0, res.getLength()));
		AttributeSet run = res.getCharacterElement(7).getAttributes();
		assertEquals(Boolean.TRUE, TEStyleConstants.isBold(run, false));
		assertEquals("Courier", TEStyleConstants.getFontFamily(run, false));
		assertEquals(16f, ((Float) TEStyleConstants.getFontSize(run, false)).floatValue(), 0.01f);
		// The getter falls back to the default, so a plain run reads as FALSE, not null.
		assertEquals(Boolean.FALSE, TEStyleConstants.isBold(res.getCharacterElement(2).getAttributes(), false));
		Element root = res.getDefaultRootElement();
		// One paragraph element for each of the three lines of TEXT.
		assertEquals(3, root.getElementCount());
		assertEquals(new Integer(TEStyleConstants.ALIGN_LEFT), TEStyleConstants.getAlignment(root.getElement(0).getAttributes(), false));
		assertEquals(new Integer(TEStyleConstants.ALIGN_RIGHT), TEStyleConstants.getAlignment(root.getElement(1).getAttributes(), false));
		assertEquals(new Integer(TEStyleConstants.ALIGN_CENTER), TEStyleConstants.getAlignment(root.getElement(2).getAttributes(), false));
	}

	private void assertPage(TEDocument res)
	{
		Margins m = res.getDocumentMargins();
		assertEquals(10f, m.getTopMargin(), 0.01f);
		assertEquals(20f, m.getBottomMargin(), 0.01f);
		assertEquals(30f, m.getLeftMargin(), 0.01f);
		assertEquals(40f, m.getRightMargin(), 0.01f);
		assertEquals(400f, res.getDocumentDimensions().getWidth(), 0.01f);
		assertEquals(300f, res.getDocumentDimensions().getHeight(), 0.01f);
	}

	private void assertBorderAndBackground(TEDocument res)
	{
		AttributeSet sec = res.getDefaultRootElement().getAttributes();
		BorderStyle border = (BorderStyle) TEStyleConstants.getBorderStyle(sec);
		assertTrue(border instanceof DoubleBorderStyle);
		// Only the box bits are compared, so a format that adds other setting bits still passes.
		assertEquals(BorderStyle.SETTING_BOX, border.getSetting() & BorderStyle.SETTING_BOX);
		assertEquals(2f, border.getThickness(), 0.01f);
		assertEquals(new Color(0, 128, 0).getRGB(), border.getColor().getRGB());
		assertEquals(3f, border.getMargins().getLeftMargin(), 0.01f);
		assertEquals(new Color(255, 255, 204).getRGB(), ((Color) TEStyleConstants.getBackground(sec, false)).getRGB());
	}

	public void testRtf() throws Exception
	{
		TEDocument res = roundTrip(".rtf");
		assertTextAndParagraphs(res);
		// The left indent from setUp is checked here and in ADF only.
		assertEquals(7.5f, ((Float) TEStyleConstants.getLeftIndent(res.getDefaultRootElement().getElement(1).getAttributes(), false)).floatValue(), 0.01f);
		TEColor fg = (TEColor) TEStyleConstants.getForeground(res.getCharacterElement(7).getAttributes(), false);
		assertEquals(TEColor.CMYK_COLOR_MODEL, fg.getColorModel());
		// RTF keeps the CMYK components, not only an RGB equivalent.
		assertEquals(new TEColor(0, 100, 100, 0).getCMYKInt(), fg.getCMYKInt());
		assertPage(res);
		assertBorderAndBackground(res);
	}

	public void testAdf() throws Exception
	{
		SimpleAttributeSet cols = new SimpleAttributeSet();
		TEStyleConstants.setColumns(cols, new Columns(2, 12));
		// Merging two columns over the one set in setUp, so the ADF result must report 2.
		doc.setSectionAttributes(0, 0, cols, false);
		Tabulation tabs = new Tabulation(36f);
		// Two stops with different leaders, so a leader cannot be carried over from one stop to
		// the other.
		tabs.addNewTabStop(72f, TabStop.ALIGN_LEFT, TabStop.LEAD_NONE);
		tabs.addNewTabStop(144f, TabStop.ALIGN_LEFT, TabStop.LEAD_DOTS);
		SimpleAttributeSet tabPar = new SimpleAttributeSet();
		TEStyleConstants.setTabulation(tabPar, tabs);
		// Offset 17 puts the tab stops on the second paragraph, where the read-back looks for
		// them.
		doc.setParagraphAttributes(17, 1, tabPar, false);
		TEDocument res = roundTrip(".adf");
		assertTextAndParagraphs(res);
		assertEquals(7.5f, ((Float) TEStyleConstants.getLeftIndent(res.getDefaultRootElement().getElement(1).getAttributes(), false)).floatValue(), 0.01f);
		// a tab stop without a leader comes back without one
		Tabulation resTabs = (Tabulation) TEStyleConstants.getTabulation(res.getDefaultRootElement().getElement(1).getAttributes(), false);
		assertEquals(TabStop.LEAD_NONE, resTabs.getAdditionalTabStopLeader(72f));
		assertEquals(TabStop.LEAD_DOTS, resTabs.getAdditionalTabStopLeader(144f));
		// ADF keeps the page margins as the border's spacing, so only the border itself is compared
		AttributeSet sec = res.getDefaultRootElement().getAttributes();
		BorderStyle border = (BorderStyle) TEStyleConstants.getBorderStyle(sec);
		assertTrue(border instanceof DoubleBorderStyle);
		assertEquals(2f, border.getThickness(), 0.01f);
		assertEquals(new Color(0, 128, 0).getRGB(), border.getColor().getRGB());
		assertEquals(new Color(255, 255, 204).getRGB(), ((Color) TEStyleConstants.getBackground(sec, false)).getRGB());
		assertEquals(2, res.getDocumentColumns().getColumnCount());
	}

	public void testHtml() throws Exception
	{
		TEDocument res = roundTrip(".htm");
		assertTextAndParagraphs(res);
		Color fg = (Color) TEStyleConstants.getForeground(res.getCharacterElement(7).getAttributes(), false);
		// HTML returns a colour whose RGB equals that of the CMYK original.
		assertEquals(new TEColor(0, 100, 100, 0).getRGB(), fg.getRGB());
		assertPage(res);
		assertBorderAndBackground(res);
	}

	/** "<", ">" and "&" in the text come back as written, not as markup or entities. */
	public void testHtmlMarkupCharactersInText() throws Exception
	{
		// The text has no newline, so it joins the first paragraph and the paragraph count stays
		// 3; "&amp;" must come back as its five literal characters.
		doc.insertString(0, "a<b & c>d &amp; ", null);
		TEDocument res = roundTrip(".htm");
		assertEquals("a<b & c>d &amp; " + TEXT, res.getText(0, res.getLength()));
	}

	public void testEpsFromTheBean() throws Exception
	{
		TETextComponentBean bean = new TETextComponentBean(doc);
		// Registers the EPS writer by class name so that getFormatWriter can find it for ".eps".
		bean.setTEDocumentWriters(new String[] {EPSWriter.class.getName()});
		bean.setSize(500, 400);
		// Lays out the bean at 500 x 400 before writing.
		bean.doLayout();
		TEWriter writer = bean.getFormatWriter(".eps");

		Map params = new HashMap();
		params.put("component", bean.getTETextComponent());
		params.put(EPSWriter.PARAM_KEY_CHECKFONTS, Boolean.FALSE);
		params.put(EPSWriter.PARAM_KEY_TEXTASCURVES, Boolean.TRUE);
		params.put(EPSWriter.PARAM_KEY_TIFFPREVIEW, Boolean.FALSE);
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		writer.write(plain, params);
		String eps = plain.toString("ISO-8859-1");
		assertTrue(eps.startsWith("%!PS-Adobe-3.0 EPSF-3.0"));
		// The box follows the document's 400 x 300 dimensions, not the bean's 500 x 400 size.
		assertTrue(eps.indexOf("%%BoundingBox: 0 0 400 300") >= 0);
		// Trimmed so that trailing line breaks after the end marker still match.
		assertTrue(eps.trim().endsWith("%%EOF"));

		params.put(EPSWriter.PARAM_KEY_TEXTASCURVES, Boolean.FALSE);
		params.put(EPSWriter.PARAM_KEY_TIFFPREVIEW, Boolean.TRUE);
		ByteArrayOutputStream withTiff = new ByteArrayOutputStream();
		writer.write(withTiff, params);
		byte[] b = withTiff.toByteArray();
		// DOS EPS header: C5D0D3C6, then the PostScript offset and length
		assertEquals(0xC5, b[0] & 0xff);
		assertEquals(0xC6, b[3] & 0xff);
		// Bytes 4-7 form a little-endian 32-bit offset; bytes 1E 00 00 00, for example, give 30.
		int psStart = (b[4] & 0xff) | (b[5] & 0xff) << 8 | (b[6] & 0xff) << 16 | (b[7] & 0xff) << 24;
		// 23 is the length of the PostScript signature, read at that offset.
		assertEquals("%!PS-Adobe-3.0 EPSF-3.0", new String(b, psStart, 23, "ISO-8859-1"));
	}

	/** Without "text as curves" the words are shown as strings in their named fonts; with it, not. */
	public void testEpsTextInFonts() throws Exception
	{
		TETextComponentBean bean = new TETextComponentBean(doc);
		bean.setTEDocumentWriters(new String[] {EPSWriter.class.getName()});
		bean.setSize(500, 400);
		bean.doLayout();
		// The PostScript name of the bold run's font, prefixed with "/" as it appears in the file.
		String bold = "/" + doc.getFont(doc.getCharacterElement(7).getAttributes()).getPSName();
		Map params = new HashMap();
		params.put("component", bean.getTETextComponent());
		params.put(EPSWriter.PARAM_KEY_CHECKFONTS, Boolean.FALSE);
		params.put(EPSWriter.PARAM_KEY_TIFFPREVIEW, Boolean.FALSE);
		// Pass 0 writes text as strings and pass 1 writes it as curves; the same three strings
		// must appear only in pass 0.
		for (int curves = 0; curves < 2; curves++) {
			params.put(EPSWriter.PARAM_KEY_TEXTASCURVES, Boolean.valueOf(curves == 1));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bean.getFormatWriter(".eps").write(out, params);
			String eps = out.toString("ISO-8859-1");
			assertEquals(curves == 0, eps.indexOf(bold + "-Latin1 findfont") >= 0);
			assertEquals(curves == 0, eps.indexOf("(Right aligned) show") >= 0);
			assertEquals(curves == 0, eps.indexOf("(bold) show") >= 0);
		}
	}

	/** A write that fails leaves the editor's zoom, overflow marks and selection as they were. */
	public void testEpsFailedWriteRestoresEditor() throws Exception
	{
		TETextComponentBean bean = new TETextComponentBean(doc);
		bean.setTEDocumentWriters(new String[] {EPSWriter.class.getName()});
		bean.setSize(500, 400);
		bean.doLayout();
		TETextComponent comp = (TETextComponent) bean.getTETextComponent();
		comp.setZoomFactor(2f);
		comp.setMarkOverflow(true);
		// Zoom, overflow marks and the selection 6-10 are set first, so their restoration can be
		// checked after the failure.
		comp.select(6, 10);
		Map params = new HashMap();
		params.put("component", comp);
		params.put(EPSWriter.PARAM_KEY_CHECKFONTS, Boolean.FALSE);
		params.put(EPSWriter.PARAM_KEY_TIFFPREVIEW, Boolean.FALSE);
		try {
			// OutputStream routes the array forms of write through write(int), so every byte
			// written fails.
			bean.getFormatWriter(".eps").write(new OutputStream() {
				public void write(int b) throws IOException { throw new IOException("disk full"); }
			}, params);
			// Reached only if the write returns without throwing, which must not happen.
			fail();
		} catch (IOException e) {
		}
		assertEquals(2f, comp.getZoomFactor(), 0.001f);
		assertTrue(comp.isMarkOverflow());
		assertEquals(6, comp.getSelectionStart());
		assertEquals(10, comp.getSelectionEnd());
	}

	public void testUnknownExtension()
	{
		try {
			// ".xyz" has no registered reader, so getReader must throw rather than return null.
			TEReaderFactory.getInstance().getReader(".xyz");
			fail();
		} catch (UnknownFormatException e) {
			assertNotNull(e.getMessage());
		}
	}
}
