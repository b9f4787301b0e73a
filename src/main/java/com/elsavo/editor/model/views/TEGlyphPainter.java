package com.elsavo.editor.model.views;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.UnitsConverter;
import com.elsavo.editor.view.testing.action.text.style.font.ConstTEFontWidthes;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.text.BadLocationException;
import javax.swing.text.GlyphView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

public class TEGlyphPainter extends GlyphView.GlyphPainter implements TEStyleAttributeKeys {

    private static final char[] leadDot = { '.' };
    private static final char[] leadHyphen = { '-' };
    private static final char[] leadUnderline = { '_' };
    private static final char[] leadEqual = { '=' };

    /**
     * Font metric to reflect different characteristics of rendering platforms.
     */
    protected FontMetrics fontMetrics;

    private float correction;
    protected float fontWidthK = 1.0f;

    private float prevFontWidth = 0.0f;

    protected TELabelView labelView;

    protected TESectionView sectionView;

    public TEGlyphPainter(TELabelView labelView) {
        this.labelView = labelView;
        this.sectionView = ((TEDocument) labelView.getDocument()).getSectionView();
    }

    /**
     * Determine the span of the given run of text.
     * 
     * @param view the glyph view to measure
     * @param startOffset the location in the model >= 0
     * @param endOffset the location in the model >= startOffset
     */
    public float getSpan(GlyphView view, int startOffset, int endOffset, TabExpander expander, float x) {

        sync(view);

        Segment text = view.getText(startOffset, endOffset);
        int width = getTextWidth(text, fontMetrics, (int) x, expander, startOffset, view);
        TESegmentCache.releaseSharedSegment(text);
        return width;
    }

    /**
     * Determine the height of the glyphs rendered for this view.
     * 
     * @param view the glyph view to query
     */
    public float getHeight(GlyphView view) {
        sync(view);
        float height = fontMetrics.getHeight();
        height *= correction;

        return height;
    }

    /**
     * Fetch the ascent above the baseline for the glyphs of the view.
     * 
     * @param view the glyph view
     */
    public float getAscent(GlyphView view) {
        sync(view);

        float ascent = fontMetrics.getAscent();
        ascent *= correction;
        return ascent;
    }

    private float correctForMac(float value) {
        if (UnitsConverter.IS_MAC) {
            AffineTransform at = fontMetrics.getFont().getTransform();
            value *= at.getScaleY() / at.getScaleX();
        }
        return value;
    }

    /**
     * Fetch the descent below the baseline for the glyphs of the view.
     * 
     * @param view the glyph view
     */
    public float getDescent(GlyphView view) {
        sync(view);

        float descent = fontMetrics.getDescent();
        descent *= correction;
        return descent;
    }

    /**
     * Paint the glyphs representing the given range.
     * 
     * @param view the glyph view
     * @param g the graphics context
     * @param shape the View's bounds
     * @param startOffset the starting document location to use
     * @param endOffset the ending document location to use
     */
    public void paint(GlyphView view, Graphics g, Shape shape, int startOffset, int endOffset) {

        sync(view);
        TabExpander expander = view.getTabExpander();
        Rectangle alloc = (shape instanceof Rectangle) ? (Rectangle) shape : shape.getBounds();

        // determine the x coordinate to render the glyphs
        int x = alloc.x;
        int viewStart = view.getStartOffset();
        Segment text;
        if (viewStart != startOffset) {
            text = view.getText(viewStart, startOffset);
            int width = getTextWidth(text, fontMetrics, x, expander, viewStart, view);
            x += width;
            TESegmentCache.releaseSharedSegment(text);
        }
        // determine the y coordinate to render the glyphs
        int y = (int) (alloc.y + getHeight(view) - getDescent(view));

        // render the glyphs
        text = view.getText(startOffset, endOffset);
        // Hyphenated views get a '-' after the last character. The array is one slot longer, so
        // offset + count is a valid index.
        if ((view instanceof TELabelView) && (((TELabelView) view).isHyphenated())) {
            char[] res = new char[text.array.length + 1];
            System.arraycopy(text.array, 0, res, 0, text.array.length);
            res[text.count + text.offset] = '-';
            text.array = res;
            text.count++;
        }
        Font font = fontMetrics.getFont();
        g.setFont(font);
        drawTabbedText(text, x, y, g, expander, startOffset);
        TESegmentCache.releaseSharedSegment(text);
    }

