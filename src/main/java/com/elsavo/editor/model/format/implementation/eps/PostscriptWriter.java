package com.elsavo.editor.model.format.implementation.eps;

import com.elsavo.editor.model.views.TESpecialGraphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.xmlgraphics.java2d.GraphicContext;
import org.apache.xmlgraphics.java2d.TextHandler;
import org.apache.xmlgraphics.java2d.ps.EPSDocumentGraphics2D;
import org.apache.xmlgraphics.java2d.ps.PSGraphics2D;
import org.apache.xmlgraphics.ps.PSGenerator;

/**
 * A Graphics2D that writes what is painted on it as one EPS page of the given bounds (in points,
 * which are the component's pixels at zoom 1). The PostScript is made by xmlgraphics-commons'
 * EPSDocumentGraphics2D; dispose() ends the file. Text is drawn as glyph outlines when
 * textAsCurves is set, otherwise as strings in its fonts (named, not embedded).
 */
public class PostscriptWriter extends EPSDocumentGraphics2D implements TESpecialGraphics {

	private boolean finished = false;

	public PostscriptWriter(OutputStream out, Rectangle2D bounds, Color back, boolean textAsCurves) throws IOException {
		super(textAsCurves);
		setGraphicContext(new GraphicContext());
		// used by PSGraphics2D.drawString only while text is not drawn as shapes; Child copies it
		setCustomTextHandler(new FontTextHandler());
		setupDocument(out, (int)Math.ceil(bounds.getWidth()), (int)Math.ceil(bounds.getHeight()));
		if (back != null) {
			setBackgroundColor(back);
		}
	}

	public boolean isTextLikeCurves() {
		return textAsShapes;
	}

	public void setTextLikeCurves(boolean isCurves) {
		textAsShapes = isCurves;
	}

	/** Graphics made for the children paint into the same file and stay TESpecialGraphics. */
	public Graphics create() {
		preparePainting();
		return new Child(this);
	}

	/** Writes the end of the EPS file the first time it is called. */
	public void dispose() {
		if (!finished) {
			finished = true;
			try {
				finish();
			} catch (IOException e) {
				handleIOException(e);
			}
		}
		super.dispose();
	}

	/** A copy of the graphics state, painting into the parent's file. */
	private static class Child extends PSGraphics2D implements TESpecialGraphics {

		Child(PSGraphics2D parent) {
			super(parent);
		}

		public boolean isTextLikeCurves() {
			return textAsShapes;
		}

		public void setTextLikeCurves(boolean isCurves) {
			textAsShapes = isCurves;
		}

		public Graphics create() {
			preparePainting();
			return new Child(this);
		}
	}

	/**
	 * Writes a string as PostScript text: its font chosen by PostScript name at its size, in the
	 * current colour, transform and clip. The font matrix turns the y axis down, as Java's is.
	 */
	private static class FontTextHandler implements TextHandler {

		/** Fonts already re-encoded in this file; the page has no save/restore that would drop them. */
		private final Set reencoded = new HashSet();

		public void drawString(Graphics2D g2d, String text, float x, float y) throws IOException {
			PSGraphics2D g = (PSGraphics2D)g2d;
			PSGenerator gen = g.getPSGenerator();
			Font font = g.getFont();
			AffineTransform fm = font.getTransform();
			fm.scale(font.getSize2D(), -font.getSize2D());
			StringBuffer s = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				PSGenerator.escapeChar(text.charAt(i), s);
			}
			g.preparePainting();
			gen.saveGraphicsState();
			gen.concatMatrix(g.getTransform());
			g.writeClip(g.getClip());
			g.establishColor(g.getColor());
			String name = font.getPSName();
			if (font.canDisplay('a')) {
				// escapeChar writes Latin-1 codes; symbol fonts keep their own encoding
				if (reencoded.add(name)) {
					gen.writeln("/" + name + "-Latin1 ISOLatin1Encoding /" + name + " RE");
				}
				name += "-Latin1";
			}
			gen.writeln("/" + name + " findfont " + gen.formatMatrix(fm) + " makefont setfont");
			gen.writeln(gen.formatDouble(x) + " " + gen.formatDouble(y) + " moveto (" + s + ") show");
			gen.restoreGraphicsState();
		}
	}
}
