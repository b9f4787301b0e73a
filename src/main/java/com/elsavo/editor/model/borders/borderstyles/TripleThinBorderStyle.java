/*
 * Draws a border as a two-width middle line between two one-width lines, along one segment in
 * drawLine or around the inherited path gp in drawPath. The point thickness is split into
 * linesCount widths, and the outer lines are centered 2.5 widths from the middle. drawLine offsets
 * copies of the segment across its direction using onePixelDx and onePixelDy after calc();
 * drawPath scales gp about its bounding box for the outer and inner contours.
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
 * Тройная "thin" линия
 */
public class TripleThinBorderStyle extends ComposedBorder {

    /**
     * A middle line of 2, two gaps of 1 and two outer lines of 1 give six widths.
     */
    private static int linesCount = 6;

    public TripleThinBorderStyle(int use_kind, Color color, Margins margins, int setting, float thickness) {
        super(use_kind, color, margins, setting, thickness);
    }

    public TripleThinBorderStyle() {
    }

    /**
     * Рисует отрезок
     */
    public void drawLine(Graphics g, float xStart, float yStart, float xFinish, float yFinish) {
        Graphics2D g2 = (Graphics2D) g;

        dx = Math.abs(xStart - xFinish);
        dy = Math.abs(yStart - yFinish);
        calc();

        float oneLineThickness = (UnitsConverter.pointsToPixels(getThickness()) / linesCount);

        //получение направлений, в которых следует отрисовывать отрезки
        int signX = xFinish == xStart ? 0 : (xFinish < xStart) ? -1 : 1;
        // Each sign is -1, 0 or 1 by comparison; a vertical segment has signX 0, so its outer
        // lines shift only in x.
        int signY = yFinish == yStart ? 0 : (yFinish < yStart) ? -1 : 1;

        g2.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // The 2.5-width offset puts each outer line's near edge 2 widths out, one width past the
        // middle line's edge at 1.
        float shiftx = onePixelDx * oneLineThickness * 2.5f;
        float shifty = onePixelDy * oneLineThickness * 2.5f;
        // This line moves by the same amount as the opposite line, in the other direction.
        g2.draw(new Line2D.Double(xStart - signY * shiftx,
                yStart + signX * shifty,
                xFinish - signY * shiftx,
                yFinish + signX * shifty));
        g2.draw(new Line2D.Double(xStart + signY * shiftx,
                yStart - signX * shifty,
                xFinish + signY * shiftx,
                yFinish - signX * shifty));
        // The stroke is widened only after both outer lines are drawn, so they keep the one-width
        // stroke.
        g2.setStroke(new BasicStroke(oneLineThickness * 2,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        g2.draw(new Line2D.Double(xStart, yStart, xFinish, yFinish));
    }

    /**
     * Возвращает название стиля
     *
     * @return название стиля
     */
    public String getStyleName() {
        return "Thin triple line style";
    }

    /**
     * Рисует границу для полигона
     */
    public void drawPath(Graphics2D g, boolean fill) {
        float oneLineThickness = (UnitsConverter.pointsToPixels(getThickness()) / linesCount);

        Rectangle rec = gp.getBounds();
        double gpX = rec.getX();
        double gpY = rec.getY();


        //translate upper-left corner of the border to (0,0)
        AffineTransform at = AffineTransform.getTranslateInstance(-gpX, -gpY);
        // gp1 has its bounding box at (0,0), so the scales below resize it about its own corner.
        GeneralPath gp1 = new GeneralPath(at.createTransformedShape(gp));

        rec = gp.getBounds();
        float delta = 2.5f * oneLineThickness;
        //draw right border
        at = AffineTransform.getScaleInstance((1 + 2 * delta / rec.getWidth()), (1 + 2 * delta / rec.getHeight()));
        // Width 100 and delta 2.5 (one width of 1) give factor 1.05 and width 105; moving to gpX -
        // 2.5 makes the bounds run from gpX - 2.5 to gpX + 102.5, delta outside each side.
        GeneralPath newPath = new GeneralPath(at.createTransformedShape(gp1));
        //translate newly created path as rev delta (if only model coordinates were
        //calculated with some thickness, we would draw (x,y) main path point in (rec.x - delta, rec.y - delta) location
        at = AffineTransform.getTranslateInstance(gpX - delta, gpY - delta);
        newPath = new GeneralPath(at.createTransformedShape(newPath));

        g.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // The fill covers the outer contour and comes before the outlines, which are drawn over
        // it.
        if (fill) {
            g.setColor(colorToFill);
            g.fill(newPath);
        }
        g.setColor(colorToDraw);
        g.draw(newPath);
        //end rightBorder

        g.setStroke(new BasicStroke(oneLineThickness * 2,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // The unscaled gp is the two-width middle line.
        g.draw(gp);

        //draw left border
        at = AffineTransform.getScaleInstance((1 - 2 * delta / rec.getWidth()), (1 - 2 * delta / rec.getHeight()));
        // Shrinking by 2*delta and moving to gpX + delta puts the inner contour delta inside the
        // bounds.
        newPath = new GeneralPath(at.createTransformedShape(gp1));
        at = AffineTransform.getTranslateInstance(gpX + delta, gpY + delta);
        newPath = new GeneralPath(at.createTransformedShape(newPath));

        // Back to one width after the middle line.
        g.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));

        g.draw(newPath);
    }
}
