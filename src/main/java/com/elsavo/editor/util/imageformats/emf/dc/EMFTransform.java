/*
 * Maps metafile coordinates and sizes into the output draw rectangle by linear scaling. Metafile
 * origin and extent come from EMFDeviceContext's window setters, and the draw-rectangle origin and
 * size come from setTransformRectangle. The extents default to 1 so the scaling divides safely
 * before anything is set.
 */
package com.elsavo.editor.util.imageformats.emf.dc;

import java.awt.Point;

public class EMFTransform {
  public float xScale = 0;
  public float yScale = 0;
  public int xDrawRectOrigin = 0;
  public int yDrawRectOrigin = 0;
  public int cxDrawRect = 1;
  public int cyDrawRect = 1;
  public int xMetafileOrigin = 0;
  public int yMetafileOrigin = 0;
  public int cxMetafile = 1;
  public int cyMetafile = 1;

  /**
   * Integer multiplication happens before division so small ratios are not lost. Products above
   * the int range overflow, and a zero cxMetafile throws ArithmeticException.
   */
  public int scaleX( int xSize ) {
    return xSize * cxDrawRect / cxMetafile;
  }
  public int scaleY( int ySize ) {
    return ySize * cyDrawRect / cyMetafile;
  }
  /**
   * The float version keeps the fraction; a zero extent gives infinity or NaN instead of throwing.
   */
  public float scaleX( float xMetafile ) {
    return xMetafile * cxDrawRect / cxMetafile;
  }
  public float scaleY( float yMetafile ) {
    return yMetafile * cyDrawRect / cyMetafile;
  }
  /**
   * The point is changed in place, so callers passing a shared Point see it altered.
   */
  public void transformPoint( Point point ) {
    point.x = transformX( point.x );
    point.y = transformY( point.y );
  }
  /**
   * For example, with draw origin 10, metafile origin 100, cxDrawRect 200 and cxMetafile 1000,
   * metafile x 600 maps to 10 + 500*200/1000 = 110.
   */
  public int transformX( int xMetafile ) {
    return xDrawRectOrigin + (xMetafile - xMetafileOrigin) * cxDrawRect / cxMetafile;
  }
  public int transformY( int yMetafile ) {
    return yDrawRectOrigin + (yMetafile - yMetafileOrigin) * cyDrawRect / cyMetafile;
  }
}
