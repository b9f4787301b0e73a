/*
 * Implements a Swing styled document that keeps page layout settings (margins, dimensions,
 * columns, hyphenation) as attributes of the root element, which serves as the single section.
 * Each constructor seeds the root with default section attributes, then registers named styles and
 * makes the first paragraph resolve to "Default paragraph style". Editing overrides adjust
 * attributes: insertString copies font family and size onto a following newline run, and remove
 * reapplies paragraph attributes stored beforehand by saveRestoredParagraphAttr. getAttributes
 * builds on getSelectedTEElementSections to summarize attributes across a selection, gathering
 * differing values into lists. Column width is derived from the root's dimensions, margins and
 * columns.
 */
package com.elsavo.editor.model;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.font.TEFont;
import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.views.TESectionView;

import java.awt.Font;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;

/**
 * Implementation of Document with ability to display the text in styles. Also,
 * all necessary document properties are contained.
 * 
 */
public class TEDocument extends DefaultStyledDocument implements Serializable {
	// ***
	// *** Document properties and default values.
	// ***

	public final static float DEFAULT_HORZ_MARGIN	= 10.0f;
	public final static float DEFAULT_VERT_MARGIN	= 10.0f;

	public final static float DEFAULT_FIRST_LINE_INDENT = 10.0f;

	public final static float AUTO_LINE_SPACING = -65536.0f;

	public final static float DEFAULT_TAB_SPACE							= 72f;
	
	public final static int 		DEFAULT_DOCUMENT_WIDTH			= 90;
	public final static int 		DEFAULT_DOCUMENT_HEIGHT			= 0;
	
	/**
	 * Only stored and returned; nothing in this class reads it.
	 */
	private int documentLanguage;
	
	// Picture wrap styles.
	public final static int	PICTURE_IN_LINE_STYLE = 0;
	public final static int	PICTURE_WRAPPED_STYLE = 1;
	
	// Default coordinates of the wrapped picture.
	public final static float	WRAPPED_PICTURE_DEFAULT_COORD_X = 0.0f;
	public final static float	WRAPPED_PICTURE_DEFAULT_COORD_Y = 0.0f;
	
	// Minimum indents for the wrapped picture.
	public final static float	WRAPPED_PICTURE_MIN_HORZ_INDENT = 0.0f;
	public final static float	WRAPPED_PICTURE_MIN_VERT_INDENT = 0.0f;
	
	/**
	 * Transient, so Java serialization skips it and a deserialized document holds null until
	 * setSectionView is called.
	 */
	private transient TESectionView sectionView;
	
	private String savedFormat;
	/**
	 * Name reported before any save, until setSavedFileName replaces it.
	 */
	private String fileName = "Document";
	
	// Offset of the paragraph whose attributes are restored after the next remove.
	private int changedParagraphOffset = 0;

	// Paragraph attributes to restore after the next remove, or null.
	private AttributeSet restoredParagraphAttr = null;
	
	// ***	
	// ***
	// ***

	// Constructors for DefaultStyledDocument.
	protected TEDocument(Content content, StyleContext styles) {
		// initialize must run after the superclass has built the root element, since it writes the
		// root's attributes under the write lock and fires change events.
		super(content, styles);
		initialize();
	}
	
	protected TEDocument(StyleContext styles) {
		super(styles);
		initialize();
	}
	
	/**
	 * Section defaults are merged (replace false) into the root first, then the named styles are
	 * created and attached to the first paragraph.
	 */
	private void initialize() {
		// Build the default section attributes.
	  SimpleAttributeSet defSec = new SimpleAttributeSet();
	  
	  TEStyleConstants.setMargins(defSec, TEDefaultValues.DEFAULT_MARGINS);
	  TEStyleConstants.setDimensions(defSec, TEDefaultValues.DEFAULT_DIMENSIONS);
	  TEStyleConstants.setColumns(defSec, TEDefaultValues.DEFAULT_COLUMNS);  
	  // The offset and length are not used by setSectionAttributes; it always targets the root
	  // element.
	  setSectionAttributes(0, 0, defSec, false);
	  
	  setDefaultStyle();
	}
	
