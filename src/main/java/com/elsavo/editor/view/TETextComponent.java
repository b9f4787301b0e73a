package com.elsavo.editor.view;

import com.elsavo.editor.event.TEDocPropEvent;
import com.elsavo.editor.event.TEDocPropListener;
import com.elsavo.editor.event.TESelectionEvent;
import com.elsavo.editor.event.TESelectionListener;
import com.elsavo.editor.external.ExternalOperationFactory;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEEditorKit;
import com.elsavo.editor.model.TEElementSection;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.NullValue;
import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.views.TESectionView;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.JEditorPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

/**
 * Editor pane providing utility methods extending JEditorPane to fire and observe
 * {@link TESelectionEvent} and to provide utility features as <li>paragraph</li>
 * <li>style</li> <li>document attributes</li>. Also allow to set default attributes for sections used for new documents
 *     or clear document.
 *
 */
public class TETextComponent extends JEditorPane {

	public static final String zoomPropertyName = "zoomFactor";

	/**
	 * Set by replaceSelection when the inserted text ends with a newline, and cleared by the next
	 * caret update.
	 */
	private boolean enter = false;

	/**
	 * Returned in place of any selection attribute cache that is still null.
	 */
	private static final SimpleAttributeSet EmptySet = new SimpleAttributeSet();

	// Attributes are not allowed to override
	private static ArrayList attrsNonReplace = new ArrayList(3);
	static {
		// getCorrectAttributes keeps these keys from the current set even when only protected keys
		// are carried over.
		attrsNonReplace.add("$ename");
		attrsNonReplace.add(TEStyleAttributeKeys.ICON_ATTRIBUTE);
		attrsNonReplace.add("SymbolFont");
		attrsNonReplace.add("SymbolInt");
	}

	// Current selection attributes
	private SimpleAttributeSet selTextAttributes = null;

	private AttributeSet selParAttributes = null;

	private AttributeSet selSecAttributes = null;
	
	private ArrayList attributesKeyToObserve = null;

	private boolean markOverflow = true;

	/**
	 * Set by getPreferredSize when the section view is taller than the page.
	 */
	private boolean isTextOverflowing = false;
	
	/**
	 * Divided by 10 when sizing. setZoomFactor keeps it above zero.
	 */
	private float zoomFactor = 1.0f;
	
	private ExternalOperationFactory externalOperationFactory;

	// Default values for new sections on document
	private SimpleAttributeSet defaultSectionStyle = new SimpleAttributeSet();

	private SimpleAttributeSet defaultParagraphStyle = new SimpleAttributeSet();

	private CaretListener caretListener;

	/**
	 * Construct a {@code TETextComponent}
	 * 
	 * @param doc
	 *            document to be set
	 */
	public TETextComponent(TEDocument doc) {

		super();

		// Both default sets are copied into this component's own sets by setDefaultValues, so keys
		// added later to the TEDefaultValues sets do not reach them.
		setDefaultValues((AttributeSet) TEDefaultValues.deafultSectionAttributes.clone(),"section");
		
		SimpleAttributeSet defStyle = new SimpleAttributeSet((AttributeSet) TEDefaultValues.deafultParagraphAttributes.clone());
		defStyle.addAttributes((AttributeSet) TEDefaultValues.deafultCharacterAttributes.clone());
		
		setDefaultValues(defStyle,"paragraph");
		
		caretListener = new CaretListener() {

			public void caretUpdate(CaretEvent e) {

				AttributeSet evAttrs = null;
				// Only the caret update that follows a newline insertion sends the kit's input
				// attributes with the event; every other update sends null. The flag is cleared
				// here, so it applies to one update only.
				if (enter) {
					evAttrs = ((TEEditorKit) getEditorKit()).getInputAttributes();
					enter = false;
				}

				fireTESelectionEvent(new TESelectionEvent(TETextComponent.this, getSelectionStart(), getSelectionEnd(),
						evAttrs, attributesKeyToObserve), -1, null, true);
			}
		};
		
		Insets insets = new Insets(0, 0, 0, 0);
		setMargin(insets);

		// setTEDocument fires a plain selection event that fills selTextAttributes before any
		// attribute change can merge into it. The caret listener is added afterwards, so that
		// first event comes from this call alone.
		setTEDocument(doc);
		addCaretListener(caretListener);
		initDefaultValues();

	}

