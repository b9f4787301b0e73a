/*
 * Paints a rectangular border, with an optional drop shadow, around a shape's bounds as one
 * GeneralPath. paint sets up the shadow and border passes. drawBorder turns the side bits of
 * setting into a clockwise walk of lineTo and moveTo calls over the points from initMainPoints,
 * and lets the JoinStyle draw each corner whose two sides are both on. drawPath then strokes and
 * optionally fills the result. The path and the current draw and fill colors are instance state
 * that every paint overwrites, and subclasses supply drawLine and may replace drawPath.
 */
package com.elsavo.editor.model.borders.borderstyles;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.joinstyles.JoinStyle;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.io.Serializable;

/**
 * The abstract class for border styles. Describes standard
 * set of properties and methods for border.<br>
 * Note that unit of border thickness is <b>points(pt.)</b>.
 * Methods which draws border works internaly with pixels.
 */
public abstract class AbstractBorderStyle implements BorderStyle, Serializable {
    /**
     * Colors of the pass in progress, set just before drawBorder and read by drawPath: black for
     * both in the shadow pass, and color and backgroundColor for the border.
     */
    protected Color colorToDraw;
    protected Color colorToFill;
    /**the kind of use of style - section, paragrapghs, content
     */
    private int use_kind;
    private float thickness;
    /**the style of corners
     */
    private JoinStyle joinStyle;
    private Color color;
    private Margins margins;
    /** bits of SETTING_* */
    private int setting;
    /* corner masks: the bits of both sides meeting at the corner */
    private static final int cornerLeftTop = 5;
    /**
     * 6 is BOTTOM 2 plus LEFT 4, 9 is TOP 1 plus RIGHT 8 and 10 is BOTTOM 2 plus RIGHT 8, so the
     * mask test in drawBorder passes only when both sides are set.
     */
    private static final int cornerLeftBottom = 6;
    private static final int cornerRightTop = 9;
    private static final int cornerRightBottom = 10;
    /**
     * Suffix 0 is the outer edge line, half a stroke inside the bounds; suffix 1 lies further in
     * by the margin plus another half stroke and marks where a side ends and its corner begins.
     */
    private float xStart0;
    private float xStart1;
    private float yStart0;
    private float yStart1;
    private float xFinish0;
    private float xFinish1;
    private float yFinish0;
    private float yFinish1;

    /**
     * Transient, so it is null on a new or deserialized object until initNewPath runs; every path
     * method relies on that call coming first.
     */
    protected transient GeneralPath gp;
    private Color backgroundColor = Color.white;

    /**
     * Zero margins let initMainPoints read them without a null; setting 0 selects no sides, so
     * paint strokes nothing visible until setSetting is called.
     */
    public AbstractBorderStyle() {
        margins = new Margins(0.0F, 0.0F, 0.0F, 0.0F);
    }

    public AbstractBorderStyle(
            int use_kind, Color color,
            Margins margins, int setting, float thickness) {
        this.use_kind = use_kind;
        this.color = color;
        this.margins = margins;
        this.setting = setting;
        this.thickness = thickness;
    }

    public void closePath() {
        gp.closePath();
    }

    public void initNewPath() {
        if (gp == null)
            gp = new GeneralPath();
        gp.reset();
    }

    public void lineTo(float x, float y) {
        gp.lineTo(x, y);
    }

    public void moveTo(float x, float y) {
        gp.moveTo(x, y);
    }

    /**
     * Takes the end point before the control point, the reverse of GeneralPath.quadTo, and
     * reorders them when passing on; curveTo does the same with its two control points.
     */
    public void quadTo(float x, float y, float contrX, float contrY) {
        gp.quadTo(contrX, contrY, x, y);
    }

    public void curveTo(float x, float y,
                        float contr1X, float contr1Y, float contr2X, float contr2Y) {
        gp.curveTo(contr1X, contr1Y, contr2X, contr2Y, x, y);
    }