    /**
     * Provides a mapping from the document model coordinate space to the
     * coordinate space of the view mapped to it.
     * 
     * @param view the view to render to
     * @param pos the position to convert
     * @param bias the bias toward the previous character or the next character
     *            represented by the offset, in case the position is a boundary
     *            of two views; <code>bias</code> will have one of these values:
     *            <ul>
     *            <li><code>Position.Bias.Forward</code> <li>
     *            <code>Position.Bias.Backward</code>
     *            </ul>
     * @param shape the allocated region for the view
     * @return the bounding box of the given position is returned
     * @exception BadLocationException if the given position does not represent
     *                a valid location in the associated document
     */
    public Shape modelToView(GlyphView view, int pos, Position.Bias bias, Shape shape) throws BadLocationException {

        sync(view);
        Rectangle alloc = (shape instanceof Rectangle) ? (Rectangle) shape : shape.getBounds();
        int p0 = view.getStartOffset();
        int p1 = view.getEndOffset();
        TabExpander expander = view.getTabExpander();
        float strheight = fontMetrics.getHeight();
        strheight *= correction;
        Rectangle2D res = null;
        // The end offset maps to the right edge of the allocation, not to the measured text width.
        // Offsets outside the view throw.
        if (pos == p1) {
            res = new Rectangle2D.Float(alloc.x + alloc.width, alloc.y, 0.0f, strheight);
        } else if ((pos >= p0) && (pos <= p1)) {
            Segment text = view.getText(p0, pos);
            int width = getTextWidth(text, fontMetrics, alloc.x, expander, p0, view);
            TESegmentCache.releaseSharedSegment(text);
            res = new Rectangle2D.Float(alloc.x + width, alloc.y, 0.0f, strheight);
        }
        if (res == null) {
            throw new BadLocationException("modelToView - can't convert", p1);
        }

        return res;
    }

    /**
     * Returns the index within the text of the character lying at x.
     */
    private int getTextOffset(Segment text, Rectangle alloc, float x, TabExpander expander, int startOffset,
            GlyphView view) {
        // initialization
        Font symbFont = (Font) view.getAttributes().getAttribute("SymbolFont");

        GlyphVector gv = null;

        if (symbFont != null) {
            symbFont = symbFont.deriveFont(fontMetrics.getFont().getStyle(), fontMetrics.getFont().getSize());
            symbFont = symbFont.deriveFont(AffineTransform.getScaleInstance(fontWidthK, 1));
            Integer intSymb = (Integer) view.getAttributes().getAttribute("SymbolInt");

            if (intSymb == null) {
                intSymb = new Integer(0);
            }

            int[] glVec = { intSymb.intValue() };
            gv = symbFont.createGlyphVector(new FontRenderContext(null, false, false), glVec);
        }

        // Points at or left of the allocation map to offset 0. If no character spans x, the count
        // is returned.
        if (alloc.x >= x) {
            // point is before the range represented
            return 0;
        }

        float currX = alloc.x;
        float nextX = currX;
        char[] txt = text.array;
        int txtOffset = text.offset;
        int txtCount = text.count;

        for (int i = txtOffset, n = txtOffset + txtCount; i < n; i++) {
            if (txt[i] == '\t') {
                if (expander != null) {
                    nextX = nextTabStop((int) nextX, startOffset + i - txtOffset, expander);
                } else {
                    // Without an expander, a tab counts as one space.
                    nextX += fontMetrics.charWidth(' ');
                }
            } else {
                // With a symbol font, every character counts as the width of the one symbol glyph.
                nextX += (gv == null) ? fontMetrics.charWidth(txt[i]) : gv.getVisualBounds().getWidth();
            }

            if ((x >= currX) && (x < nextX)) {
                // found the hit position... return the appropriate side
                return i - txtOffset;
            }
            currX = nextX;
        }

        // didn't find a hit region, so return the end offset
        return txtCount;
    }