	/**
	 * Create an empty document. A new TEDocument instance is set.
	 */
	public TETextComponent() {
		this(new TEDocument());
	}

	/**
	 * Create an {@link ExternalOperationFactory} to this component.
	 * 
	 */
	public ExternalOperationFactory getExternalOperationFactory() {
		// Created on first use and kept for the life of the component.
		if(externalOperationFactory == null)
			externalOperationFactory = new ExternalOperationFactory(this);
		
		return externalOperationFactory;
	}
	
	/**
	 * Allow component to listen {@link TESelectionEvent}. This listener
	 * implements {@link TESelectionListener} interface
	 * 
	 * @param listener
	 */
	public synchronized void addTESelectionListener(TESelectionListener listener) {
		listenerList.add(TESelectionListener.class, listener);
	}

	/**
	 * Removes the listener for {@link TESelectionEvent}
	 * 
	 * @param listener
	 */
	public synchronized void removeTESelectionListener(TESelectionListener listener) {
		listenerList.remove(TESelectionListener.class, listener);

	}

	/**
	 * Removes the listener for {@link TEDocPropEvent}
	 * 
	 * @param listener
	 */
	public void removeTEDocumentPropertiesListener(TEDocPropListener listener) {
		listenerList.remove(TEDocPropListener.class, listener);
	}

	/**
	 * Allow component to listen {@link TEDocPropEvent}. This listener
	 * implements {@link TEDocPropListener} interface.
	 * 
	 * @param listener
	 */
	public void addTEDocumentPropertiesListener(TEDocPropListener listener) {
		listenerList.add(TEDocPropListener.class, listener);
	}

