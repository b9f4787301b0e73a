package com.elsavo.editor.util.imageformats.emf;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Helpers for the bitmaps embedded in EMF records.
 */
public class EMFUtils {

	/**
	 * Decodes a device-independent bitmap. The stream holds 14 free bytes for the bitmap file
	 * header, then the BITMAPINFO (header and colour table) and the bits; the file header is
	 * filled in here and the whole is decoded as a BMP file. Returns null if it cannot be decoded.
	 */
	public static Image makeDIBImage(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) > 0)
			buf.write(chunk, 0, n);
		byte[] bmp = buf.toByteArray();

		int biSize = getInt(bmp, 14);
		int offBits = 14 + biSize;
		if (biSize == 12) {
			// BITMAPCOREHEADER: 16-bit fields, RGBTRIPLE colour table
			int bitCount = getShort(bmp, 24);
			if (bitCount <= 8)
				offBits += 3 * (1 << bitCount);
		} else {
			int bitCount = getShort(bmp, 28);
			int compression = getInt(bmp, 30);
			int clrUsed = getInt(bmp, 46);
			if (clrUsed == 0 && bitCount <= 8)
				clrUsed = 1 << bitCount;
			offBits += 4 * clrUsed;
			// BI_BITFIELDS: three colour masks follow a 40-byte header
			if (compression == 3 && biSize == 40)
				offBits += 12;
		}
		bmp[0] = 'B';
		bmp[1] = 'M';
		putInt(bmp, 2, bmp.length);
		putInt(bmp, 10, offBits);
		return ImageIO.read(new ByteArrayInputStream(bmp));
	}

	private static int getShort(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
	}

	private static int getInt(byte[] b, int off) {
		return getShort(b, off) | getShort(b, off + 2) << 16;
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}
}
