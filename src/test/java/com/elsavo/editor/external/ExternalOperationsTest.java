package com.elsavo.editor.external;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.external.operation.InsertImageOperation;
import com.elsavo.editor.external.operation.InsertSymbolOperation;
import com.elsavo.editor.external.operation.InsertTextOperation;
import com.elsavo.editor.external.operation.externalapi.ReadFromStreamOperarion;
import com.elsavo.editor.external.operation.externalapi.WriteToStreamOperation;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.borderstyles.SimpleBorderStyle;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;

import junit.framework.TestCase;

/**
 * The external operations, run by class name through the bean as callers do, on documents whose
 * answers are known.
 */
public class ExternalOperationsTest extends TestCase
{
	private static final String OP = "com.elsavo.editor.external.operation.";
	private static final String API = OP + "externalapi.";

	private JFrame frame;
	private TETextComponentBean bean;

	/**
	 * Each test runs on the event thread, as the Tools menu and the page script do, so that no
	 * paint or caret event meets a half-changed view.
	 */
	public void runBare() throws Throwable
	{
		final Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				try {
					ExternalOperationsTest.super.runBare();
				} catch (Throwable t) {
					thrown[0] = t;
				}
			}
		});
		if (thrown[0] != null)
			throw thrown[0];
	}

	protected void setUp() throws Exception
	{
		frame = new JFrame();
		bean = new TETextComponentBean();
		frame.getContentPane().add(bean);
		frame.setSize(900, 500);
	}

	protected void tearDown()
	{
		frame.dispose();
	}

	private TEDocument doc()
	{
		return (TEDocument) bean.getDocument();
	}

	private JTextComponent comp()
	{
		return (JTextComponent) bean.getTETextComponent();
	}

	private Map run(TETextComponentBean b, String operation, Map params) throws Exception
	{
		return b.getOperation(operation).perform(params, null);
	}

	/**
	 * Packs the window to the document's size and lays the views out at that width, as the first
	 * paint would.
	 */
	private void layout() throws Exception
	{
		frame.pack();
		comp().modelToView(0);
	}

	private Object get(String operation, String key) throws Exception
	{
		layout();
		return run(bean, operation, new HashMap()).get(key);
	}

	private int count(String operation, String key) throws Exception
	{
		return ((Integer) get(operation, key)).intValue();
	}

	private void style(int offset, int length, Object key, Object value)
	{
		SimpleAttributeSet attrs = new SimpleAttributeSet();
		attrs.addAttribute(key, value);
		doc().setCharacterAttributes(offset, length, attrs, false);
	}

	public void testEditingOperations() throws Exception
	{
		Map params = new HashMap();
		params.put(InsertTextOperation.INIT_PARAM_KEY_INSERTED_TEXT, "hello world");
		params.put(InsertTextOperation.INIT_PARAM_KEY_TEXT_ATTRIBUTES, new SimpleAttributeSet());
		run(bean, OP + "InsertTextOperation", params);
		assertEquals("hello world", doc().getText(0, doc().getLength()));

		comp().select(0, 6);
		run(bean, OP + "CopyOperation", null);
		comp().setCaretPosition(doc().getLength());
		run(bean, OP + "PasteOperation", null);
		assertEquals("hello worldhello ", doc().getText(0, doc().getLength()));
		comp().select(5, 11);
		run(bean, OP + "CutOperation", null);
		assertEquals("hellohello ", doc().getText(0, doc().getLength()));
		comp().select(0, 5);
		run(bean, OP + "DeleteOperation", null);
		assertEquals("hello ", doc().getText(0, doc().getLength()));

		run(bean, OP + "SelectAllOperation", null);
		assertEquals(6, comp().getSelectionEnd() - comp().getSelectionStart());

		params.clear();
		params.put(InsertSymbolOperation.INIT_PARAM_KEY_INSERTED_SYMBOL_FONT, new Font("Serif", Font.PLAIN, 12));
		params.put(InsertSymbolOperation.INIT_PARAM_KEY_INSERTED_SYMBOL_INDEX, new Integer(65));
		run(bean, OP + "InsertSymbolOperation", params);
		assertEquals("\u0002", doc().getText(0, doc().getLength()));
		assertEquals(new Integer(65), doc().getCharacterElement(0).getAttributes().getAttribute("SymbolInt"));

		params.clear();
		ImageIcon icon = new ImageIcon(new BufferedImage(10, 20, BufferedImage.TYPE_INT_RGB));
		params.put(InsertImageOperation.INIT_PARAM_KEY_INSERTED_IMAGE, icon);
		comp().setCaretPosition(1);
		run(bean, OP + "InsertImageOperation", params);
		assertEquals("\u0002\u0001", doc().getText(0, doc().getLength()));
		assertSame(icon, TEStyleConstants.getIcon(doc().getCharacterElement(1).getAttributes()));

		Object fresh = run(bean, OP + "GetNewDocumentOperation", null).get("Return.Result.Key.New_Document");
		assertTrue(fresh instanceof TEDocument);
		assertNotSame(doc(), fresh);
		assertEquals(0, ((TEDocument) fresh).getLength());

		try {
			run(bean, OP + "InsertTextOperation", new HashMap());
			fail("missing text accepted");
		} catch (OperationPerformingException e) {
		}
	}

	public void testColourOperations() throws Exception
	{
		doc().insertString(0, "red ab", null);
		style(0, 3, TEStyleAttributeKeys.FOREGROUND, Color.red);

		comp().select(0, 3);
		run(bean, OP + "ExchangeColorOperation", null);
		AttributeSet red = doc().getCharacterElement(0).getAttributes();
		assertEquals(Color.red, TEStyleConstants.getBackground(red, false));
		assertEquals(Color.white, TEStyleConstants.getForeground(red, false));

		assertEquals(Boolean.FALSE, get(API + "IsInversedOperation", "Return.Result.Key.Is.Inversed"));
		comp().select(4, 6);
		run(bean, OP + "InverseTextOperation", null);
		assertEquals("red ba", doc().getText(0, doc().getLength()));
		assertEquals(Boolean.TRUE, get(API + "IsInversedOperation", "Return.Result.Key.Is.Inversed"));

		assertEquals(Boolean.FALSE, get(API + "IsReversedOperation", "Return.Result.Key.Is.Reversed"));
		comp().select(4, 4);
		run(bean, OP + "ReverseColorsOperation", null);
		// The first character's text colour (now white) becomes the background, and the text takes
		// the former white background.
		assertEquals(Boolean.TRUE, get(API + "IsReversedOperation", "Return.Result.Key.Is.Reversed"));
		assertEquals(Color.white, get(API + "GetDocumentBackgroundOperation", "Return.Result.Key.Background"));
		Set colors = (Set) get(API + "GetUsedColorsOperation", "Return.Result.Key.Colors");
		assertTrue(colors.toString(), colors.contains(Color.red) && colors.contains(Color.white));
	}

	public void testDocumentProperties() throws Exception
	{
		doc().insertString(0, "ad", null);
		assertNull(get(API + "GetFrameOperation", "Return.Result.Key.Border"));
		BorderStyle border = new SimpleBorderStyle(0, Color.blue, new Margins(1, 1, 1, 1), 0, 1f);
		SimpleAttributeSet sec = new SimpleAttributeSet();
		TEStyleConstants.setBorderStyle(sec, border);
		doc().setSectionAttributes(0, doc().getLength(), sec, false);
		assertSame(border, get(API + "GetFrameOperation", "Return.Result.Key.Border"));
		Set colors = (Set) get(API + "GetUsedColorsOperation", "Return.Result.Key.Colors");
		assertTrue(colors.toString(), colors.contains(Color.blue));

		// Height 0: the text overflows, so the real height is measured.
		layout();
		Map dims = run(bean, OP + "GetDimensionOperation", null);
		Dimensions declared = doc().getDocumentDimensions();
		assertEquals(declared, dims.get("Return.Result.Key.Dimension"));
		Dimensions real = (Dimensions) dims.get("Return.Result.Key.Real.Dimension");
		assertEquals(declared.getWidth(), real.getWidth(), 0f);
		assertTrue(real.toString(), real.getHeight() > 0);

		sec = new SimpleAttributeSet();
		TEStyleConstants.setDimensions(sec, new Dimensions(90, 300));
		doc().setSectionAttributes(0, doc().getLength(), sec, false);
		layout();
		dims = run(bean, OP + "GetDimensionOperation", null);
		assertEquals(300f, ((Dimensions) dims.get("Return.Result.Key.Real.Dimension")).getHeight(), 0f);
	}

	/**
	 * Text of four lines (the second empty) plus a picture line, each styled so that every counter
	 * has a different answer.
	 */
	public void testCounts() throws Exception
	{
		SimpleAttributeSet wide = new SimpleAttributeSet();
		TEStyleConstants.setDimensions(wide, new Dimensions(400, 0));
		doc().setSectionAttributes(0, 0, wide, false);
		doc().insertString(0, "one two three\n\nred under\ncentred", null);
		style(4, 3, TEStyleAttributeKeys.BOLD, Boolean.TRUE);
		style(8, 5, TEStyleAttributeKeys.ITALIC, Boolean.TRUE);
		style(15, 3, TEStyleAttributeKeys.FOREGROUND, Color.red);
		style(19, 5, TEStyleAttributeKeys.UNDERLINE, Boolean.TRUE);
		SimpleAttributeSet centre = new SimpleAttributeSet();
		TEStyleConstants.setAlignment(centre, new Integer(TEStyleAttributeKeys.ALIGN_CENTER));
		doc().setParagraphAttributes(25, 1, centre, false);

		assertEquals(6, count(API + "GetWordsCountOperation", "Return.Result.Key.Words.Count"));
		assertEquals(1, count(API + "GetBoldedWordsCountOperation", "Return.Result.Key.Bold.Words.Count"));
		assertEquals(1, count(API + "GetItalicWordsCountOperation", "Return.Result.Key.Italic.Words.Count"));
		assertEquals(1, count(API + "GetUnderlinedWordsCountOperation", "Return.Result.Key.Underlined.Words.Count"));
		assertEquals(1, count(API + "GetColoredWordsCountOperation", "Return.Result.Key.Colored.Words.Count"));

		assertEquals(4, count(API + "GetLinesCountOperation", "Return.Result.Key.Lines.Count"));
		assertEquals(1, count(API + "GetBlankLinesCountOperation", "Return.Result.Key.Blank.Lines.Count"));
		assertEquals(1, count(API + "GetBoldLinesCountOperation", "Return.Result.Key.Bold.Lines.Count"));
		assertEquals(1, count(API + "GetItalicLinesCountOperation", "Return.Result.Key.Italic.Lines.Count"));
		assertEquals(1, count(API + "GetUnderlinedLinesCountOperation", "Return.Result.Key.Underlined.Lines.Count"));
		assertEquals(1, count(API + "GetCenteredLinesCountOperation", "Return.Result.Key.Centered.Lines.Count"));

		doc().insertString(doc().getLength(), " mail ann@ads.com at http://www.ads.com", null);
		assertEquals(1, count(API + "GetEmailsCountOperation", "Return.Result.Key.Email.Words.Count"));
		assertEquals(1, count(API + "GetURLCountOperation", "Return.Result.Key.Url.Words.Count"));

		for (int height = 20; height <= 30; height += 10) {
			Map params = new HashMap();
			params.put(InsertImageOperation.INIT_PARAM_KEY_INSERTED_IMAGE,
					new ImageIcon(new BufferedImage(10, height, BufferedImage.TYPE_INT_RGB)));
			comp().setCaretPosition(doc().getLength());
			run(bean, OP + "InsertImageOperation", params);
		}
		assertEquals(2, count(API + "GetPicturesCountOperation", "Return.Result.Key.Pictures.Count"));
		assertEquals(50, count(API + "GetPicturesDepthOperation", "Return.Result.Key.Pictures.Depth"));
	}

	public void testWriteToStreamAndReadBack() throws Exception
	{
		doc().insertString(0, "print ad", null);
		style(0, 5, TEStyleAttributeKeys.BOLD, Boolean.TRUE);
		String[] formats = {".rtf", ".adf"};
		for (int i = 0; i < formats.length; i++) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Map params = new HashMap();
			params.put(WriteToStreamOperation.INIT_PARAM_KEY_OUTPUTSTREAM, out);
			params.put(WriteToStreamOperation.INIT_PARAM_KEY_FORMAT, formats[i]);
			assertEquals(Boolean.TRUE, run(bean, API + "WriteToStreamOperation", params)
					.get(WriteToStreamOperation.RETURN_RESULT_KEY_BOOLEANRESULT));

			params = new HashMap();
			params.put(ReadFromStreamOperarion.INIT_PARAM_KEY_INPUTSTREAM, new ByteArrayInputStream(out.toByteArray()));
			params.put(ReadFromStreamOperarion.INIT_PARAM_KEY_FORMAT, formats[i]);
			TEDocument read = (TEDocument) run(bean, API + "ReadFromStreamOperarion", params)
					.get(ReadFromStreamOperarion.RETURN_RESULT_KEY_DOCUMENT);
			assertEquals(formats[i], "print ad", read.getText(0, read.getLength()).trim());
			assertEquals(formats[i], Boolean.TRUE, TEStyleConstants.isBold(read.getCharacterElement(1).getAttributes(), false));
			assertEquals(formats[i], Boolean.FALSE, TEStyleConstants.isBold(read.getCharacterElement(6).getAttributes(), false));
		}

		Map params = new HashMap();
		params.put(WriteToStreamOperation.INIT_PARAM_KEY_OUTPUTSTREAM, new ByteArrayOutputStream());
		params.put(WriteToStreamOperation.INIT_PARAM_KEY_FORMAT, ".xyz");
		try {
			run(bean, API + "WriteToStreamOperation", params);
			fail("unknown format written");
		} catch (OperationPerformingException e) {
		}
	}

	public void testEpsOfAnAutoHeightPageHasTheLaidOutHeight() throws Exception
	{
		doc().insertString(0, "one\ntwo\nthree", null);
		layout();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Map params = new HashMap();
		params.put(WriteToStreamOperation.INIT_PARAM_KEY_OUTPUTSTREAM, out);
		params.put(WriteToStreamOperation.INIT_PARAM_KEY_FORMAT, ".eps");
		run(bean, Operations.SAVE_AS_FILE, params);
		String box = out.toString("ISO-8859-1").split("%%BoundingBox: ")[1].split("\n")[0];
		assertTrue(box, Integer.parseInt(box.trim().split(" ")[3]) > 30);
	}

	public void testTwoBeansEachGetTheirOwnAnswer() throws Exception
	{
		TETextComponentBean other = new TETextComponentBean();
		doc().insertString(0, "one two", null);
		((TEDocument) other.getDocument()).insertString(0, "one two three four", null);
		String words = API + "GetWordsCountOperation";
		String key = "Return.Result.Key.Words.Count";

		assertEquals(new Integer(2), run(bean, words, null).get(key));
		assertEquals(new Integer(4), run(other, words, null).get(key));
		// The first bean's factory, made before the second one's, still serves its own document.
		assertEquals(new Integer(2), run(bean, words, null).get(key));
	}
}