    /**
     * Measures the width of the text starting at x, expanding tabs.
     */
    private int getTextWidth(Segment string, FontMetrics fontMetrics, int x, TabExpander expander,
            int startOffset, GlyphView view) {

        Font symbFont = (Font) view.getAttributes().getAttribute("SymbolFont");
        GlyphVector gv = null;

        if (symbFont != null) {
            symbFont = symbFont.deriveFont(fontMetrics.getFont().getStyle(), fontMetrics.getFont().getSize());
            symbFont = symbFont.deriveFont(AffineTransform.getScaleInstance(fontWidthK, 1));
            Integer intSymb = (Integer) view.getAttributes().getAttribute("SymbolInt");

            if (intSymb == null) {
                intSymb = new Integer(0);
            }

            int[] glVec = { intSymb.intValue() };
            gv = symbFont.createGlyphVector(new FontRenderContext(null, false, false), glVec);
        }

        float nextX = x;
        char[] txt = string.array;
        int txtOffset = string.offset;

        for (int i = txtOffset, n = string.offset + string.count; i < n; i++) {
            if (txt[i] == '\t') {
                if (expander != null) {
                    nextX = nextTabStop((int) nextX, startOffset + i - txtOffset, expander);
                } else {
                    nextX += fontMetrics.charWidth(' ');
                }
            } else if (txt[i] != '\n') {
                nextX += (gv != null) ? gv.getVisualBounds().getWidth()
                        : fontMetrics.charWidth(fontMetrics.getFont().canDisplay('a') ? txt[i]
                                : (char) (txt[i] | 0xF000));
            }
        }

        return (int) (nextX - x);
    }

    public int getHyphenWidth(GlyphView view) {
        return fontMetrics.charWidth(fontMetrics.getFont().canDisplay('a') ? '-' : '-' + 0xF000);
    }

    public int viewToModel(GlyphView view, float x, float y, Shape shape, Position.Bias[] biasReturn) {

        sync(view);

        Rectangle alloc = (shape instanceof Rectangle) ? (Rectangle) shape : shape.getBounds();
        int p0 = view.getStartOffset();
        int p1 = view.getEndOffset();
        TabExpander expander = view.getTabExpander();
        Segment text = view.getText(p0, p1);
        int offs = getTextOffset(text, alloc, x, expander, p0, view);
        TESegmentCache.releaseSharedSegment(text);

        int retValue = p0 + offs;

        // A hit at the end is pulled back one, so the result stays inside the view. Bias is always
        // Forward.
        if (retValue == p1) {
            // keep the position inside this view
            retValue -= 1;
        }
        biasReturn[0] = Position.Bias.Forward;
        return retValue;
    }

    /**
     * Determine the location in the model that is furthest in the given
     * direction to represent the desired location within the specified view
     * span.
     */
    public int getBoundedPosition(GlyphView view, int startOffset, float x, float len) {

        sync(view);
        TabExpander expander = view.getTabExpander();
        Segment s = view.getText(startOffset, view.getEndOffset());
        // The hit test starts at x and looks for the character that spans x + len. If none does,
        // the end offset is returned.
        int index = getTextOffset(s, new Rectangle((int) x, 0, (int) x, 10), (int) (x + len), expander,
                startOffset, view);
        TESegmentCache.releaseSharedSegment(s);

        return startOffset + index;

    }

    /**
     * Update any cached values that come from attributes.
     */
    void sync(GlyphView view) {
        Float fontWidth = (Float) TEStyleConstants.getFontWidth(labelView.getAttributes(), false);
        Font fontMetricsFont = (fontMetrics != null) ? fontMetrics.getFont() : null;

        Component c = view.getContainer();
        if (c != null) {
            Font f = view.getFont();

            // Metrics are rebuilt only when the font name, style, size or the width attribute
            // changes. The width is unboxed in this test.
            if ((fontMetrics == null) || !fontMetricsFont.getFontName().equals(f.getFontName())
                    || (fontMetricsFont.getStyle() != f.getStyle())
                    || (fontMetricsFont.getSize() != f.getSize())
                    || (prevFontWidth != fontWidth.floatValue())) {

                fontMetrics = c.getFontMetrics(f);
                if ((fontWidth != null) && (!ConstTEFontWidthes.AUTO_WIDTH.equals(fontWidth))
                        && (fontWidth > 0.0f)) {
                    // Horizontal scale is the target width in pixels divided by the font size. For
                    // example, 6 px over a 12-point font gives 0.5, so glyphs are drawn half as
                    // wide.
                    fontWidthK = UnitsConverter.pointsToPixels(fontWidth)
                            / fontMetrics.getFont().getSize2D();

                    f = f.deriveFont(AffineTransform.getScaleInstance(fontWidthK, 1));
                    fontMetrics = c.getFontMetrics(f);
                } else {
                    fontWidthK = 1.0f;
                }
                prevFontWidth = fontWidth.floatValue();
                // On Mac, heights are scaled by scaleY / scaleX of the font transform. With
                // fontWidthK 0.5 this gives 2. The value stays 0 until a sync runs with a
                // container.
                correction = correctForMac(1.0f);
            }
        }
        // The painter follows the view it was last synced with. The drawing and tab code read
        // attributes through labelView, so sync must run before them, and the view must be a
        // TELabelView.
        labelView = (TELabelView) view;
    }

