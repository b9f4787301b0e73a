package com.elsavo.editor.view;

import java.awt.Color;

import javax.swing.text.Highlighter;

/**
 * Adds the highlighter and selection colour members to the editor contract. Each has its
 * JTextComponent signature, so a JTextComponent subclass satisfies them as it stands.
 */
public interface TETextComponentColoredEditor extends TETextComponentEditor {

	
	/**
	 * Gets the highlighter used by this text field.
	 * <p>
	 * Specified by: getHighlighter in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the highlighter
	 */
	public Highlighter getHighlighter();

	/**
	 * Returns the color of the selected text, if set.
	 * <p>
	 * Specified by: getSelectedTextColor in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the color
	 */
	public Color getSelectedTextColor();

	/**
	 * Returns the color of the selection.
	 * <p>
	 * Specified by: getSelectionColor in {@link javax.swing.text.JTextComponent}.
	 * 
	 * @return the color set for the selection
	 */
	public Color getSelectionColor();

	/**
	 * Sets the Highlighter to be used by this <code>JTextComponent</code>.
	 * Highlighter is a pluggable way to highlight text. By default will be set
	 * by UI when the text component is displayed.
	 * <p>
	 * Specified by: setHighlighter in {@link javax.swing.text.JTextComponent}.
	 * 
	 */
	public void setHighlighter(Highlighter h);

	/**
	 * Sets the color used to render selected text.
	 * <p>
	 * Specified by: setSelectedTextColor in
	 * {@link javax.swing.text.JTextComponent}.
	 * 
	 */
	public void setSelectedTextColor(Color color);

	/**
	 * Sets the color used to render the selection.
	 * <p>
	 * Specified by: setSelectionColor in {@link javax.swing.text.JTextComponent}.
	 * 
	 */
	public void setSelectionColor(Color color);
}
