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
 * Тонко-толстая линия
 */
public class ThinThickBorderStyle extends ComposedBorder {
    /**
     * Thickness is split into four equal units; drawPath lays them out from the outline outward as
     * thick line (2), gap (1), thin line (1). Example: 8 px gives a 2 px thin line and a 4 px
     * thick line.
     */
    private static int linesCount = 4;

    public ThinThickBorderStyle(int use_kind, Color color, Margins margins, int setting, float thickness) {
        super(use_kind, color, margins, setting, thickness);
    }

    public ThinThickBorderStyle() {
    }

    /**
     * Рисует отрезок
     */
    public void drawLine(Graphics g, float xStart, float yStart, float xFinish, float yFinish) {
        Graphics2D g2 = (Graphics2D) g;

        dx = Math.abs(xStart - xFinish);
        dy = Math.abs(yStart - yFinish);
        // dx and dy are stored in the inherited fields before calc(), and onePixelDx and
        // onePixelDy are read only after it.
        calc();

        //получение направлений, в которых следует отрисовывать отрезки
        int signX = Math.round(dx > 0 ? (xFinish - xStart) / dx : 0);
        // Dividing by the absolute length gives exactly 1 or -1, so rounding only turns it into an
        // int. A zero length gives 0.
        int signY = Math.round(dy > 0 ? (yFinish - yStart) / dy : 0);

        float oneLineThickness = (UnitsConverter.pointsToPixels(getThickness()) / linesCount);

        g2.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // The thin line moves 1.5 line widths along (signY, -signX), across the segment. The thick
        // line below moves 1 line width the other way, so the two lines sit on opposite sides with
        // a gap of one line width, as in drawPath.
        g2.draw(new Line2D.Double(xStart + signY * onePixelDx * oneLineThickness * 1.5,
                yStart - signX * onePixelDy * oneLineThickness * 1.5,
                xFinish + signY * onePixelDx * oneLineThickness * 1.5,
                yFinish - signX * onePixelDy * oneLineThickness * 1.5));
        //draw left border
        g2.setStroke(new BasicStroke(oneLineThickness * 2,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        g2.draw(new Line2D.Double(xStart - signY * onePixelDx * oneLineThickness, yStart + signX * onePixelDy * oneLineThickness,
                xFinish - signY * onePixelDx * oneLineThickness, yFinish + signX * onePixelDy * oneLineThickness));
        // end leftBorder
    }

    /**
     * Возвращает название стиля
     *
     * @return название стиля
     */
    public String getStyleName() {
        return "thin-thick line style";
    }

    /**
     * Рисует границу для полигона
     */
    public void drawPath(Graphics2D g, boolean fill) {
        float oneLineThickness = UnitsConverter.pointsToPixels(getThickness()) / 4;

        Rectangle rec = gp.getBounds();
        double gpX = rec.getX();
        double gpY = rec.getY();

        //translate upper-left corner of the border to (0,0)
        AffineTransform at = AffineTransform.getTranslateInstance(-gpX, -gpY);
        // This replaces the inherited gp with its copy whose bounds start at (0,0), and gp stays
        // there after the call.
        gp = new GeneralPath(at.createTransformedShape(gp));

        rec = gp.getBounds();
        // Scaling about the origin by 1 + 2*delta/width grows the box by 2*delta, and the
        // translate puts it delta further out on every side. Example: width 100, delta 3 gives
        // factor 1.06, width 106, left edge at gpX - 3. A zero width or height makes the factor
        // infinite.
        float delta = oneLineThickness * 1.5f;
        //draw right border
        at = AffineTransform.getScaleInstance((1 + delta * 2 / rec.getWidth()), (1 + delta * 2 / rec.getHeight()));
        GeneralPath newPath = new GeneralPath(at.createTransformedShape(gp));
        //translate newly created path as rev delta (if only model coordinates were
        //calculated with some thickness, we would draw (x,y) main path point in (rec.x - delta, rec.y - delta) location
        at = AffineTransform.getTranslateInstance(gpX - delta, gpY - delta);
        newPath = new GeneralPath(at.createTransformedShape(newPath));

        g.setStroke(new BasicStroke(oneLineThickness,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        // The fill covers the outer path and comes before any line, so the lines stay on top.
        if (fill) {
            g.setColor(colorToFill);
            g.fill(newPath);
        }
        g.setColor(colorToDraw);
        g.draw(newPath);
        //end rightBorder

        delta = oneLineThickness;
        //draw left border
        //scale preserving rec for new Line
        at = AffineTransform.getScaleInstance((1 - delta * 2 / rec.getWidth()), (1 - delta * 2 / rec.getHeight()));
        newPath = new GeneralPath(at.createTransformedShape(gp));
        at = AffineTransform.getTranslateInstance(gpX + delta, gpY + delta);
        newPath = new GeneralPath(at.createTransformedShape(newPath));

        g.setStroke(new BasicStroke(oneLineThickness * 2,
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));

        // Still colorToDraw, set above.
        g.draw(newPath);

        // end leftBorder
    }
}
