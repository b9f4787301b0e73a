/*
 * Converts lengths between inches, points, twips and two kinds of pixel. "Pixels" use a fixed 720
 * per inch, so 10 per point. "Screen pixels" are points times a zoom factor, and the screen
 * methods convert through points.
 */
package com.elsavo.editor.util;

import java.awt.Toolkit;

/**
 * Convert the points (1/72 inch) or twips (1/1440 inch) to pixels and inches
 * 
 */
public class UnitsConverter {
	
	/**
	 * When false, pointsToPixels and pixelsToPoints treat pixels and points as equal; the inch and
	 * twip pixel methods ignore this flag.
	 */
	public static boolean convert = true;

	public static final int POINTS_IN_INCH = 72;

	public static final int TWIPS_IN_INCH = 1440;

	public static final int TWIPS_IN_POINT = 20;

	public static final int PIXELS_IN_POINT = 10;
	
	public static boolean IS_MAC = System.getProperty("os.name").indexOf("Mac")>=0;

	public static final float inchesToPoints(float inches) {
		return inches * POINTS_IN_INCH;
	}

	public static final float inchesToTwips(float inches) {
		return inches * TWIPS_IN_INCH;
	}

	public static final float inchesToPixels(float inches) {
		return inches * getResolution();
	}
	/**
	 * For example, 2 inches at zoom 1.5 gives 2 * 1.5 * 72 = 216.
	 */
	public static final float inchesToScreenPixels(float inches, float zoomFactor) {
		return pointsToScreenPixels(inches, zoomFactor) * POINTS_IN_INCH;
	}

	public static final float pointsToInches(float points) {
		return points / POINTS_IN_INCH;
	}

	public static final float pointsToTwips(float points) {
		return points * TWIPS_IN_POINT;
	}

	public static final float pointsToPixels(float points) {
		return points * (convert ? PIXELS_IN_POINT:1);
	}
	
	public static final float pointsToScreenPixels(float points, float zoomFactor) {
		return points * zoomFactor;
	}

	public static final float twipsToPoints(float twips) {
		return twips / TWIPS_IN_POINT;
	}

	public static final float twipsToInches(float twips) {
		return twips / TWIPS_IN_INCH;
	}

	public static final float twipsToPixels(float twips) {
		return twips * getResolution() / TWIPS_IN_INCH;
	}

	public static final float twipsToScreenPixels(float twips, float zoomFactor) {
		// For example, 1440 twips at zoom 1 gives 1440 / 20 = 72.
		return pointsToScreenPixels(twips, zoomFactor) /  TWIPS_IN_POINT;
	}
	
	
	public static final float pixelsToInches(float pixels) {
		return pixels / getResolution();
	}

	public static final float screenPixelsToInches(float pixels, float zoomFactor) {
		return screenPixelsToPoints(pixels, zoomFactor) / POINTS_IN_INCH;
	}

	public static final float pixelsToPoints(float pixels) {
		// When convert is true, 100 pixels gives 100 * 72 / 720 = 10 points.
		return pixels * (convert ? 72f/getResolution() : 1f);
	}
	
	/**
	 * A zero zoom factor gives Infinity or NaN here, not an exception.
	 */
	public static final float screenPixelsToPoints(float pixels, float zoomfactor) {
		return pixels / zoomfactor ;
	}

	public static final float pixelsToTwips(float pixels) {
		return pixels * TWIPS_IN_INCH / getResolution();
	}

	public static final float screenPixelsToTwips(float pixels, float zoomfactor) {
		return screenPixelsToPoints(pixels, zoomfactor) * TWIPS_IN_POINT;
	}
	
	
	/**
	 * A fixed 720 per inch, independent of the real display; 1440 twips gives 1440 * 720 / 1440 =
	 * 720 pixels.
	 */
	private static int getResolution() {
		return 720;
	}
	
	public static int getScreenResolution() {
		// Reports the real display resolution from AWT; none of the conversions above use it.
		return Toolkit.getDefaultToolkit().getScreenResolution();
		
	}

}
