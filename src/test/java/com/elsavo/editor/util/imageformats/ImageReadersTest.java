/*
 * Checks the picture readers against small images built in memory. The encode helper draws a 16 x
 * 8 picture with a red left half and a blue right half and writes it with ImageIO, and each test
 * feeds such bytes to a reader. Each test then samples the resulting icon through rgb, with
 * assertNear where a lossy or colour-converted path blurs channels. The EPS and WMF inputs are
 * assembled byte by byte in little-endian order. Most readers are also given bytes that are not
 * their format and must throw WrongFormatException.
 */
package com.elsavo.editor.util.imageformats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elsavo.editor.util.imageformats.exception.WrongFormatException;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocatorLocal;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.junit.Test;

/**
 * Each reader decodes a small picture made here; the EPS preview is written in CMYK and read back.
 */
public class ImageReadersTest {

	/**
	 * Colour of columns 0 to 7 in encode. Lossless formats must give it back exactly.
	 */
	static final int RED = 0xd02010;

	/**
	 * Columns x < 8 get RED and the rest 0x2040f0, so samples at x 0 to 7 and x 8 to 15 tell the
	 * halves apart.
	 */
	static byte[] encode(String format, int type) throws Exception {
		BufferedImage img = new BufferedImage(16, 8, type);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 8; y++)
				img.setRGB(x, y, x < 8 ? RED : 0x2040f0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ImageIO.write returns false when no writer fits the format and image type, so this turns
		// an empty result into a failure.
		assertTrue(ImageIO.write(img, format, out));
		return out.toByteArray();
	}

	/** Pixel (x,y) of the icon's image as 0xRRGGBB. */
	static int rgb(ImageIcon icon, int x, int y) {
		Image img = icon.getImage();
		// Redrawing into a TYPE_INT_RGB image makes getRGB work whatever kind of Image the reader
		// put in the icon.
		BufferedImage b = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
		b.getGraphics().drawImage(img, 0, 0, null);
		// The mask drops the alpha byte, so results compare with plain 0xRRGGBB constants.
		return b.getRGB(x, y) & 0xffffff;
	}

