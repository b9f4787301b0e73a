/*
 * Stand-in for com.sun.media.jai.codec.TIFFEncodeParam (Java Advanced Imaging, not served).
 * Only the members TIFFWriter uses; javax.imageio writes TIFF uncompressed by default, the only
 * compression TIFFWriter asks for.
 */
package com.sun.media.jai.codec;

public class TIFFEncodeParam implements ImageEncodeParam {

	/** No compression (JAI's value). */
	public static final int COMPRESSION_NONE = 1;

	private int compression = COMPRESSION_NONE;

	public void setCompression(int compression) {
		this.compression = compression;
	}
}