    public void drawPath(Graphics2D g, boolean fill) {
        g.setStroke(new BasicStroke(UnitsConverter.pointsToPixels(this.getThickness()),
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));

        // The base class fills only when a join style is set; closing first makes the filled area
        // a closed outline, and filling before drawing keeps the stroke on top.
        if (fill && joinStyle != null) {
            g.setColor(colorToFill);
            gp.closePath();
            g.fill(gp);
        }
        g.setColor(colorToDraw);
        g.draw(gp);
    }

    /**
     * Paints the border around the bounds of the given shape.
     * If the shadow bit is set, the bounds are shrunk by the border
     * thickness and a black shadow is painted first, offset by the
     * thickness; the border itself is then filled with the background color.
     */
    public void paint(Graphics g, Shape s) {
        Rectangle bounds = s.getBounds();
        Graphics2D g2 = (Graphics2D) g;

        boolean shadow = (setting & BorderStyle.SETTING_SHADOW_POINTER) == BorderStyle.SETTING_SHADOW_POINTER;
        if (shadow) {
            // With bounds 0,0,100,50 and a pixel thickness of 4 the border keeps 0,0,96,46 and the
            // shadow gets 4,4,96,46; the int cast truncates a fractional offset.
            bounds.width -= this.getPixelThickness();
            bounds.height -= this.getPixelThickness();
            Rectangle shadowBounds = new Rectangle((int) (bounds.getX() + this.getPixelThickness()),
                    (int) (bounds.getY() + this.getPixelThickness()),
                    bounds.width, bounds.height);
            drawShadow(g2, shadowBounds);
        }
        // Set after drawShadow, which leaves both colors black.
        colorToDraw = this.color;
        colorToFill = this.backgroundColor;
        drawBorder(bounds, g2, shadow);
    }

    private void drawBorder(Rectangle bounds, Graphics2D g2, boolean fill) {
        initMainPoints(bounds);
        initNewPath();
        // The walk starts at the left end of the top side and goes clockwise; each set side draws
        // to its end, and the next side's start is reached through the corner join or by a moveTo
        // that leaves the corner open.
        moveTo(xStart1, yStart0);

        // The join style gets this object only for the corner calls and loses it again at the end
        // of drawBorder.
        if (this.joinStyle != null) joinStyle.setPainter(this);

        if ((setting & BorderStyle.SETTING_TOP) == BorderStyle.SETTING_TOP) {
            lineTo(xFinish1, yStart0);
            if (this.joinStyle != null && (setting & cornerRightTop) == cornerRightTop)
                joinStyle.paintTopRight(xFinish1, yStart0, xFinish0, yStart1);
            else moveTo(xFinish0, yStart1);
        } else
            moveTo(xFinish0, yStart1);

        if ((setting & BorderStyle.SETTING_RIGHT) == BorderStyle.SETTING_RIGHT) {
            lineTo(xFinish0, yFinish1);

            if (this.joinStyle != null && (setting & cornerRightBottom) == cornerRightBottom)
                joinStyle.paintBottomRight(xFinish0, yFinish1, xFinish1, yFinish0);
            else moveTo(xFinish1, yFinish0);
        } else
            moveTo(xFinish1, yFinish0);

        if ((setting & BorderStyle.SETTING_BOTTOM) == BorderStyle.SETTING_BOTTOM) {
            lineTo(xStart1, yFinish0);

            if (this.joinStyle != null && (setting & cornerLeftBottom) == cornerLeftBottom)
                joinStyle.paintBottomLeft(xStart1, yFinish0, xStart0, yFinish1);
            else moveTo(xStart0, yFinish1);
        } else
            moveTo(xStart0, yFinish1);

        if ((setting & BorderStyle.SETTING_LEFT) == BorderStyle.SETTING_LEFT) {
            lineTo(xStart0, yStart1);

            if (this.joinStyle != null && (setting & cornerLeftTop) == cornerLeftTop)
                joinStyle.paintTopLeft(xStart0, yStart1, xStart1, yStart0);
            else moveTo(xStart1, yStart0);
        } else
            moveTo(xStart1, yStart0);

        // Only a full box with a join style gets closePath here; other combinations leave the path
        // open, and drawPath closes it only when filling.
        if ((setting & BorderStyle.SETTING_BOX) == BorderStyle.SETTING_BOX && this.joinStyle != null)
            closePath();
        else if ((setting & BorderStyle.SETTING_TOP) == BorderStyle.SETTING_TOP)
            moveTo(xFinish0, yStart1);

        if (this.joinStyle != null) joinStyle.setPainter(null);

        drawPath(g2, fill);
    }

