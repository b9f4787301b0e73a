/*
 * Shows a TETextComponentBean in a frame and checks paragraph layout three ways: caret rectangles
 * from modelToView, hit tests from viewToModel, and dark pixels in an off-screen painting. show
 * must run first, because it sets the bean, frame and tc that every other helper reads. The caret,
 * pos, overflowing and paint helpers each run on the event thread through invokeAndWait. Expected
 * coordinates are page points plus the 10 pt margin, multiplied by the zoom factor. The border
 * sample test alone uses none of these helpers.
 */
package com.elsavo.editor.model.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.borderstyles.ThickThinBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.ThinThickBorderStyle;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.view.toolkit.renderer.StyleBorderListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.CellRendererPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabStop;

import org.junit.After;
import org.junit.Test;

/**
 * Row layout and caret placement of the paragraph view, through a TETextComponentBean on screen.
 * Page: default margins of 10 pt, so at zoom 1 the text area starts at x = 10 and y = 10.
 */
public class TEParagraphViewTest
{
  private static final String WORDS = "Some words that wrap over several rows of the page. ";

  /**
   * These three fields are set by show and replaced on each call, so a test that calls show twice
   * works on the last bean.
   */
  private JFrame frame;
  private TETextComponentBean bean;
  private JTextComponent tc;

