/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGDecodeParam (removed from the JDK in Java 7).
 * Only the members JPEGReader uses; the colour ID values are Sun's.
 */
package com.sun.image.codec.jpeg;

public interface JPEGDecodeParam {

	/** Four components, not Adobe-marked: YCbCr plus a fourth channel. */
	int COLOR_ID_YCbCrA = 7;

	/** The colour ID of the encoded data (Sun's COLOR_ID_* values). */
	int getEncodedColorID();
}
