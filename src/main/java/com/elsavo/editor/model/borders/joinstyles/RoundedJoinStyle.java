package com.elsavo.editor.model.borders.joinstyles;

import com.elsavo.editor.model.borders.borderstyles.BorderStyle;

/**
 * Extends AbstractJoinStyle for Rounded joinstyle.
 */
public class RoundedJoinStyle extends AbstractJoinStyle {

    /**
     * Join style name.
     */
    public static String joinStyleName = "Rounded";

    /**
     * Empty constructor.
     */
    public RoundedJoinStyle() {
    }

    /**
     * Constructor with painter.
     *
     * @param painter Painter.
     */
    public RoundedJoinStyle(BorderStyle painter) {
        super(painter);
    }

    /**
     * Gets joinStyle name.
     *
     * @return join style name.
     */
    public String getName() {
        return joinStyleName;
    }

    /**
     * Paints the bottom left corner of the border.
     *
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */
    public void paintBottomLeft(float x1, float y1, float x2, float y2) {
        calcPoints(x1, y1, x2, y2);
        // With a box from (0,0) to (4,4) this passes (0,0), then (2,4) and (0,2). The last two are
        // the midpoints of the bottom and left sides. Halving is float division, so an odd sum
        // such as 3 gives 1.5.
        painter.curveTo(minx, miny, (maxx + minx) / 2, maxy, minx, (miny + maxy) / 2);
    }

    /**
     * Paints the bottom right corner of the border.
     *
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */
    public void paintBottomRight(float x1, float y1, float x2, float y2) {
        calcPoints(x1, y1, x2, y2);
        painter.curveTo(minx, maxy, maxx, (miny + maxy) / 2, (maxx + minx) / 2, maxy);
    }

    /**
     * Paints the top left corner of the border.
     *
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */
    public void paintTopLeft(float x1, float y1, float x2, float y2) {
        calcPoints(x1, y1, x2, y2);
        // (maxx, miny) is the end point RegularJoinStyle and DiagonalJoinStyle use for this
        // corner. The other two pairs are the midpoints of the left and top sides, which meet at
        // the corner (minx, miny).
        painter.curveTo(maxx, miny, minx, (miny + maxy) / 2, (maxx + minx) / 2, miny);
    }

    /**
     * Paints the top right corner of the border.
     *
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */
    public void paintTopRight(float x1, float y1, float x2, float y2) {
        calcPoints(x1, y1, x2, y2);
        painter.curveTo(maxx, maxy, (maxx + minx) / 2, miny, maxx, (miny + maxy) / 2);
    }
}
