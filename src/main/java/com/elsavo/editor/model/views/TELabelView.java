package com.elsavo.editor.model.views;

import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.GlyphView;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LabelView;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Segment;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabExpander;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A simple view implementation to display
 * a run of styled text.  This view can be
 * used as a simple view for displaying what is
 * known as a secondlevel paragraph.
 */
public class TELabelView extends LabelView
{

	/**
	 * cached font, null until the attributes are read
	 */
	private Font font;

	/**
	 * foreground settings
	 */
	private Color fg;

	/**
	 * background settings
	 */
	private Color bg;

	/**
	 * underline settings
	 */
	private boolean underline;

	/**
	 * strike through settings
	 */
	private boolean strike;

	/**
	 * superscript settings
	 */
	private boolean superscript;

	/**
	 * subscript settings
	 */
	private boolean subscript;

	//hyphenated word flag
	private boolean hyphenated = false;

	/**Special width which is used for calculating pattern width.
	 * Default value is -1 ( view width will be calculated in a standard LabelView style way).
	 */
	protected int exactViewWidth = -1;

	/**Start offset that can be applied for the specially calculated width only.
	 */
	protected int exactStartOffset;

	/**End offset that can be applied for the specially calculated width only.
	 */
	protected int exactEndOffset;

	/**X position passed to the last getTabbedSpan() call, -1 if none.*/
	protected float tabPosX = -1f;

	/**
	 * Tab expander passed to the last getTabbedSpan() call.
	 */
	protected TabExpander tabExpander;

	public TELabelView(Element element)
	{
		super(element);
		setGlyphPainter(new TEGlyphPainter(this));
	}

	/**
	 * Updates any cached values that come from attributes.
	 */
	final void sync()
	{
		if (font == null)
		{
			setPropertiesFromAttributes();
		}
	}

	/**
	 * Sets the underline settings based on the attributes.
	 */
	protected void setUnderline(boolean u)
	{
		underline = u;
	}

	/**
	 * Sets the strike through settings based on the attributes.
	 */
	protected void setStrikeThrough(boolean s)
	{
		strike = s;
	}

	/**
	 * Sets the superscript settings based on the attributes.
	 */
	protected void setSuperscript(boolean s)
	{
		superscript = s;
	}

	/**
	 * Sets the subscript settings based on the attributes.
	 */
	protected void setSubscript(boolean s)
	{
		subscript = s;
	}

