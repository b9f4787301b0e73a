/*
 * Draws borders and single segments as one stroked line with a long-dash pattern, dashes six line
 * widths long and gaps one. It replaces the inherited drawPath so that the shadow pass is solid
 * and filling does not depend on a join style.
 */
package com.elsavo.editor.model.borders.borderstyles;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Double Dashed border style. The dashline parameters are
 * dashLength, blankLength and lineWidth which is <i>thickness</i>
 * property got from AbstractBorderStyle.
 * Dash and blank lengths are multiplied by the line width.
 */
public class DoubleDashedBorderStyle extends AbstractBorderStyle {
    private float dashLength;
    private float blankLength1;

    public DoubleDashedBorderStyle(int use_kind, Color color,
                                   Margins margins, int setting, float thickness) {

        super(use_kind, color, margins, setting, thickness);
        dashLength = 6; //multiplied by line width to guarantee same look for any width
        blankLength1 = 1;
    }

    public DoubleDashedBorderStyle() {
        this.dashLength = 6;
        this.blankLength1 = 1;
    }

    public void drawLine(Graphics g, float xStart, float yStart, float xFinish, float yFinish) {
        Graphics2D g2 = (Graphics2D) g;

        float width = UnitsConverter.pointsToPixels(getThickness());
        // With a width of 2 px the pattern is 12 px on and 2 px off, shifted 1 px by the dash
        // phase.
        g2.setStroke(new BasicStroke(width,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1,
                new float[]{dashLength * width, blankLength1 * width}, 1));
        g2.draw(new Line2D.Double(xStart, yStart, xFinish, yFinish));
    }

    public String getStyleName() {
        return "double dashed style";
    }

    public void drawPath(Graphics2D g, boolean fill) {
        float width = UnitsConverter.pointsToPixels(getThickness());
        // Equal draw and fill colors, as in the black shadow pass, drop the dashes so the shadow
        // is solid.
        if (colorToDraw.equals(colorToFill)) {
            g.setStroke(new BasicStroke(UnitsConverter.pointsToPixels(getThickness()),
                    BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        } else
            g.setStroke(new BasicStroke(width,
                    BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1,
                    new float[]{dashLength * width, blankLength1 * width}, 1));

        // Closing before the fill bounds the filled area; the fill happens whenever asked, unlike
        // in the base class.
        if (fill) {
            g.setColor(colorToFill);
            gp.closePath();
            g.fill(gp);
        }
        g.setColor(colorToDraw);
        g.draw(gp);
    }
}
