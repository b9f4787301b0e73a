package com.elsavo.editor.model.views;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.util.UnitsConverter;
import com.elsavo.editor.view.TETextComponent;

import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SizeRequirements;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.FlowView;
import javax.swing.text.ParagraphView;
import javax.swing.text.Position;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;
import javax.swing.text.View;

/**
 * Paragraph view of the TE model. Rows are TERow views; the section view places and paints them
 * itself from the per-row arrays filled on every layout. Indents and spacing come from the TE
 * attributes in points and are kept in model pixels (10 per point); line spacing is the TE value
 * in points, where TEDocument.AUTO_LINE_SPACING means the natural row height. Tab stops come from
 * the paragraph's Tabulation and are measured from the left edge of the section's text area.
 */
public class TEParagraphView extends ParagraphView
{
  private static final char[] tabAlignChars = { '\t', '\n' };
  private static final char[] tabDecimalChars = { '\t', '\n', '.' };

  /**
   * Per row: offsets inside the paragraph's inner area and spans, as laid out.
   */
  int[] heights;
  int[] widths;
  int[] real_X;
  int[] real_Y;

  /**
   * Per row: positions in the column layout, written by TESectionView.columnLayout.
   */
  int[] logic_X;
  int[] logic_Y;

  /**
   * Height of the text flow above this paragraph, set by TESectionView.columnLayout.
   */
  int shiftHeight;

  /**
   * Alignment, line spacing (points) and tabulation read from the attributes. They have no
   * initialisers: the ParagraphView constructor sets them through setPropertiesFromAttributes
   * before the field initialisers of this class would run.
   */
  private int alignment;
  private float lineSpacing;
  private Tabulation tabulation;

  public TEParagraphView(Element elem)
  {
    super(elem);
    // TextLayoutStrategy (chosen for i18n documents) makes views that are not TELabelViews.
    strategy = new TEFlowStrategy();
  }

  /**
   * Reads the paragraph attributes with the TE getters; lengths are converted from points.
   */
  protected void setPropertiesFromAttributes()
  {
    AttributeSet attr = getAttributes();
    if (attr == null)
      {
        return;
      }
    setInsets((short) toPixels(TEStyleConstants.getSpaceAbove(attr, false)),
              (short) toPixels(TEStyleConstants.getLeftIndent(attr, false)),
              (short) toPixels(TEStyleConstants.getSpaceBelow(attr, false)),
              (short) toPixels(TEStyleConstants.getRightIndent(attr, false)));
    firstLineIndent = toPixels(TEStyleConstants.getFirstLineIndent(attr, false));
    alignment = ((Number) TEStyleConstants.getAlignment(attr, false)).intValue();
    lineSpacing = ((Number) TEStyleConstants.getLineSpacing(attr, false)).floatValue();
    Object tab = TEStyleConstants.getTabulation(attr, false);
    tabulation = (tab instanceof Tabulation) ? (Tabulation) tab : null;
  }

  private static int toPixels(Object points)
  {
    float value = (points instanceof Number) ? ((Number) points).floatValue() : 0f;
    return Math.round(UnitsConverter.pointsToPixels(value));
  }

  /**
   * Returns the line spacing in points; TEDocument.AUTO_LINE_SPACING means automatic.
   */
  public float getLineSpacing()
  {
    return lineSpacing;
  }

  public short getTopInset()
  {
    return super.getTopInset();
  }

  public short getBottomInset()
  {
    return super.getBottomInset();
  }

  public short getLeftInset()
  {
    return super.getLeftInset();
  }

  public short getRightInset()
  {
    return super.getRightInset();
  }

  protected View createRow()
  {
    return new TERow(getElement());
  }

  /**
   * The section view this paragraph belongs to, or null before it is attached.
   */
  TESectionView getSectionView()
  {
    View parent = getParent();
    return (parent instanceof TESectionView) ? (TESectionView) parent : null;
  }

