/*
 * A Swing panel that hosts a TETextComponent inside a JScrollPane and passes most editing,
 * selection, caret, attribute, focus and scrolling calls on to one of those two. It also keeps two
 * registries that map format strings to reader and writer class names. These are filled from
 * instances or from class names loaded by reflection, and are resolved through the reader and
 * writer factories when asked for. The add and setLayout overrides accept only the scroll pane in
 * the center and only the panel's own layout, so the structure built at construction stays fixed.
 * Listener registration and the enabled and double-buffered settings are pushed to the panel, the
 * text component and the scroll pane together.
 */
package com.elsavo.editor;

import com.elsavo.editor.event.TEDocPropEvent;
import com.elsavo.editor.event.TEDocPropListener;
import com.elsavo.editor.event.TESelectionListener;
import com.elsavo.editor.external.ExternalOperation;
import com.elsavo.editor.external.OperationCreationException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;
import com.elsavo.editor.model.format.implementation.TEReaderFactory;
import com.elsavo.editor.model.format.implementation.TEWriterFactory;
import com.elsavo.editor.view.TEScroolBarInterface;
import com.elsavo.editor.view.TETextComponent;
import com.elsavo.editor.view.TETextComponentColoredEditor;
import com.elsavo.editor.view.TETextComponentSpecial;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.Caret;
import javax.swing.text.SimpleAttributeSet;

