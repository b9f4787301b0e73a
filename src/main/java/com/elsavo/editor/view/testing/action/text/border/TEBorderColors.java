package com.elsavo.editor.view.testing.action.text.border;

import com.elsavo.editor.model.color.TEColor;

import java.awt.Color;
import java.util.Arrays;
import java.util.Vector;

/**
 *Interface contains the border colors
 */
public interface TEBorderColors {
	/**
	 * Colour choices for the border dialog, black first; the same colours as the text colours,
	 * without the blank one.
	 */
	public static Vector colors = new Vector(Arrays.asList(new Color[] {
															  new TEColor(Color.black.getRGB()),
															  new TEColor(Color.blue.getRGB()),
															  new TEColor(Color.cyan.getRGB()),
															  new TEColor(Color.darkGray.getRGB()),
															  new TEColor(Color.gray.getRGB()),
															  new TEColor(Color.green.getRGB()),
															  new TEColor(Color.magenta.getRGB()),
															  new TEColor(Color.orange.getRGB()),
															  new TEColor(Color.pink.getRGB()),
															  new TEColor(Color.red.getRGB()),
															  new TEColor(Color.white.getRGB()),
															  new TEColor(Color.yellow.getRGB())}));
}