  /**
   * In sections with several columns the text flows at the column width.
   */
  protected void layout(int width, int height)
  {
    TESectionView section = getSectionView();
    if (section != null && section.columnCount > 1 && section.getColumnWidthInPixels() > 0)
      {
        width = Math.max(1, section.getColumnWidthInPixels() - getLeftInset() - getRightInset());
      }
    super.layout(width, height);
    int n = getViewCount();
    if (heights == null || heights.length != n)
      {
        heights = new int[n];
        widths = new int[n];
        real_X = new int[n];
        real_Y = new int[n];
        logic_X = new int[n];
        logic_Y = new int[n];
      }
    for (int i = 0; i < n; i++)
      {
        real_X[i] = getOffset(X_AXIS, i);
        real_Y[i] = getOffset(Y_AXIS, i);
        widths[i] = getSpan(X_AXIS, i);
        heights[i] = getSpan(Y_AXIS, i);
      }
  }

  /**
   * Left edge (model pixels, unzoomed) of the section's text area; tab stops are measured from
   * it. It is 0 while the view is not in a TETextComponent.
   */
  protected float getTabBase()
  {
    TESectionView section = getSectionView();
    if (section == null || !(section.getContainer() instanceof TETextComponent))
      {
        return 0;
      }
    return section.getAbsoluteColumnX(0);
  }

  /**
   * Rows start where they are painted: text-area edge, left indent, row inset.
   */
  public int getFlowStart(int index)
  {
    View child = getView(index);
    int adjust = (child instanceof TERow) ? ((TERow) child).getLeftInset() : 0;
    return (int) getTabBase() + getLeftInset() + adjust;
  }

  public int getFlowSpan(int index)
  {
    View child = getView(index);
    int adjust = 0;
    if (child instanceof TERow)
      {
        TERow row = (TERow) child;
        adjust = row.getLeftInset() + row.getRightInset();
      }
    return (layoutSpan == Integer.MAX_VALUE) ? layoutSpan : (layoutSpan - adjust);
  }

  /**
   * The extra tab stops of the paragraph's Tabulation in model pixels, or null if it has none.
   */
  protected TabSet getTabSet()
  {
    TabStop[] stops = (tabulation == null) ? null : tabulation.makeTabStopArray_Pixels();
    return (stops == null) ? null : new TabSet(stops);
  }

  /**
   * Distance between the regular tab stops in model pixels.
   */
  private float getRegularTabSpace()
  {
    float space = (tabulation == null) ? TEDocument.DEFAULT_TAB_SPACE : tabulation.getRegularTabSpace();
    if (space <= 0)
      {
        space = TEDocument.DEFAULT_TAB_SPACE;
      }
    return UnitsConverter.pointsToPixels(space);
  }

  /**
   * Returns the x where the text after the tab at tabOffset starts. The next extra stop after x is
   * used, with its alignment; past the last one, the regular stops.
   */
  public float nextTabStop(float x, int tabOffset)
  {
    float tabBase = getTabBase();
    float rel = x - tabBase;
    TabSet tabs = getTabSet();
    TabStop tab = (tabs == null) ? null : tabs.getTabAfter(rel + .01f);
    if (tab == null)
      {
        float space = getRegularTabSpace();
        return tabBase + ((int) (rel / space) + 1) * space;
      }
    int tabAlign = tab.getAlignment();
    if (tabAlign != TabStop.ALIGN_RIGHT && tabAlign != TabStop.ALIGN_CENTER
        && tabAlign != TabStop.ALIGN_DECIMAL)
      {
        return tabBase + tab.getPosition();
      }
    // The text up to the next tab, line end or (decimal) point ends at, or is centred on, the stop.
    int end = findOffsetToCharactersInString(tabAlign == TabStop.ALIGN_DECIMAL ? tabDecimalChars
                                             : tabAlignChars, tabOffset + 1);
    if (end == -1)
      {
        end = getEndOffset();
      }
    float textWidth = getPartialSize(tabOffset + 1, end);
    if (tabAlign == TabStop.ALIGN_CENTER)
      {
        textWidth /= 2;
      }
    return tabBase + Math.max(rel, tab.getPosition() - textWidth);
  }

