/*
 * Draws a border as a thick middle line between two thin lines, along one segment in drawLine or
 * around the inherited path gp in drawPath. The point thickness is split into linesCount equal
 * widths: the middle line is four widths, and each outer line is one width, centered 3.5 widths
 * from the middle. drawLine shifts copies of the segment across its direction using onePixelDx and
 * onePixelDy after calc(); drawPath gets its outer and inner contours by scaling gp about its
 * bounding box.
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
 * Тройная "толстая" линия
 */
public class TripleThickBorderStyle extends ComposedBorder {

    /**
     * A middle line of 4, two gaps of 1 and two thin lines of 1 give eight widths.
     */
    private static int linesCount = 8;

    public TripleThickBorderStyle(int use_kind, Color color, Margins margins, int setting, float thickness) {
        super(use_kind, color, margins, setting, thickness);
    }

    public TripleThickBorderStyle() {
    }

    /**
     * Рисует отрезок
     */
    public void drawLine(Graphics g, float xStart, float yStart, float xFinish, float yFinish) {
        Graphics2D g2 = (Graphics2D) g;

        dx = Math.abs(xStart - xFinish);
        dy = Math.abs(yStart - yFinish);
        calc();


        float oneLineThickness = UnitsConverter.pointsToPixels(getThickness() / linesCount);

        //получение направлений, в которых следует отрисовывать отрезки
        int signX = xFinish == xStart ? 0 : (xFinish < xStart) ? -1 : 1;
        // Signs come from comparing the endpoints, so each is -1, 0 or 1; a horizontal segment has
        // signY 0, and its thin lines move only along y.
        int signY = yFinish == yStart ? 0 : (yFinish < yStart) ? -1 : 1;

        g2.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // Outer lines are offset 3.5 line widths, scaled by onePixelDx and onePixelDy, to each
        // side across the segment.
        g2.draw(new Line2D.Double(xStart - signY * 3.5 * onePixelDx * oneLineThickness,
                yStart + signX * (3.5 * onePixelDy * oneLineThickness),
                xFinish - signY * 3.5 * onePixelDx * oneLineThickness,
                yFinish + signX * (3.5 * onePixelDy * oneLineThickness)));
        // A center 3.5 widths out, less half a width, puts this line's inner edge 3 widths out,
        // one width beyond the middle line's edge at 2.
        g2.draw(new Line2D.Double(xStart + signY * 3.5 * onePixelDx * oneLineThickness,
                yStart - signX * (3.5 * onePixelDy * oneLineThickness),
                xFinish + signY * 3.5 * onePixelDx * oneLineThickness,
                yFinish - signX * (3.5 * onePixelDy * oneLineThickness)));
        // The stroke is widened only after both thin lines are drawn, so they keep the one-width
        // stroke.
        g2.setStroke(new BasicStroke(oneLineThickness * 4,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        g2.draw(new Line2D.Double(xStart, yStart, xFinish, yFinish));
    }

    /**
     * Возвращает название стиля
     *
     * @return название стиля
     */
    public String getStyleName() {
        return "Thick triple line style";
    }

    /**
     * Рисует границу для полигона
     */
    public void drawPath(Graphics2D g, boolean fill) {
        float oneLineThickness = UnitsConverter.pointsToPixels(getThickness()) / linesCount;

        Rectangle rec = gp.getBounds();
        double gpX = rec.getX();
        double gpY = rec.getY();


        //translate upper-left corner of the border to (0,0)
        AffineTransform at = AffineTransform.getTranslateInstance(-gpX, -gpY);
        // gp1 has its bounding box moved to (0,0), so the scales below resize it about its own
        // corner.
        GeneralPath gp1 = new GeneralPath(at.createTransformedShape(gp));

        rec = gp.getBounds();
        float delta = 3.5f * oneLineThickness;
        //draw right border
        at = AffineTransform.getScaleInstance((1 + 2 * delta / rec.getWidth()), (1 + 2 * delta / rec.getHeight()));
        // With width 100 and delta 3.5 (one width of 1), the factor 1.07 gives 107, and the move
        // to gpX - 3.5 makes the bounds run from gpX - 3.5 to gpX + 103.5, delta outside each
        // side.
        GeneralPath newPath = new GeneralPath(at.createTransformedShape(gp1));
        //translate newly created path as rev delta (if only model coordinates were
        //calculated with some thickness, we would draw (x,y) main path point in (rec.x - delta, rec.y - delta) location
        at = AffineTransform.getTranslateInstance(gpX - delta, gpY - delta);
        newPath = new GeneralPath(at.createTransformedShape(newPath));

        g.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // The fill covers the outer contour and is painted first, so every outline lies over it.
        if (fill) {
            g.setColor(colorToFill);
            g.fill(newPath);
        }
        g.setColor(colorToDraw);
        g.draw(newPath);
        //end rightBorder

        g.setStroke(new BasicStroke(oneLineThickness * 4,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // The unscaled gp is the four-width middle line.
        g.draw(gp);

        //draw left border
        at = AffineTransform.getScaleInstance((1 - 2 * delta / rec.getWidth()), (1 - 2 * delta / rec.getHeight()));
        // Shrinking by 2*delta and moving to gpX + delta places the inner contour delta inside the
        // bounds.
        newPath = new GeneralPath(at.createTransformedShape(gp1));
        at = AffineTransform.getTranslateInstance(gpX + delta, gpY + delta);
        newPath = new GeneralPath(at.createTransformedShape(newPath));

        // Restores the one-width stroke, which was widened for the middle line.
        g.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));

        g.draw(newPath);
    }
}
