/*
 * A handle-table palette holding parallel red, green and blue byte arrays of entries length. An
 * empty default palette turns indexes directly into RGB colors.
 */
package com.elsavo.editor.util.imageformats.emf.dc;

import java.awt.Color;

public class EMFPalette extends EMFObjectImpl {
  protected int entries = 0;
  protected byte [] r;
  protected byte [] g;
  protected byte [] b;
  public EMFPalette() {
  }
  public static EMFPalette createPalette( int index, byte [] r, byte [] g, byte [] b, int entries ) {
    return new EMFPalette( index, entries, r, g, b );
  }
  public static EMFPalette createPalette( int index, byte [] r, byte [] g, byte [] b ) {
    // The entry count is taken from r.length, so g and b must be at least as long or arraycopy
    // throws.
    return new EMFPalette( index, r.length, r, g, b );
  } 
  public static EMFPalette createDefaultPalette() {
    return new EMFPalette();
  }
  /**
   * With no entries, the index is read as a packed 0xRRGGBB value, so 0xFF0000 gives red.
   * Otherwise, the bytes are masked to 0–255, and an index at or past entries throws
   * ArrayIndexOutOfBoundsException.
   */
  public Color getColor( int index ) {
    if( entries == 0 ) 
      return new Color( index );
    return new Color( r[index] & 0xFF, g[index] & 0xFF, b[index] & 0xFF );
  }
  /**
   * The arrays are copied, so later changes to the caller's arrays do not alter the palette; each
   * source must hold at least entries bytes.
   */
  protected EMFPalette( int index, int entries, byte [] r, byte [] g, byte [] b ) {
    this.index = index;
    this.entries = entries;
    this.r = new byte[entries];
    this.g = new byte[entries];
    this.b = new byte[entries];
    System.arraycopy( r, 0, this.r, 0, entries ); 
    System.arraycopy( g, 0, this.g, 0, entries ); 
    System.arraycopy( b, 0, this.b, 0, entries ); 
  }
}