	public TEDocument(Content c) {
		// The public constructors delegate to the protected ones, so initialize runs exactly once
		// per instance.
		this(c, new TEStyleContext());
	}
	
	public TEDocument() {
		this(new TEStyleContext());
	}
	
	public String getSavedFormat() {
		return savedFormat;
	}
	
	public void setSavedFormat(String savedFormat) {
		this.savedFormat = savedFormat;
	}

	public String getSavedFileName() {
		return fileName;
	}

	public void setSavedFileName(String fileName) {
		this.fileName = fileName;
	}
	
	// -----------------------------------------------------------------------------+
	// Character attributes are only applied to a non-empty range.
	// -----------------------------------------------------------------------------+
	public void setCharacterAttributes(int offset, int length, AttributeSet attrs,
																	 boolean replace) {
		// A zero or negative length skips the superclass call entirely, so no change event or undo
		// edit is produced for an empty range.
		if (length > 0) {
			super.setCharacterAttributes(offset, length, attrs, replace);
		}
	}

	/**
	 * Applies the attributes to every paragraph touched by the given range,
	 * from the start of the first paragraph to the end of the last one.
	 */
	public void setParagraphAttributes(int offset, int length, AttributeSet attrs,
																		 boolean replace) {
		// AbstractDocument working in offset and length (length>0) terms.
		// DefaultStyledDocument - in start and end offset terms.
		Element section = getDefaultRootElement();
		int index0 = section.getElementIndex(offset);
		// The last character is used, not the end offset, so a range ending exactly at a paragraph
		// boundary does not pull in the next paragraph: with a paragraph [0,6), offset 0 and
		// length 6 look up position 5, which is still paragraph 0. Length 0 selects just the
		// paragraph holding offset.
		int index1 = section.getElementIndex(offset + ((length > 0) ? length - 1 : 0));
		
		Element structure0 = section.getElement(index0);
		Element structure1 = section.getElement(index1);
		
		// The range is widened to whole paragraphs, running from the first paragraph's start to
		// the last one's end offset, which includes its newline.
		super.setParagraphAttributes(structure0.getStartOffset(),
																 structure1.getEndOffset() - structure0.getStartOffset(),
																 attrs, replace);
	}

	public void setSectionAttributes(int offset, int length, AttributeSet attrs,
																	 boolean replace) {
		try {
			writeLock();
			// The event spans the whole text because section attributes affect the layout of every
			// paragraph.
			DefaultDocumentEvent changes =
				new DefaultDocumentEvent(0, getLength(), DocumentEvent.EventType.CHANGE);
			AttributeSet sCopy = attrs.copyAttributes();
			Element section = getDefaultRootElement();
			MutableAttributeSet attr = (MutableAttributeSet) section.getAttributes();
			// AttributeUndoableEdit records the root's current attributes when constructed, so it
			// must be created before the set is mutated below or undo would restore the new
			// values.
			changes.addEdit(new AttributeUndoableEdit(section, sCopy, replace));
			// Adds the root to the event's element changes with no children added or removed, so
			// listeners see which element changed.
			changes.addEdit(new ElementEdit(section, 0, null, null));
			if (replace) {
				// With replace, the root's own attributes are cleared before the new ones are
				// added; otherwise the new ones are merged over the old.
				attr.removeAttributes(attr);
			}
			attr.addAttributes(attrs);
			changes.end();
			// Listeners are told of the change before the undo edit is published.
			fireChangedUpdate(changes);
			fireUndoableEditUpdate(new UndoableEditEvent(this, changes));
		}
		finally {
			writeUnlock();
		}
	}
	
