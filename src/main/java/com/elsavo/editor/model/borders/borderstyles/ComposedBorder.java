/*
 * Base for styles that draw a segment as parallel lines offset along its normal; subclasses set dx
 * and dy to a segment's absolute extents, then call calc.
 */
package com.elsavo.editor.model.borders.borderstyles;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.Color;

public abstract class ComposedBorder extends AbstractBorderStyle {
    protected float dx;
    protected float dy;
    protected double prop;
    protected float onePixelDx;
    protected float onePixelDy;

    public ComposedBorder(int use_kind, Color color,
                          Margins margins, int setting, float thickness) {
        super(use_kind, color, margins, setting, thickness);
    }

    public ComposedBorder() {
        super();
    }

    // unit normal of the segment (dx, dy)
    protected void calc() {
        // For dx 3 and dy 4, prop is 5, onePixelDx 0.8 and onePixelDy 0.6; both are non-negative,
        // so callers add the direction signs.
        prop = Math.sqrt(dx * dx + dy * dy);
        onePixelDx = (float) (dy / prop);
        onePixelDy = (float) (dx / prop);
    }

    public void initNewPath() {
        super.initNewPath();
    }

    public float getPixelThickness() {
        return UnitsConverter.pointsToPixels(getThickness());
    }
}
