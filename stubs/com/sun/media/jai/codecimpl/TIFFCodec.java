/*
 * Stand-in for com.sun.media.jai.codecimpl.TIFFCodec (Java Advanced Imaging, not served).
 * TIFFReader and TIFFWriter call the factory methods it inherits from ImageCodec.
 */
package com.sun.media.jai.codecimpl;

import com.sun.media.jai.codec.ImageCodec;

public final class TIFFCodec extends ImageCodec {

	public TIFFCodec() {
	}
}
