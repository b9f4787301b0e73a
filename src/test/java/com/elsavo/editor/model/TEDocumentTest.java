/*
 * Tests the TEDocument model on a fresh two-paragraph document built in setUp. A query over a
 * range gathers values that differ between runs or paragraphs into a Collection, and a single
 * value is returned plain. Styles keep only the keys of their type. A new document carries default
 * section attributes. A text component narrows section attributes to the keys it observes. Typed
 * getters fall back to defaults unless asked not to.
 */
package com.elsavo.editor.model;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.TETextComponent;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

import junit.framework.TestCase;

/**
 * The document model rules the editor's jobs rest on.
 */
public class TEDocumentTest extends TestCase
{
	/**
	 * Recreated before each test, so formatting applied in one test never reaches another.
	 */
	private TEDocument doc;

	protected void setUp() throws Exception
	{
		doc = new TEDocument();
		// The text spans offsets 0 to 12: "one" is 0-2, the newline is at 7 and the second
		// paragraph starts at 8.
		doc.insertString(0, "one two\nthree", null);
	}

	public void testSelectionOfDifferingRunsGivesTheirDistinctValues()
	{
		SimpleAttributeSet bold = new SimpleAttributeSet();
		TEStyleConstants.setBold(bold, Boolean.TRUE);
		TEStyleConstants.setFontSize(bold, new Float(20f));
		// With false the bold and the size are merged onto "one" only, so " two" keeps the default
		// values.
		doc.setCharacterAttributes(0, 3, bold, false);

		// Offsets 0-7 cover bold "one" and plain " two", so bold comes back as a Collection of
		// TRUE and FALSE, and the font size holds 20 and the default.
		AttributeSet sel = doc.getAttributes(0, 7, "content", null);
		assertEquals(new HashSet(Arrays.asList(new Object[] {Boolean.TRUE, Boolean.FALSE})),
				new HashSet((Collection) TEStyleConstants.isBold(sel, false)));
		assertEquals(2, ((Collection) TEStyleConstants.getFontSize(sel, false)).size());

		// Over "one" alone every run agrees, so a plain Boolean comes back rather than a
		// Collection.
		AttributeSet same = doc.getAttributes(0, 3, "content", null);
		assertEquals(Boolean.TRUE, TEStyleConstants.isBold(same, false));
	}

	public void testParagraphsOfTwoStylesStayReadable()
	{
		SimpleAttributeSet attrs = new SimpleAttributeSet();
		TEStyleConstants.setAlignment(attrs, new Integer(TEStyleAttributeKeys.ALIGN_CENTER));
		Style heading = doc.addStyle("Heading", null, "paragraph", attrs);
		SimpleAttributeSet par = new SimpleAttributeSet();
		par.setResolveParent(heading);
		// Offsets 0-1 reach only the first paragraph, and true replaces its attributes, so the
		// second paragraph keeps its default paragraph style.
		doc.setParagraphAttributes(0, 1, par, true);

		AttributeSet sel = doc.getAttributes(0, doc.getLength(), "paragraph", null);
		assertTrue(sel.getAttribute(TEStyleAttributeKeys.RESOLVE_PARENT) instanceof Collection);
		// With both paragraphs selected, the strict lookup gives null and the non-strict one gives
		// the default style's name.
		assertNull(TEStyleConstants.getStyleName(sel, true));
		assertEquals("Default paragraph font", TEStyleConstants.getStyleName(sel, false));
	}

	public void testNewDocumentCarriesTheDefaultSectionAttributes()
	{
		AttributeSet root = doc.getDefaultRootElement().getAttributes();
		Margins margins = (Margins) root.getAttribute(TEStyleAttributeKeys.DOCUMENT_MARGINS);
		Dimensions dims = (Dimensions) root.getAttribute(TEStyleAttributeKeys.DOCUMENT_DIMENSIONS);
		Columns cols = (Columns) root.getAttribute(TEStyleAttributeKeys.DOCUMENT_COLUMNS);
		assertEquals(10f, margins.getLeftMargin(), 0f);
		assertEquals(90f, dims.getWidth(), 0f);
		assertEquals(0f, dims.getHeight(), 0f);
		assertEquals(1, cols.getColumnCount());
		// The expected 70 is 20 below the width of 90 asserted above.
		assertEquals(70f, doc.calculateColumnWidth(), 0.001f);
	}