	// Collects the attributes of the selected elements. If the elements have
	// several different resolve parents, they are stored as a list under RESOLVE_PARENT.
	public SimpleAttributeSet getAttributes(int selStart, int selEnd, String elTypes,
																					Collection attributesToObserve) {
		SimpleAttributeSet selAttributes = new TESimpleAttributeSet();

		// Distinct resolve parents found across the selection, kept apart from the merged values.
		ArrayList parents = new ArrayList();
		
		// Union of attribute names defined on any selected element, limited to attributesToObserve
		// unless that is null.
		Set attrNames = new HashSet();
		
		// With fullDocumentRange false, a caret (selStart equal to selEnd) yields only the element
		// at the caret.
		Collection collection = getSelectedTEElementSections(selStart, selEnd, elTypes, false);

		Iterator elementsIterator;
		elementsIterator = collection.iterator();
		while (elementsIterator.hasNext()) {
			TEElementSection section = (TEElementSection)(elementsIterator.next());
			
			AttributeSet elAttrs = section.getElement().getAttributes();
			Enumeration elAttrsName = elAttrs.getAttributeNames();

			while (elAttrsName.hasMoreElements()) {
				Object name = elAttrsName.nextElement();
				if ((attributesToObserve == null) || (attributesToObserve.contains(name))) {
					attrNames.add(name);
				}
			}
		}		
		
		// Second pass: for each element, look up a value for every collected name.
		elementsIterator = collection.iterator();
		while (elementsIterator.hasNext()) {
			TEElementSection section = (TEElementSection)(elementsIterator.next());
			
			Element parent = section.getElement().getParentElement();
			if (parent != null) {
				AttributeSet elAttrs = parent.getAttributes();
				// This key is overwritten for each element, so the result holds the parent
				// attributes of the last element visited.
				selAttributes.addAttribute("element,parent.attributes", elAttrs);
			}
			
			AttributeSet elAttrs = new TESimpleAttributeSet(section.getElement().getAttributes());
				
			Iterator i = attrNames.iterator();
			
			while (i.hasNext()) {
				Object attrName = i.next();
				Object attr = elAttrs.getAttribute(attrName);

				if (attr == null) {
					attr = section.getElement().getAttributes().getAttribute(attrName);
				}

				if (attr == null) {
					SimpleAttributeSet defaultAttributes;
					// A name defined on some element but missing on this one falls back to the
					// defaults for the element type; any type other than "content" or "paragraph"
					// uses the section defaults. The default thus takes part in the comparison
					// below.
					defaultAttributes = "content".equals(elTypes) ? TEDefaultValues.deafultCharacterAttributes : 
						"paragraph".equals(elTypes) ? TEDefaultValues.deafultParagraphAttributes :
						TEDefaultValues.deafultSectionAttributes;

					
					attr = defaultAttributes.getAttribute(attrName);
				}

				if (attr != null) {
					// Resolve parents are not merged as values; each distinct one is collected
					// into parents.
					if (TEStyleAttributeKeys.RESOLVE_PARENT.equals(attrName)) {
						if (!(parents.contains(attr))) {
							parents.add(attr);
						}
					}
					else if (!selAttributes.isDefined(attrName)) {
						selAttributes.addAttribute(attrName, attr);
					}
					else {
						// Elements with different values give the list of the distinct values.
						Object values = selAttributes.getAttribute(attrName);
						// A first differing value turns the scalar into a list: elements with size
						// 12, 12 and 14 leave a scalar 12 after the second and the list [12, 14]
						// after the third.
						if (!(values instanceof Collection)) {
							if (values.equals(attr)) {
								// Same value as the scalar already stored, so nothing changes and
								// the next attribute name is examined.
								continue;
							}
							values = new ArrayList(Collections.singletonList(values));
							selAttributes.addAttribute(attrName, values);
						}
						if (!((Collection) values).contains(attr)) {
							((Collection) values).add(attr);
						}
					}
				}
			}
		}

		
		// A single parent becomes the result's resolve parent; several are stored as a list under
		// RESOLVE_PARENT; none for a paragraph selection falls back to the default paragraph
		// style.
		if (parents.size() > 0) {	
			if (parents.size() > 1) {
				selAttributes.addAttribute(TEStyleAttributeKeys.RESOLVE_PARENT, parents);
			}
			else {
				selAttributes.setResolveParent((AttributeSet) parents.get(0));
			}
		}
		else if (elTypes.equals("paragraph")) {
			selAttributes.setResolveParent(getStyle("Default paragraph style"));
		}
		
		return selAttributes;
	}
	
