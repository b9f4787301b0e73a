package com.elsavo.editor.model.format.implementation.eps;

import com.elsavo.editor.model.views.TESpecialGraphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.xmlgraphics.java2d.GraphicContext;
import org.apache.xmlgraphics.java2d.ps.EPSDocumentGraphics2D;
import org.apache.xmlgraphics.java2d.ps.PSGraphics2D;

/**
 * A Graphics2D that writes what is painted on it as one EPS page of the given bounds (in points,
 * which are the component's pixels at zoom 1). The PostScript is made by xmlgraphics-commons'
 * EPSDocumentGraphics2D; dispose() ends the file. Text is drawn as glyph outlines when
 * textAsCurves is set.
 */
public class PostscriptWriter extends EPSDocumentGraphics2D implements TESpecialGraphics {

	private boolean finished = false;

	public PostscriptWriter(OutputStream out, Rectangle2D bounds, Color back, boolean textAsCurves) throws IOException {
		super(textAsCurves);
		setGraphicContext(new GraphicContext());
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
}
