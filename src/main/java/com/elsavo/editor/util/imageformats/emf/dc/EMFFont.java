/*
 * A font object for the handle table that wraps an AWT Font, or null when made with the public
 * no-argument constructor.
 */
package com.elsavo.editor.util.imageformats.emf.dc;

import java.awt.Font;

public class EMFFont extends EMFObjectImpl {
  protected Font font = null;

  public EMFFont() {
  }
  public static EMFFont createFont( int index, Font font ) {
    return new EMFFont( index, font );
  }
  protected EMFFont( int index, Font font ) {
    this.index = index;
    this.font = font;
  }
  public Font getFont() {
    return font;
  }
}
