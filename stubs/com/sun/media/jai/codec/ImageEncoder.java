/*
 * Stand-in for com.sun.media.jai.codec.ImageEncoder (Java Advanced Imaging, not served).
 * Only the member the editor calls.
 */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

public interface ImageEncoder {

	void encode(RenderedImage im) throws IOException;
}