  @After
  public void tearDown() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // frame is still null when a test never called show, as in the border sample test.
        if (frame != null)
          frame.dispose();
      }
    });
  }

  /** Builds the bean with text on a page widthPt wide, in the given columns, then paragraph attrs. */
  private void show(final String text, final float widthPt, final float heightPt, final int columns,
      final SimpleAttributeSet par, final float zoom) throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        bean = new TETextComponentBean();
        frame = new JFrame();
        frame.getContentPane().add(bean);
        frame.setSize(400, 300);
        frame.setVisible(true);
        bean.insertString(text, null, false);
        SimpleAttributeSet sec = new SimpleAttributeSet();
        TEStyleConstants.setDimensions(sec, new Dimensions(widthPt, heightPt));
        TEStyleConstants.setColumns(sec, new Columns(columns, 10f));
        // The section attribute is applied to the selection, so all text is selected first;
        // select(0, 0) collapses the selection afterwards.
        bean.selectAll();
        bean.setSelectionSectionAttribute(sec);
        bean.setParagraphAttributes(par, 0, bean.getDocument().getLength(), false, false);
        bean.select(0, 0);
        // Zoom is applied after the attributes; caret x values are then page points times the
        // zoom, e.g. 2 * (10 + 36) = 92 in the tab stop test.
        bean.setZoomFactor(zoom);
        tc = (JTextComponent) bean.getTETextComponent();
        // the preferred height comes from the last layout, so lay out and size again
        try
        {
          tc.setSize(tc.getPreferredSize());
          tc.modelToView(0);
          tc.setSize(tc.getPreferredSize());
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    });
  }

  /**
   * Returns the caret rectangle for an offset; the checked BadLocationException is rethrown
   * unchecked so helpers stay one-liners.
   */
  private Rectangle caret(final int pos) throws Exception
  {
    final Rectangle[] r = new Rectangle[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          r[0] = tc.modelToView(pos);
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    });
    return r[0];
  }

  /**
   * Hit tests are used to find a row's first offset: a point at or left of the text edge, just
   * below the previous row, lands there.
   */
  private int pos(final java.awt.Point p) throws Exception
  {
    final int[] r = new int[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        r[0] = tc.viewToModel(p);
      }
    });
    return r[0];
  }

  /** The overflow flag as the component sets it when sized after a layout. */
  private boolean overflowing() throws Exception
  {
    final boolean[] r = new boolean[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        tc.getPreferredSize();
        r[0] = bean.isTextOverflowing();
      }
    });
    return r[0];
  }

  /**
   * Builds paragraph attributes holding only the tabulation.
   */
  private static SimpleAttributeSet tabs(Tabulation tab)
  {
    SimpleAttributeSet par = new SimpleAttributeSet();
    TEStyleConstants.setTabulation(par, tab);
    return par;
  }

  @Test
  public void firstLineIndentMovesOnlyTheFirstRow() throws Exception
  {
    SimpleAttributeSet par = new SimpleAttributeSet();
    TEStyleConstants.setFirstLineIndent(par, new Float(12f));
    TEStyleConstants.setLeftIndent(par, new Float(5f));
    show(WORDS + WORDS, 150f, 0f, 1, par, 1f);
    // Margin 10 + left indent 5 + first-line indent 12 = 27.
    assertEquals(10 + 5 + 12, caret(0).x);
    // Five characters into the second copy of WORDS lies past a wrap on a 130 pt text width, so it
    // must be on a lower row.
    Rectangle secondRow = caret(WORDS.length() + 5);
    assertTrue(secondRow.y > caret(0).y);
    int rowStart = pos(new java.awt.Point(0, secondRow.y + 2));
    // Rows after the first keep only the left indent: 10 + 5.
    assertEquals(10 + 5, caret(rowStart).x);
  }

  @Test
  public void hangingIndentStartsLeftOfTheOtherRows() throws Exception
  {
    SimpleAttributeSet par = new SimpleAttributeSet();
    TEStyleConstants.setFirstLineIndent(par, new Float(-20f));
    TEStyleConstants.setLeftIndent(par, new Float(20f));
    show(WORDS + WORDS, 150f, 0f, 1, par, 1f);
    // The first row's indent is 20 - 20 = 0, so the first row starts at the margin, 10. The next
    // row starts at 10 + 20 = 30.
    assertEquals(10, caret(0).x);
    int rowStart = pos(new java.awt.Point(0, caret(0).y + caret(0).height + 2));
    assertEquals(30, caret(rowStart).x);
  }

  @Test
  public void tabGoesToTheParagraphsStopAndDrawsItsLeader() throws Exception
  {
    Tabulation tab = new Tabulation(36f);
    tab.addNewTabStop(100f, TabStop.ALIGN_LEFT, TabStop.LEAD_DOTS);
    show("A\tB", 200f, 0f, 1, tabs(tab), 1f);
    // Offset 2 is the B after "A\t", placed at the explicit stop 100 pt from the text area edge.
    assertEquals(10 + 100, caret(2).x);
    Rectangle a = caret(1);
    // the dots lie on the baseline between the A and the stop
    BufferedImage img = paint();
    int dark = 0;
    // The scan runs from 5 px past the A to 5 px before the stop at 110, covering only where the
    // leader can be. Masking with 0xFF reads the blue channel of a white-filled image, so any dark
    // ink counts.
    for (int x = a.x + 5; x < 105; x++)
      for (int y = a.y; y < a.y + a.height; y++)
        if ((img.getRGB(x, y) & 0xFF) < 128)
          dark++;
    assertTrue("leader dots drawn", dark > 10);
  }

  @Test
  public void tabStopsFollowTheTabulationAndZoom() throws Exception
  {
    // no extra stops: the regular 36 pt spacing, measured from the text area edge
    show("AB\tC\tD", 200f, 0f, 1, tabs(new Tabulation(36f)), 2f);
    // Offset 3 is C after the first tab, at the first regular stop of 36 pt. Offset 5 is D after
    // the second tab, at 72 pt.
    assertEquals(2 * (10 + 36), caret(3).x);
    assertEquals(2 * (10 + 72), caret(5).x);
  }

  @Test
  public void rightAlignedTabStopEndsTheTextAtTheStop() throws Exception
  {
    Tabulation tab = new Tabulation(36f);
    tab.addNewTabStop(120f, TabStop.ALIGN_RIGHT, TabStop.LEAD_NONE);
    show("A\tlonger text", 200f, 0f, 1, tabs(tab), 1f);
    // Offset 13 is the end of "A\tlonger text" (1 + 1 + 11 characters), so the right-aligned run
    // must end within 1 px of 10 + 120.
    int end = caret(13).x;
    assertTrue("text ends at the stop: " + end, Math.abs(end - (10 + 120)) <= 1);
    // The run's start must lie at least 20 pt left of the stop, which shows it was shifted left
    // rather than started at the stop.
    assertTrue(caret(2).x < 10 + 120 - 20);
  }

  @Test
  public void alignmentPlacesTheRowsInTheWidth() throws Exception
  {
    // page 150 pt with 10 pt margins: text area from 10 to 140
    SimpleAttributeSet par = new SimpleAttributeSet();
    TEStyleConstants.setAlignment(par, new Integer(StyleConstants.ALIGN_RIGHT));
    show("Short", 150f, 0f, 1, par, 1f);
    // The caret after "Short" (offset 5) sits on the right edge of the text area, 140.
    assertTrue(Math.abs(caret(5).x - 140) <= 1);

    TEStyleConstants.setAlignment(par, new Integer(StyleConstants.ALIGN_CENTER));
    show("Short", 150f, 0f, 1, par, 1f);
    // The midpoint of the run's two ends sits at the area's centre, (10 + 140) / 2 = 75.
    assertTrue(Math.abs((caret(0).x + caret(5).x) / 2 - 75) <= 1);

    // justified: the first row's last word ends at the right edge, the last row stays left
    TEStyleConstants.setAlignment(par, new Integer(StyleConstants.ALIGN_JUSTIFIED));
    show(WORDS + WORDS, 150f, 0f, 1, par, 1f);
    // x = 11 is just inside the left edge, and y falls 2 px below the first row, so the hit gives
    // the second row's first offset.
    int secondRowStart = pos(new java.awt.Point(11, caret(0).y + caret(0).height + 2));
    // before the row's last space
    assertTrue("" + caret(secondRowStart - 1), Math.abs(caret(secondRowStart - 1).x - 137) <= 3);
    int end = tc.getDocument().getLength();
    assertTrue(caret(end).x < 130);
  }

  @Test
  public void exactLineSpacingSetsTheRowPitchAndAutoKeepsTheFont() throws Exception
  {
    SimpleAttributeSet par = new SimpleAttributeSet();
    TEStyleConstants.setLineSpacing(par, new Float(30f));
    show(WORDS + WORDS, 150f, 0f, 1, par, 1f);
    // Going 20 px below the first row's caret bottom lands inside the second row, because that row
    // starts 30 px below the first.
    int secondRowStart = pos(new java.awt.Point(11, caret(0).y + caret(0).height + 20));
    assertEquals(30, caret(secondRowStart).y - caret(0).y);

    TEStyleConstants.setLineSpacing(par, new Float(TEDocument.AUTO_LINE_SPACING));
    show(WORDS + WORDS, 150f, 0f, 1, par, 1f);
    // AUTO_LINE_SPACING returns to the font's own height, so the next row is hit just 2 px below
    // the first.
    secondRowStart = pos(new java.awt.Point(11, caret(0).y + caret(0).height + 2));
    int pitch = caret(secondRowStart).y - caret(0).y;
    assertTrue("natural height of a 12 pt font: " + pitch, pitch > 12 && pitch < 20);
  }

  @Test
  public void caretLandsInTheColumnTheTextIsPaintedIn() throws Exception
  {
    StringBuffer text = new StringBuffer();
    // Six newline-separated copies give enough rows that the section view records a second column
    // offset.
    for (int i = 0; i < 6; i++)
      text.append(WORDS).append('\n');
    show(text.toString(), 300f, 0f, 2, new SimpleAttributeSet(), 1f);
    // the second column starts at the top, at 10 + 135 + 10: columns of (300 - 20 - 10) / 2 pt
    int second = ((TEDocument) tc.getDocument()).getSectionView().getColOffsets()[1];
    // A zero here would mean no column break was found.
    assertTrue(second > 0);
    Rectangle r = caret(second + 1);
    assertEquals(10, caret(second).y);
    assertEquals(155, caret(second).x);
    // Hitting 1 px right of the caret at mid-height must return the same offset, so hit tests and
    // caret placement agree in the second column.
    assertEquals(second + 1, pos(new java.awt.Point(r.x + 1, r.y + r.height / 2)));
    // the text is painted where the caret is
    BufferedImage img = paint();
    int dark = 0;
    // The scan covers only the second column's span, so any ink found belongs to text painted
    // there.
    for (int x = 155; x < 290; x++)
      for (int y = r.y; y < r.y + r.height; y++)
        if ((img.getRGB(x, y) & 0xFF) < 128)
          dark++;
    assertTrue(dark > 20);
  }

  @Test
  public void runsArePaintedAsWideAsTheyAreMeasured() throws Exception
  {
    show("Plain text then more words", 300f, 0f, 1, new SimpleAttributeSet(), 1f);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        SimpleAttributeSet red = new SimpleAttributeSet();
        TEStyleConstants.setForeground(red, Color.red);
        ((TEDocument) tc.getDocument()).setCharacterAttributes(16, 10, red, false);
      }
    });
    // the black run's ink ends where its measured width does, before the space
    int boundary = caret(15).x;
    BufferedImage img = paint();
    int lastBlack = 0;
    for (int x = 0; x < img.getWidth(); x++)
      for (int y = 10; y < 30; y++)
      {
        Color c = new Color(img.getRGB(x, y));
        // A pixel counts as black only if all three channels are dark, which excludes the red
        // run's ink.
        if (c.getRed() < 110 && c.getGreen() < 110 && c.getBlue() < 110)
          lastBlack = x;
      }
    assertTrue(lastBlack + " < " + boundary, lastBlack < boundary);
  }

  @Test
  public void underlineAndStrikeThroughAreBothDrawn() throws Exception
  {
    show("Struck text", 200f, 0f, 1, new SimpleAttributeSet(), 2f);
    final SimpleAttributeSet chr = new SimpleAttributeSet();
    TEStyleConstants.setUnderline(chr, Boolean.TRUE);
    // In pass 0 chr carries only the underline. After the first paint, strike-through is added to
    // the same set, so pass 1 applies both.
    int[] dark = new int[2];
    for (int i = 0; i < 2; i++)
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          ((TEDocument) tc.getDocument()).setCharacterAttributes(0, 11, chr, false);
        }
      });
      BufferedImage img = paint();
      for (int x = 0; x < img.getWidth(); x++)
        for (int y = 0; y < img.getHeight(); y++)
          if ((img.getRGB(x, y) & 0xFF) < 128)
            dark[i]++;
      TEStyleConstants.setStrikeThrough(chr, Boolean.TRUE);
    }
    // The strike-through line must add more than 50 dark pixels to the count.
    assertTrue(dark[0] + " < " + dark[1], dark[0] + 50 < dark[1]);
  }

  @Test
  public void twoLineBorderSamplesLeaveAGapOfOnePart()
  {
    BorderStyle[] styles = {new ThinThickBorderStyle(0, Color.black, null, 0, 0.8f),
        new ThickThinBorderStyle(0, Color.black, null, 0, 0.8f)};
    for (int i = 0; i < styles.length; i++)
    {
      Component cell = new StyleBorderListCellRenderer().getListCellRendererComponent(new JList(),
          styles[i], 0, false, false);
      BufferedImage img = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
      Graphics g = img.getGraphics();
      new CellRendererPane().paintComponent(g, cell, null, 0, 0, 60, 30);
      g.dispose();
      String column = "";
      // Reads pixel column 30 from top to bottom as '#' for dark and '.' for light, so the line
      // pattern can be matched as text.
      for (int y = 0; y < 30; y++)
        column += (img.getRGB(30, y) & 0xFF) < 128 ? '#' : '.';
      // 8 px: a 2 px thin line, a 2 px gap and a 4 px thick line
      assertTrue(column, column.indexOf(".##..####.") >= 0 || column.indexOf(".####..##.") >= 0);
    }
  }

  @Test
  public void textTallerThanThePageIsMarkedOverflowing() throws Exception
  {
    show(WORDS, 150f, 100f, 1, new SimpleAttributeSet(), 1f);
    // One copy of WORDS fits in the 100 pt page height; five copies do not.
    assertFalse(overflowing());
    show(WORDS + WORDS + WORDS + WORDS + WORDS, 150f, 100f, 1, new SimpleAttributeSet(), 1f);
    assertTrue(overflowing());
  }

  @Test
  public void beanHandsInputMethodAndFocusListenersToTheTextComponent() throws Exception
  {
    show("x", 100f, 0f, 1, new SimpleAttributeSet(), 1f);
    InputMethodListener l = new InputMethodListener()
    {
      public void inputMethodTextChanged(InputMethodEvent event)
      {
      }

      public void caretPositionChanged(InputMethodEvent event)
      {
      }
    };
    bean.addInputMethodListener(l);
    // The bean must forward listener registration to the inner text component, for adding and for
    // removing.
    assertTrue(Arrays.asList(tc.getInputMethodListeners()).contains(l));
    bean.removeInputMethodListener(l);
    assertFalse(Arrays.asList(tc.getInputMethodListeners()).contains(l));
    java.awt.event.FocusAdapter f = new java.awt.event.FocusAdapter()
    {
    };
    bean.addFocusListener(f);
    bean.removeFocusListener(f);
    // For the focus listener only the removal is checked: after add and remove, tc must not hold
    // it.
    assertFalse(Arrays.asList(tc.getFocusListeners()).contains(f));
  }

  private BufferedImage paint() throws Exception
  {
    // The image matches tc's current size, so it must be made after show has sized tc.
    final BufferedImage img = new BufferedImage(tc.getWidth(), tc.getHeight(), BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        Graphics g = img.getGraphics();
        // A white fill first makes every area the component leaves unpainted read as light in the
        // dark-pixel scans.
        g.setColor(Color.white);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        tc.paint(g);
        g.dispose();
      }
    });
    return img;
  }
}
