/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageDecoder (removed from the JDK in Java 7).
 * Only the members JPEGReader calls.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.IOException;

public interface JPEGImageDecoder {

	/** Decodes the stream into an image in its natural colour model. */
	BufferedImage decodeAsBufferedImage() throws IOException;

	/** Decodes the stream into a raster of the encoded components, without colour conversion. */
	Raster decodeAsRaster() throws IOException;

	/** The parameters of the last decoded stream, or null before a decode. */
	JPEGDecodeParam getJPEGDecodeParam();
}