	// Return the list of TEElementSection structures (see it).
	// Elements are clipped to the text range by TEElementSection-s,
	// not the elements themselves.
	public List getSelectedTEElementSections(int startPosition, int endPosition,
																			 String elementType,
																			 boolean fullDocumentRange) {
		ArrayList elements = new ArrayList();

		// A caret with fullDocumentRange widens the range to the whole document, from the start
		// position to the end position, which lies one past the last character.
		if ((startPosition == endPosition) && (fullDocumentRange)) {
			startPosition = getStartPosition().getOffset();
			endPosition = getEndPosition().getOffset();
		}
				
		// Cursor that moves to each visited element's end offset until it reaches endPosition.
		int end = startPosition;
		Element elem = null;
		TEElementSection section = null;
	
		while (true) {
			// A caret range gets exactly one pass: end equals endPosition on entry, then becomes
			// the element's end, which is larger, so the loop stops.
			if ((end < endPosition)
					|| ((startPosition == endPosition) && (end == endPosition))) {
				// True only on the first pass, where end still equals startPosition, so both
				// branches look up the same position then.
				if (end <= startPosition) {
					// Initialization.
					if (elementType.equals("content")) {
						elem = getCharacterElement(startPosition);
					}
					else if (elementType.equals("paragraph")) {
						elem = getParagraphElement(startPosition);
					}
					else if (elementType.equals("section")) {
						elem = getDefaultRootElement();
					}
				}
				else {
					if (elementType.equals("content")) {
						elem = getCharacterElement(end);
					}
					else if (elementType.equals("paragraph")) {
						elem = getParagraphElement(end);
					}
					else if (elementType.equals("section")) {
						elem = getDefaultRootElement();
					}
				}
				
				// For "section" the root is returned every time; its end normally reaches past
				// endPosition, so one entry results.
				int start = elem.getStartOffset();
				end = elem.getEndOffset();

				section = new TEElementSection(elem, start, end);

				// Only the returned TEElementSection is clipped to the range; the element's own
				// offsets are untouched.
				if (start < startPosition) {
					// First element in selected list.
					section.setStartOffset(startPosition);
				}
			
				if (endPosition < end) {
					// Last element in selected list.
					section.setEndOffset(endPosition);
				}
				
				elements.add(section);
				
				// An empty element would leave end unchanged and the loop would fetch the same
				// element again, so the cursor is moved forward by one.
				if (end == start) {
					// Step past an empty element.
					end += 1;
				}
			}
			else {
				break;
			}
		}
		
		return elements;
	}

	/**
	 * Reads from the root element's attributes, the same set setSectionAttributes writes.
	 */
	public Margins getDocumentMargins() {
	  Element sectionElement = getDefaultRootElement();
	  AttributeSet attrSet = sectionElement.getAttributes();
	  return (Margins) TEStyleConstants.getMargins(attrSet, false);
	}

	public Columns getDocumentColumns() {
	  Element sectionElement = getDefaultRootElement();
	  AttributeSet attrSet = sectionElement.getAttributes();
	  return (Columns) TEStyleConstants.getColumns(attrSet, false);
	}
	
	public Dimensions getDocumentDimensions() {
	  Element sectionElement = getDefaultRootElement();
	  AttributeSet attrSet = sectionElement.getAttributes();
	  return (Dimensions) TEStyleConstants.getDimensions(attrSet, false);
	}
	
	/**
	 * A null argument is ignored; otherwise the value is merged into the root, keeping the other
	 * section attributes.
	 */
	public void setHyphenationMode(Boolean hyphenationMode) {
		if (hyphenationMode!=null) {
	    SimpleAttributeSet attrSection = new SimpleAttributeSet();
		  TEStyleConstants.setHyphenationMode(attrSection, new Boolean(hyphenationMode.booleanValue()));
	    setSectionAttributes(0, getLength(), attrSection, false);
		}
	}
	  