public class TETextComponentBean extends JPanel implements TETextComponentSpecial,
														   TETextComponentColoredEditor,
														   TEScroolBarInterface {
    /**
     * Compared by reference in setLayout, so this exact instance is the only layout the panel
     * accepts.
     */
    private final BorderLayout mainLayout = new BorderLayout();

	/**
	 * Target of nearly every delegating method; it is created here, so it exists before any
	 * constructor body runs.
	 */
	private TETextComponent textComponent = new TETextComponent();

	/**
	 * The single child the add overrides let through; the text component is its viewport view.
	 */
	private JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
													 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	
	/**
	 * Maps a format string to the class name of the reader that handles it; values are Strings,
	 * one per format, and a later registration for the same format replaces the earlier one.
	 */
	private Map readerClasses = new HashMap();
	/**
	 * Same layout as readerClasses, for writers.
	 */
	private Map writerClasses = new HashMap();
	/**
	 * Both defaults start as ".rtf" whether or not a reader or writer has been registered for that
	 * format.
	 */
	private String defaultOutputFormat = ".rtf";
	private String defaultInputFormat = ".rtf";
	
	// Reader and writer interface classes, resolved by name on first use.
	static Class teReaderClass;
	/**
	 * Static, so once one instance resolves these, every instance reuses them;
	 * setTEDocumentReaders and setTEDocumentWriters fill them on first need.
	 */
	static Class teWriterClass;
	
    //Construct the panel.
    public TETextComponentBean() {
		// Routes through the single-argument constructor so there is one setup path, then installs
		// a fresh document built by the text component itself.
		this(null);
		setTEDocument(textComponent.createTEDocument());
    }
	
    //Construct the panel.
    public TETextComponentBean(TEDocument document) {
        initComponents(document);
    }
	
    /**
     * Runs once from the constructor and builds the fixed structure: layout, colors, viewport
     * view, then the scroll pane in the center.
     */
    private void initComponents(TEDocument document) {
        //Set layout of container.
        setLayout(mainLayout);
		
		scrollPane.setOpaque(false);
		// A null document leaves whatever document the text component already holds.
		if (document != null) {
			textComponent.setTEDocument(document);
		}
		
		textComponent.setCaretColor(Color.black);
		textComponent.setSelectionColor(Color.lightGray);
		textComponent.setSelectedTextColor(Color.black);
		
		// Putting the text component in the viewport makes it the scrolled content; the following
		// add call passes the override because it names scrollPane and BorderLayout.CENTER.
		JViewport port = scrollPane.getViewport();		
		port.add(textComponent);		
		add (scrollPane, BorderLayout.CENTER);
    }
	
	public TEDocument createTEDocument() {
		return textComponent.createTEDocument();
	}
	
	public void setDefaultSectionValues(javax.swing.text.AttributeSet attrs) {
		// The "section" and "paragraph" variants are fixed element names passed to the same
		// generic defaults call that setDefaultValues exposes.
		textComponent.setDefaultValues(attrs, "section");
	}
	
	public javax.swing.text.AttributeSet getDefaultSectionValues() {
		return textComponent.getDefaultValues("section");
	}
	
	public void setDefaultParagraphStyleValues(javax.swing.text.AttributeSet attrs) {
		textComponent.setDefaultValues(attrs, "paragraph");
	}
	
	public javax.swing.text.AttributeSet getDefaultParagraphStyleValues() {
		return textComponent.getDefaultValues("paragraph");
	}
	
	public javax.swing.text.AttributeSet getDefaultValues(String elementName) {
		return textComponent.getDefaultValues(elementName);
	}
	
	public void setDefaultValues(javax.swing.text.AttributeSet attrs, String elementName) {
		textComponent.setDefaultValues(attrs, elementName);
	}
	
	/**
	 * Hands out the inner component itself, so callers can reach it without going through this
	 * wrapper.
	 */
	public JComponent getTETextComponent() {
		return textComponent;
	}
	
	public void addTESelectionListener(TESelectionListener listener) {
		textComponent.addTESelectionListener(listener);
	}
	
	public void removeTESelectionListener(TESelectionListener listener) {
		textComponent.removeTESelectionListener(listener);
	}
	
	public void removeTEDocumentPropertiesListener(TEDocPropListener listener) {
		textComponent.removeTEDocumentPropertiesListener(listener);
	}
	
	public void addTEDocumentPropertiesListener(TEDocPropListener listener) {
		textComponent.addTEDocumentPropertiesListener(listener);
	}
	
	public void fireDocPropEvent(TEDocPropEvent e) {
		textComponent.fireTEDocPropEvent(e);
	}
	
	public javax.swing.text.AttributeSet getSelectionParAttributes() {
		return textComponent.getSelectionParAttributes();
	}
	
	public javax.swing.text.AttributeSet getSelectionSecAttributes() {
		return textComponent.getSelectionSecAttributes();
	}
	
	public javax.swing.text.AttributeSet getSelectionTextAttributes() {
		return textComponent.getSelectionTextAttributes();
	}
	
	/**
	 * Pure delegation; the boolean flags are passed through unchanged to the text component.
	 */
	public void setCharacterAttributes(AttributeSet attrs, int start, int length, boolean useCurrent, boolean replaceCurrent, boolean fireEvent, boolean changeInput) {
		textComponent.setCharacterAttributes(attrs, start, length, useCurrent, replaceCurrent, fireEvent, changeInput);
	}
	
	public void setParagraphAttributes(AttributeSet attrs, int start, int length, boolean dontUseCurrent, boolean fireEvent) {
		textComponent.setParagraphAttributes(attrs, start, length, dontUseCurrent, fireEvent);
	}
	
	public void setSelectionCharacterAttributes(AttributeSet attrs, boolean useCurrent, boolean replaceLocal) {
		textComponent.setSelectionCharacterAttributes(attrs, useCurrent, replaceLocal);
	}
	
	public void setSelectionParagraphAttributes(AttributeSet attrs, boolean dontUseCurrent, boolean replaceLocal, boolean includePartial) {
		textComponent.setSelectionParagraphAttributes(attrs, dontUseCurrent
										, replaceLocal, includePartial);
	}
	
	public void setSelectionSectionAttribute(javax.swing.text.AttributeSet attrs) {
		textComponent.setSelectionSectionAttribute(attrs);
	}
	
	public void setSelectionStyle(String name) {
		textComponent.setSelectionStyle(name);
	}
	
	public boolean isMarkOverflow() {
		return textComponent.isMarkOverflow();
	}
	
	public void setMarkOverflow(boolean markOverflow) {
		textComponent.setMarkOverflow(markOverflow);
	}
	
	public boolean isTextOverflowing() {
		return textComponent.isTextOverflowing();
	}
	
	public void setTEDocument(TEDocument doc) {
		textComponent.setTEDocument(doc);
	}
	
	public void setDocument(javax.swing.text.Document doc) {
		textComponent.setDocument(doc);
	}
	
	public javax.swing.text.Document getDocument() {
		return textComponent.getDocument();
	}
	
	public java.util.ArrayList getAttributesKeyToObserve() {
		return textComponent.getAttributesKeyToObserve();
	}
	
	public void setAttributesKeyToObserve(ArrayList attributesKeyToObserve) {
		textComponent.setAttributesKeyToObserve(attributesKeyToObserve);
	}
	
	public float getZoomFactor() {
		return textComponent.getZoomFactor();
	}
	
	public void setZoomFactor(float zoomFactor) {
	
		// The old value is read from the text component before it changes, so listeners are
		// notified before the new zoom is applied; a listener that calls getZoomFactor at that
		// moment still sees the old value.
		firePropertyChange ("zoomFactor", textComponent.getZoomFactor(), zoomFactor);
		textComponent.setZoomFactor(zoomFactor);
		// Lays out the viewport again so the view's size follows the new zoom.
		scrollPane.getViewport().doLayout();
	}
	
	/**
	 * Registers the reader's class name under every format it reports; a null formats array
	 * registers nothing. For example, if reader A reports ".rtf" and ".txt" and reader B later
	 * reports ".txt", then ".txt" maps to B and ".rtf" still maps to A.
	 */
	public void addTEDocumentReader(TEReader reader) {
		String [] formats = reader.getFormats();
		String className = reader.getClass().getName();
		for (int i = 0 ; formats != null && i < formats.length ; i++ ) {
			readerClasses.put(formats[i], className);
		}
	}
	
	/**
	 * An unregistered format gives null rather than an exception; any UnknownFormatException comes
	 * from the factory lookup.
	 */
	public TEReader getFormatReader(String format) throws UnknownFormatException {
		TEReader res = null;
		String className = (String) readerClasses.get(format);
		if (className != null ) {
			res = getReader(className);
		}
		return res;
	}
	
	/**
	 * Looks the class name up through the singleton reader factory; it does not consult
	 * readerClasses.
	 */
	public TEReader getReader(String className) throws UnknownFormatException {
		TEReader res = null;
		res = TEReaderFactory.getInstance().getReaderByClassName(className);		
		return res;
	}	
	
	/**
	 * Keys are copied in HashMap iteration order, so the order of the returned formats is
	 * unspecified.
	 */
	public String[] getReadersFormats() {
		Set formats = readerClasses.keySet();
		String [] strRes = new String[formats.size()];
		int i = 0;
		for (Iterator iterator = formats.iterator(); iterator.hasNext();) {
			String s = (String) iterator.next();
			strRes[i] = s;
			i++;
		}
		return strRes;
		
	}
	
	public String[] getTEDocumentReaders() {
		Collection readers = readerClasses.values();
		
		// remove the redundancies 
		readers = new java.util.HashSet(readers);	
		String [] strRes = new String[readers.size()];
		int i = 0;
		for (Iterator iterator = readers.iterator(); iterator.hasNext();) {
			String s = (String) iterator.next();
			strRes[i] = s;
			i++;
		}
		return strRes;
	}
	
	/**
	 * Removes only the entries that still point to this reader's class. In the example above,
	 * removing A after B took ".txt" deletes ".rtf" and leaves ".txt" mapped to B.
	 */
	public void removeTEDocumentReader(TEReader reader) {
		String [] formats = reader.getFormats();
		for (int i = 0 ; formats != null && i < formats.length ; i++ ) {
			Object readerFromMap = readerClasses.get(formats[i]);
			if (readerFromMap != null && readerFromMap.equals(reader.getClass().getName())) {
				readerClasses.remove(formats[i]);
			}
		}
	}
	
	/**
	 * Replaces the whole registry: the map is cleared first, and each name is loaded, checked
	 * against the reader interface and created with its no-argument constructor. The array must be
	 * non-null.
	 */
	public void setTEDocumentReaders(String[] readers) {
		
		readerClasses.clear();
		for (int i = 0 ; i < readers.length ; i++) {
			try {
				Class readerClass = Class.forName(readers[i]);
				// Resolved once; loadClass reports failure as an Error, which the Exception
				// handler below does not catch.
				if ( teReaderClass == null )
					teReaderClass = loadClass ("com.elsavo.editor.model.format.TEReader");
				// A class that does not implement the reader interface is skipped without notice.
				if (teReaderClass.isAssignableFrom(readerClass)) {
					addTEDocumentReader((TEReader) readerClass.newInstance());
				}
			}
			catch (Exception e) {
			}
		}
	}
	
	/**
	 * Writer counterpart of addTEDocumentReader: every reported format maps to this writer's class
	 * name, and the last registration for a format wins.
	 */
	public void addTEDocumentWriter(TEWriter writer) {
		String [] formats = writer.getFormats();
		String className = writer.getClass().getName();
		for (int i = 0 ; formats != null && i < formats.length ; i++ ) {
			writerClasses.put(formats[i], className);
		}
	}
	
	/**
	 * Returns null for an unregistered format; exceptions come only from the writer factory.
	 */
	public TEWriter getFormatWriter(String format) throws UnknownFormatException {
		TEWriter res = null;
		String className = (String) writerClasses.get(format);
		if (className != null ) {
			res = getWriter(className);
		}
		return res;
	}
	
	public TEWriter getWriter(String className) throws UnknownFormatException {
		TEWriter res = null;
		res = TEWriterFactory.getInstance().getWriterByClassName(className);		
		return res;
	}
	
	/**
	 * Order follows HashMap iteration and is unspecified.
	 */
	public String[] getWritersFormats() {
		Set formats = writerClasses.keySet();
		String [] strRes = new String[formats.size()];
		int i = 0;
		for (Iterator iterator = formats.iterator(); iterator.hasNext();) {
			String s = (String) iterator.next();
			strRes[i] = s;
			i++;
		}
		return strRes;
	}
	
	public String[] getTEDocumentWriters() {
		Collection writers = writerClasses.values();
		
		// remove the redundancies 
		writers = new java.util.HashSet(writers);	
		String [] strRes = new String[writers.size()];
		int i = 0;
		for (Iterator iterator = writers.iterator(); iterator.hasNext();) {
			String s = (String) iterator.next();
			strRes[i] = s;
			i++;
		}
		return strRes;
	}
	
	/**
	 * Deletes only the formats still mapped to this writer's class, leaving formats that another
	 * writer has taken over.
	 */
	public void removeTEDocumentWriter(TEWriter writer) {
		String [] formats = writer.getFormats();
		String className = writer.getClass().getName();
		for (int i = 0 ; formats != null && i < formats.length ; i++ ) {
			Object writerFromMap = writerClasses.get(formats[i]);
			if (writerFromMap != null && writerFromMap.equals(className)) {
				writerClasses.remove(formats[i]);
			}
		}
	}
	
	/**
	 * Clears the writer map, then loads, checks and instantiates each name; a bad entry is skipped
	 * and the array must be non-null.
	 */
	public void setTEDocumentWriters(String[] writers) {
		writerClasses.clear();
		for (int i = 0 ; i < writers.length ; i++) {
			try {
				Class writerClass = Class.forName(writers[i]);
				// Cached in the static field after the first lookup.
				if ( teWriterClass == null )
					teWriterClass = loadClass ("com.elsavo.editor.model.format.TEWriter");
				if (teWriterClass.isAssignableFrom(writerClass)) {
					addTEDocumentWriter((TEWriter) writerClass.newInstance());
				}
			}
			catch (Exception e) {
			}
		}
	}
	
	/**
	 * A format with no registered writer is ignored without notice, so a call with ".pdf" when no
	 * writer lists it leaves the default unchanged; this method never throws the declared
	 * exception itself.
	 */
	public void setDefaultWriterFormat(String format) throws UnknownFormatException {
		if (writerClasses.get(format) != null) {
			defaultOutputFormat = format;
		}
	}
	
	public String getDefaultWriterFormat() {
		return defaultOutputFormat;
	}
	
	public String getDefaultReaderFormat() {
		return defaultInputFormat;
	}
	
	/**
	 * Same rule as the writer default: only a format that is a key in readerClasses is accepted.
	 */
	public void setDefaultReaderFormat(String format) throws UnknownFormatException {
		if (readerClasses.get(format) != null) {
			defaultInputFormat = format;
		}
	}
	
	/**
	 * Builds the operation through the text component's own factory, so the operation is tied to
	 * that component.
	 */
	public ExternalOperation getOperation(String className) throws OperationCreationException {
		return textComponent.getExternalOperationFactory().getOperation(className);
	}
	
	public javax.swing.text.EditorKit getEditorKit() {
		return textComponent.getEditorKit();
	}
	
	public javax.swing.text.Highlighter getHighlighter() {
		return textComponent.getHighlighter();
	}
	
	public void setHighlighter(javax.swing.text.Highlighter h) {
		textComponent.setHighlighter(h);
	}
	
	public Color getSelectedTextColor() {
		return textComponent.getSelectedTextColor();
	}
	
	public void setSelectedTextColor(Color c) {
		textComponent.setSelectedTextColor(c);
	}
	
	public java.awt.Color getSelectionColor() {
		return textComponent.getSelectionColor();
	}
	
	public void setSelectionColor(java.awt.Color c) {
		textComponent.setSelectionColor(c);
	}
	
	public boolean isEditable() {
		return textComponent.isEditable();
	}
	
	public void setEditable(boolean b) {
		textComponent.setEditable(b);
	}
	
	public void copy() {
		textComponent.copy();
	}
	
	public void cut() {
		textComponent.cut();
	}
	
	public void paste() {
		textComponent.paste();
	}
	
	public String getText() {
		return textComponent.getText();
	}
	
	public String getText(int offs, int len) throws javax.swing.text.BadLocationException {
		return textComponent.getText(offs, len);
	}
	
	public String getSelectedText() {
		return textComponent.getSelectedText();
	}
	
	public void replaceSelection(String content) {
		textComponent.replaceSelection(content);
	}
	
	public void insertString(String str, javax.swing.text.AttributeSet attrs, boolean selectInserted) {
		// A null attrs becomes an empty set, which makes the attrs check below always true; only a
		// null str skips the insertion.
		if (attrs == null)
			attrs = new SimpleAttributeSet();
		if (str != null && attrs != null) {
			// For example, with the selection at 5..8 and str "abc", the selection is replaced,
			// the new text occupies 5..8, that range is selected and given attrs, replacing its
			// local attributes, and if selectInserted is false the caret then collapses to 5.
			int prevPosition = textComponent.getSelectionStart();
			int len = str.length();
			// The start is captured before replacing, because the replaced selection moves the
			// caret to the end of the inserted text.
			textComponent.replaceSelection(str);
			this.select(prevPosition, len + prevPosition);
			textComponent.setSelectionCharacterAttributes(attrs, false, true);
			if (!selectInserted) {
				this.setCaretPosition(prevPosition);
			}
			// Focus goes back to the text component so typing continues after the inserted text is
			// placed.
			textComponent.requestFocus();
		}
	}
	
	public void select(int selectionStart, int selectionEnd) {
		textComponent.select(selectionStart, selectionEnd);
	}
	
	public void selectAll() {
		textComponent.selectAll();
	}
	
	public void setSelectionEnd(int selectionEnd) {
		textComponent.setSelectionEnd(selectionEnd);
	}
	
	public int getSelectionEnd() {
		return textComponent.getSelectionEnd();
	}
	
	public void setSelectionStart(int selectionStart) {
		textComponent.setSelectionStart(selectionStart);
	}
	
	public int getSelectionStart() {
		return textComponent.getSelectionStart();
	}
	
	public javax.swing.Action[] getActions() {
		return textComponent.getActions();
	}
	
	public void setKeymap(javax.swing.text.Keymap map) {
		textComponent.setKeymap(map);
	}
	
	public javax.swing.text.Keymap getKeymap() {
		return textComponent.getKeymap();
	}
	
	public void addCaretListener(CaretListener listener) {
		textComponent.addCaretListener(listener);
	}
	
	public void removeCaretListener(CaretListener listener) {
		textComponent.removeCaretListener(listener);
	}
	
	public javax.swing.event.CaretListener[] getCaretListeners() {
		return textComponent.getCaretListeners();
	}
	
	public Caret getCaret() {
		return textComponent.getCaret();
	}
	
	public void setCaret(Caret c) {
		textComponent.setCaret(c);
	}
	
	public Color getCaretColor() {
		return textComponent.getCaretColor();
	}
	
	public void setCaretColor(Color c) {
		textComponent.setCaretColor(c);
	}
	
	public int getCaretPosition() {
		return textComponent.getCaretPosition();
	}
	
	public void moveCaretPosition(int pos) {
		textComponent.moveCaretPosition(pos);
	}
	
	public void setCaretPosition(int position) {
		textComponent.setCaretPosition(position);
	}
	
	public javax.swing.border.Border getViewportBorder() {
		return scrollPane.getViewportBorder();
	}
	
	public void setViewportBorder(javax.swing.border.Border viewportBorder) {
		scrollPane.setViewportBorder(viewportBorder);
	}
	
	public JScrollBar createHorizontalScrollBar() {
		return scrollPane.createHorizontalScrollBar();
	}
	
	public JScrollBar getHorizontalScrollBar() {
		return scrollPane.getHorizontalScrollBar();
	}
	
	public void setHorizontalScrollBar(JScrollBar horizontalScrollBar) {
		scrollPane.setHorizontalScrollBar(horizontalScrollBar);
	}
	
	public JScrollBar getVerticalScrollBar() {
		return scrollPane.getVerticalScrollBar();
	}
	
	public void setVerticalScrollBar(JScrollBar verticalScrollBar) {
		scrollPane.setVerticalScrollBar(verticalScrollBar);
	}
	
	public JScrollBar createVerticalScrollBar() {
		return scrollPane.createVerticalScrollBar();
	}
	
	public JViewport getRowHeader() {
		return scrollPane.getRowHeader();
	}
	
	public void setRowHeader(JViewport rowHeader) {
		scrollPane.setRowHeader(rowHeader);
	}
	
	public void setRowHeaderView(java.awt.Component view) {
		scrollPane.setRowHeaderView(view);
	}
	
	public JViewport getColumnHeader() {
		return scrollPane.getColumnHeader();
	}
	
	public void setColumnHeader(JViewport columnHeader) {
		scrollPane.setColumnHeader(columnHeader);
	}
	
	public void setColumnHeaderView(java.awt.Component view) {
		scrollPane.setColumnHeaderView(view);
	}
	
	public java.awt.Component getCorner(java.lang.String key) {
		return scrollPane.getCorner(key);
	}
	
	public void setCorner(java.lang.String key, java.awt.Component corner) {
		scrollPane.setCorner(key, corner);
	}
	
	public boolean isWheelScrollingEnabled() {
		return scrollPane.isWheelScrollingEnabled();
	}
	
	public void setWheelScrollingEnabled(boolean handleWheel) {
		scrollPane.setWheelScrollingEnabled(handleWheel);
	}
	
	/**
	 * Any exception thrown while painting is printed to standard error instead of leaving paint.
	 */
	public void paint(java.awt.Graphics g) {
		try {
			super.paint(g);
		}
		catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * The add overrides keep the panel's only child the scroll pane; any other component is
	 * dropped, and null is returned where a Component result is expected.
	 */
	public Component add(java.awt.Component comp) {
		if (comp == scrollPane) {
			return super.add(comp);
		}
		return null;
	}
	
	public void add(java.awt.Component comp, Object constraints) {
		// The constraint is compared by reference with BorderLayout.CENTER, so an equal String
		// that is a different instance is rejected.
		if (comp == scrollPane && constraints == BorderLayout.CENTER) {
			super.add(comp, constraints);
		}
	}
	
	public void add(java.awt.Component comp, Object constraints, int index) {
		if (comp == scrollPane && constraints == BorderLayout.CENTER) {
			super.add(comp, constraints, index);
		}
	}
	
	public java.awt.Component add(java.awt.Component comp, int index) {
		if (comp == scrollPane) {
			return super.add(comp, index);
		}
		return null;
	}
	
	/**
	 * This overload compares the name with equals, unlike the constraint overloads.
	 */
	public Component add(java.lang.String name, java.awt.Component comp) {
		if (comp == scrollPane && BorderLayout.CENTER.equals(name)) {
			return super.add(name, comp);
		}
		return null;
	}
	
	/**
	 * A different layout is ignored; while the superclass constructor runs, mainLayout is still
	 * null, so any non-null layout passed then fails this check.
	 */
	public void setLayout(java.awt.LayoutManager mgr) {
		if (mgr == mainLayout) {
			super.setLayout(mgr);
		}
	}
	
	/**
	 * Registering on the panel and both children lets one listener receive property changes from
	 * any of them; the remove methods mirror this.
	 */
	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		super.addPropertyChangeListener(listener);
		textComponent.addPropertyChangeListener(listener);
		scrollPane.addPropertyChangeListener(listener);
	}
	
	public synchronized void addPropertyChangeListener(java.lang.String propertyName, java.beans.PropertyChangeListener listener) {
		super.addPropertyChangeListener(propertyName, listener);
		textComponent.addPropertyChangeListener(propertyName, listener);
		scrollPane.addPropertyChangeListener(propertyName, listener);
	}
	
	public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		super.removePropertyChangeListener(listener);
		textComponent.removePropertyChangeListener(listener);
		scrollPane.removePropertyChangeListener(listener);
	}
	
	public synchronized void removePropertyChangeListener(java.lang.String propertyName, java.beans.PropertyChangeListener listener) {
		super.removePropertyChangeListener(propertyName, listener);
		textComponent.removePropertyChangeListener(propertyName, listener);
		scrollPane.removePropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * Vetoable listeners are spread over all three components the same way as property listeners.
	 */
	public synchronized void addVetoableChangeListener(java.beans.VetoableChangeListener listener) {
		super.addVetoableChangeListener(listener);
		textComponent.addVetoableChangeListener(listener);
		scrollPane.addVetoableChangeListener(listener);
	}
	
	public synchronized void removeVetoableChangeListener(java.beans.VetoableChangeListener listener) {
		super.removeVetoableChangeListener(listener);
		textComponent.removeVetoableChangeListener(listener);
		scrollPane.removeVetoableChangeListener(listener);
	}
	
	public void setDoubleBuffered(boolean aFlag) {
		super.setDoubleBuffered(aFlag);
		// The null checks cover calls made while the superclass constructor runs, before this
		// class's field initializers have assigned textComponent and scrollPane.
		if (textComponent != null) {
		textComponent.setDoubleBuffered(aFlag);
		}
		if (scrollPane != null) {
		scrollPane.setDoubleBuffered(aFlag);
		}	
	}
	
	/**
	 * Propagates enabled state to both children, so disabling the panel also disables editing and
	 * scrolling.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (textComponent != null) {
			textComponent.setEnabled(enabled);
		}
		if (scrollPane != null) {
			scrollPane.setEnabled(enabled);
		}	
	}
	
	/**
	 * The same listener is added to all three components, so it can receive focus events from the
	 * panel, the text area and the scroll pane.
	 */
	public synchronized void addFocusListener(java.awt.event.FocusListener l) {
		super.addFocusListener(l);
		if (textComponent != null) {
			textComponent.addFocusListener(l);
		}
		if (scrollPane != null) {
			scrollPane.addFocusListener(l);
		}
	}
	
	public synchronized void removeFocusListener(java.awt.event.FocusListener l) {
		super.removeFocusListener(l);
		if (textComponent != null) {
			textComponent.removeFocusListener(l);
		}
		if (scrollPane != null) {
			scrollPane.removeFocusListener(l);
		}
	}
	
	/**
	 * Input-method events go to the text component, which has the focus.
	 */
	public synchronized void addInputMethodListener(java.awt.event.InputMethodListener l) {
		textComponent.addInputMethodListener(l);
	}
	
	/**
	 * Removes only from the text component, matching where addInputMethodListener registers.
	 */
	public synchronized void removeInputMethodListener(java.awt.event.InputMethodListener l) {
		textComponent.removeInputMethodListener(l);
	}
	
	/**
	 * Focus requests are sent to the text component, so these methods never focus the panel
	 * itself.
	 */
	public void requestFocus() {
		textComponent.requestFocus();
	}
	
	public boolean requestFocus(boolean temporary) {
		return textComponent.requestFocus(temporary);
	}
	
	public boolean requestFocusInWindow() {
		return textComponent.requestFocusInWindow();
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error that escapes
	 * the catch (Exception) blocks in the registry setters.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