    /**
     * With bounds x 10, width 100, pixel thickness 4 and left and right margins of 0 px: xStart0
     * is 12, xStart1 14, xFinish0 108 and xFinish1 106; y works the same way with the height and
     * the top and bottom margins.
     */
    private void initMainPoints(Rectangle bounds) {
        xStart0 = (float) (bounds.getLocation().getX() + this.getPixelThickness() / 2);
        xStart1 = xStart0 + UnitsConverter.pointsToPixels(margins.getLeftMargin()) + this.getPixelThickness() / 2;
        yStart0 = (float) (bounds.getLocation().getY() + this.getPixelThickness() / 2);
        yStart1 = yStart0 + UnitsConverter.pointsToPixels(margins.getTopMargin()) + this.getPixelThickness() / 2;
        xFinish0 = xStart0 + (float) (bounds.getWidth() - this.getPixelThickness());
        xFinish1 = xFinish0 - UnitsConverter.pointsToPixels(margins.getRightMargin()) - this.getPixelThickness() / 2;
        yFinish0 = yStart0 + (float) (bounds.getHeight() - this.getPixelThickness());
        yFinish1 = yFinish0 - UnitsConverter.pointsToPixels(margins.getBottomMargin()) - this.getPixelThickness() / 2;
    }

    private void drawShadow(Graphics2D g, Rectangle bounds) {
        initMainPoints(bounds);
        colorToDraw = Color.black;
        colorToFill = Color.black;
        // The shadow always requests a fill, so a join style, or a subclass drawPath that fills,
        // gives a solid black block under the border.
        drawBorder(bounds, g, true);
    }

    public abstract void drawLine(Graphics g, float xStart, float yStart, float xFinish, float yFinish);

    /**
     * the key of the border style in attribute sets
     */
    public static String getAttrKey() {
        return "BORDER_STYLE";
    }

    /**the kind of use of style - section, paragrapghs, content
     *
     * @return either BorderStyle.USE_KIND_SECTION, BorderStyle.USE_KIND_PARAGRAPH, BorderStyle.USE_KIND_CONTENT
     */
    public int getUseKind() {
        return use_kind;
    }

    public void setUseKind(int use_kind) {
        this.use_kind = use_kind;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getBackground() {
        return backgroundColor;
    }

    public void setBackground(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**the style of corners
     */
    public JoinStyle getJoinStyle() {
        return joinStyle;
    }

    public void setJoinStyle(JoinStyle joinStyle) {
        this.joinStyle = joinStyle;
    }

    public Margins getMargins() {
        return margins;
    }

    public void setMargins(Margins margins) {
        this.margins = margins;
    }

    public int getSetting() {
        return setting;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }

    /**
     * @see BorderStyle#getThickness
     */
    public float getThickness() {
        return thickness;
    }

    /**
     * @see BorderStyle#setThickness
     */
    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    /**
     * @see BorderStyle#getPixelThickness
     */
    public float getPixelThickness() {
        return UnitsConverter.pointsToPixels(thickness);
    }

    public String toString() {
        String res = "";

        // For a SimpleBorderStyle of 1 pt in black with no join style this gives: simple style
        // 1.0pt. color=java.awt.Color[r=0,g=0,b=0] and join style - none
        res = res + this.getStyleName() +
                " " + this.getThickness() + "pt." + " color=" + this.getColor()
                + " and join style - " + (getJoinStyle() != null ? getJoinStyle().getName() : "none");

        return res;
    }

    public void dispose() {
        // Without a join style drawBorder leaves every corner open and the base drawPath no longer
        // fills.
        this.setJoinStyle(null);
    }
}
