/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec (Sun's JPEG codec, removed from the JDK in
 * Java 7). Only the member JPEGReader calls; the decoding is handed on to javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.InputStream;

public class JPEGCodec {

	private JPEGCodec() {
	}

	/**
	 * Returns a decoder reading from the stream. The stream is read when a decode method is
	 * called and is never closed by the decoder.
	 */
	public static JPEGImageDecoder createJPEGDecoder(InputStream src) {
		return new ImageIOJPEGDecoder(src);
	}
}
