package com.elsavo.editor.model.borders.joinstyles;

import com.elsavo.editor.model.borders.borderstyles.BorderStyle;

import java.io.Serializable;

/**
 * Abstract class for all join styles.
 */
public abstract class AbstractJoinStyle implements JoinStyle, Serializable {
    /**
     * Painter for paint the border
     */
    protected BorderStyle painter;

    /**
     * Anchor points used for painting borders
     */
    protected float maxx;
    protected float maxy;
    protected float minx;
    protected float miny;

    /**
     * Empty constructor.
     */
    public AbstractJoinStyle() {
    }

    /**
     * Constructor with painter.
     *
     * @param painter Painter for paint the border
     */
    public AbstractJoinStyle(BorderStyle painter) {
        // The subclasses' paint methods call this painter with no null check, so it must be set
        // here or through setPainter before painting.
        this.painter = painter;
    }

    /**
     * Calculate anchor points.
     *
     * @param x1     one anchor point  x coordinate
     * @param y1     one anchor point y coordinate
     * @param x2     another point  x coordinate
     * @param y2     another point y coordinate
     */
    protected void calcPoints(float x1, float y1, float x2, float y2) {
        // Sorting into min and max lets callers pass the two points in either order; (10,5) and
        // (2,8) give minx 2, maxx 10, miny 5, maxy 8. Each call overwrites these fields.
        maxx = Math.max(x1, x2);
        maxy = Math.max(y1, y2);
        minx = Math.min(x1, x2);
        miny = Math.min(y1, y2);
    }

    /**
     * Gets painter for paint the border.
     *
     * @return Painter.
     */
    public BorderStyle getPainter() {
        return painter;
    }

    /**
     * Sets painter for paint the border.
     *
     * @param painter Painter for paint the border
     */
    public void setPainter(BorderStyle painter) {
        this.painter = painter;
    }
}
