/*
 * Holds the drawing state for replaying an EMF: the current and default pen, brush and font, the
 * palette, colors and modes, and a Vector handle table of created objects indexed by handle. It
 * also holds the metafile-to-image transform and the output image. Records create objects into the
 * table, select them into the current state, and set window and draw-rectangle values that feed
 * EMFTransform. initializeDC must run before any window or transform setter, because transform is
 * null until then. initGraphics must run before getGraphics returns a usable context.
 */
package com.elsavo.editor.util.imageformats.emf.dc;

import com.elsavo.editor.util.imageformats.emf.EMFConstants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class EMFDeviceContext implements EMFConstants {
  protected Point currentPos = new Point( 0, 0 );
  protected Point windowOrigin = new Point( 0, 0 );
  protected Point windowExtent = new Point( 0, 0 );
  protected Point viewportOrigin = new Point( 0, 0 );
  protected Point viewportExtent = new Point( 0, 0 );
  protected EMFPen currentPen;
  protected EMFBrush currentBrush;
  protected EMFFont currentFont;
  protected EMFPalette currentPalette;
  protected EMFPen defaultPen;
  protected EMFBrush defaultBrush;
  protected EMFFont defaultFont;
  /**
   * Slot i holds the object created with handle i. Unfilled slots are null, and selectObject
   * ignores them.
   */
  protected Vector handleTable;
  protected Color textColor = Color.black;
  protected Color bkColor = Color.white;
  protected int iPolyFillMode = 2;
  protected int bkMode = 1;
  public EMFTransform transform;

  protected Graphics2D graphics = null;
  protected BufferedImage destination = null;

  private int handleCount;

  /**
   * The table starts with handles null slots, so indexes below handles can be filled in any order.
   */
  public EMFDeviceContext( int handles ) {
    super();
    handleCount = handles;
    handleTable = new Vector();
    handleTable.setSize( handles );
  }
  public EMFBrush getBrush() {
    return currentBrush;
  }
  public void setBrush( EMFBrush brush ) {
    currentBrush = brush;
  }
  public Point getCurrentPos() {
    return currentPos;
  }
  public void setCurrentPos( Point pos ) {
    currentPos = pos;
  }
  public EMFFont getFont() {
    return currentFont;
  }
  public void setFont( EMFFont fnt ) {
    currentFont = fnt;
  }
  public EMFPen getPen() {
    return currentPen;
  }
  public void setPen( EMFPen pen ) {
    currentPen = pen;
  }
  public Color getTextColor() {
    return textColor;
  }
  public void setTextColor( Color c ) {
    textColor = c;
  }
  public Color getBkColor() {
    return bkColor;
  }
  public void setBkColor( Color c ) {
    bkColor = c;
  }
  public int getBkMode() {
    return bkMode;
  }
  public void setBkMode( int m ) {
    bkMode = m;
  }
  /**
   * On the first call it makes a one-entry table; otherwise releaseDC empties the existing table
   * to size 0. Later createObject calls regrow it. A fresh transform resets all scaling set
   * earlier.
   */
  public void initializeDC( EMFPen defPen, EMFBrush defBrush, EMFFont defFont ) {
    if( handleTable == null ) {
      handleTable = new Vector();
      handleTable.add( new EMFObjectImpl() );
    }
    else releaseDC();
    transform = new EMFTransform();
    defaultPen = defPen;
    currentPen = defPen;
    defaultBrush = defBrush;
    currentBrush = defBrush;
    defaultFont = defFont;
    currentFont = defFont;
    textColor = Color.black;
  }
  /**
   * After clear(), the table size is 0 until createObject extends it again.
   */
  public void releaseDC() {
    if( handleTable != null ) {
      for( int ii = 0; ii < handleTable.size(); ii++ ) {
        EMFObject obj = (EMFObject)handleTable.elementAt( ii );
        obj = null;
      }
      handleTable.clear();
    }
  }
  /**
   * Indexes from handleCount upward are accepted only while the table is already larger. For
   * example, with handleCount 4 and an empty table, index 3 grows the table to 4 slots and index 4
   * is dropped.
   */
  public void createObject( final EMFObject obj ) {
    int objIndex = obj.getIndex();
    if( objIndex < 0 || objIndex >= Math.max( handleCount, handleTable.size() ) )
      return;
    if( handleTable.size() <= objIndex )
      handleTable.setSize( objIndex+1 );
    handleTable.setElementAt( obj, objIndex );
  }
  /**
   * The entry stays in the table and index 0 is never handled. A current pen or brush with the
   * deleted handle has its index reset to 1 but stays current. currentPen must be non-null here,
   * unlike the brush check.
   */
  public void deleteObject( int handleTableIndex ) {
    if( handleTableIndex > 0 && handleTableIndex < handleTable.size() ) {
      EMFObject obj = (EMFObject)handleTable.elementAt( handleTableIndex );
      obj = null;
      if( currentPen.getIndex() == handleTableIndex ) 
        currentPen.avoid();
      if( currentBrush != null && currentBrush.getIndex() == handleTableIndex )
        currentBrush.avoid();
    }
  }
  /**
   * Out-of-range indexes and null slots change nothing. Otherwise, the object's runtime type
   * decides which current slot it replaces.
   */
  public void selectObject( int handleTableIndex ) {
    if( handleTableIndex < 0 || handleTableIndex >= handleTable.size() ) {
    }
    else {
      EMFObject obj = (EMFObject)handleTable.elementAt( handleTableIndex );
      if( obj instanceof EMFPen ) {
        currentPen = null;
        currentPen = (EMFPen)obj;
      }
      else if( obj instanceof EMFBrush ) {
        currentBrush = null;
        currentBrush = (EMFBrush)obj;
      }
      else if( obj instanceof EMFFont ) {
        currentFont = (EMFFont)obj;
      }
      else if( obj instanceof EMFPalette ) {
        currentPalette = (EMFPalette)obj;
      }

      obj = null;
    }
  }
  /**
   * Sets where metafile coordinates land in the output image; transformX and transformY add this
   * origin and scale by this size.
   */
  public void setTransformRectangle( Rectangle r ) {
    transform.xDrawRectOrigin = r.x;
    transform.yDrawRectOrigin = r.y;
    transform.cxDrawRect = r.width;
    transform.cyDrawRect = r.height;
  }
  /**
   * The viewport values are only stored; unlike the window setters, they do not update the
   * transform.
   */
  public void setViewportExt( Point p ) {
    viewportExtent = p;
  }
  public void setViewportOrg( Point p ) {
    viewportOrigin = p;
  }
  /**
   * The window extent becomes the divisor in EMFTransform's scaling, so a zero component makes the
   * integer transform methods throw ArithmeticException.
   */
  public void setWindowExt( Point p ) {
    windowExtent = p;
    transform.cxMetafile = p.x;
    transform.cyMetafile = p.y;
  }
  public void setWindowOrg( Point p ) {
    windowOrigin = p;
    transform.xMetafileOrigin = p.x;
    transform.yMetafileOrigin = p.y;
  }
  public void setPolyFillMode( int mode ) {
    iPolyFillMode = mode;
  }
  public int getPolyFillMode() {
    return iPolyFillMode;
  }

  public int getWindowWidth()  { return windowExtent.x; }
  public int getWindowHeight() { return windowExtent.y; }

  /**
   * The image starts white, so areas that no record paints come out white rather than black.
   */
  public void initGraphics(int iImageWidth, int iImageHeight) {
    destination = new BufferedImage(iImageWidth, iImageHeight, BufferedImage.TYPE_INT_RGB);
    graphics = destination.createGraphics();
    graphics.setColor(Color.white);
    graphics.fillRect(0, 0, iImageWidth, iImageHeight);
  }
  public Image getDestinationImage() {
    return destination;
  }
  public Graphics2D getGraphics() {
    return graphics;
  }
}