  /**
   * Flow strategy of the paragraph: the plain row filling of FlowView, then the justified rows
   * are split into words (see justifyRow).
   */
  protected class TEFlowStrategy extends FlowView.FlowStrategy
  {
    protected int layoutRow(FlowView fv, int rowIndex, int pos)
    {
      int end = super.layoutRow(fv, rowIndex, pos);
      // hyphenation mode: split the word that does not fit (see TERowHyphenator)
      end = TERowHyphenator.hyphenateRow(fv, getLogicalView(fv), rowIndex, pos, end);
      if (alignment == StyleConstants.ALIGN_JUSTIFIED && end < getEndOffset())
        {
          justifyRow((TERow) fv.getView(rowIndex));
        }
      return end;
    }

    /**
     * Splits the row's text views after each run of spaces, so that the row can spread its free
     * width over the word gaps.
     */
    protected void justifyRow(TERow row)
    {
      int n = row.getViewCount();
      java.util.ArrayList parts = new java.util.ArrayList();
      boolean split = false;
      for (int i = 0; i < n; i++)
        {
          View v = row.getView(i);
          int p0 = v.getStartOffset();
          int p1 = v.getEndOffset();
          String text = "";
          if (v instanceof TELabelView)
            {
              try
                {
                  text = v.getDocument().getText(p0, p1 - p0);
                }
              catch (BadLocationException e)
                {
                }
            }
          int start = 0;
          for (int k = 1; k < text.length(); k++)
            {
              if (text.charAt(k - 1) == ' ' && text.charAt(k) != ' ')
                {
                  parts.add(v.createFragment(p0 + start, p0 + k));
                  start = k;
                  split = true;
                }
            }
          parts.add(start == 0 ? v : v.createFragment(p0 + start, p1));
        }
      if (split)
        {
          View[] views = new View[parts.size()];
          parts.toArray(views);
          row.replace(0, n, views);
        }
    }
  }

  /**
   * One row of the paragraph. Its offsets are those of its views; it takes the paragraph's
   * attributes, aligns its views on a common baseline, and honours the paragraph's alignment,
   * first-line indent and line spacing.
   */
  public class TERow extends BoxView
  {
    public TERow(Element elem)
    {
      super(elem, View.X_AXIS);
    }

    /**
     * The row is filled by the flow strategy, not from the element.
     */
    protected void loadChildren(javax.swing.text.ViewFactory f)
    {
    }

    public AttributeSet getAttributes()
    {
      View p = getParent();
      return (p != null) ? p.getAttributes() : null;
    }

    public int getStartOffset()
    {
      int offs = Integer.MAX_VALUE;
      int n = getViewCount();
      for (int i = 0; i < n; i++)
        {
          offs = Math.min(offs, getView(i).getStartOffset());
        }
      return (n > 0) ? offs : TEParagraphView.this.getStartOffset();
    }

    public int getEndOffset()
    {
      int offs = 0;
      int n = getViewCount();
      for (int i = 0; i < n; i++)
        {
          offs = Math.max(offs, getView(i).getEndOffset());
        }
      return (n > 0) ? offs : TEParagraphView.this.getStartOffset();
    }

    /**
     * The first row is moved by the first-line indent, which may be negative.
     */
    protected short getLeftInset()
    {
      int adjust = 0;
      View p = getParent();
      if (p != null && p.getViewCount() > 0 && p.getView(0) == this)
        {
          adjust = firstLineIndent;
        }
      return (short) (super.getLeftInset() + adjust);
    }

    protected short getRightInset()
    {
      return super.getRightInset();
    }

    /**
     * A justified row, other than the paragraph's last one, takes the whole width.
     */
    private boolean isJustified()
    {
      return alignment == StyleConstants.ALIGN_JUSTIFIED && getViewCount() > 0
             && getEndOffset() < TEParagraphView.this.getEndOffset();
    }

