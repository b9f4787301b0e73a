/*
 * A handle-table pen that turns a style code, a color and a metafile width into a Java2D
 * BasicStroke. The width is scaled by the device context's transform so lines thicken with the
 * output size. Dash patterns are multiples of the scaled width, using the static dash, dot and
 * blank lengths shared by every pen.
 */
package com.elsavo.editor.util.imageformats.emf.dc;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

public class EMFPen extends EMFObjectImpl {
  protected Color color = Color.black;
  protected BasicStroke stroke = new BasicStroke(1.0f);
  protected int style = 0;
  /**
   * These static lengths are shared by all pens and read at construction, so changing them affects
   * only pens created afterward.
   */
  protected static float dashLength = 3;
  protected static float blankLength = 1;
  protected static float dotLength = 1;

  public EMFPen() {
  }
  public int getStyle() {
    return style;
  }
  public Color getColor() {
    return color;
  }
  public Stroke getStroke() {
    return stroke;
  }
  public static EMFPen createPen( int index, int style, Color color, float width, EMFTransform transf ) {
    return new EMFPen( index, style, color, width, transf );
  }
  protected EMFPen( int index, int style, Color color, float width, EMFTransform transf ) {
    this.index = index; 
    this.color = color;
    this.style = style;

    // The larger of the two axis scales is used, so a stretched image never gets thinner lines.
    // For example, with a draw rectangle of 200×300 over a 1000×1000 window, scaleX(5) is 1 and
    // scaleY(5) is 1.5, giving 1.5.
    width = Math.max( transf.scaleX( width ), transf.scaleY( width ) );

    switch( style ) {
      case 0: // solid
        stroke = new BasicStroke( width );
        break;
      case 1: // dash
        // Each pattern length is multiplied by width, so a dash of 3 and blank of 1 at width 2
        // gives a 6-on, 2-off pattern. The final 1.0f is the dash phase.
        stroke = new BasicStroke( width, BasicStroke.CAP_BUTT, 
                           BasicStroke.JOIN_BEVEL, 1.0f,
                           new float[]{dashLength * width, blankLength * width}, 1.0f);
        break;
      case 2: // dot
        stroke = new BasicStroke( width, BasicStroke.CAP_BUTT,
                           BasicStroke.JOIN_BEVEL, 1.0f,
                           new float[]{dotLength * width, blankLength * width}, 1.0f);
        break;
      case 3: // dash-dot
        stroke = new BasicStroke( width, BasicStroke.CAP_BUTT, 
                           BasicStroke.JOIN_BEVEL, 1.0f,
                           new float[]{dashLength * width, blankLength * width,
                                       dotLength * width, blankLength * width}, 1.0f);
        break;
      case 4: // dash-dot-dot
        stroke = new BasicStroke( width, BasicStroke.CAP_BUTT,
                           BasicStroke.JOIN_BEVEL, 1.0f,
                           new float[]{dashLength * width, blankLength * width,
                                       dotLength * width, blankLength * width,
                                       dotLength * width, blankLength * width}, 1.0f);
        break;
      case 5: // null
        // A null pen keeps the default 1-pixel stroke but draws in fully transparent black, so
        // strokes leave no visible mark.
        this.color = new Color( 0, 0, 0, 0 );
        break;
      case 6: // inside frame
        stroke = new BasicStroke( width );
        break;
      default: 
        stroke = new BasicStroke( width );
        break;
    }
  }
}
