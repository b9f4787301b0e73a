package com.elsavo.editor.model.views;

/**
 * Graphics which supports some special drawing control commands.
 */
public interface TESpecialGraphics
{
	/**
	 * Tells whether text is drawn as curves rather than text.
	 */
	public boolean isTextLikeCurves();

	/**
	 * Sets how text should be drawn - as curves or as text.
	 * 
	 * @param isCurves
	 *            true to draw text as curves
	 */
	public void setTextLikeCurves(boolean isCurves);
}
