package com.elsavo.editor.model.borders.joinstyles;

import com.elsavo.editor.model.borders.borderstyles.BorderStyle;

/**
 * Extends AbstractJoinStyle  for diagonal JoinStyle
 */
public class DiagonalJoinStyle extends AbstractJoinStyle {

    /**
     * Join style name.
     */
    public static String joinStyleName = "Diagonal";

    /**
     * Empty Constructor.
     */
    public DiagonalJoinStyle() {
    }

    /**
     * Constructor with painter.
     *
     * @param painter Painter to paint the border.
     */
    public DiagonalJoinStyle(BorderStyle painter) {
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
     * paints the top left corner of border.
     *
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */

    public void paintTopLeft(float x1, float y1, float x2, float y2) {
        // Only the end point is drawn, and the corner vertex that RegularJoinStyle passes through
        // is dropped, so the corner is cut by one straight line from the painter's current point.
        calcPoints(x1, y1, x2, y2);
        // (maxx, miny) is the same end point RegularJoinStyle uses for this corner; with a box
        // from (0,0) to (4,4) the line ends at (4,0).
        painter.lineTo(maxx, miny);
    }

    /**
     * paints the bottom left corner of the border
     *
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */
    public void paintBottomLeft(float x1, float y1, float x2, float y2) {
        calcPoints(x1, y1, x2, y2);
        painter.lineTo(minx, miny);
    }

    /**
     * paints the top right corner of the border.
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */
    public void paintTopRight(float x1, float y1, float x2, float y2) {
        calcPoints(x1, y1, x2, y2);
        // Each of the four corners ends on the same point as its RegularJoinStyle counterpart.
        painter.lineTo(maxx, maxy);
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
        painter.lineTo(minx, maxy);
    }
}
