/*
 * Draws each border as two parallel lines, each a third of the thickness wide, with a third left
 * between them. drawLine offsets a segment to both sides of its normal. drawPath scales one copy
 * of the whole path outward and one inward by a line width.
 */
package com.elsavo.editor.model.borders.borderstyles;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * Double border style
 */
public class DoubleBorderStyle extends ComposedBorder {

    /**
     * the number of parts the thickness is split into;
     * each line is thickness/linesCount wide
     */
    private static int linesCount = 3;

    public DoubleBorderStyle(int use_kind, Color color,
                             Margins margins, int setting, float thickness) {

        super(use_kind, color, margins, setting, thickness);

    }

    public DoubleBorderStyle() {
        super();
    }

    // draws an enlarged (outer) and a shrunk (inner) copy of the path
    public void drawPath(Graphics2D g, boolean fill) {
        // One third of the thickness in pixels serves as both the stroke width and each copy's
        // offset from the path.
        float oneLineThickness = UnitsConverter.pointsToPixels(getThickness() / linesCount);

        Rectangle rec = gp.getBounds();

        // Moving the path so its bounds start at the origin lets the scales below grow or shrink
        // it about its own corner; the gp field itself is replaced and stays at the origin until
        // initNewPath resets it.
        double gpX = rec.getX();
        double gpY = rec.getY();
        AffineTransform at = AffineTransform.getTranslateInstance(-gpX, -gpY);
        gp = new GeneralPath(at.createTransformedShape(gp));

        rec = gp.getBounds();
        double delta = oneLineThickness;

        // Scaling by 1 + 2·delta/width adds 2·delta to the width, and the translate below centres
        // it, moving each edge out by delta: 100 by 50 with delta 2 becomes 104 by 54 at gpX − 2,
        // gpY − 2.
        at = AffineTransform.getScaleInstance(1 + 2 * delta / rec.getWidth(), 1 + 2 * delta / rec.getHeight());

        GeneralPath newPath = new GeneralPath(at.createTransformedShape(gp));

        at = AffineTransform.getTranslateInstance(gpX - delta, gpY - delta);
        newPath = new GeneralPath(at.createTransformedShape(newPath));


        g.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // Only the outer copy is filled, with or without a join style.
        if (fill) {
            g.setColor(colorToFill);
            g.fill(newPath);
        }
        g.setColor(colorToDraw);
        g.draw(newPath);

        // The inner copy shrinks by delta on each side, so 100 by 50 becomes 96 by 46 at gpX + 2,
        // and it reuses the outer stroke and color.
        at = AffineTransform.getScaleInstance(1 - 2 * delta / rec.getWidth(), 1 - 2 * delta / rec.getHeight());
        newPath = new GeneralPath(at.createTransformedShape(gp));

        at = AffineTransform.getTranslateInstance(gpX + delta, gpY + delta);
        newPath = new GeneralPath(at.createTransformedShape(newPath));

        g.draw(newPath);
    }


    /**
     * Implemented abstract method, draws a border segment.
     * Segment is painted twise using thinner lines,
     * shifted to both sides of the segment.
     *
     * @see AbstractBorderStyle#drawLine
     */
    public void drawLine(Graphics g, float xStart, float yStart, float xFinish, float yFinish) {
        Graphics2D g2 = (Graphics2D) g;

        dx = Math.abs(xStart - xFinish);
        dy = Math.abs(yStart - yFinish);
        calc();

        float oneLineThickness = UnitsConverter.pointsToPixels(getThickness() / linesCount);
        // signX and signY are −1, 0 or 1 and restore the direction that the absolute dx and dy
        // dropped.
        int signX = Math.round((dx > 0) ? (xFinish - xStart) / dx : 0);
        int signY = Math.round((dy > 0) ? (yFinish - yStart) / dy : 0);

        g2.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // For a left-to-right horizontal segment at y, the two lines sit at y + w and y − w, w
        // being a third of the thickness in pixels; a downward vertical segment gives x − w and x
        // + w.
        g2.draw(new Line2D.Double(xStart - signY * onePixelDx * oneLineThickness,
                yStart + signX * onePixelDy * oneLineThickness,
                xFinish - signY * onePixelDx * oneLineThickness,
                yFinish + signX * onePixelDy * oneLineThickness));
        g2.draw(new Line2D.Double(xStart + signY * onePixelDx * oneLineThickness,
                yStart - signX * onePixelDy * oneLineThickness,
                xFinish + signY * onePixelDx * oneLineThickness,
                yFinish - signX * onePixelDy * oneLineThickness));
    }

    public String getStyleName() {
        return "double line style";
    }
}
