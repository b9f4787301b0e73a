package com.elsavo.editor.view;

import java.awt.event.InputMethodListener;

import javax.swing.Action;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Keymap;

/**
 * Text, selection, clipboard, editability, input method and keymap members, on top of the caret
 * members of TETextComponentCaretOwner. Every member except insertString matches a JTextComponent
 * or Component method. A JTextComponent subclass implementing this interface therefore only has to
 * add insertString. Offsets, lengths and selection bounds follow the JTextComponent rules given in
 * each method's description.
 */
public interface TETextComponentEditor extends TETextComponentCaretOwner {

	/**
	 * Returns the text contained in this <code>TextComponent</code>.
	 * 
	 * @return the text
	 * @see #getSelectedText
	 * @see #getSelectionStart
	 * @see #getSelectionEnd
	 */
	public String getText();
	
	
	/**
	 * Adds an input method listener to receive input method events from this
	 * text component. A <code>null</code> argument is accepted and ignored.
	 * <p>
	 * Specified by: addInputMethodListener in
	 * {@link java.awt.Component}.
	 * 
	 * @see java.awt.event.InputMethodEvent
	 * @see java.awt.im.InputMethodRequests
	 */
	public void addInputMethodListener(InputMethodListener l);

	/**
	 * Removes an input method listener.
	 * <p>
	 * Specified by: removeInputMethodListener in
	 * {@link java.awt.Component}.
	 * 
	 * @see java.awt.event.InputMethodEvent
	 * @see java.awt.im.InputMethodRequests
	 */
	public void removeInputMethodListener(InputMethodListener l);
	
	/**
	 * Gets the state of the flag which determines whether or not this text
	 * component can be edited.
	 * <p>
	 * Specified by: isEditable in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the flag state value
	 * @see #setEditable
	 */
	public boolean isEditable();

	/**
	 * Sets the flag that determines whether or not this text component is
	 * editable.
	 * <p>
	 * If the flag has changed, a PropertyChange event ("editable") is sent to
	 * all the property change listeners.
	 * <p>
	 * Specified by: setEditable in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param b
	 *            if true, the text component is editable; otherwise it is not
	 * @see #isEditable
	 */
	public void setEditable(boolean b);
	
	/**
	 * Transfers the currently selected range in the associated text model to
	 * the system clipboard, removing the contents from the model. The current
	 * selection is reset. Does nothing for <code>null</code> selections.
	 * <p>
	 * Specified by: cut in {@link javax.swing.text.JTextComponent}.
	 * 
	 */
	public void cut();

	/**
	 * Transfers the currently selected range in the associated text model to
	 * the system clipboard, leaving the contents in the text model. The current
	 * selection remains intact. Does nothing for <code>null</code> selections.
	 * <p>
	 * Specified by: copy in {@link javax.swing.text.JTextComponent}.
	 * 
	 */
	public void copy();
	
	
	/**
	 * Transfers the contents of the system clipboard into the associated text
	 * model. If there is a selection in the associated view, it is replaced
	 * with the contents of the clipboard. If there is no selection, the
	 * clipboard contents are inserted in front of the current insert position
	 * in the associated view. If the clipboard is empty, does nothing.
	 * <p>
	 * Specified by: paste in {@link javax.swing.text.JTextComponent}.
	 * 
	 */
	public void paste();

	/**
	 * This member has no counterpart in JTextComponent or Component, so each implementing class
	 * must define it itself. What force changes is decided by that implementation; callers cannot
	 * rely on JTextComponent behaviour for it.
	 */
	public void insertString(String string, AttributeSet set, boolean force);

	/**
	 * Fetches a portion of the text represented by the component. Returns an
	 * empty string if length is 0.
	 * <p>
	 * Specified by: getText(int, int) in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param offs
	 *            the offset >= 0
	 * @param len
	 *            the length >= 0
	 * @return the text
	 * @exception BadLocationException
	 *                if the offset or length are invalid
	 */
	public String getText(int offs, int len) throws BadLocationException;

	/**
	 * Returns the selected text contained in this
	 * <code>TextComponent</code>. If the selection is <code>null</code> or
	 * the document empty, returns <code>null</code>.
	 * <p>
	 * Specified by: getSelectedText in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the text
	 * @exception IllegalArgumentException
	 *                if the selection doesn't have a valid mapping into the
	 *                document for some reason
	 * @see #selectAll
	 */
	public String getSelectedText();

	/**
	 * Replaces the selection with the content of the specified string
	 * <code>content</code>. If the string is <code>null</code> or empty,
	 * the selected text is simply removed. If there is no selection, the
	 * <code>content</code> is inserted at the current caret position. If the
	 * <code>content</code> is empty, and there is no selection, does nothing.
	 * The replacement text will have the attributes currently defined for input
	 * at the point of insertion. If the document is not editable, does nothing.
	 * <p>
	 * Specified by: replaceSelection in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param content
	 *            the content to replace the selection with
	 * @see #select
	 */
	public void replaceSelection(String content);

	/**
	 * Selects the text found between the specified start and end locations.
	 * <p>
	 * Specified by: select in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param selectionStart
	 *            the start position
	 * @param selectionEnd
	 *            the end position
	 */
	public void select(int selectionStart, int selectionEnd);

	/**
	 * Selects all the text of the component.
	 * <p>
	 * Specified by: selectAll in {@link javax.swing.text.JTextComponent}.
	 */
	public void selectAll();

	/**
	 * Sets the selection end to the specified position. The new end point is
	 * constrained to be at or after the current selection start. If the
	 * document is null, does nothing.
	 * <p>
	 * Specified by: setSelectionEnd in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param selectionEnd
	 *            the position
	 */
	public void setSelectionEnd(int selectionEnd);

	/**
	 * Returns the selected text's end position. Return 0 if the document is
	 * empty.
	 * <p>
	 * Specified by: getSelectionEnd in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the end position
	 */
	public int getSelectionEnd();

	/**
	 * Sets the selection start to the specified position. The new starting
	 * point is constrained to be before or at the current selection end.
	 * <p>
	 * Specified by: setSelectionStart in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param selectionStart
	 *            the position
	 */
	public void setSelectionStart(int selectionStart);

	/**
	 * Returns the selected text's start position. Return 0 for an empty
	 * document, or the value of dot if no selection.
	 * <p>
	 * Specified by: getSelectionStart in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the start position
	 */
	public int getSelectionStart();

	/**
	 * Fetches the command list for the editor. This is the list of commands
	 * supported by the plugged-in UI augmented by the collection of commands
	 * that the editor itself supports. These are useful for binding to events,
	 * such as in a keymap.
	 * <p>
	 * Specified by: getActions in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the command list
	 */
	public Action[] getActions();

	/**
	 * Fetches the keymap currently active in this text component.
	 * <p>
	 * Specified by: getKeymap in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the keymap
	 */
	public Keymap getKeymap();
	
	/**
	 * Pairs with getKeymap and has the signature of JTextComponent.setKeymap, which replaces the
	 * keymap used to resolve key bindings for the component.
	 */
	public void setKeymap(Keymap keymap);

	
}
