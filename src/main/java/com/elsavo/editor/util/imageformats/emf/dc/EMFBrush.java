/*
 * A brush object stored in the device context's handle table, holding a style and color that
 * default to 0 and white.
 */
package com.elsavo.editor.util.imageformats.emf.dc;

import java.awt.Color;

public class EMFBrush extends EMFObjectImpl {
  protected Color color = Color.white;
  protected int style = 0;

  public EMFBrush() {
  }
  public int getStyle() {
    return style;
  }
  public Color getColor() {
    return color;
  }
  public static EMFBrush createBrush( int index, int style, Color color, int hatch ) {
    return new EMFBrush( index, style, color, hatch );
  }
  /**
   * The hatch argument is accepted but not stored; only the index, style and color are kept.
   */
  protected EMFBrush( int index, int style, Color color, int hatch ) {
    this.index = index;
    this.style = style;
    this.color = color;
    switch( style ) {
      default:
        break;
    }
  }
}