	/**
	 * Reads only from a StyledDocument. Otherwise font stays null and every getter retries the
	 * read.
	 */
	protected void setPropertiesFromAttributes()
	{
		AttributeSet attr = getAttributes();
		if (attr != null)
		{
			Document d = getDocument();
			if (d instanceof StyledDocument)
			{
				StyledDocument doc = (StyledDocument) d;
				font = getFontFromAttributes(attr);
				fg = doc.getForeground(attr);
				bg = (Color) TEStyleConstants.getBackground(attr, false);
				// The background is kept only when the key is defined on this run, and null
				// otherwise, so paint skips the fill.
				if (attr.isDefined(TEStyleAttributeKeys.BACKGROUND))
				{
					bg = doc.getBackground(attr);
				}
				else
				{
					bg = null;
				}
				// If a flag cannot be read, its previous value is kept.
				try
				{
					setUnderline((Boolean) TEStyleConstants.isUnderline(attr, false));
				}
				catch (Exception e)
				{
				}
				try
				{
					setStrikeThrough((Boolean) TEStyleConstants.isStrikeThrough(attr,
							false));
				}
				catch (Exception e)
				{
				}
				try
				{
					setSuperscript((Boolean) TEStyleConstants.isSuperscript(attr, false));
				}
				catch (Exception e)
				{
				}
				try
				{
					setSubscript((Boolean) TEStyleConstants.isSubscript(attr, false));
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	/**
	 * Get already converted to pixels font for AttributeSet.
	 */
	protected Font getFontFromAttributes(AttributeSet attr)
	{
		StyledDocument doc = (StyledDocument) getDocument();
		Font pointFont = doc.getFont(attr);
		// Returns the document font resized from points to pixels.
		pointFont = pointFont.deriveFont(UnitsConverter
				.pointsToPixels(pointFont.getSize2D()));
		return pointFont;
	}

	public Color getBackground()
	{
		sync();
		return bg;
	}

	public Color getForeground()
	{
		sync();
		return fg;
	}

	public Font getFont()
	{
		sync();
		return font;
	}

	public boolean isUnderline()
	{
		sync();
		return underline;
	}

	public boolean isStrikeThrough()
	{
		sync();
		return strike;
	}

	public boolean isSubscript()
	{
		sync();
		return subscript;
	}

	public boolean isSuperscript()
	{
		sync();
		return superscript;
	}

	public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f)
	{
		font = null;
		super.changedUpdate(e, a, f);
	}

	public boolean isHyphenated()
	{
		return hyphenated;
	}

	public void setHyphenated(boolean hyphenated)
	{
		this.hyphenated = hyphenated;
	}

	/**
	 * Renders using the given rendering surface and area on that surface.
	 * 
	 * @param g
	 *            the rendering surface to use
	 * @param allocation
	 *            the allocated region to render into
	 */
	public void paint(Graphics g, Shape allocation)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// Glyphs are measured at model size and drawn scaled down: unrounded advances keep
		// each run as wide as it was measured.
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);

		checkPainter();
		boolean paintedText = false;
		Component c = getContainer();
		int p0 = getStartOffset();
		int p1 = getEndOffset();
		Rectangle alloc = (allocation instanceof Rectangle) ? new Rectangle((Rectangle) allocation)
				: allocation.getBounds();
		// On ordinary graphics, the area is widened by one pixel on each side.
		if (!(g instanceof TESpecialGraphics))
		{
			alloc.x--;
			alloc.width += 2;
		}

		Color bg = getBackground();
		final Color fg = getForeground();
		// The background is filled before highlights and text so both draw over it.
		if (bg != null && alloc.width > 1)
		{
			g.setColor(bg);
			g2.fill(alloc);
		}

		// If the text is composed text, give precidence to drawing
		// the composed char array instead of drawing the selection.
		if (c instanceof JTextComponent)
		{
			JTextComponent tc = (JTextComponent) c;
			Highlighter h = tc.getHighlighter();
			if (h instanceof LayeredHighlighter)
			{
				((LayeredHighlighter) h).paintLayeredHighlights(g, p0, p1, alloc, tc,
						this);
			}
		}
		if (isComposedTextElement(getElement()))
		{
			paintComposedText(g, allocation.getBounds(), this);
			paintedText = true;
		}
		else if (c instanceof JTextComponent)
		{
			JTextComponent tc = (JTextComponent) c;
			Color fgColor;

			//selected text painting
			fgColor = tc.getSelectedTextColor();

			Caret caret = tc.getCaret();
			if (caret != null && !caret.isSelectionVisible())
			{
				fgColor = fg;
			}
			// The text is split only when the selection colour differs from the normal one. A
			// hidden selection makes them equal, so nothing is split.
			if (fgColor != null && !fgColor.equals(fg))
			{
				int selp0 = tc.getSelectionStart();
				int selp1 = tc.getSelectionEnd();
				if (selp0 != selp1)
				{
					int pMin;
					int pMax;
					// The selection is clamped to this view. For a view 10..20 with selection
					// 15..30, this gives 15..20: 10..15 is drawn in fg and 15..20 in the selection
					// colour. A selection of 0..5 clamps to 10..10 and splits nothing.
					if (selp0 <= p0)
					{
						pMin = p0;
					}
					else
					{
						pMin = Math.min(selp0, p1);
					}
					if (selp1 >= p1)
					{
						pMax = p1;
					}
					else
					{
						pMax = Math.max(selp1, p0);
					}
					if (pMin != pMax)
					{
						paintedText = true;
						if (pMin > p0)
						{
							paintTextUsingColor(g, allocation, fg, p0, pMin);
						}
						paintTextUsingColor(g, allocation, fgColor, pMin, pMax);
						if (pMax < p1)
						{
							paintTextUsingColor(g, allocation, fg, pMax, p1);
						}
					}
				}
			}
		}
		if (!paintedText)
		{
			paintTextUsingColor(g, allocation, fg, p0, p1);
		}
	}

	private boolean isComposedTextElement(Element elem)
	{
		AttributeSet as = elem.getAttributes();
		return isComposedTextAttributeDefined(as);
	}

	/**
	 * Is the composed text attribute defined in the given AttributeSet. This functionality
	 * could safely be in a subclass but it is being placed here to keep
	 * private class count down.
	 */
	private boolean isComposedTextAttributeDefined(AttributeSet as)
	{
		return (as != null) && as.isDefined(TEStyleAttributeKeys.COMPOSED_TEXT_ATTRIBUTE);
	}

	/**
	 * The composed-text attribute holds an AttributedString for the whole element. Font and style
	 * attributes are added to it, and only this view's part is drawn, with offsets relative to the
	 * element start.
	 */
	static void paintComposedText(Graphics g, Rectangle alloc, GlyphView v)
	{
		if (g instanceof Graphics2D)
		{
			Graphics2D g2d = (Graphics2D) g;

			int p0 = v.getStartOffset();
			int p1 = v.getEndOffset();
			AttributeSet attrSet = v.getElement().getAttributes();
			AttributedString as = (AttributedString) attrSet
					.getAttribute(TEStyleAttributeKeys.COMPOSED_TEXT_ATTRIBUTE);
			int start = v.getElement().getStartOffset();

			// The baseline is the top of the area plus the painter's ascent.
			int y = alloc.y + (int) v.getGlyphPainter().getAscent(v);
			int x = alloc.x;

			// Add basic font attributes to the composed text attributes. Note that
			// all other attributes come from the composed text.
			as.addAttribute(TextAttribute.FONT, v.getFont());
			as.addAttribute(TextAttribute.FOREGROUND, v.getForeground());

			if (((Boolean) TEStyleConstants.isBold(v.getAttributes(), false))
					.booleanValue())
				as.addAttribute(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
			if (((Boolean) TEStyleConstants.isItalic(v.getAttributes(), false))
					.booleanValue())
				as.addAttribute(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
			if (v.isUnderline())
				as.addAttribute(TextAttribute.UNDERLINE,
						TextAttribute.UNDERLINE_ON);
			if (v.isStrikeThrough())
				as.addAttribute(TextAttribute.STRIKETHROUGH,
						TextAttribute.STRIKETHROUGH_ON);
			if (v.isSuperscript())
				as.addAttribute(TextAttribute.SUPERSCRIPT,
						TextAttribute.SUPERSCRIPT_SUPER);
			if (v.isSubscript())
				as.addAttribute(TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUB);

			AttributedCharacterIterator aci = as.getIterator(null, p0 - start, p1
					- start);
			TextLayout layout = new TextLayout(aci, g2d.getFontRenderContext());
			layout.draw(g2d, x, y);
		}
	}

	/**
	 * Paints glyphs p0..p1 in fg, then draws any underline or strike-through across them.
	 */
	public void paintTextUsingColor(Graphics g, Shape a, Color fg, int p0, int p1)
	{
		// Ordinary graphics get a new Color built from the same RGB and alpha.
		g.setColor(g instanceof TESpecialGraphics ? fg : new Color(fg.getRGB(), fg
				.getAlpha() < 0xFF));
		GlyphPainter painter = getGlyphPainter();
		painter.paint(this, g, a, p0, p1);
		boolean underline = isUnderline();
		boolean strike = isStrikeThrough();
		if (underline || strike)
		{
			Rectangle alloc = (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();

			//check last char
			View parent = getParent();
			Segment s = getText(p0, p1);

			// Trailing whitespace is left out of the line only when nothing but whitespace follows
			// it to the end of the row.
			if (s.count > 0
					&& Character.isWhitespace(s.array[s.offset + s.count - 1])
					&& isLastWhitespace(parent, p1))

			{
				while (s.count > 0
						&& Character.isWhitespace(s.array[s.offset + s.count - 1]))
				{
					p1--;
					s.count--;
				}
				TESegmentCache.releaseSharedSegment(s);
			}

			if (p1 > p0)
			{
				int x0 = alloc.x;
				int p = getStartOffset();
				if (p != p0)
				{
					// Starts the line where p0 falls, measured from the view's start.
					x0 += (int) painter.getSpan(this, p, p0, getTabExpander(), x0);
				}
				int x1 = x0;
				// The parent must be a TEParagraphView.TERow.
				AttributeSet paragraphAttr = ((TEParagraphView.TERow) parent)
						.getAttributes();
				int alignment = (Integer) TEStyleConstants.getAlignment(paragraphAttr,
						false);
				boolean isLastFilledRowLabel = isLastFilledRowLabel(parent);
				// In a justified row, other than the last row with visible text, the line spans
				// the whole allocation.
				if (alignment == StyleConstants.ALIGN_JUSTIFIED
						&& !isLastFilledRowLabel)
				{
					x1 += alloc.width;
				}
				else
				{
					x1 += (int) painter.getSpan(this, p0, p1, getTabExpander(), x0);
				}
				int d = (int) painter.getDescent(this);
				// The underline sits one pixel below the baseline. The strike-through sits 30% of
				// the ascent above it, so an ascent of 20 gives 6 pixels.
				int y = alloc.y + alloc.height - (int) painter.getDescent(this);
				int ys = y;
				if (underline)
				{
					y++;
				}
				if (strike)
				{
					ys -= (int) (painter.getAscent(this) * (0.3f));
				}
				final Graphics2D g2 = (Graphics2D) g;
				Stroke prevStr = g2.getStroke();
				float n = 10f;
				// The previous stroke is restored after the line.
				g2.setStroke(new BasicStroke(n));
				if (underline)
				{
					g.drawLine(x0, y, x1, y);
				}
				if (strike)
				{
					g.drawLine(x0, ys, x1, ys);
				}
				g2.setStroke(prevStr);
			}
		}
	}

	/**
	 * Walks the row's labels from the end, skipping those that are whitespace only. It returns
	 * true when this view is the last label with visible text, or when no label has any. A label
	 * whose text cannot be read counts as whitespace.
	 */
	private boolean isLastFilledRowLabel(View parentRow)
	{
		boolean isLastFilledRowLabel = true;

		final int labelCount = parentRow.getViewCount();

		for (int i = labelCount; i > 0; i--)
		{
			final View lastLabel = parentRow.getView(i - 1);

			String lastLabelText = "";
			try
			{
				lastLabelText = getDocument().getText(lastLabel.getStartOffset(),
						lastLabel.getEndOffset() - lastLabel.getStartOffset());
			}
			catch (Exception e)
			{
				//nothing
			}
			int textLength = lastLabelText.length();
			boolean isWhiteText = true;

			if (textLength > 0)
			{
				for (int j = textLength; j > 0; j--)
				{
					final char ch = lastLabelText.charAt(j - 1);
					if (!Character.isWhitespace(ch))
					{
						isWhiteText = false;
						break;
					}
				}
			}
			if (isWhiteText == false)
			{
				isLastFilledRowLabel = this == lastLabel;
				break;
			}
		}

		return isLastFilledRowLabel;
	}

	/**
	 * Returns true when the row holds only whitespace from wordEndOffset to its end, and false if
	 * the text cannot be read.
	 */
	private boolean isLastWhitespace(View row, int wordEndOffset)
	{
		try
		{
			final int rowStart = row.getStartOffset();
			final int rowLength = row.getEndOffset() - rowStart;
			final String rowContent = row.getDocument().getText(rowStart, rowLength);
			wordEndOffset -= rowStart;

			for (int i = wordEndOffset; i < rowContent.length(); i++)
			{
				if (Character.isWhitespace(rowContent.charAt(i)) == false)
				{
					return false;
				}
			}
			return true;
		}
		catch (BadLocationException ble)
		{}
		return false;
	}

	protected void setExactViewWidth(int exactViewWidth)
	{
		this.exactViewWidth = exactViewWidth;
	}

	protected int getExactViewWidth()
	{
		return exactViewWidth;
	}

	public int getStartOffset()
	{
		// The exact offsets apply only for a width above zero. The span methods use the exact
		// width from zero upward, so a zero width keeps the normal offsets but reports no span.
		return (exactViewWidth > 0) ? exactStartOffset : super.getStartOffset();
	}

	public int getEndOffset()
	{
		return (exactViewWidth > 0) ? exactEndOffset : super.getEndOffset();
	}

	/**
	 * Determines the span for this view starting at the given x position.
	 * The position and expander are remembered for tab-only views.
	 * 
	 * @param x
	 *            the x target to calculate in
	 * @param expander
	 *            used to add some additional span if it is necessary
	 * @return the span the view would like to occupy >= 0
	 * @see View#getPreferredSpan
	 */
	public float getTabbedSpan(float x, TabExpander expander)
	{
		float width = 0;
		// The position and expander are kept for checkTabCharacters.
		tabPosX = x;
		tabExpander = expander;
		if (exactViewWidth >= 0)
		{
			width = exactViewWidth;
		}
		else
		{
			width = super.getTabbedSpan(x, expander);
		}
		return width;
	}

	/**
	 * Determines the span for the given portion of this view.
	 * 
	 * @param startPos
	 * @param endPos
	 * @return span the view would like to be rendered into >= 0
	 * @see GlyphView#getPartialSpan
	 */
	public float getPartialSpan(int startPos, int endPos)
	{
		float width = 0;
		// With an exact width, the whole width is returned whatever range is asked for.
		if (exactViewWidth >= 0)
		{
			width = exactViewWidth;
		}
		else
		{
			width = super.getPartialSpan(startPos, endPos);
		}
		return width;
	}

	/**
	 * Determines the preferred span for this view along an axis.
	 * 
	 * @param axis
	 *            may be either View.X_AXIS or View.Y_AXIS
	 * @return the span the view would like to be rendered into >= 0
	 * @see javax.swing.text.View#getPreferredSpan
	 */
	public float getPreferredSpan(int axis)
	{
		float span = 0;
		if (axis == View.X_AXIS)
		{
			if (exactViewWidth >= 0)
			{
				span = exactViewWidth;
			}
			else
			{
				span = super.getPreferredSpan(axis);
				// A view made only of tabs is measured at the last tabbed position.
				span = checkTabCharacters(span);
			}
		}
		else
		{
			span = super.getPreferredSpan(axis);
		}
		return span;
	}

	/**
	 * Preferred span use this function.
	 */
	protected float checkTabCharacters(float oldSpan)
	{
		float span = oldSpan;
		int startPos = getStartOffset();
		int endPos = getEndOffset();

		try
		{
			String text = this.getDocument().getText(startPos, endPos - startPos);
			if (isTabCharOnly(text))
			{
				if (tabPosX >= 0 && tabExpander != null)
				{
					GlyphPainter painter = getGlyphPainter();
					if (painter != null)
					{
						span = painter.getSpan(this, startPos, endPos, tabExpander,
								tabPosX);
					}
				}
				else
				{
					span = 0;
				}
			}
		}
		catch (Exception e)
		{
			// Ignore
		}

		return span;
	}

	/**
	 * Is the text only tab chars
	 */
	private boolean isTabCharOnly(String text)
	{
		boolean isTabCharOnly = false;
		if (text != null && text.length() > 0)
		{
			isTabCharOnly = true;
			int txtLen = text.length();
			for (int i = 0; i < txtLen; i++)
			{
				char ch = text.charAt(i);
				if (ch != '\t')
				{
					isTabCharOnly = false;
					break;
				}
			}
		}
		return isTabCharOnly;
	}

	/**
	 * Determines the desired maximum span for this view along an axis.
	 * 
	 * @param axis
	 *            may be either View.X_AXIS or View.Y_AXIS
	 * @return the span the view would like to be rendered into >= 0
	 * @see javax.swing.text.View#getMaximumSpan
	 */
	public float getMaximumSpan(int axis)
	{
		float span = 0;
		if (axis == View.X_AXIS)
		{
			if (exactViewWidth >= 0)
			{
				span = exactViewWidth;
			}
			else
			{
				span = super.getMaximumSpan(axis);
			}
		}
		else
		{
			span = super.getMaximumSpan(axis);
		}
		return span;
	}

	/**
	 * Determines the desired minimum span for this view along an axis.
	 * 
	 * @param axis
	 *            may be either View.X_AXIS or View.Y_AXIS
	 * @return the span the view would like to be rendered into >= 0
	 * @see javax.swing.text.View#getMinimumSpan
	 */
	public float getMinimumSpan(int axis)
	{
		float span = 0;
		if (axis == View.X_AXIS)
		{
			if (exactViewWidth >= 0)
			{
				span = exactViewWidth;
			}
			else
			{
				span = super.getMinimumSpan(axis);
			}
		}
		else
		{
			span = super.getMinimumSpan(axis);
		}
		return span;
	}

	/**
	 * Returns the height of the glyphs.
	 * 
	 * @return Height of the glyph.
	 */
	public float getHeight()
	{
		sync();
		return getGlyphPainter().getHeight(this);
	}

	public Segment getText(int p0, int p1)
	{
		return super.getText(p0, p1);
	}

}
