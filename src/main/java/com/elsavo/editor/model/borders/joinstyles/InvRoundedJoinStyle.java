package com.elsavo.editor.model.borders.joinstyles;

import com.elsavo.editor.model.borders.borderstyles.BorderStyle;

/**
 * Extends RoundedJoinStyle.
 */
public class InvRoundedJoinStyle extends RoundedJoinStyle {

    /**
     * Join Style name.
     */
    public static String joinStyleName = "Inv. Round";

    /**
     * Empty Constructor.
     */
    public InvRoundedJoinStyle() {
    }

    /**
     * Constructor with painter.
     *
     * @param painter Painter to paint the border.
     */
    public InvRoundedJoinStyle(BorderStyle painter) {
        super(painter);
    }

    /**
     * Gets joinStyle name.
     *
     * @return join style name.
     */
    public String getName() {
        // The static field hides RoundedJoinStyle.joinStyleName, so this override is what makes
        // the name read "Inv. Round" instead of "Rounded".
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
        // The first pair is the same as in RoundedJoinStyle. The other two are midpoints of the
        // box sides away from the corner, not of the sides that meet at it. With a box from (0,0)
        // to (4,4) they are (4,2) and (2,0).
        painter.curveTo(minx, miny, maxx, (miny + maxy) / 2, (maxx + minx) / 2, miny);
    }

    /**
     * paints the bottom right corner of the border.
     *
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */

    public void paintBottomRight(float x1, float y1, float x2, float y2) {
        calcPoints(x1, y1, x2, y2);
        painter.curveTo(minx, maxy, (maxx + minx) / 2, miny, minx, (miny + maxy) / 2);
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
        // The top left vertex is (minx, miny), so the midpoints used here are those of the bottom
        // and right sides.
        painter.curveTo(maxx, miny, (maxx + minx) / 2, maxy, maxx, (miny + maxy) / 2);
    }

    /**
     * Paints the top right corner of the boder.
     *
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */
    public void paintTopRight(float x1, float y1, float x2, float y2) {
        calcPoints(x1, y1, x2, y2);
        painter.curveTo(maxx, maxy, minx, (miny + maxy) / 2, (maxx + minx) / 2, maxy);
    }
}