  /**
   * The looked-up value is cast to Boolean and rewrapped in a new Boolean object.
   */
  public Boolean getHyphenationMode() {
	  Element sectionElement = getDefaultRootElement();
	  AttributeSet attrSet = sectionElement.getAttributes();
	  Boolean hyphenationMode = new Boolean(
	    ((Boolean)TEStyleConstants.getHyphenationMode(attrSet, false)).booleanValue());
	  return hyphenationMode;
  }

	public TESectionView getSectionView() {
		return sectionView;
	}

	public void setSectionView(TESectionView sectionView) {
		this.sectionView = sectionView;
	}

	public void setDocumentLanguage(int documentLanguage) {
		this.documentLanguage = documentLanguage;
	}
	
	public int getDocumentLanguage() {
		return documentLanguage;
	}

  /**
   * "default" is the style StyleContext always provides; it only gets a name attribute here.
   */
  private void setDefaultStyle() {
    Style defStyle = getStyle("default");

    TEStyleConstants.setStyleName(defStyle, "default");

    // Character style with no parent and no attributes besides its name and type.
    Style style = addStyle("Default paragraph font", null);
    TEStyleConstants.setStyleName(style, "Default paragraph font");
    TEStyleConstants.setStyleType(style, "character");

    // Paragraph style carrying both the default character and default paragraph attributes, so
    // paragraphs resolving to it get full defaults.
    Style defaultStyle = addStyle("Default paragraph style", null);
    TEStyleConstants.setStyleType(defaultStyle, "paragraph");
    TEStyleConstants.setStyleName(defaultStyle, "Default paragraph style");
    defaultStyle.addAttributes(TEDefaultValues.deafultCharacterAttributes);
    defaultStyle.addAttributes(TEDefaultValues.deafultParagraphAttributes);
    
    SimpleAttributeSet defAttributes = new SimpleAttributeSet();
    defAttributes.setResolveParent((AttributeSet)defaultStyle);
    
    // At construction the document has one paragraph; replace true leaves it with only the resolve
    // parent, so all its values come from the default paragraph style.
    setParagraphAttributes(0, 0, defAttributes, true);
  }

  /**
   * After the removal, paragraph attributes stored by saveRestoredParagraphAttr, if any, are
   * reapplied once, replacing those of the paragraph at the stored offset.
   */
  public void remove(int offs, int len) throws BadLocationException {
    super.remove(offs, len);
    
    // Restore paragraph attributes saved by saveRestoredParagraphAttr.
		if (restoredParagraphAttr != null) {
			// The stored set is copied and the field cleared before reapplying, so only the next
			// remove uses it.
			SimpleAttributeSet newParagraphAttr = new SimpleAttributeSet(restoredParagraphAttr);
			restoredParagraphAttr = null;

			// Length 1 makes setParagraphAttributes act on just the paragraph containing
			// changedParagraphOffset.
			setParagraphAttributes(changedParagraphOffset, 1, newParagraphAttr, true);
			changedParagraphOffset = 0;
		}
  }

