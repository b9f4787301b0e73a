package com.elsavo.editor.model.views;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEWordElement;
import com.elsavo.editor.model.checking.hyphenation.HyphenationProducer;

import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.FlowView;
import javax.swing.text.GlyphView;
import javax.swing.text.Position;
import javax.swing.text.TabExpander;
import javax.swing.text.TabableView;
import javax.swing.text.View;

/**
 * Hyphenation in the paragraph's row breaking. When the document's hyphenation mode is on and a
 * word does not fit at the end of a row, the word is split at the last break point that
 * HyphenationProducer.hyphenWord gives and where its first part plus a hyphen
 * (TEGlyphPainter.getHyphenWidth) still fits; that part ends the row and is marked
 * TELabelView.setHyphenated, so the painter draws the hyphen. If no break point fits, the row
 * stays as the plain flow strategy laid it out (the word moves whole to the next row).
 */
class TERowHyphenator
{
  /**
   * Called after the flow strategy has filled a row.
   * @param fv Paragraph view.
   * @param logicalView The paragraph's logical view (the flow strategy's layout pool).
   * @param rowIndex Index of the row.
   * @param pos Start offset of the row.
   * @param end End offset the plain layout gave the row.
   * @return New end offset of the row.
   */
  static int hyphenateRow(FlowView fv, View logicalView, int rowIndex, int pos, int end)
  {
    if (!(fv.getDocument() instanceof TEDocument) || end <= pos || end >= fv.getEndOffset())
      {
        return end;
      }
    TEDocument doc = (TEDocument) fv.getDocument();
    if (!doc.getHyphenationMode().booleanValue())
      {
        return end;
      }
    String text;
    String hyphens;
    int wordStart;
    int wordEnd;
    try
      {
        text = doc.getText(pos, fv.getEndOffset() - pos);
        // The word that does not fit: the one the row end falls in or is followed by.
        int e = end - pos;
        if (e >= text.length() || Character.isWhitespace(text.charAt(e)))
          {
            return end;
          }
        int ws = e;
        while (ws > 0 && !Character.isWhitespace(text.charAt(ws - 1)))
          {
            ws--;
          }
        int we = e;
        while (we < text.length() && !Character.isWhitespace(text.charAt(we)))
          {
            we++;
          }
        wordStart = pos + ws;
        wordEnd = pos + we;
        hyphens = HyphenationProducer.hyphenWord(TEWordElement.getTEWordElement(doc, wordStart, wordEnd));
      }
    catch (BadLocationException ex)
      {
        return end;
      }
    if (hyphens == null)
      {
        return end;
      }

    // The row's views before the word, and the room they leave.
    View row = fv.getView(rowIndex);
    TabExpander te = (fv instanceof TabExpander) ? (TabExpander) fv : null;
    float x = fv.getFlowStart(rowIndex);
    float spanLeft = fv.getFlowSpan(rowIndex);
    Vector kept = new Vector();
    for (int i = 0; i < row.getViewCount(); i++)
      {
        View v = row.getView(i);
        if (v.getStartOffset() >= wordStart)
          {
            break;
          }
        if (v.getEndOffset() > wordStart)
          {
            v = v.createFragment(v.getStartOffset(), wordStart);
          }
        float span = getSpan(v, x, te);
        x += span;
        spanLeft -= span;
        kept.addElement(v);
      }

    // The last break point whose first part and hyphen fit.
    for (int k = Math.min(hyphens.length(), wordEnd - wordStart) - 2; k >= 0; k--)
      {
        char mark = hyphens.charAt(k);
        if (HyphenationProducer.hypPositions.indexOf(mark) < 0)
          {
            continue;
          }
        int p = wordStart + k + 1;
        Vector parts = new Vector();
        float width = 0;
        View last = null;
        for (int p0 = wordStart; p0 < p;)
          {
            View v = logicalView.getView(logicalView.getViewIndex(p0, Position.Bias.Forward));
            int p1 = Math.min(p, v.getEndOffset());
            last = v.createFragment(p0, p1);
            width += getSpan(last, x + width, te);
            parts.addElement(last);
            p0 = p1;
          }
        boolean hyphenated = (mark != HyphenationProducer.HARD_HYPHEN_MARKER) && (last instanceof TELabelView);
        if (hyphenated && last instanceof GlyphView
            && ((GlyphView) last).getGlyphPainter() instanceof TEGlyphPainter)
          {
            width += ((TEGlyphPainter) ((GlyphView) last).getGlyphPainter()).getHyphenWidth((GlyphView) last);
          }
        if (width <= spanLeft)
          {
            if (hyphenated)
              {
                ((TELabelView) last).setHyphenated(true);
              }
            kept.addAll(parts);
            View[] views = new View[kept.size()];
            kept.toArray(views);
            row.replace(0, row.getViewCount(), views);
            return p;
          }
      }
    return end;
  }

  private static float getSpan(View v, float x, TabExpander te)
  {
    if (v instanceof TabableView)
      {
        return ((TabableView) v).getTabbedSpan(x, te);
      }
    return v.getPreferredSpan(View.X_AXIS);
  }
}