	/**
	 * Fire {@link TEDocPropEvent} to all registered {@link TEDocPropListener}s.
	 * 
	 * @param e
	 */
	public void fireTEDocPropEvent(TEDocPropEvent e) {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TEDocPropListener.class) {
				((TEDocPropListener) listeners[i + 1]).propWasChanged(e);
			}
		}
	}

	/**
	 * Fires all {@link TESelectionListener} registered in this component by
	 * passing the {@link TESelectionEvent} received.
	 * 
	 * @param e
	 *            {@link TESelectionEvent}
	 * @param attrChanged
	 *            kind of attribute change (1 text, 0 paragraph, 2 section);
	 *            any other value means a plain selection change
	 */
	protected void fireTESelectionEvent(TESelectionEvent e, int attrChanged, AttributeSet newAttributes, boolean changeInput) {

		// Merging in place requires selTextAttributes to be non-null already. The plain event
		// fired by the constructor guarantees this.
		if (newAttributes != null && attrChanged == 1) {
			selTextAttributes.removeAttributes(newAttributes.getAttributeNames());
			selTextAttributes.addAttributes(newAttributes);
		} else {
			selTextAttributes = TEStyleConstants.getCharacterAttributes(e.getSelTextAttributes());
		}

		selParAttributes = TEStyleConstants.getParagraphAttributes(e.getSelParAttributes());
		selSecAttributes = TEStyleConstants.getSectionAttributes(e.getSelSectionAttributes());

		if (changeInput && (newAttributes == null || attrChanged == 1)) {

			// Set current attributes to input attributes

			TESelectionEvent e1 = e;

			// For a range selection, the input attributes are taken from a zero-length event at
			// the selection start rather than from the whole range.
			if (e.getSelStart() != e.getSelEnd()) {
				e1 = new TESelectionEvent(this, e.getSelStart(), e.getSelStart(), null, attributesKeyToObserve);
			}
			
			SimpleAttributeSet attrsToInput = new SimpleAttributeSet(e1.getSelTextAttributes());

			// Attributes that were just applied override the ones read from the position.
			if (newAttributes != null)
				attrsToInput.addAttributes(newAttributes);

			changeInputAttributes(attrsToInput);

		}

		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TESelectionListener.class) {

				// Codes 1, 0 and 2 report attribute changes. Any other code, such as the -1 used
				// for caret moves and document changes, reports a plain selection change.
				if (attrChanged == 1 ||
						attrChanged == 0 ||
						attrChanged == 2)
					((TESelectionListener) listeners[i + 1]).selectionAttributesChanged(e, attrChanged);
				else
					((TESelectionListener) listeners[i + 1]).selectionChanged(e);

			}
		}

	}

	/**
	 * Modify Component input attributes to keep it the same that characters
	 * currently being edited.
	 * 
	 * @param attrsToInput
	 */
	private void changeInputAttributes(AttributeSet attrsToInput) {

		MutableAttributeSet inputAttributes = ((TEEditorKit) getEditorKit()).getInputAttributes();

		// The input attributes are replaced, not merged. Only the character attributes of the
		// corrected set remain. The names come from a copy: the set cannot be changed while its own
		// names are enumerated.
		inputAttributes.removeAttributes(inputAttributes.copyAttributes().getAttributeNames());
		inputAttributes.addAttributes(
				TEStyleConstants.getCharacterAttributes(
						getCorrectAttributes(attrsToInput,null,false))
						);

	}

	public void setMargin(Insets m) {
		// getPreferredSize reads getMargin().top and getMargin().bottom, so null is turned into
		// zero insets.
		if (m == null) {
			m = new Insets(0, 0, 0, 0);
		}
		super.setMargin(m);
	}

	public Dimension getPreferredSize() {

		TEDocument document = (TEDocument) getDocument();
		float width;
		float height;
		
		if(document != null){
			Dimensions documentDimensions = document.getDocumentDimensions();
			width = documentDimensions.getWidth();
			height = documentDimensions.getHeight();
		}else{
			// With no document, the size is 90 points wide and zero high before conversion and
			// zoom.
			width = 90.0f;
			height = 0.0f;
		}
		
		width = UnitsConverter.pointsToPixels(width);
		height = UnitsConverter.pointsToPixels(height);
		TESectionView sectionView;

		if (document != null) {

			sectionView = document.getSectionView();

			if (sectionView != null) {

				// Column height plus the section view's insets and the component margins, in
				// pixels. It is compared with the page height, which is already converted to
				// pixels.
				int sectionViewHeight = sectionView.getMaxColumnHeight() + sectionView.getTopInset()
						+ sectionView.getBottomInset() + getMargin().top + getMargin().bottom;

				// The overflow flag is updated only when a section view exists; otherwise it keeps
				// its last value.
				isTextOverflowing = false;

				if (sectionViewHeight > 0 && sectionViewHeight > height) {

					isTextOverflowing = true;
					height = sectionViewHeight;

				}
			}
		}
		
		// The zoom is scaled by a tenth: 10 keeps the converted size, 20 doubles it and 5 halves
		// it. The int cast then truncates, so 100.9 becomes 100.
		width *= zoomFactor / 10.0f; 
		height *= zoomFactor / 10.0f;

		Dimension dimension = new Dimension((int) width, (int) height);

		setPreferredSize(dimension);

		return dimension;

	}

	/**
	 * Set default initial attributes
	 */
	private void initDefaultValues() {
		
	}

	/**
	 * Set a document. The document should be instance of
	 * {@link TEDocument} otherwise an {@link IllegalArgumentException} is thrown
	 * 
	 * @param doc
	 *            document to be setted.
	 */
	public void setDocument(Document doc) {
		// Only a TEDocument is accepted, because the attribute methods cast getDocument() to it.
		if (doc instanceof TEDocument) {
			setTEDocument((TEDocument) doc);
		} else {
			throw new IllegalArgumentException("Document received does not have a valid format");
		}
	}


	/**
	 * Set document and notify document property and selection listeners
	 * 
	 * @param doc
	 */
	public void setTEDocument(TEDocument doc) {

		super.setDocument(doc);

		// Listeners learn of the new document first. Then a plain selection event at offset 0
		// resets the cached selection attributes.
		fireTEDocPropEvent(new TEDocPropEvent(this, null));
		fireTESelectionEvent(new TESelectionEvent(this, 0, 0, null, attributesKeyToObserve), -1, null, true);

	}

	
	/**
	 * Create Default EditorKit
	 */
	protected EditorKit createDefaultEditorKit() {
		return new TEEditorKit();

	}

	/**
	 * Method to indicate that this component does not tracks width of viewport
	 */
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	/**
	 * Method to indicate that this component does not tracks height of viewport
	 */
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	/**
	 * Replace selection
	 */
	public void replaceSelection(String content) {

		// Null, empty or newline-free content leaves enter unchanged.
		if (content != null && content.length() > 0 && content.charAt(content.length() - 1) == '\n') {
			enter = true;
		}
		super.replaceSelection(content);

	}

	
	
	/**
	 * Return the new set of attributes correctly updated and replaced with the
	 * new attribute set
	 * 
	 * @param attrs New attribute set
	 * @param current Current attribute set
	 * @param useOnlyNonRemoveble Indicates that only the non replaceable attributes
	 * 			(name, icon and symbol font attributes) of the current set
	 * 			must be considerated in the resultant
	 * @return The new {@link AttributeSet} resultant
	 */
	private AttributeSet getCorrectAttributes(AttributeSet attrs,AttributeSet current, boolean useOnlyNonRemoveble) {

		SimpleAttributeSet res = new SimpleAttributeSet();
		Enumeration attrNames;
		Object o,attr;

		// First add current document attributes into result
		
		if(current != null){
        	// Current attributes are added first so that keys from attrs override them. attrs must
        	// not be null; current may be.
        	attrNames = current.getAttributeNames();
        	
        	while(attrNames.hasMoreElements()){
        		
                o = attrNames.nextElement();
                
                // This key is skipped in both sets and is never copied into the result.
                if (!"element,parent.attributes".equals(o)){
                	
                	// With useOnlyNonRemoveble set, only keys listed in attrsNonReplace are
                	// carried over. For example, current {$ename=a, size=12} then contributes just
                	// $ename=a.
                	if(!useOnlyNonRemoveble || attrsNonReplace.contains(o)){
                		
                		attr = current.getAttribute(o);
                		
                        // Only TextAttributes with key-value associations are allowed
    					if (!(attr instanceof Collection))
    						res.addAttribute(o, attr);
    					
                	}
                		
        		}
        	}
		}
		
		attrNames = attrs.getAttributeNames();

        while(attrNames.hasMoreElements()){
        
            o = attrNames.nextElement();
            
            if (!"element,parent.attributes".equals(o)){
            	            	
            	attr = attrs.getAttribute(o);
            	
            	// A null or NullValue value removes the key, even if the current set supplied it.
            	// For example, current {$ename=a, bold=true} with attrs {bold=NullValue,
            	// italic=true} gives {$ename=a, italic=true}.
            	if(attr == null || attr instanceof NullValue)
            		res.removeAttribute(o);
            	else{
            		
                    // Only TextAttributes with key-value associations are allowed
					if (!(attr instanceof Collection))
						res.addAttribute(o, attr);
					
            	}
			
            }
		}

		return res;
	}

	/**
	 * Set the attributes for the character (word, image, etc) located starting
	 * on {@code start} with {@code length} length.
	 * 
	 * @param attrs
	 *            New attributes
	 * @param start
	 *            Starting position
	 * @param length
	 *            length
	 * @param replaceCurrent
	 *            indicates if {@code attr} should replace current set of
	 *            attributes in given portion of text, otherwise will be added
	 * @param fireEvent
	 *            indicates if event should be fired after update
	 * @param changeInput
	 *            indicates if new attributes sholud be set to input
	 */
	public void setCharacterAttributes(AttributeSet attrs, int start, int length, boolean useCurrent, boolean replaceCurrent,
			boolean fireEvent, boolean changeInput) {
		
		TEDocument doc = (TEDocument) getDocument();

		if (doc != null) {

			// With useCurrent false, only the protected keys of the current range survive, so
			// attrs in effect replaces it.
			AttributeSet curAttr = doc.getAttributes(start, start + length,"content", null);

			AttributeSet corAttr = getCorrectAttributes(attrs, curAttr, !useCurrent);
			
			// A zero length leaves the document untouched. The event then reports the input
			// attributes merged with the corrected set.
			if(length > 0)
				doc.setCharacterAttributes(start, length, corAttr, replaceCurrent);

			if (fireEvent) {

				SimpleAttributeSet evAttr;
				
				if(length == 0){
					evAttr = new SimpleAttributeSet(((TEEditorKit)getEditorKit()).getInputAttributes());
					evAttr.addAttributes(corAttr);
				}else{
					evAttr = doc.getAttributes(start, start + length,"content", attributesKeyToObserve);
				}

				fireTESelectionEvent(new TESelectionEvent(this, start, start + length, evAttr, attributesKeyToObserve),
						1, corAttr, changeInput);

			}

		}
	}

	/**
	 * Set the attributes for the character (word, image, etc) located on
	 * current selection selected.
	 * 
	 * @param attrs
	 *            New attributes
	 * @param useCurrent
	 *            indicates if {@code attr} should be added to the current set
	 *            of attributes in a given part of text
	 * @param replaceLocal
	 *            indicates if {@code attr} should sets on local text sections
	 *            sections.
	 */
	public void setSelectionCharacterAttributes(AttributeSet attrs, boolean useCurrent, boolean replaceLocal) {
		
		TEDocument doc = (TEDocument) getDocument();
		
		AttributeSet corAttributes = getCorrectAttributes(attrs, selTextAttributes, !useCurrent);

		if (doc != null) {

			int selStart = getSelectionStart();
			int selEnd = getSelectionEnd();

			int startOffs,endOffs;

			try {

				// If the character element at the selection end begins with a newline, the
				// selection end moves to that element's end so the line break is styled too. If
				// this lookup fails for any reason, including an empty element, the original end
				// is kept.
				startOffs = selEnd;

				Element nextElement;
				nextElement = ((TEDocument) getDocument()).getCharacterElement(startOffs);

				startOffs = nextElement.getStartOffset();
				endOffs = nextElement.getEndOffset();

				String elemText = getText(startOffs, endOffs - startOffs);
				if (elemText.charAt(0) == '\n') {
					selEnd = endOffs;
				}
			} catch (Exception e) {
				// Exception throwed, pass
			}
			
			// Here each content section is updated on its own, with the uncorrected attrs and
			// without events. One event for the whole selection is fired below.
			if(useCurrent || replaceLocal){
				
				Collection elementSections = doc.getSelectedTEElementSections(
						selStart, selEnd,"content", false);

				Iterator iterator = elementSections.iterator();

				while (iterator.hasNext()) {
					TEElementSection section = (TEElementSection) iterator.next();

					setCharacterAttributes(attrs, section.getStartOffset(),
							section.getEndOffset() - section.getStartOffset(),
							useCurrent,
							replaceLocal,
							false,
							false);		   
				}
				
			}else{
				
		        // Otherwise the corrected set is merged into the selection; a collapsed selection
		        // changes nothing in the document.
		        int length = selEnd - selStart;
		        
		        if(length > 0)
		        	doc.setCharacterAttributes(selStart,length,corAttributes,false);
		        
			}

			SimpleAttributeSet evAttr;
			
			if (selStart == selEnd) {
				// For a collapsed selection, replaceLocal makes the reported set start empty
				// instead of from the input attributes.
				evAttr = (replaceLocal ? new SimpleAttributeSet() : new SimpleAttributeSet(
						((TEEditorKit) getEditorKit()).getInputAttributes()));
				evAttr.addAttributes(corAttributes);
			} else {
				evAttr = doc.getAttributes(selStart, selEnd,"content", attributesKeyToObserve);
			}

			// attrs, not the corrected set, is passed as the new attributes, so it is merged into
			// selTextAttributes and into the input attributes.
			fireTESelectionEvent(new TESelectionEvent(this, selStart, selEnd, evAttr, attributesKeyToObserve),
					1, attrs, true);

		}
	}

	/**
	 * Set the attributes to the given paragraph element located on selection.
	 * 
	 * @param attrs
	 *            The new attributes for a given paragraph
	 * @param start
	 *            Starting position
	 * @param length
	 *            Paragraph length
	 * @param dontUseCurrent
	 *            indicates if the current paragraph attributes should be
	 *            ignored and replaced
	 * @param fireEvent
	 *            indicates if event should be fired after update
	 */
	public void setParagraphAttributes(AttributeSet attrs, int start, int length, boolean dontUseCurrent,
			boolean fireEvent) {
		TEDocument doc = (TEDocument) getDocument();

		if (doc != null) {

			// dontUseCurrent drops the current paragraph attributes from the merge. The replace
			// flag below is its inverse, so a merged set replaces the old one and a bare set is
			// added to it.
			AttributeSet curAttr = (dontUseCurrent ? null : doc.getAttributes(start, start + length,
					"paragraph", attributesKeyToObserve));

			AttributeSet corAttr = getCorrectAttributes(attrs, curAttr, false);

			doc.setParagraphAttributes(start, length, corAttr,!dontUseCurrent);

			if (fireEvent) {
				SimpleAttributeSet evAttr = doc.getAttributes(start, start + length,"content", attributesKeyToObserve);

				fireTESelectionEvent(new TESelectionEvent(this, start, start + length, evAttr, attributesKeyToObserve),
						0, corAttr, true);

			}
		}
	}

	/**
	 * Set attributes to Paragraph opened by the current selection.
	 * 
	 * @param attrs
	 *            The new attribute
	 * @param dontUseCurrent
	 *            Indicates if the attributes are set on the whole selection
	 *            ignoring the current paragraph attributes.
	 * @param replaceLocal
	 *            Replaces current and local attributes
	 * @param includePartial
	 *            Indicates if partial paragraphs should be included
	 */
	public void setSelectionParagraphAttributes(AttributeSet attrs, boolean dontUseCurrent, boolean replaceLocal,
			boolean includePartial) {
		TEDocument doc = (TEDocument) getDocument();

		AttributeSet corAttributes = getCorrectAttributes(attrs, null, false);

		if (doc != null) {

			int selStart = getSelectionStart();
			int selEnd = getSelectionEnd();

			if (!dontUseCurrent) {
				Collection elementSections = doc.getSelectedTEElementSections(selStart,
						selEnd,"paragraph", false);

				Iterator iterator = elementSections.iterator();

				while (iterator.hasNext()) {
					TEElementSection section = (TEElementSection) iterator.next();

					// Paragraphs that extend past either end of the selection are skipped unless
					// includePartial is set.
					if (!includePartial
							&& (section.getElement().getStartOffset() < selStart || section.getElement().getEndOffset() > selEnd))
						continue;

					setParagraphAttributes(attrs, section.getStartOffset(), section.getEndOffset()
							- section.getStartOffset(), dontUseCurrent, false);
				}
			} else {
				int length = selEnd - selStart;
				// In this branch the replace flag is true, so the set replaces the paragraph
				// attributes outright.
				doc.setParagraphAttributes(selStart, length, corAttributes,dontUseCurrent);
			}
			SimpleAttributeSet evAttr = doc.getAttributes(selStart, selEnd,"content", attributesKeyToObserve);

			fireTESelectionEvent(new TESelectionEvent(this, selStart, selEnd, evAttr, attributesKeyToObserve),
					0, attrs, true);

		}
	}

	/**
	 * Set the attributes to the section contains the current selection.
	 * @param attrs
	 *            New attributes
	 */
	public void setSelectionSectionAttribute(AttributeSet attrs) {
		
		TEDocument doc = (TEDocument)getDocument();
		
		if(doc != null){
			
			// The base of the merge is the section attributes cached from the last selection
			// event.
			AttributeSet corAttr = getCorrectAttributes(attrs, selSecAttributes, false);
			
			doc.setSectionAttributes(getSelectionStart(), getSelectionEnd() - getSelectionStart(), corAttr, true);
			
	        // Section events carry no attributes; code 2 marks them as section changes.
	        fireTESelectionEvent(new TESelectionEvent(this, getSelectionStart(), getSelectionEnd(), null, attributesKeyToObserve),
	        		2,corAttr,true);
			
		}
	}

	/**
	 * Add style to character attributes
	 * 
	 * @param style
	 */
	private void setCharacterStyle(Style style) {

		TEDocument doc = (TEDocument) getDocument();

		SimpleAttributeSet attrs = new SimpleAttributeSet();

		// The default paragraph font gets no resolve parent, so an empty set is applied with
		// replaceLocal and only protected keys such as $ename remain on the text. Any other style
		// travels as the resolve parent, which SimpleAttributeSet stores as an ordinary attribute
		// and getCorrectAttributes copies through.
		if (!style.getName().equals("Default paragraph font"))
			attrs.setResolveParent(style);
		
		setSelectionCharacterAttributes(attrs, false, true);

	}

	/**
	 * Add style to paragraph attributes
	 * 
	 * @param style
	 */
	private void setParagraphStyle(Style style) {

		TEDocument doc = (TEDocument) getDocument();

		SimpleAttributeSet attrs = new SimpleAttributeSet();

		attrs.setResolveParent(style);

		int start = getSelectionStart();
		int end = getSelectionEnd();

		// A collapsed selection always takes the paragraph path.
		if (start < end) {

			Collection elementSections = doc.getSelectedTEElementSections(start, end,"paragraph", false);

			Iterator iterator = elementSections.iterator();

			boolean parInSelection = false;

			if (iterator.hasNext()) {
				TEElementSection o = (TEElementSection) iterator.next();

				// The first paragraph counts as covered unless it reaches the selection end while
				// the selection is not exactly that paragraph minus its final newline. For
				// paragraph [10,21): selecting 10..20 counts, and 12..18 does not, so it gets
				// character attributes. Any selection ending past 21 counts.
				parInSelection = !(o.getElement().getEndOffset() >= end
						&& (o.getElement().getStartOffset() != start || o.getElement().getEndOffset() != end + 1));

			}

			if (parInSelection) {

				setSelectionParagraphAttributes(attrs, true, true, true);

			} else {

				// Only the style's character attributes are applied; its name and type keys are
				// not written onto the text.
				attrs = TEStyleConstants.getCharacterAttributes(style);
				attrs.removeAttribute(TEStyleAttributeKeys.STYLE_NAME);
				attrs.removeAttribute(TEStyleAttributeKeys.STYLE_TYPE);
				attrs.removeAttribute(TEStyleAttributeKeys.NAME_ATTRIBUTE);

				setSelectionCharacterAttributes(attrs, false, true);

			}

		} else
			setSelectionParagraphAttributes(attrs, true, true, true);

	}

	/**
	 * Adds to the current selected text given style attributes.
	 * 
	 * @param name
	 *            Style to set
	 */
	public void setSelectionStyle(String name) {
		TEDocument doc = (TEDocument) getDocument();

		if (doc != null) {

			Style style = doc.getStyle(name);

			// Styles of any other type are ignored.
			Object stType = TEStyleConstants.getStyleType(style, false);
			if ("character".equals(stType))
				setCharacterStyle(style);
			else if ("paragraph".equals(stType))
				setParagraphStyle(style);

		}
	}


	/**
	 * Return the list of attribute keys observed when a selection event is fired
	 * 
	 * @return the attributesKeyToObserve
	 */
	public ArrayList getAttributesKeyToObserve() {
		return attributesKeyToObserve;
	}

	/**
	 * Set the list of attribute keys which will be observed when Selection EVENT is fired.
	 * Otherwise only default values are taken in consideration
	 * 
	 * @param attributesKeyToObserve the attributesKeyToObserve to set
	 */
	public void setAttributesKeyToObserve(ArrayList attributesKeyToObserve) {
		this.attributesKeyToObserve = attributesKeyToObserve;
	}

	/**
	 * Get paragraph attributes of selected way
	 * 
	 * @return the attributes Set
	 */
	public AttributeSet getSelectionParAttributes() {
		// Never null. One empty set, shared by all instances, stands in for a missing cache.
		return (selParAttributes == null ? EmptySet : selParAttributes);
	}

	/**
	 * Get section attributes of selected way
	 * 
	 * @return the attributes Set
	 */
	public AttributeSet getSelectionSecAttributes() {
		return (selSecAttributes == null ? EmptySet : selSecAttributes);
	}

	/**
	 * Get text attributes of selected way
	 * 
	 * @return the attributes Set
	 */
	public AttributeSet getSelectionTextAttributes() {
		// This returns the live cache, and later text attribute events merge into it.
		return (selTextAttributes == null ? EmptySet : selTextAttributes);
	}

	/**
	 * @return the markOverflow
	 */
	public boolean isMarkOverflow() {
		return markOverflow;
	}

	/**
	 * @param markOverflow set markOverflow
	 */
	public void setMarkOverflow(boolean markOverflow) {
		this.markOverflow = markOverflow;
	}

	/**
	 * @return the isTextOverflowing
	 */
	public boolean isTextOverflowing() {
		return isTextOverflowing;
	}

	/**
	 * @return the zoomFactor
	 */
	public float getZoomFactor() {
		return zoomFactor;
	}

	/**
	 * @param zoomFactor the zoomFactor to set
	 */
	public void setZoomFactor(float zoomFactor) {
		// Negative values use their magnitude and zero is ignored. Layout is redone in every case.
		float newZoomFactor = Math.abs(zoomFactor);
		firePropertyChange(zoomPropertyName, this.zoomFactor, zoomFactor);
		if(newZoomFactor > 0.0f)
			this.zoomFactor = newZoomFactor;
		doLayout();
	}

	
	/**
	 * Set default values for elements defined by elementName.
	 * 
	 * @param attrs
	 *            new default Attributes for TEElements
	 * @param elementName
	 *            name of the element
	 */
	public void setDefaultValues(AttributeSet attrs, String elementName) {
		
		// Any name other than "section" selects the paragraph defaults. The chosen set is cleared
		// and refilled in place.
		MutableAttributeSet defattrs = ("section".equals(elementName) ? 
											defaultSectionStyle : defaultParagraphStyle);
		
		defattrs.removeAttributes(defattrs.copyAttributes().getAttributeNames());
		defattrs.addAttributes(attrs);
	}
	
	/**
	 * Get the default values for elements
	 * 
	 * @param elementName
	 * 
	 * @return {@link AttributeSet} default values for the section name received
	 */
	public AttributeSet getDefaultValues(String elementName) {
		
		AttributeSet res = null;
		
		if("section".equals(elementName)){
			// Callers get a copy, so changing it leaves the defaults alone.
			res = new SimpleAttributeSet(defaultSectionStyle);
		}else{
			res = new SimpleAttributeSet(defaultParagraphStyle);
		}
		
		return res;
	}
	
	public TEDocument createTEDocument() {
		
		TEDocument res = new TEDocument();
        
		// Section defaults cover the whole new document, and paragraph defaults are added to its
		// "Default paragraph style" style.
		res.setSectionAttributes(0, res.getLength(), defaultSectionStyle, true);

        Style defParStyle = res.getStyle("Default paragraph style");
        defParStyle.addAttributes(defaultParagraphStyle);
        
        return res;

	}
	
	public void repaint(int x, int y, int width, int height) {
		// A request for any region repaints the whole component.
		repaint();
	}
	
}
