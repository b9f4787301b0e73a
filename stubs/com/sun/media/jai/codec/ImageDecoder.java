/*
 * Stand-in for com.sun.media.jai.codec.ImageDecoder (Java Advanced Imaging, not served).
 * Only the members the editor calls.
 */
package com.sun.media.jai.codec;

import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;

public interface ImageDecoder {

	RenderedImage decodeAsRenderedImage() throws IOException;

	Raster decodeAsRaster() throws IOException;
}