    /**
     * Draws text expanding tabs. The y coordinate is the baseline location to
     * draw at.
     * 
     * @param segment the source of the text
     * @param x the X origin >= 0
     * @param y the Y origin >= 0
     * @param g the graphics context
     * @param expander how to expand the tabs. If this value is null, tabs will
     *            be expanded as a space character.
     * @param startOffset starting offset of the text in the document >= 0
     * @return the X location of the end of the range
     */
    protected final int drawTabbedText(Segment segment, int x, int y, Graphics g, TabExpander expander,
            int startOffset) {

        Font font = g.getFont();
        int nextX = x;
        char[] txt = segment.array;
        int txtOffset = segment.offset;
        int flushLen = 0;
        int flushIndex = segment.offset;
        int n = segment.offset + segment.count;
        // With a SymbolFont attribute, the whole segment is drawn as the single glyph given by
        // SymbolInt (0 if absent), and its text is ignored.
        Font symbFont = (Font) labelView.getAttributes().getAttribute("SymbolFont");
        Graphics2D g2 = (Graphics2D) g;

        if (symbFont == null) {
            symbFont = font;
        } else {
            symbFont = symbFont.deriveFont(fontMetrics.getFont().getStyle(), fontMetrics.getFont()
                    .getSize());
            symbFont = symbFont.deriveFont(font.getTransform());
            Integer intSymb = (Integer) labelView.getAttributes().getAttribute("SymbolInt");
            if (intSymb == null) {
                intSymb = new Integer(0);
            }

            int[] glVec = { intSymb.intValue() };
            GlyphVector gv = symbFont.createGlyphVector(g2.getFontRenderContext(), glVec);
            g2.drawGlyphVector(gv, x, y);
            nextX += gv.getVisualBounds().getWidth();
            return nextX;
        }

        // Runs of plain characters are collected and drawn at x, the start of the run, when a tab,
        // a line break or the end is reached. nextX tracks the pen position.
        for (int i = txtOffset; i < n; i++) {
            if (txt[i] == '\t') {
                sectionView = ((TEDocument) labelView.getDocument()).getSectionView();
                // The leader starts where the pending run ends: x plus the widths of the run's
                // characters.
                int tabLeaderPos = x;
                if (flushLen > 0) {
                    drawChars(symbFont, txt, flushIndex, flushLen, x, y, g2);
                    for (int j = 0; j < flushLen; j++) {
                        tabLeaderPos += fontMetrics
                                .charWidth(symbFont.canDisplay('a') ? txt[flushIndex + j]
                                        : (char) (txt[flushIndex + j] | 0xF000));
                    }
                    flushLen = 0;
                }
                flushIndex = i + 1;
                if (expander != null) {
                    int tabOffset = startOffset + i - txtOffset;
                    int tabX = nextX;
                    nextX = this.nextTabStop(tabX, tabOffset, expander);
                } else {
                    nextX += symbFont.canDisplay('a') ? fontMetrics.charWidth(' ') : fontMetrics
                            .charWidth((char) (' ' + 0xF000));
                }
                x = nextX;
                // The expander is cast to TEParagraphView, so it must be one or null.
                drawTabLeader(tabLeaderPos, x, y, g, (TEParagraphView) expander);
            } else if ((txt[i] == '\n') || (txt[i] == '\r')) {
                if (flushLen > 0) {
                    drawChars(symbFont, txt, flushIndex, flushLen, x, y, g2);
                    flushLen = 0;
                }
                flushIndex = i + 1;
                x = nextX;
            } else {
                flushLen += 1;
                // Fonts that cannot show 'a' are measured and drawn through the 0xF000 range.
                nextX += fontMetrics.charWidth(symbFont.canDisplay('a') ? txt[i] : (char) (txt[i] | 0xF000));
            }
        }
        if (flushLen > 0) {
            drawChars(symbFont, txt, flushIndex, flushLen, x, y, g2);
        }
        return nextX;
    }

