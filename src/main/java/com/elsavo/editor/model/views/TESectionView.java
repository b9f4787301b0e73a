/*
 * Lays out and paints a section of text as a Swing box of paragraph views, with section margins, a
 * border and a background turned into view insets, drawing at a zoom level through a pair of scale
 * transforms. Attribute changes on a "section" element rerun setTEDocumentAttributes, which
 * rebuilds the transforms, background, margins, insets, border and column settings. Layout
 * converts the zoomed target size into model pixels, tightens each paragraph's span to its rows,
 * then columnLayout fills each TEParagraphView's logic_X and logic_Y arrays. paintRows,
 * columnModelToView and columnViewToModel read those arrays when there is more than one column,
 * and the rows' own real_X and real_Y otherwise.
 */
package com.elsavo.editor.model.views;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.UnitsConverter;
import com.elsavo.editor.view.TETextComponent;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class TESectionView extends BoxView
{
  /**
   * Default background, also compared by reference in getMarkerOutlineColor to tell whether the
   * section set a background of its own.
   */
  private static final Color NULL_BACKGROUND = TEDefaultValues.DEFAULT_DOCUMENT_BACKGROUND_COLOR;
  private BorderStyle border;
  private Margins margins;
  private Color background = NULL_BACKGROUND;
  /**
   * Distances from the allocation edges to the border rectangle, set by setInsets and used by
   * realPaint.
   */
  private int toBorderTop = 0;
  private int toBorderLeft = 0;
  private int toBorderRight = 0;
  private int toBorderBottom = 0;
  private Color markerOutlineColor;
  private Color currentMarkerColor;
  /**
   * Spacing in model pixels between overflow hatch lines, replaced by resource values in
   * initParams when they parse.
   */
  private int OverflowingDeltaX = 35;
  private int OverflowingDeltaY = 35;
  /**
   * Set on every background assignment and cleared once getMarkerOutlineColor has recomputed the
   * marker color.
   */
  private boolean documentBackgroundColorWasChanged = false;
  
  /**
   * Document offset of the first row in each column, filled by columnLayout; entry 0 is always 0.
   */
  private int[] colOffsets;

  /**
   * Refers to the offsets array from the last major-axis layout, giving each paragraph's y for
   * single-column painting.
   */
  protected int[] startParagraph_Y;
  protected Columns documentColumns;
  protected int columnCount;
  protected int columnGutter;
  protected int columnWidth;
  protected int maxColumnHeight;
  protected int[] columnHeights;
  protected static ResourceBundle resources;
  
  /**
   * The bundle is required: when it cannot be found the JVM exits with status 0.
   */
  static
   {
    try
      {
        resources = ResourceBundle.getBundle("resources.jte", //$NON-NLS-1$
                                             Locale.getDefault());
      }
    catch (MissingResourceException mre)
      {
        System.out.println("resources not found");
        System.exit(0);
      }
   }

  /**
   * transformIncreasing scales by 10/zoomFactor and transformDecreasing by its inverse, so a
   * zoomFactor of 10 means no scaling.
   */
  protected AffineTransform transformIncreasing;
  protected AffineTransform transformDecreasing;
  protected double zoomFactor = 1.0;

  /**
   * Registers itself with the document before reading attributes, so the document can reach this
   * view from then on.
   */
  public TESectionView(Element elem, int axis)
  {
    super(elem, axis);
    ((TEDocument) getDocument()).setSectionView(this);
    AttributeSet as = getAttributes();
    if (as != null)
     {
       setTEDocumentAttributes(as);
     }
    initParams();
  }


  public TESectionView(Element elem)
  {
    this(elem, View.Y_AXIS);
  }

  /**
   * Background is set before the border so the border receives the current color; margins and
   * border each recompute the insets.
   */
  private void setTEDocumentAttributes(AttributeSet as)
   {
     // zoom factor may be changed and transforms should be created properly:
     prepareAffineTransformation();
     setBackgroundAttribute(as);
     setMarginsAttribute(as);
     setBorderAttribute(as);
     documentColumns = ((TEDocument) getDocument()).getDocumentColumns();
   }

  /**
   * Falls back to gray 0x888888 and deltas of 35 when a resource is missing or does not parse; the
   * color is read as hexadecimal.
   */
  private void initParams()
  {
    int outlineColor = 0x888888;
    try
       {
        outlineColor = Integer.parseInt( resources.getString("TEXT_OVERFLOW_MARKER_OUTLINE_COLOR") , 16);
       }
    catch(Exception ex){}
    finally
       {
       	 markerOutlineColor = new Color(outlineColor);
       }
    try
       {
        OverflowingDeltaX = Integer.parseInt( resources.getString("TEXT_OVERFLOW_MARKER_OUTLINE_DX") );
       }
    catch(Exception ex){}
    try
       {
        OverflowingDeltaY = Integer.parseInt( resources.getString("TEXT_OVERFLOW_MARKER_OUTLINE_DY") );
       }
    catch(Exception ex){}
  }

  /**
   * Handles removal from the document. When paragraphs are merged and the
   * first of them is empty, the attributes of the last removed paragraph are
   * saved in the document before the change is forwarded to the children.
   *
   * @param nchanges the change event describing the
   *   edit
   * @param a the allocation of the view
   * @param f the factory to use to rebuild if the view
   *  has children
   */
  public void removeUpdate(DocumentEvent nchanges, Shape a, ViewFactory f)
  {
    // Only removals that take out more than one paragraph are inspected; the saved attributes come
    // from the last removed paragraph and are keyed by the first one's start offset.
    if (nchanges.getType() == DocumentEvent.EventType.REMOVE)
        {
	  int firstParagraphIndex = 0;
          int changedParagraphOffset;
          Element[] paragraphsChanged;
          DocumentEvent.ElementChange elementChange = nchanges.getChange(getElement());
          if (elementChange != null)
             {
              paragraphsChanged = elementChange.getChildrenRemoved();
              if (paragraphsChanged != null && paragraphsChanged.length > 1)
                 { // merged paragraphs
                    changedParagraphOffset = paragraphsChanged[firstParagraphIndex].getStartOffset();
                    Element firstParagraph = paragraphsChanged[firstParagraphIndex];
                    Element lastParagraph = paragraphsChanged[paragraphsChanged.length - 1];
                    int firstParagraphLength = (firstParagraph == null) ? 0 : firstParagraph.getEndOffset() - firstParagraph.getStartOffset();
                    if (firstParagraphLength == 0 && lastParagraph != null)
                       {
                        AttributeSet restoredParagraphAttr = lastParagraph.getAttributes();
                        ((TEDocument)getDocument()).saveRestoredParagraphAttr(changedParagraphOffset, restoredParagraphAttr);
                       }
                 }
             }
         }
     super.removeUpdate(nchanges, a, f);
  }

  public void changedUpdate(DocumentEvent de, Shape a, ViewFactory vf)
  {
    // Reapplies section attributes only when the changed element under the root is named
    // "section"; other changes go straight to the superclass.
    DocumentEvent.ElementChange ec = de.getChange(getDocument().getDefaultRootElement());

    if (ec != null)
    {
      Element el = ec.getElement();
      AttributeSet attrs = el.getAttributes();
      if (attrs != null)
      {
        String name = el.getName();
        if ("section".equals(name))
        {
          setTEDocumentAttributes(attrs);
        }
      }
    }

    super.changedUpdate(de, a, vf);
  }
  
  /**
   * Margins are in points and converted to pixels; each toBorder value is the margin minus border
   * thickness minus the border's own margin, e.g. top 96 px, thickness 2 and border margin 4 px
   * give toBorderTop 90.
   */
  protected void setInsets()
  {
    float top = 0;
    float bottom = 0;
    float left = 0;
    float right = 0;
    if(margins != null)
    {
      top+= UnitsConverter.pointsToPixels(margins.getTopMargin());
      bottom+= UnitsConverter.pointsToPixels(margins.getBottomMargin());
      left+= UnitsConverter.pointsToPixels(margins.getLeftMargin());
      right+= UnitsConverter.pointsToPixels(margins.getRightMargin());
    }
    if(border != null)
    {
      Margins bm = border.getMargins();
      
      float borderThickness = border.getPixelThickness();
      toBorderTop = (int)(top - (borderThickness + UnitsConverter.pointsToPixels(bm.getTopMargin())));
      toBorderBottom = (int)(bottom  - (borderThickness + UnitsConverter.pointsToPixels(bm.getBottomMargin())) );
      toBorderLeft = (int)(left - (borderThickness + UnitsConverter.pointsToPixels(bm.getLeftMargin())));
      toBorderRight = (int)(right  - (borderThickness + UnitsConverter.pointsToPixels(bm.getRightMargin())) );
      int borderSetting = border.getSetting();
      // When bit 0x10 of the border setting is on, the right and bottom edges are pulled in by one
      // more thickness.
      if((borderSetting & 0x10) == 0x10)
      {
        toBorderRight =  (int)(toBorderRight - borderThickness);
        toBorderBottom = (int)(toBorderBottom -  borderThickness);
      }
    }
    // Values pass through int and then short, so a margin larger than 32767 pixels wraps.
    super.setInsets((short)(int)top,(short)(int) left, (short)(int)bottom, (short)(int)right);
  }


  private void setMarginsAttribute(AttributeSet as)
  {
    // Any value that is not a Margins clears the margins, so insets fall back to the border alone
    // or to 0.
    Object o = TEStyleConstants.getMargins(as, false);
    if(o!=null && (o instanceof Margins))
      margins = (Margins)o;
    else margins = null;
    setInsets();
  }

  private void setBorderAttribute(AttributeSet as)
  {
    Object o = TEStyleConstants.getBorderStyle(as);
    if(o!=null && (o instanceof BorderStyle))
    {
      // Only a border whose use kind is 0 is kept; any other kind leaves the section without a
      // border.
      if(((BorderStyle)o).getUseKind() == 0)
        border = (BorderStyle)o;
      else border = null;
    }
    else border = null;
    setInsets();
    if(border!=null) border.setBackground(background);
  }

  private void setBackgroundAttribute(AttributeSet as)
  {
    Object o = as.getAttribute(TEStyleAttributeKeys.BACKGROUND);
    if(o != null && (o instanceof Color))
      background = (Color)o;
    else background = NULL_BACKGROUND;
    if(border!=null) border.setBackground(background);
    documentBackgroundColorWasChanged = true;
  }

  // TODO  : place into ParagraphView
  public void paint(Graphics g, Shape allocation)
   {
    // Graphics are scaled by zoomFactor/10 and the allocation by the inverse, so rows paint in
    // model pixels; e.g. zoomFactor 20 doubles drawing while a 400 px allocation becomes 200 model
    // pixels.
    Graphics2D g2 = (Graphics2D)g;
    g2.transform(transformDecreasing);
    allocation = transformIncreasing.createTransformedShape(allocation);
    Rectangle alloc = new Rectangle(allocation.getBounds());
    realPaint( g2, alloc);
    // Applying the increasing transform undoes the earlier scale and leaves the caller's graphics
    // as they were.
    g2.transform(transformIncreasing);
   }

  /**
   * Rebuilds both transforms only when none exist or the current X scale differs from
   * 10/zoomFactor; the first call always rebuilds because a missing transform reads as scale 0.
   */
  private boolean prepareAffineTransformation()
   {
     boolean isZoomFactorChanged = false;
     TETextComponent textComponent = (TETextComponent) getContainer();
     // Without a container zoomFactor is taken as 1.0, giving a scale of 10; layout calls this
     // again once the container exists.
     zoomFactor = (textComponent == null) ? 1.0 : textComponent.getZoomFactor();
     double zoomScale = 10.0 / zoomFactor;
     double scaleX = (transformIncreasing == null) ? 0 : transformIncreasing.getScaleX();
     if (zoomScale != scaleX) zoomScale = 0;
     if (zoomScale == 0)
        {
         zoomScale = 10.0 / zoomFactor;
         transformIncreasing = AffineTransform.getScaleInstance(zoomScale, zoomScale);
         transformDecreasing = AffineTransform.getScaleInstance(1.0/zoomScale, 1.0/zoomScale);
         // Reports a change only when the transforms were rebuilt and a text component is
         // attached.
         isZoomFactorChanged = (textComponent != null);
        }
     return isZoomFactorChanged;
   }

  private void realPaint(Graphics2D g2, Shape allocation)
  {
    // TODO : Place paint backroud into ParagraphView
    g2.setColor(background);
    // Fills and then outlines the allocation in the background color before anything else paints
    // over it.
    g2.fill(allocation);
    g2.draw(allocation);	// fill the page background
    if(border != null)
    {
      Stroke currentStroke = g2.getStroke();
      Rectangle borderEdges = allocation.getBounds();
      // The border rectangle is the allocation shrunk by the four toBorder distances computed in
      // setInsets.
      borderEdges.setSize((int)borderEdges.getWidth() - toBorderLeft - toBorderRight,(int)borderEdges.getHeight() - toBorderTop - toBorderBottom);
      borderEdges.setLocation((int)borderEdges.getX() + toBorderLeft, (int)borderEdges.getY() + toBorderTop);
      border.paint(g2, borderEdges);
      // Restores the stroke in case the border painting changed it, so rows paint with the
      // caller's stroke.
      g2.setStroke(currentStroke);
    }
    paintRows(g2);
    Container container = getContainer();
    // The overflow hatching is drawn only when the container is a TETextComponent with marking
    // switched on.
    if ((container instanceof TETextComponent) && ((TETextComponent)container).isMarkOverflow())
        markTextOverflow(g2);
  }

  /**
   * These four overrides only raise the inherited inset getters to public so other views can read
   * them.
   */
  public short getTopInset()
  {
    return super.getTopInset();
  }

  public short getLeftInset()
  {
    return super.getLeftInset();
  }

  public short getBottomInset()
  {
    return super.getBottomInset();
  }

  public short getRightInset()
  {
    return super.getRightInset();
  }


  /**
   * The size is zoomed and the insets are model pixels, so the difference may be negative;
   * layout adds the insets back before un-zooming, so it must not be clipped at 0 as in BoxView.
   */
  public void setSize(float width, float height)
  {
    layout((int) width - getLeftInset() - getRightInset(), (int) height - getTopInset() - getBottomInset());
  }

  protected void layout(int width, int height)
   {
     // Transforms are refreshed first because the zoom factor read here drives the size conversion
     // below.
     prepareAffineTransformation();
     int horzIndents = getLeftInset() + getRightInset();
     int vertIndents = getTopInset() + getBottomInset();
     width += horzIndents;
     height += vertIndents;
     // Converts the zoomed size into model pixels with insets included; e.g. width 500 with insets
     // 50+50 becomes 600, divided by 2 at zoomFactor 20 gives 300, and 200 after removing the
     // insets.
     width = (int) (width / (zoomFactor / 10.0));
     height = (int) (height / (zoomFactor / 10.0));
     width -= horzIndents;
     height -= vertIndents;
     // Column settings must be current before the superclass lays out children, and columnLayout
     // needs the row heights that layout produces.
     layoutInit();
     super.layout(width, height);
     columnLayout();
   }

  /**
   * Shrinks each paragraph span to its row heights plus its insets and moves every later offset up
   * by the slack; e.g. a 120 span with rows 30+30 and insets 5+5 becomes 70, and later offsets
   * drop by 50.
   */
  protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
  {
    super.layoutMajorAxis(targetSpan,axis,offsets,spans);
    for (int i = 0; i < offsets.length; i++)
       {
        TEParagraphView pv = (TEParagraphView)getView(i);

        int paragraphHeight = 0;
         // A paragraph with no heights array counts as 0 height, leaving only its insets in the
         // span.
         if (pv.heights != null)
            for (int j = 0; j < pv.heights.length; j++)
                paragraphHeight += pv.heights[j];
        int paragraphTopIndent = pv.getTopInset();
        int paragraphBottomIndent = pv.getBottomInset();
        int dy = spans[i] - paragraphHeight - (paragraphTopIndent + paragraphBottomIndent);
        spans[i] = paragraphHeight + (paragraphTopIndent + paragraphBottomIndent);
        for(int m = i + 1;m<offsets.length;m++)
          {
           offsets[m] -= dy;
          }
      }
    startParagraph_Y = offsets;
  }

  protected void layoutInit()
   {
     // Without document columns the count is 1 and the previous gutter and width values stay as
     // they were.
     columnCount = 1;
     if(documentColumns != null)
      {
        columnCount  = documentColumns.getColumnCount();
        columnGutter = (int)UnitsConverter.pointsToPixels(documentColumns.getColumnGutter());
        float width = ((TEDocument)getDocument()).calculateColumnWidth();
        columnWidth = (int)UnitsConverter.pointsToPixels(width);
      }
   }


  public int[] getColOffsets()
   {
    return  colOffsets;
   }

  /**
   * Walks every row in document order with a running y; once y reaches the target height and a
   * column remains, the next row starts a new column, so the last column takes any remainder.
   */
  protected void columnLayout()
   {
     maxColumnHeight = calculateMaxColumnHeight();
     if (columnCount >= 1)
      {
       // Arrays are reallocated only when the column count changes, otherwise reused and
       // overwritten.
       if((columnHeights == null) || (columnHeights.length != columnCount))
            columnHeights = new int[columnCount];
       for (int i = 0; i < columnCount; i++)
           columnHeights[i] = maxColumnHeight;

       if ((colOffsets == null) || (columnCount != colOffsets.length))
           colOffsets = new int[columnCount];
       colOffsets[0] = 0;
       int startOffset_Y = 0;
       int column = 0;
       TEParagraphView.TERow currentRow = null, lastRow = null;
       int n = getViewCount();
       int totalColumnHeight = 0;
       int shiftHeight = 0;
       for (int m = 0; m < n; m++ )
        {
         try
          {
           TEParagraphView pv = (TEParagraphView  ) getView(m);
           int paragraphLeftIndent = pv.getLeftInset();
           int paragraphTopIndent = pv.getTopInset();

           startOffset_Y += paragraphTopIndent;
           int rn = pv.getViewCount();
           for(int i = 0; i < rn; i++)
             {
               // start the next column once the current one is full
               if (column < columnCount - 1 && startOffset_Y  >= maxColumnHeight)
                  {
                   totalColumnHeight += startOffset_Y;
                   // A column that ran past the target raises the target, so later columns break
                   // at the taller height.
                   if (startOffset_Y > maxColumnHeight)
                      {
                       maxColumnHeight = startOffset_Y;
                       columnHeights[column] = startOffset_Y;
                      }
                   if (lastRow != null)
                      {
                       float paragraphLineSpacing = pv.getLineSpacing();
                       if (paragraphLineSpacing != -1 << 16)
                           columnHeights[column] += 0;
                      }
                   startOffset_Y = 0;
                   column++;

                   // Records the document offset of the row that opens the new column.
                   colOffsets[column] = pv.getView(i).getStartOffset();
                  }
               lastRow = currentRow;
               currentRow = (TEParagraphView.TERow)pv.getView(i);
               if (columnCount > 1)
                  {
                   // Logical x is the column's x plus the row's own x inside its paragraph plus
                   // the paragraph's left inset.
                   pv.logic_X[i] = getRelativeColumnX(column);
                   pv.logic_X[i]	+= pv.real_X[i] +paragraphLeftIndent;
                   pv.logic_Y[i]	= startOffset_Y;
                   startOffset_Y += pv.heights[i];
                  }
               else if (m == n -1) // last paragraph
                   if (i == rn -1) // last row
                      {
                       float paragraphLineSpacing = pv.getLineSpacing();
                       if (paragraphLineSpacing != -1 << 16)
                           columnHeights[column] += 0;
                      }
             }
           if (columnCount > 1)
              {
               startOffset_Y += pv.getBottomInset();
               // Each paragraph receives the running value from before it, then the value is
               // advanced to this paragraph's bottom plus the heights of the columns already
               // closed.
               pv.shiftHeight = shiftHeight;
               shiftHeight = startOffset_Y + totalColumnHeight;
              }
          }
         catch(Exception ex)
           {
           // A failure in one paragraph is printed and layout continues with the next paragraph.
           ex.printStackTrace();
           }

      }
     }
   }


  /**
   * Sums every row height plus paragraph insets and splits the total across columns rounding up,
   * never going below the tallest row; e.g. 250 px over 3 columns gives 84, while 250 over 2 with
   * a 40 px row gives 125.
   */
  protected int calculateMaxColumnHeight()
   {
     int n = getViewCount();
     int height = 0;
     int maxRowHeght = 0;
     for (int m = 0; m < n; m++ )
     {
      try
       {
        // A paragraph that fails here, for example one without a heights array, is left out of the
        // total.
        TEParagraphView pv = (TEParagraphView )getView(m);
        for (int i = 0,
              rn = pv.heights.length
             ;i < rn
             ;i++
            )
           {
            height += pv.heights[i];
            if (pv.heights[i] > maxRowHeght) maxRowHeght = pv.heights[i];
           }
        height += pv.getTopInset() + pv.getBottomInset();
       }
      catch(Exception ex)
       {
       }
     }
     if (columnCount != 0)
        height = Math.max(maxRowHeght, height / columnCount + (height % columnCount == 0 ? 0 : 1));
     return height;
   }

  public int getMaxColumnHeight()
  {
     int realMaxColumnHeight = 0;
     // Lays out with a zero size when no column heights exist yet; the result is the tallest
     // column, or 0.
     if (columnHeights == null) layout(0,0);
     if (columnHeights != null)
       {
        for (int i = 0  ;i < columnHeights.length
               ;i++)
          {
           if (realMaxColumnHeight < columnHeights[i])
               realMaxColumnHeight = columnHeights[i];
          }
        return realMaxColumnHeight;
       }
     else return realMaxColumnHeight;
  }

  /**
   * Offset of a column from the first one, e.g. width 200 and gutter 20 put column 2 at 440.
   */
  protected int getRelativeColumnX(int columnIndex)
  {
    return (columnWidth + columnGutter) * columnIndex;
  }

  protected int getAbsoluteColumnX(int columnIndex)
  {
    // Adds the text component's left margin and this view's left inset to get a component
    // coordinate.
    int x = getRelativeColumnX(columnIndex);
    TETextComponent textComponent = (TETextComponent)getContainer();
    Insets containerMargin = textComponent.getMargin();
    int leftInset = containerMargin.left + getLeftInset();
    x += leftInset;
    return x;
  }

  /**
   * Returns the x of the first column whose width, plus the gutter when there are several columns,
   * contains tabX; if none matches, the last column's x; with no columns, 0.
   */
  protected int getInclusiveColumnX(int tabX)
   {
     int columnX = 0;
     for (int i = 0; i < columnCount; i++)
        {
         columnX = getAbsoluteColumnX(i);
         int singleColumnWidth = getColumnWidthInPixels();
         if (tabX >= columnX && tabX < columnX + singleColumnWidth + (columnCount > 1 ? columnGutter : 0)
                ) break;
        }
     return columnX;
   }

  protected int getColumnWidthInPixels()
  {
    return columnWidth;
  }

  public Rectangle columnModelToView(int pos, Shape allocation, Position.Bias bias)
       throws BadLocationException
   {
     // With backward bias the character before pos is used to pick the row, clamped at offset 0.
     boolean isBackward = bias == Position.Bias.Backward;
     int testPos = (isBackward) ? Math.max(0, pos - 1) : pos;
     Rectangle rect = allocation.getBounds();
     int rowIndex = -1;
     int n = getViewCount();
     for(int m = 0; m < n; m++)
       {
        TEParagraphView pv = (TEParagraphView )getView(m);
        int rn = pv.getViewCount();
        for (int i = 0; i < rn; i++)
           {
            View row = pv.getView(i);
            if (testPos >= row.getStartOffset()
                && testPos < row.getEndOffset())
               {
                rowIndex = i;
                break;
               }
           }
        // The row's real rectangle is reduced to an offset inside the row and re-based on its
        // logical position, minus the paragraph insets.
        if (rowIndex >= 0 && rowIndex < pv.real_X.length && rowIndex < pv.real_Y.length)
          {
           TEParagraphView.TERow row = (TEParagraphView.TERow)pv.getView(rowIndex);
           rect = (Rectangle)row.realModelToView(pos, allocation, bias);
           int dx = rect.x -pv.real_X[rowIndex];
           int dy = rect.y -pv.real_Y[rowIndex] - pv.shiftHeight;
           if (pv.logic_X != null && pv.logic_Y != null)
           {
            rect.x = pv.logic_X[rowIndex] + dx;
            rect.y = pv.logic_Y[rowIndex] + dy;
            rect.x -= pv.getLeftInset();
            rect.y -= pv.getTopInset();
           }
          return rect;
          }
       }

     // When no row holds the position, the allocation bounds are returned.
     return rect;
   }


  public int viewToModel(float x, float y, Shape a, Position.Bias[] bias)
  {
    // The zoomed allocation and point are scaled into model pixels; e.g. at zoomFactor 20 the
    // scale is 0.5, so x 300 becomes 150.
    a = transformIncreasing.createTransformedShape(a);
    Rectangle alloc = new Rectangle(a.getBounds());
    if (! isAllocationValid())
      setSize(alloc.width, alloc.height);
    double scale = transformIncreasing.getScaleX();
    x = (float)(x*scale);
    y = (float)(y*scale);

    if (columnCount > 1)
      return columnViewToModel(x, y, alloc, bias);
    else
      return super.viewToModel(x, y, alloc, bias);
  }

  /**
   * Computes the location in model pixels, then scales the rectangle back into zoomed coordinates.
   */
  public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException
  {
    a = transformIncreasing.createTransformedShape(a);
    Rectangle alloc = new Rectangle(a.getBounds());
    a = super.modelToView(pos, alloc, b);
    a = transformDecreasing.createTransformedShape(a);
    alloc = new Rectangle(a.getBounds());
    return alloc;
  }

  public int columnViewToModel(float x, float y, Shape a, Position.Bias[] bias)
  {
    TETextComponent textComponent = (TETextComponent)getContainer();
    Insets defaultMargin = textComponent.getMargin();
    // Coordinates are made relative to the text origin; a point inside the component's left margin
    // snaps to x 0.
    int leftTextSpan = defaultMargin.left + getLeftInset();
    int topTextSpan =  defaultMargin.top  + getTopInset();
    x-= leftTextSpan;
    x = (x>=-defaultMargin.left && x<0) ? 0 : x;
    y-= topTextSpan;
    int textPosition = 0;
    int rowIndex = -1;
    int n = getViewCount();
    for (int m = 0; m < n; m++)
       {
        TEParagraphView pv = (TEParagraphView )getView(m);
        int rn = pv.getViewCount();
        for (int i = 0; i < rn; i++)
           {
            // A row matches when the point lies within its logical rectangle, edges included.
            if (y >= pv.logic_Y[i] && y <= pv.logic_Y[i] + pv.heights[i])
            if (x >= pv.logic_X[i] && x <= pv.logic_X[i] + pv.widths[i])
              {
               rowIndex = i;
               break;
              }
           }
        if (rowIndex >= 0)
          {
           Rectangle rowRect = a.getBounds();
           // The point keeps its offset from the logical row origin but is moved onto the row's
           // real rectangle, which is what the row resolves positions against.
           rowRect.x = pv.real_X[rowIndex] + leftTextSpan;
           rowRect.y = pv.real_Y[rowIndex] + topTextSpan;
           rowRect.width = pv.widths[rowIndex];
           rowRect.height = pv.heights[rowIndex];
           int dx = (int)x - pv.logic_X[rowIndex];
           int dy = (int)y - pv.logic_Y[rowIndex];
           TEParagraphView.TERow row = (TEParagraphView.TERow)pv.getView(rowIndex);
           textPosition = row.viewToModel(rowRect.x + dx, rowRect.y + dy, rowRect, bias);
           return textPosition;
          }
        else
          {
           // When a paragraph has no matching row, the caret position is kept as the answer if it
           // lies within this view's range; otherwise the result stays 0.
           int caretPos = textComponent.getCaretPosition();
           if (caretPos >= getStartOffset() && caretPos <= getEndOffset())
               textPosition = caretPos;
          }

       }
    return textPosition;
  }

  protected void paintRows(Graphics g)
  {
	TETextComponent textComponent = (TETextComponent)getContainer();
    int leftTextSpan = textComponent.getMargin().left + getLeftInset();
    int topTextSpan =  textComponent.getMargin().top  + getTopInset();
    Rectangle rowRect = new Rectangle();
    int n = getViewCount();
    // Paints rows from the last paragraph and last row backward; multi-column rows use logical
    // positions, single-column rows use real positions plus the paragraph's y and insets.
    for (int m = n - 1; m >= 0; m--)
       {
        try
          {
           TEParagraphView pv = (TEParagraphView )getView(m);
           if (pv != null)
           {
            int rn = pv.getViewCount();
            for (int i = rn - 1; i >= 0; i--)
              {
               if (columnCount > 1)
		  {
                   rowRect.x = pv.logic_X[i] + leftTextSpan;
                   rowRect.y = pv.logic_Y[i] + topTextSpan;
                   rowRect.width = pv.widths[i];
                   rowRect.height = pv.heights[i];
                  }
		else
		  {
                   rowRect.x = pv.real_X[i] + leftTextSpan;
                   rowRect.y = pv.real_Y[i] + topTextSpan + startParagraph_Y[m];
                   rowRect.width = pv.widths[i];
                   rowRect.height = pv.heights[i];
		   rowRect.x += pv.getLeftInset();
                   rowRect.y += pv.getTopInset();
		  }
               TEParagraphView.TERow row = (TEParagraphView.TERow)pv.getView(i);
               if (row != null)
               {
                row.paint(g, rowRect);
              }
            }
          }
         }
        catch(Exception ex){}
      }

  }

  /**
   * Hatches and outlines the area below the page's text height when the tallest column is taller
   * than the page's text height.
   */
  private void markTextOverflow(Graphics g)
   {
    TETextComponent textComponent = (TETextComponent)getContainer();
    Graphics2D g2 = (Graphics2D) g;
    float zoomScale = (float)(10.0 / zoomFactor);
    Stroke prevStr = g2.getStroke();
    // A stroke of 10/zoomFactor comes out one pixel wide after the paint transform scales by
    // zoomFactor/10.
    g2.setStroke(new BasicStroke(zoomScale));
    float markerOutlineDX = OverflowingDeltaX * zoomScale;
    float markerOutlineDY = OverflowingDeltaY * zoomScale;
    int topTextSpan =  textComponent.getMargin().top  + getTopInset();
    int leftTextSpan = textComponent.getMargin().left + getLeftInset() - 1;
    int bottomTextSpan = textComponent.getMargin().bottom  + getBottomInset();
    int rightTextSpan = textComponent.getMargin().right + getRightInset();
    float documentHeight = ((TEDocument)(getDocument())).getDocumentDimensions().getHeight();
    // Page height is given in points and converted to pixels, then reduced by the top and bottom
    // text spans.
    int minHeight = (int)UnitsConverter.pointsToPixels(documentHeight) - topTextSpan - bottomTextSpan;
    int maxHeight = getMaxColumnHeight();
    int maxWidth =  (int)(textComponent.getWidth()*zoomScale - leftTextSpan - rightTextSpan);

    if ((documentHeight > 0) && ((maxHeight - minHeight) > 0))
      {
       int startX = leftTextSpan;
       int startY = minHeight + topTextSpan;
       g.setColor(getMarkerOutlineColor());

       Rectangle lastClipBounds = g.getClipBounds();

       // hatch the area below the page where the text overflows
       g.clipRect(startX, startY, maxWidth + 1, maxHeight - minHeight - 1);
       float lineStartX = startX;
       float lineEndY = startY;
       // Each step moves one end along the top edge and the other down the left edge, giving
       // parallel diagonals; the clip keeps them inside the overflow area.
       while(lineStartX < (maxWidth * 2) || lineEndY < (maxHeight * 2))
         {
          lineStartX += markerOutlineDX;
          lineEndY += markerOutlineDY;
          g.drawLine((int)lineStartX, startY, startX, (int)lineEndY);
         }
       // The previous clip is restored before the outline so the rectangle edges are not cut off.
       g.setClip(lastClipBounds);
       g.drawRect(startX, startY, maxWidth, maxHeight - minHeight - 1);
      }
    g2.setStroke(prevStr);
   }


  /**
   * The default background uses the resource outline color; any other background gets each RGB
   * channel inverted, switching to red when the inverse is near gray, e.g. background 128,128,128
   * gives 127,127,127 and therefore red.
   */
  private Color getMarkerOutlineColor()
   {
    if (background != NULL_BACKGROUND)
       {
        if (documentBackgroundColorWasChanged)
           {
            int colorValue = background.getRGB();
            int inverseRed = (~(colorValue >> 16) & 0xFF) & 0xFF;
            int inverseGreen = (~(colorValue >> 8) & 0xFF) & 0xFF;
            int inverseBlue = (~(colorValue) & 0xFF) & 0xFF;
            if (Math.abs(inverseRed - inverseGreen) <= 2 &&
                Math.abs(inverseRed - inverseBlue) <= 2 &&
                Math.abs(inverseGreen - inverseBlue) <= 2
               )
                {
                 currentMarkerColor = Color.red;
                }
            else
                 currentMarkerColor = new Color(inverseRed, inverseGreen, inverseBlue);
           }
       }
    else
        currentMarkerColor = markerOutlineColor;
    // Clearing the flag keeps the computed color cached until the background is set again.
    documentBackgroundColorWasChanged = false;
    return currentMarkerColor;
   }
}
