package com.elsavo.editor.model.borders.borderstyles;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.joinstyles.JoinStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * The interface describing border style. Describes standard
 * set of properties and methods for border.
 */
public interface BorderStyle {
    /**constants for selecting kind of use - section, paragrapghs, content*/
    int USE_KIND_SECTION = 0;
    int USE_KIND_PARAGRAPH = 1;
    int USE_KIND_CONTENT = 2;

    /**constants for describing over wich sides the border will be drawn*/
    int SETTING_TOP = 1;
    int SETTING_BOTTOM = 2;
    /**
     * Side bits are single bits and may be combined; a corner join needs both of its sides.
     */
    int SETTING_LEFT = 4;
    int SETTING_RIGHT = 8;
    /**
     * All four side bits, 1|2|4|8.
     */
    int SETTING_BOX = 15;

    /**constants for describing  if shadow will be drawn (or not)*/
    int SETTING_SHADOW_POINTER = 16;
    /**
     * SETTING_BOX plus the shadow bit, 15|16.
     */
    int SETTING_SHADOW = 31;

    /**
     * Paints a border style around the bounds of the given shape
     * with the border color and thickness, keeping the margins
     * between the outline and the border corners.
     */
    void paint(Graphics g, Shape s);


    /**
     * Draws line within a border style. Parameters defines points from which the
     * line draws and in which finishes. This parameters are like two ends of vector.
     */
    void drawLine(Graphics g, float xStart, float yStart, float xFinish, float yFinish);

    /**
     * Starts an empty path. Call it before moveTo, lineTo, quadTo, curveTo, closePath and
     * drawPath.
     */
    void initNewPath();

    void lineTo(float x, float y);

    void moveTo(float x, float y);

    /**
     * Takes the end point first, then the control point(s), unlike GeneralPath.
     */
    void quadTo(float x, float y, float contrX, float contrY);

    void curveTo(float x, float y,
                 float contr1X, float contr1Y, float contr2X, float contr2Y);

    void closePath();

    /**
     * Strokes the path built since initNewPath at the current thickness; fill may also fill the
     * enclosed area.
     */
    void drawPath(Graphics2D g, boolean fill);

    /**the kind of use of style - section, paragrapghs, content
     *
     * @return either BorderStyle.USE_KIND_SECTION, BorderStyle.USE_KIND_PARAGRAPH, BorderStyle.USE_KIND_CONTENT
     */
    int getUseKind();

    void setUseKind(int use_kind);

    Color getColor();

    void setColor(Color color);

    Color getBackground();

    /**
     * Sets the color which will be used to fill the region inside the border.
     *
     * @param backgroundColor the fill color
     */
    void setBackground(Color backgroundColor);

    Margins getMargins();

    void setMargins(Margins margins);

    int getSetting();

    void setSetting(int setting);

    String getStyleName();

    float getThickness();

    /**
     * Sets the thickness for border style in points(pt.); it is
     * converted to pixels before drawing.
     */
    void setThickness(float thickness);


    /**
     * Returns the thickness converted from points to pixels, for drawing.
     */
    float getPixelThickness();

    /**the style of corners
     */
    JoinStyle getJoinStyle();

    void setJoinStyle(JoinStyle joinStyle);

    void dispose();
}