	public void testSelectionKeepsOnlyTheObservedSectionAttributes()
	{
		TETextComponent comp = new TETextComponent(doc);
		// Only the columns key is observed, so the section attributes of the selection drop every
		// other key, margins included.
		comp.setAttributesKeyToObserve(new ArrayList(Arrays.asList(new Object[] {TEStyleAttributeKeys.DOCUMENT_COLUMNS})));
		comp.setCaretPosition(3);
		AttributeSet sec = comp.getSelectionSecAttributes();
		assertTrue(sec.isDefined(TEStyleAttributeKeys.DOCUMENT_COLUMNS));
		assertFalse(sec.isDefined(TEStyleAttributeKeys.DOCUMENT_MARGINS));
	}

	public void testStylesKeepOnlyTheKeysOfTheirType()
	{
		SimpleAttributeSet attrs = new SimpleAttributeSet();
		TEStyleConstants.setItalic(attrs, Boolean.TRUE);
		TEStyleConstants.setLeftIndent(attrs, new Float(5f));
		TEStyleConstants.setMargins(attrs, new Margins(1, 2, 3, 4));

		// A character style drops the paragraph key (left indent) and the section key (margins).
		Style character = doc.addStyle("Emphasis", null, "character", attrs);
		assertEquals(Boolean.TRUE, character.getAttribute(TEStyleAttributeKeys.ITALIC));
		assertFalse(character.isDefined(TEStyleAttributeKeys.LEFT_INDENT));
		assertFalse(character.isDefined(TEStyleAttributeKeys.DOCUMENT_MARGINS));

		// A paragraph style keeps the character and paragraph keys but still drops the section
		// key.
		Style paragraph = doc.addStyle("Quote", null, "paragraph", attrs);
		assertEquals(Boolean.TRUE, paragraph.getAttribute(TEStyleAttributeKeys.ITALIC));
		assertEquals(new Float(5f), paragraph.getAttribute(TEStyleAttributeKeys.LEFT_INDENT));
		assertFalse(paragraph.isDefined(TEStyleAttributeKeys.DOCUMENT_MARGINS));

		SimpleAttributeSet section = TEStyleConstants.getSectionAttributes(attrs);
		assertTrue(section.isDefined(TEStyleAttributeKeys.DOCUMENT_MARGINS));
		assertFalse(section.isDefined(TEStyleAttributeKeys.ITALIC));
	}

	public void testTypedGettersFallBackToTheDefaults()
	{
		SimpleAttributeSet empty = new SimpleAttributeSet();
		// True asks for the stored value only, so an empty set gives null. False falls back to the
		// default, which is 12 for the font size.
		assertNull(TEStyleConstants.getFontSize(empty, true));
		assertEquals(new Float(12f), TEStyleConstants.getFontSize(empty, false));
		assertEquals(new Float(TEDocument.AUTO_LINE_SPACING), TEStyleConstants.getLineSpacing(empty, false));
		assertEquals(Color.black.getRGB(), ((Color) TEStyleConstants.getForeground(empty, false)).getRGB());
		Margins margins = (Margins) TEStyleConstants.getMargins(empty, false);
		// The fallback margins are a separate instance with equal values, so changing them leaves
		// the shared default alone.
		assertNotSame(TEDefaultValues.DEFAULT_MARGINS, margins);
		assertEquals(TEDefaultValues.DEFAULT_MARGINS.getTopMargin(), margins.getTopMargin(), 0f);

		TESimpleAttributeSet child = new TESimpleAttributeSet();
		TEStyleConstants.setResolveParent(child, TEDefaultValues.deafultCharacterAttributes);
		// True resolves through the parent and finds its font family; false looks only at the
		// child's own keys and finds none.
		assertEquals("Arial", child.getAttribute(TEStyleAttributeKeys.FONT_FAMILY, true));
		assertNull(child.getAttribute(TEStyleAttributeKeys.FONT_FAMILY, false));
	}
}