    private void drawChars(Font symbFont, char[] txt, int flushIndex, int flushLen, int x, int y,
            Graphics2D g2) {
        char[] drTxt = new char[flushLen];
        System.arraycopy(txt, flushIndex, drTxt, 0, flushLen);
        // The 0xF000 remap is skipped on TESpecialGraphics unless it renders text as curves.
        if (!symbFont.canDisplay('a')
                && (!(g2 instanceof TESpecialGraphics) || ((TESpecialGraphics) g2).isTextLikeCurves())) {
            for (int j = 0; j < flushLen; j++) {
                drTxt[j] |= 0xF000;
            }
        }
        // On Mac, ordinary graphics fill the glyph outlines from a TextLayout instead of calling
        // drawChars.
        if (UnitsConverter.IS_MAC && !(g2 instanceof TESpecialGraphics)) {
            String text = new String(drTxt, 0, flushLen);
            TextLayout textTl = new TextLayout(text, symbFont, new FontRenderContext(null, false, false));
            Shape sh = textTl.getOutline(AffineTransform.getTranslateInstance(x, y));
            g2.fill(sh);
        } else {
            g2.drawChars(drTxt, 0, flushLen, x, y);
        }
    }

    /**
     * Computes the next tab stop, relative to the current column in
     * multi-column sections.
     */
    private int nextTabStop(int tabX, int tabCharOffset, TabExpander expander) {
        // In multi-column sections, x is made relative to the current column before the expander
        // is asked, then shifted back. For example, with the column at 300 and a tab base of 50,
        // columnX is 250: x 320 is asked as 70, and an answer of 100 becomes 350.
        int columnX = 0;
        if ((this.sectionView != null) && (this.sectionView.columnCount > 1)) {
            TEParagraphView paragraphView = (TEParagraphView) expander;
            if (paragraphView == null) {
                paragraphView = (TEParagraphView) labelView.getParent().getParent();
            }
            columnX = this.sectionView.getInclusiveColumnX(tabX) - (int) paragraphView.getTabBase();
            tabX -= columnX;
        }
        return (int) expander.nextTabStop(tabX, tabCharOffset) + columnX;
    }

    /**
     * Draws the leader characters of the tab stop between tabLeaderPos and
     * textX, clipped to the current column.
     */
    private void drawTabLeader(int tabLeaderPos, int textX, int textY, Graphics g,
            TEParagraphView paragraphView) {

        // Any exception skips the leader, for example when there is no stop after the position or
        // no section view. Text painting goes on either way.
        try {
            if (paragraphView == null) {
                paragraphView = (TEParagraphView) labelView.getParent().getParent();
            }

            int tabLeaderX = tabLeaderPos;
            // Leaders are clipped to the right edge of the column that holds the leader start.
            int leftColumnX = this.sectionView.getInclusiveColumnX(tabLeaderX);
            int rightColumnX = leftColumnX + this.sectionView.getColumnWidthInPixels();
            tabLeaderX -= leftColumnX - paragraphView.getTabBase();

            TabSet tabSet = paragraphView.getTabSet();
            // The 0.01 offset moves the lookup just past the start position.
            TabStop tabStop = tabSet.getTabAfter(tabLeaderX - paragraphView.getTabBase() + 0.01f);
            int tabLeader = tabStop.getLeader();
            tabStop.getAlignment();

            if (tabLeader != TabStop.LEAD_NONE) {
                // A leader value other than the four listed falls back to a space.
                char[] leadChar = new char[] { ' ' };
                if (tabLeader == TabStop.LEAD_DOTS) {
                    leadChar[0] = leadDot[0];
                } else if (tabLeader == TabStop.LEAD_HYPHENS) {
                    leadChar[0] = leadHyphen[0];
                } else if (tabLeader == TabStop.LEAD_UNDERLINE) {
                    leadChar[0] = leadUnderline[0];
                } else if (tabLeader == TabStop.LEAD_EQUALS) {
                    leadChar[0] = leadEqual[0];
                }

                if (!fontMetrics.getFont().canDisplay('a')) {
                    leadChar[0] |= 0xF000;
                }

                int leadCharWidth = fontMetrics.charWidth(leadChar[0]);
                // A leader character is drawn only while it fits fully before both the text and
                // the column edge.
                for (tabLeaderX = tabLeaderPos; (tabLeaderX + leadCharWidth < textX)
                        && (tabLeaderX + leadCharWidth < rightColumnX); tabLeaderX += leadCharWidth) {
                    g.drawChars(leadChar, 0, 1, tabLeaderX, textY);
                }
            }
        } catch (Exception ex) {
        }
    }

}
