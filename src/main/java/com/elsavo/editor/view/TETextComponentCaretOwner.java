package com.elsavo.editor.view;

import java.awt.Color;

import javax.swing.event.CaretListener;
import javax.swing.text.Caret;

/**
 * Declares the caret members of javax.swing.text.JTextComponent with the same signatures, so a
 * JTextComponent subclass that declares this interface satisfies it without extra code. Code
 * holding this type can move the caret, read its position and colour, and add or remove caret
 * listeners without depending on the concrete component. Positions follow JTextComponent rules:
 * outside 0 to the text length, moveCaretPosition and setCaretPosition throw
 * IllegalArgumentException.
 */
public interface TETextComponentCaretOwner {

	/**
	 * Adds a caret listener for notification of any changes to the caret.
	 * <p>
	 * Specified by: addCaretListener in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param listener
	 *            the caret listener
	 * @see javax.swing.text.JTextComponent#addCaretListener
	 */
	public void addCaretListener(CaretListener listener);

	/**
	 * Removes a caret listener.
	 * <p>
	 * Specified by: removeCaretListener in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param listener
	 *            the caret listener
	 * @see javax.swing.text.JTextComponent#removeCaretListener
	 */
	public void removeCaretListener(CaretListener listener);

	/**
	 * Returns an array of all the caret listeners registered on this text
	 * field.
	 * <p>
	 * Specified by: getCaretListeners() in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return all of this field's <code>CaretListener</code>s or an empty
	 *         array if no caret listeners are currently registered.
	 * 
	 * @see #addCaretListener
	 * @see #removeCaretListener
	 */
	public CaretListener[] getCaretListeners();

	/**
	 * Fetches the caret that allows text-oriented navigation over the view.
	 * <p>
	 * Specified by: getCaret in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the caret
	 * 
	 * @see #setCaret
	 */
	public Caret getCaret();

	/**
	 * Sets the caret to be used. By default this will be set by the UI that
	 * gets installed. This can be changed to a custom caret if desired.
	 * Setting the caret results in a PropertyChange event ("caret") being fired.
	 * <p>
	 * Specified by: setCaret in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param c
	 *            the caret
	 * @see #getCaret
	 */
	public void setCaret(Caret c);

	/**
	 * Fetches the current color used to render the caret.
	 * <p>
	 * Specified by: getCaretColor in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the color
	 */
	public Color getCaretColor();

	/**
	 * Sets the current color used to render the caret. Setting to null
	 * effectively restores the default color. Setting the color results in a
	 * PropertyChange event ("caretColor") being fired.
	 * <p>
	 * Specified by: setCaretColor in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param c
	 *            the color
	 */
	public void setCaretColor(Color c);

	/**
	 * Returns the position of the text insertion caret for the text component.
	 * <p>
	 * Specified by: getCaretPosition in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the position of the text insertion caret for the text
	 *         component.
	 */
	public int getCaretPosition();

	/**
	 * Moves the caret to a new position, leaving behind a mark defined by the
	 * last time <code>setCaretPosition</code> was called. This forms a
	 * selection.
	 * <p>
	 * The <code>dot</code> is the beginning of the selection and the
	 * <code>mark</code> is the end. The <code>dot</code> and
	 * <code>mark</code> can be placed anywhere relative to each other. The
	 * <code>dot</code> does not have to come before the
	 * <code>mark</code>.
	 * <p>
	 * If the document is null, does nothing. The position must be between 0 and
	 * the length of the component's text or else an exception is thrown.
	 * <p>
	 * Specified by: moveCaretPosition in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param pos
	 *            the position
	 * @exception IllegalArgumentException
	 *                if the value supplied for <code>position</code> is
	 *                less than zero or greater than the component's text
	 *                length
	 * 
	 * @see #setCaretPosition
	 */
	public void moveCaretPosition(int pos);

	/**
	 * Sets the position of the text insertion caret for the
	 * <code>TextComponent</code>. Note that the caret tracks change, so this
	 * may move if the underlying text of the component is changed. If the
	 * document is null, does nothing.
	 * <p>
	 * Specified by: setCaretPosition in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @param position
	 *            the position
	 * @exception IllegalArgumentException
	 *                if the value supplied for <code>position</code> is
	 *                less than zero or greater than the component's text
	 *                length
	 */
	public void setCaretPosition(int position);

}