    public float getAlignment(int axis)
    {
      if (axis == View.X_AXIS)
        {
          if (alignment == StyleConstants.ALIGN_RIGHT)
            {
              return 1;
            }
          if (alignment == StyleConstants.ALIGN_CENTER)
            {
              return 0.5f;
            }
          return 0;
        }
      return super.getAlignment(axis);
    }

    public float getMaximumSpan(int axis)
    {
      if (axis == View.X_AXIS && isJustified())
        {
          return Integer.MAX_VALUE;
        }
      return super.getMaximumSpan(axis);
    }

    /**
     * A justified row is stretched from its preferred width; the word fragments keep the
     * minimum width of the whole text they were cut from, so their sum is of no use here.
     */
    public float getMinimumSpan(int axis)
    {
      if (axis == View.X_AXIS && isJustified())
        {
          return getPreferredSpan(axis);
        }
      return super.getMinimumSpan(axis);
    }

    /**
     * In a justified row the free width is shared out over the views that end in a space.
     */
    protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
    {
      super.layoutMajorAxis(targetSpan, axis, offsets, spans);
      if (!isJustified())
        {
          return;
        }
      int used = 0;
      int gaps = 0;
      int n = spans.length;
      for (int i = 0; i < n; i++)
        {
          used += spans[i];
          if (i < n - 1 && endsWithSpace(getView(i)))
            {
              gaps++;
            }
        }
      int free = targetSpan - used;
      if (free <= 0 || gaps == 0)
        {
          return;
        }
      int shift = 0;
      int gap = 0;
      for (int i = 0; i < n; i++)
        {
          offsets[i] += shift;
          if (i < n - 1 && endsWithSpace(getView(i)))
            {
              int extra = free * (gap + 1) / gaps - free * gap / gaps;
              gap++;
              spans[i] += extra;
              shift += extra;
            }
        }
    }

    private boolean endsWithSpace(View v)
    {
      try
        {
          int end = v.getEndOffset();
          return end > v.getStartOffset() && " ".equals(v.getDocument().getText(end - 1, 1));
        }
      catch (BadLocationException e)
        {
          return false;
        }
    }

    /**
     * Baseline requirements; an exact line spacing fixes the row height, the extra or missing
     * height being taken above the baseline.
     */
    protected SizeRequirements calculateMinorAxisRequirements(int axis, SizeRequirements r)
    {
      r = baselineRequirements(axis, r);
      if (lineSpacing != TEDocument.AUTO_LINE_SPACING && lineSpacing >= 0)
        {
          int height = Math.round(UnitsConverter.pointsToPixels(lineSpacing));
          float descent = r.preferred * (1f - r.alignment);
          r.minimum = height;
          r.preferred = height;
          r.maximum = height;
          r.alignment = (height > 0) ? Math.max(0f, (height - descent) / height) : 0f;
        }
      return r;
    }

    protected void layoutMinorAxis(int targetSpan, int axis, int[] offsets, int[] spans)
    {
      baselineLayout(targetSpan, axis, offsets, spans);
    }

    protected int getViewIndexAtPosition(int pos)
    {
      if (pos < getStartOffset() || pos >= getEndOffset())
        {
          return -1;
        }
      for (int i = getViewCount() - 1; i >= 0; i--)
        {
          View v = getView(i);
          if (pos >= v.getStartOffset() && pos < v.getEndOffset())
            {
              return i;
            }
        }
      return -1;
    }

    /**
     * In sections with several columns the caret goes where the section paints the row.
     */
    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException
    {
      TESectionView section = getSectionView();
      if (section != null && section.columnCount > 1)
        {
          return section.columnModelToView(pos, a, b);
        }
      return realModelToView(pos, a, b);
    }

    /**
     * The position's x in the row, with the row's own y and height.
     */
    public Shape realModelToView(int pos, Shape a, Position.Bias b) throws BadLocationException
    {
      Rectangle alloc = a.getBounds();
      Rectangle r = super.modelToView(pos, a, b).getBounds();
      r.y = alloc.y;
      r.height = alloc.height;
      return r;
    }
  }
}
