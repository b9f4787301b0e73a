/*
 * Plain solid border: drawLine strokes one segment at the full pixel thickness, and whole borders
 * use the inherited path drawing unchanged.
 */
package com.elsavo.editor.model.borders.borderstyles;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**Simplest border style
 */
public class SimpleBorderStyle extends AbstractBorderStyle {
	public SimpleBorderStyle(
		int use_kind, Color color, 
		Margins margins, int setting, float thickness) {

		super(use_kind, color, margins, setting, thickness);
	}

	public SimpleBorderStyle() {
		super();
	}

	public void drawLine(Graphics g, float xStart, float yStart, float xFinish, float yFinish) {
		Graphics2D g2=(Graphics2D)g;
		// Butt caps end the stroke exactly at the end points instead of extending it by half the
		// width.
		g2.setStroke(new BasicStroke(UnitsConverter.pointsToPixels(this.getThickness()), 
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		g2.draw(new Line2D.Double(xStart, yStart, xFinish, yFinish));
	}

	public String getStyleName() {
		return "simple style";
	}
}