  /**
   * Inserts a string of content.  Any attributes
   * specified will be applied to the inserted content.
   * <p>
   * If the character element following the inserted string starts with LF,
   * it gets the font attributes of "attr".
   * If the inserted string is a single LF and "attr" is null,
   * it gets the font attributes of the previous character.
   */
  public void insertString(int offs, String text, AttributeSet attr) throws BadLocationException {
    // The text is inserted first; the fixes below work on the updated content.
    super.insertString(offs, text, attr);
    
    if (text != null) {
      int strLen = text.length();
      
      if (strLen > 0) {
	      // Interned strings are equal by identity exactly when their contents are equal, so this
	      // branch handles any text except a single newline.
	      if (text.intern() != "\n".intern()) {
			    try {
			    	// Character element right after the inserted string.
			    	int startOffs = offs + strLen;
			      
						// Example: inserting "ab" at offset 5 inspects the character run starting
						// at or covering offset 7; if that run begins with a newline, the whole
						// run takes the font family and size of attr.
						Element nextElement = getCharacterElement(startOffs);
				    startOffs = nextElement.getStartOffset();
				    int endOffs = nextElement.getEndOffset();
				  	String elemText = getText(startOffs, endOffs-startOffs);
						
				  	// Any exception from here on is ignored; the insertion has already happened
				  	// and only the font adjustment is skipped.
				  	if (elemText.charAt(0) == '\n') {
			      	setCharacterAttributes(startOffs, endOffs-startOffs, getCharacterFontAttributes(attr), false);
			    	}
		      }
		      catch (Exception e) {
		      }
		    }
		    else if (attr == null) {
		      // The inserted LF takes the font of the previous character.
	        try {
							// A lone newline inserted without attributes copies the font family
							// and size of the run holding the preceding character; failures are
							// ignored.
							int startOffs = offs - 1;
					    Element prevElement = getCharacterElement(startOffs);
					    AttributeSet newAttr = prevElement.getAttributes();
					    setCharacterAttributes(offs, strLen, getCharacterFontAttributes(newAttr), false);
	        }
	        catch (Exception e) {
	        }
		    }
      }
  	}
	}

	/** 
	 * Returns set of font attributes of the given attribute set.
	 */
  public AttributeSet getCharacterFontAttributes(AttributeSet attr) {
  	// Only font family and font size are carried over; other character attributes such as bold or
  	// italic are left out.
  	SimpleAttributeSet fontAttr = new SimpleAttributeSet();
  	String fontFamily = (String)TEStyleConstants.getFontFamily(attr, false);
  	Float fontSize = (Float)TEStyleConstants.getFontSize(attr, false);
  	TEStyleConstants.setFontFamily(fontAttr, fontFamily);
  	TEStyleConstants.setFontSize(fontAttr, fontSize);
  	
  	return fontAttr;
  }
  
	// Saves paragraph attributes to be restored at the given offset after the next remove.
	public void saveRestoredParagraphAttr(int changedParagraphOffset, AttributeSet restoredParagraphAttr) {
		// Consumed and cleared by the next call to remove.
		this.changedParagraphOffset = changedParagraphOffset;
		this.restoredParagraphAttr = restoredParagraphAttr;
	}

	/**
	 * Builds a TEFont from the attribute set; each value read inside a try that fails or is
	 * missing leaves its default in place.
	 */
	public Font getFont(AttributeSet attr) {
		int style = 0;
		try {
			// Bold and italic combine: both set gives Font.BOLD | Font.ITALIC, a style of 3.
			if (((Boolean) TEStyleConstants.isBold(attr, false)).booleanValue()) {
				style |= Font.BOLD;
			}
		} catch (Exception e) {}
		try {
			if (((Boolean) TEStyleConstants.isItalic(attr, false)).booleanValue()) {
				style |= Font.ITALIC;
			}
		} catch (Exception e) {}
													 
		String family = (String) TEStyleConstants.getFontFamily(attr, false);
		// Used when the size cannot be read as a Float.
		float size = TEDefaultValues.DEFAULT_FONT_SIZE;
		try {
			size = ((Float) TEStyleConstants.getFontSize(attr, false)).floatValue();
		} catch (Exception e) {}

		Object objSuperscript = TEStyleConstants.isSuperscript(attr, false);
		Object objSubscript = TEStyleConstants.isSubscript(attr, false);
		boolean isSuperscript = false;
		boolean isSubscript = false;
		try {
			isSuperscript = ((Boolean) objSuperscript).booleanValue();
		} catch (Exception e) {}
		try {
			isSubscript = ((Boolean) objSubscript).booleanValue();
		} catch (Exception e) {}
	
		// Raised or lowered text is drawn smaller: a size of 12 becomes 8.
		if ((isSuperscript) || (isSubscript)) {
			// Real size is smaller.
			size = (float) (size / 1.5);
		}
	
		return new TEFont(family, style, size); 
	}
	
