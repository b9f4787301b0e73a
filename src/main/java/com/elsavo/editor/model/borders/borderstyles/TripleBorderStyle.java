/*
 * Draws a border as three parallel lines of equal width, along one segment in drawLine or around
 * the inherited path gp in drawPath. The point thickness is split into linesCount widths, and the
 * lines sit two widths apart center to center, which leaves one-width gaps between them. drawLine
 * shifts copies of the segment sideways by onePixelDx and onePixelDy, read after calc() has run;
 * drawPath gets its outer and inner contours by scaling copies of gp about its bounding box.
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
 * Стиль тройной границы
 */
public class TripleBorderStyle extends ComposedBorder {

    /**
     * Three lines and two gaps, each one width, make five widths in total.
     */
    private static int linesCount = 5;

    public TripleBorderStyle(int use_kind, Color color, Margins margins, int setting, float thickness) {
        super(use_kind, color, margins, setting, thickness);
    }

    public TripleBorderStyle() {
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
        int signX = Math.round(dx > 0 ? (xFinish - xStart) / dx : 0);
        // Each sign is -1, 0 or 1, and 0 when that extent is zero: for (10,5) to (10,25) signX is
        // 0 and signY is 1, so the outer lines move only along x.
        int signY = Math.round(dy > 0 ? (yFinish - yStart) / dy : 0);

        g2.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // (-signY, signX) is the segment direction turned a quarter turn, so this copy lies 2
        // widths to one side; the last copy uses the opposite side.
        g2.draw(new Line2D.Double(xStart - 2 * signY * onePixelDx * oneLineThickness,
                yStart + 2 * signX * onePixelDy * oneLineThickness,
                xFinish - 2 * signY * onePixelDx * oneLineThickness,
                yFinish + 2 * signX * onePixelDy * oneLineThickness));
        g2.draw(new Line2D.Double(xStart, yStart, xFinish, yFinish));
        g2.draw(new Line2D.Double(xStart + 2 * signY * onePixelDx * oneLineThickness,
                yStart - 2 * signX * onePixelDy * oneLineThickness,
                xFinish + 2 * signY * onePixelDx * oneLineThickness,
                yFinish - 2 * signX * onePixelDy * oneLineThickness));
    }

    /**
     * Возвращает название стиля
     *
     * @return название стиля
     */
    public String getStyleName() {
        return "triple line style";
    }

    /**
     * Рисует границу для полигона
     */
    public void drawPath(Graphics2D g, boolean fill) {
        float oneLineThickness = UnitsConverter.pointsToPixels(getThickness() / linesCount);

        Rectangle rec = gp.getBounds();
        double gpX = rec.getX();
        double gpY = rec.getY();

        //translate upper-left corner of the border to (0,0)
        AffineTransform at = AffineTransform.getTranslateInstance(-gpX, -gpY);
        // Moving gp so its bounding box starts at (0,0) lets the scales below grow or shrink it
        // about its own corner.
        GeneralPath gp1 = new GeneralPath(at.createTransformedShape(gp));

        rec = gp.getBounds();
        float delta = oneLineThickness * 2;
        //draw right border
        at = AffineTransform.getScaleInstance((1 + 2 * delta / rec.getWidth()), (1 + 2 * delta / rec.getHeight()));
        // The factor 1 + 2*delta/width widens the bounds by 2*delta: width 100 and delta 4 give
        // 108, and the move to gpX - delta makes them run from gpX - 4 to gpX + 104, delta outside
        // each side.
        GeneralPath newPath = new GeneralPath(at.createTransformedShape(gp1));
        //translate newly created path as rev delta (if only model coordinates were
        //calculated with some thickness, we would draw (x,y) main path point in (rec.x - delta, rec.y - delta) location
        at = AffineTransform.getTranslateInstance(gpX - delta, gpY - delta);


        //draw center contour
        newPath = new GeneralPath(at.createTransformedShape(newPath));

        g.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // The fill covers the outer contour and is painted before every outline, so the lines stay
        // on top of it.
        if (fill) {
            g.setColor(colorToFill);
            g.fill(newPath);
        }
        g.setColor(colorToDraw);
        g.draw(newPath);
        g.draw(gp);
        //end center contour

        //draw left contour
        at = AffineTransform.getScaleInstance((1 - 2 * delta / rec.getWidth()), (1 - 2 * delta / rec.getHeight()));
        // Shrinking by 2*delta and moving to gpX + delta puts the inner copy delta inside, from
        // gpX + 4 to gpX + 96 for width 100.
        newPath = new GeneralPath(at.createTransformedShape(gp1));
        at = AffineTransform.getTranslateInstance(gpX + delta, gpY + delta);
        newPath = new GeneralPath(at.createTransformedShape(newPath));

        g.draw(newPath);
        // end leftContour
    }
}
