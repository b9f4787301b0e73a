package com.elsavo.editor.model.borders.joinstyles;

import com.elsavo.editor.model.borders.borderstyles.BorderStyle;

/**
 * Interface for all join style classes. Join style
 * determines look of the border corners.
 *
 */
public interface JoinStyle {
    /**
     * Default Join style.
      */
    public final static String joinStyle = "none";

    /**
     * Gets painter for paint the border.
     *
     * @return Painter
     */
    public BorderStyle getPainter();

    /**
     * Sets painter for paint the border.
     *
     * @param painter Painter for the border.
     */
    public void setPainter(BorderStyle painter);

    /**
     * Paints the top left corner of border.
     * @param x1 one anchor point  x coordinate
     * @param y1 one anchor point y coordinate
     * @param x2 another anchor point  x coordinate
     * @param y2 another anchor point y coordinate
     */
    public void paintTopLeft(float x1, float y1, float x2, float y2);

    /**
     * Paints the bottom left corner of  border
     * @param x1 one anchor point  x coordinate
     * @param y1 one anchor point y coordinate
     * @param x2 another anchor point  x coordinate
     * @param y2 another anchor point y coordinate
     */
    public void paintBottomLeft(float x1, float y1, float x2, float y2);

    /**
     * Paints the top right corner of the border
     * @param x1 one anchor point  x coordinate
     * @param y1 one anchor point y coordinate
     * @param x2 another anchor point  x coordinate
     * @param y2 another anchor point y coordinate
     */
    public void paintTopRight(float x1, float y1, float x2, float y2);

    /**
     * Paints the bottom right corner of the border
     * @param x1 one anchor point  x coordinate
     * @param y1 one anchor point y coordinate
     * @param x2 another anchor point  x coordinate
     * @param y2 another anchor point y coordinate
     */
    public void paintBottomRight(float x1, float y1, float x2, float y2);

    /**
     * Gets join style name.
     *
     * @return Join style name.
     */
    public String getName();

}
