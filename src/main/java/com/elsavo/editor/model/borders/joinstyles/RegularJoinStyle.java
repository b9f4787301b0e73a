package com.elsavo.editor.model.borders.joinstyles;

import com.elsavo.editor.model.borders.borderstyles.BorderStyle;

/**
 * Extends AbstractJoinStyle for regular JoinStyle.
 */
public class RegularJoinStyle extends AbstractJoinStyle {

    /**
     * JoinStyle name.
     */
    public static String joinStyleName = "Regular";

    /**
     * Empty contructor.
     */
    public RegularJoinStyle() {
    }

    /**
     * Constructor with painter.
     *
     * @param painter  Painter to paint the border
     */
    public RegularJoinStyle(BorderStyle painter) {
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
     * Paints top left corner of a border.
     *
     * @param  x1 one anchor point  x coordinate
     * @param  y1 one anchor point y coordinate
     * @param  x2 another anchor point  x coordinate
     * @param  y2 another anchor point y coordinate
     */
    public void paintTopLeft(float x1, float y1, float x2, float y2) {
        calcPoints(x1, y1, x2, y2);
        // Goes to the square corner vertex first, then to the corner's end point; with a box from
        // (0,0) to (4,4) that is (0,0), then (4,0).
        painter.lineTo(minx, miny);
        painter.lineTo(maxx, miny);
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
        // Bottom corners use maxy for the vertex and top corners use miny, matching screen
        // coordinates where y grows downward.
        painter.lineTo(minx, maxy);
        painter.lineTo(minx, miny);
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
        painter.lineTo(maxx, miny);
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
        // The end points of the four corners are (maxx, miny), (minx, miny), (maxx, maxy) and
        // (minx, maxy). DiagonalJoinStyle and the rounded styles end on these same points.
        painter.lineTo(maxx, maxy);
        painter.lineTo(minx, maxy);
    }
}
