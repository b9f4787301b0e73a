/*
 * Stand-in for com.sun.media.jai.codecimpl.PNGCodec (Java Advanced Imaging, not served).
 * TEMinimalHTMLWriter only constructs it; ImageCodec.createImageEncoder("PNG", ...) does the work.
 */
package com.sun.media.jai.codecimpl;

import com.sun.media.jai.codec.ImageCodec;

public final class PNGCodec extends ImageCodec {

	public PNGCodec() {
	}
}