	protected void finalize() throws Throwable {
	  // Disposes the border style held on the root before the superclass finalizer runs.
	  BorderStyle border = (BorderStyle) TEStyleConstants.getBorderStyle(getDefaultRootElement().getAttributes());
	  
	  if (border != null) {
	  	border.dispose();
	  }
	  
		super.finalize();
	}
	
	/**
	 * The new style stores its name and type; "character" styles take only character attributes
	 * from attrs, "paragraph" styles take character and paragraph attributes, and any other type
	 * copies attrs whole.
	 */
	public Style addStyle(String name, Style parent, String type, AttributeSet attrs) {
    Style style = addStyle(name, parent);
    TEStyleConstants.setStyleName(style, name);
    TEStyleConstants.setStyleType(style, type);

    if ("character".equals(type)) {
      style.addAttributes(TEStyleConstants.getCharacterAttributes(attrs));
    }
    else if ("paragraph".equals(type)) {
      style.addAttributes(TEStyleConstants.getCharacterAttributes(attrs));
      style.addAttributes(TEStyleConstants.getParagraphAttributes(attrs));
    }
    else {
			style.addAttributes(attrs);
		}

		return style;
	}

	public float calculateColumnWidth() {
		// The initial values are overwritten by the document's column settings read just below.
		int colAmount = 1;
		float colGutter = DEFAULT_HORZ_MARGIN;

		Columns documentColumns = getDocumentColumns();
		colAmount = documentColumns.getColumnCount();
		colGutter = documentColumns.getColumnGutter();
		
		return calculateColumnWidth(colAmount, colGutter);
	}

	private float calculateColumnWidth(int colAmount, float colGutter) {
		Dimensions documentDimensions = getDocumentDimensions();
		
		float width = 0.0f;

		// A column count of zero or less gives width 0 without consulting the dimensions.
		if (colAmount > 0) {
			width = calculateColumnWidth(documentDimensions.getWidth(),
																	 colAmount, colGutter);
		}
		
		return width;
	}

	// Uses the document's left and right margins.
	public float calculateColumnWidth(float documentWidth,
																		int colAmount, float colGutter) {
		// The left and right margins come from the root element's section attributes.
		Margins documentMargins = getDocumentMargins();

		return calculateColumnWidth(documentWidth, colAmount, colGutter,
																documentMargins.getLeftMargin(),
																documentMargins.getRightMargin());
	}

	// The margins and the gutters are subtracted from the document width
	// before it is divided by the column amount.
	public float calculateColumnWidth(float documentWidth,
																		int colAmount, float colGutter,
																		float leftDocMargin, float rightDocMargin) {
		float width = 0.0f;

		// Example: width 210, margins 20 and 20, 2 columns, gutter 10 gives (210 - 40 - 10) / 2 =
		// 80. A width or column count of zero or less returns 0.
		if (documentWidth > 0 && colAmount > 0) {
			width = documentWidth - leftDocMargin - rightDocMargin;
			float totalGutterWidth = colGutter*(colAmount-1);
			width = (width - totalGutterWidth) / colAmount;
		}

		return width;
	}

	/**
	 * Removes document properties whose key or value is neither serializable,
	 * a string nor an array.
	 */
	public void prepareToSynchronize() {
		// The properties dictionary is modified in place while its keys are enumerated.
		Dictionary properties = getDocumentProperties();
		Enumeration keys = properties.keys();
		Object key, value;
		while (keys.hasMoreElements()) {
			key = keys.nextElement();
			value = properties.get(key);

			// An entry survives only when its key and its value each pass at least one of the
			// three checks; a String already satisfies the Serializable check.
			if ((key instanceof Serializable || key instanceof String || key.getClass().isArray()) && (value instanceof Serializable || value instanceof String || value.getClass().isArray())) {
				continue;
			}
			properties.remove(key);
		}
	}
	
	
}