	/**
	 * Compares blue, green and red separately (shifts 0, 8, 16). For example, expected 0xd02010
	 * against actual 0xc82818 differs by 8 in each channel and passes a tolerance of 24.
	 */
	static void assertNear(int expected, int actual, int tolerance) {
		for (int s = 0; s < 24; s += 8) {
			int d = Math.abs(((expected >> s) & 0xff) - ((actual >> s) & 0xff));
			assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), d <= tolerance);
		}
	}

	@Test
	public void bmpReaderDecodesStreamAndFileAndRejectsOtherData() throws Exception {
		byte[] bmp = encode("bmp", BufferedImage.TYPE_3BYTE_BGR);
		// The second argument becomes the icon's description, checked below.
		ImageIcon icon = new BMPReader().getImage(new ByteArrayInputStream(bmp), "d");
		assertEquals(16, icon.getIconWidth());
		assertEquals(RED, rgb(icon, 2, 2));
		assertEquals("d", icon.getDescription());

		File dir = tmpDir();
		File f = new File(dir, "7.bmp");
		java.nio.file.Files.write(f.toPath(), bmp);
		// Reads from a file path this time, and samples x = 12, which lies in the blue half.
		assertEquals(0x2040f0, rgb(new BMPReader().getImage(f.getPath()), 12, 2));
		try {
			// Plain text bytes must be refused rather than decoded to an empty icon.
			new BMPReader().getImage(new ByteArrayInputStream("not a picture".getBytes()));
			fail();
		} catch (WrongFormatException expected) {
		}
	}

	@Test
	public void backgroundGraphicIsFoundByIdInTheLocalFolder() throws Exception {
		// a folder with capitals: the path is lower-cased only for the suffix test
		File dir = new File(tmpDir(), "Ads");
		dir.mkdir();
		java.nio.file.Files.write(new File(dir, "7.bmp").toPath(), encode("bmp", BufferedImage.TYPE_3BYTE_BGR));
		// Id 7 as four little-endian bytes, 07 00 00 00, which is the stream MactiveBGReader is
		// given; the image written above is named 7.bmp.
		byte[] id = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(7).array();
		ImageIcon icon = new MactiveBGReader(new ImageLocatorLocal(dir.getPath(), false)).getImage(new ByteArrayInputStream(id));
		assertEquals(RED, rgb(icon, 1, 1));
	}

	@Test
	public void jpegReaderDecodesAndRejectsOtherData() throws Exception {
		ImageIcon icon = new JPEGReader().getImage(new ByteArrayInputStream(encode("jpeg", BufferedImage.TYPE_INT_RGB)), "j");
		assertEquals(8, icon.getIconHeight());
		// JPEG is lossy, so colours get 24 per channel of slack. Samples at x = 2 and x = 13 keep
		// clear of the edge between the halves at x = 8.
		assertNear(RED, rgb(icon, 2, 4), 24);
		assertNear(0x2040f0, rgb(icon, 13, 4), 24);
		try {
			new JPEGReader().getImage(new ByteArrayInputStream(new byte[] {1, 2, 3, 4}));
			fail();
		} catch (WrongFormatException expected) {
		}
	}

	/** TIFFWriter makes the EPS preview: CMYK through icc/CMYK.pf; TIFFReader reads it back. */
	@Test
	public void tiffPreviewIsCmykAndTiffReaderReadsItBack() throws Exception {
		JPanel panel = new JPanel();
		panel.setBackground(new Color(0x996644));
		panel.setSize(20, 10);
		byte[] tiff = TIFFWriter.writeTiff(panel).toByteArray();
		// Decoding with ImageIO, not TIFFReader, exposes the colour model as written, before any
		// conversion back to RGB.
		BufferedImage raw = ImageIO.read(new ByteArrayInputStream(tiff));
		assertEquals(4, raw.getColorModel().getNumComponents());
		assertEquals(java.awt.color.ColorSpace.TYPE_CMYK, raw.getColorModel().getColorSpace().getType());

		ImageIcon icon = new TIFFReader().getImage(new ByteArrayInputStream(tiff), "t");
		assertEquals(20, icon.getIconWidth());
		// The RGB to CMYK to RGB round trip moves channels a little, hence a tolerance of 16.
		assertNear(0x996644, rgb(icon, 5, 5), 16);
	}

	/** A DOS EPS file: 30-byte header, then PostScript, then the TIFF preview EPSReader shows. */
	@Test
	public void epsReaderShowsTheTiffPreview() throws Exception {
		byte[] ps = "%!PS-Adobe-3.0 EPSF-3.0\n".getBytes();
		byte[] tiff = encode("tiff", BufferedImage.TYPE_INT_RGB);
		// Seven ints and one short make the 30-byte header: magic, PostScript offset 30 and
		// length, WMF offset and length both 0, TIFF offset 30 + ps.length and length, and a
		// checksum of 0xFFFF.
		ByteBuffer eps = ByteBuffer.allocate(30 + ps.length + tiff.length).order(ByteOrder.LITTLE_ENDIAN);
		eps.putInt(0xc6d3d0c5).putInt(30).putInt(ps.length).putInt(0).putInt(0)
			.putInt(30 + ps.length).putInt(tiff.length).putShort((short) -1).put(ps).put(tiff);
		ImageIcon icon = new EPSReader().getImage(new ByteArrayInputStream(eps.array()), "e");
		assertEquals(RED, rgb(icon, 3, 3));
		try {
			// Forty zero bytes lack the magic number in the first four bytes.
			new EPSReader().getImage(new ByteArrayInputStream(new byte[40]));
			fail();
		} catch (WrongFormatException expected) {
		}
	}

	/** A placeable WMF (1440 units per inch) with a green rectangle on a landscape 200 x 100 window. */
	@Test
	public void wmfReaderPaintsTheRecordsScaledFromTheUnitsPerInch() throws Exception {
		// 22-byte placeable header, 18-byte standard header, then records of 10, 14, 8, 14 and 6
		// bytes: 92 bytes in all.
		ByteBuffer w = ByteBuffer.allocate(22 + 18 + 10 + 14 + 8 + 14 + 6).order(ByteOrder.LITTLE_ENDIAN);
		// Placeable header: key, handle 0, bounding box from (0,0) to (100,50), 1440 units per
		// inch, reserved 0, checksum 0.
		w.putInt(0x9ac6cdd7).putShort((short) 0).putShort((short) 0).putShort((short) 0)
			.putShort((short) 100).putShort((short) 50).putShort((short) 1440).putInt(0).putShort((short) 0);
		// Standard header: type 1, header size 9 words, version 0x300, then the file size in words
		// without the placeable header (92 / 2 - 11 = 35), one object, a largest record of 7
		// words, and no parameters.
		w.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(w.capacity() / 2 - 11)
			.putShort((short) 1).putInt(7).putShort((short) 0);
		w.putInt(5).putShort((short) 0x020c).putShort((short) 100).putShort((short) 200);      // SetWindowExt y x
		// Record sizes are in 16-bit words, so 7 words = 14 bytes. The colour 0x0000c000 is stored
		// as bytes 00 c0 00 00, that is red 0, green 0xc0, blue 0.
		w.putInt(7).putShort((short) 0x02fc).putShort((short) 0).putInt(0x0000c000).putShort((short) 0); // CreateBrushIndirect
		w.putInt(4).putShort((short) 0x012d).putShort((short) 0);                              // SelectObject
		w.putInt(7).putShort((short) 0x041b).putShort((short) 40).putShort((short) 80)
			.putShort((short) 10).putShort((short) 20);                                        // Rectangle b r t l
		w.putInt(3).putShort((short) 0);                                                       // EOF
		ImageIcon icon = new WMFReader().getImage(new ByteArrayInputStream(w.array()), "w");
		// 1440 units per inch = 20 per point; 10 model pixels per point halve the window
		assertEquals(100, icon.getIconWidth());
		assertEquals(50, icon.getIconHeight());
		// Halving the rectangle (left 20, top 10, right 80, bottom 40) gives x 10 to 40 and y 5 to
		// 20. Pixel (25,12) falls inside it and (25,30) falls on the white background.
		assertEquals(0x00c000, rgb(icon, 25, 12));
		assertEquals(0xffffff, rgb(icon, 25, 30));
	}

	/**
	 * Each call makes a new uniquely named directory, so tests do not see each other's files.
	 */
	static File tmpDir() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("imgfmt").toFile();
		dir.deleteOnExit();
		return dir;
	}
}
