/*
 * Builds EMF byte streams record by record in a little-endian buffer, passes them to EMFReader,
 * and checks colours in the returned image. record writes a record's type and declared byte size
 * followed by its int fields. Raw data such as points, pixels or text is appended afterwards, so
 * the declared size must already count it. Each test writes a header and a window extent of 100,
 * which the first test shows sets a 100 px wide image. It then selects objects, draws, and ends
 * with an EOF record.
 */
package com.elsavo.editor.util.imageformats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/**
 * Replays an EMF with a polygon, a clip region, a line, a bitmap and text, as an ADF file's
 * embedded picture is read (size from the window extent).
 */
public class EMFReaderTest {

	/**
	 * EMF stores its fields little-endian. JUnit creates a new instance for each test, so each
	 * test starts with an empty buffer.
	 */
	ByteBuffer emf = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);

	/**
	 * size is written as given and not checked against the fields; for example, record(9, 16,
	 * {100, 100}) writes 8 + 8 = 16 bytes.
	 */
	void record(int type, int size, int[] ints) {
		emf.putInt(type).putInt(size);
		for (int i = 0; i < ints.length; i++)
			emf.putInt(ints[i]);
	}

	@Test
	public void replaysPolygonLineBitmapAndTextIntoThePixels() throws Exception {
		record(1, 88, new int[] {0, 0, 100, 100, 0, 0, 2646, 2646, 0x464d4520, 0x10000, 0, 13});
		// Fills the header to its declared 88 bytes: 8 + 12 * 4 = 56, plus 2 + 2 + 28.
		emf.putShort((short) 4).putShort((short) 0).put(new byte[28]);
		record(9, 16, new int[] {100, 100});                                   // SetWindowExtEx
		record(39, 24, new int[] {1, 0, 0x0000ff, 0});                         // CreateBrushIndirect red
		record(37, 12, new int[] {1});                                         // SelectObject
		// The declared 44 bytes are 8 for type and size, 5 ints (20 bytes), and 8 shorts (16
		// bytes) for the four corners written next.
		record(86, 44, new int[] {0, 0, 0, 0, 4});                             // Polygon16
		emf.putShort((short) 10).putShort((short) 10).putShort((short) 40).putShort((short) 10)
			.putShort((short) 40).putShort((short) 40).putShort((short) 10).putShort((short) 40);
		record(75, 64, new int[] {48, 5, 32, 1, 1, 16, 0, 0, 100, 100, 0, 0, 100, 100}); // ExtSelectClipRgn
		record(38, 28, new int[] {2, 0, 1, 0, 0x00ff00});                      // CreatePen green
		record(37, 12, new int[] {2});
		record(27, 16, new int[] {50, 60});                                    // MoveToEx
		record(54, 16, new int[] {90, 60});                                    // LineTo
		record(81, 136, new int[] {0, 0, 0, 0, 60, 10, 0, 0, 2, 2, 80, 40, 120, 16, 0, 0xcc0020, 20, 20,
			40, 2, 2, 0x180001, 0, 16, 0, 0, 0, 0});                           // StretchDIBits, 2x2 24 bit
		emf.put(new byte[] {(byte) 255, 0, 0, (byte) 255, 0, 0, 0, 0,         // bottom row blue
			0, (byte) 255, (byte) 255, 0, (byte) 255, (byte) 255, 0, 0});     // top row yellow
		record(82, 332, new int[] {3, -20, 0, 0, 0, 700, 0});                  // ExtCreateFontIndirectW
		// Pads the font record to 332 bytes: 36 for type, size and seven ints, 12 for the UTF-16
		// name, and zeros for the rest.
		emf.put("Dialog".getBytes("UTF-16LE")).put(new byte[332 - 36 - 12]);
		record(37, 12, new int[] {3});
		record(24, 12, new int[] {0});                                         // SetTextColor black
		record(84, 88, new int[] {0, 0, 0, 0, 1, 0, 0, 10, 90, 2, 76, 0, 0, 0, 0, 0, 80});
		emf.put("WW".getBytes("UTF-16LE")).putInt(15).putInt(15);              // ExtTextOutW
		record(14, 20, new int[] {0, 16, 20});                                 // EOF

		// flip sets the limit to the written position, so only the bytes of the records are copied
		// out of the 1024-byte buffer.
		byte[] data = new byte[emf.position()];
		emf.flip();
		emf.get(data);
		BufferedImage img = (BufferedImage) new EMFReader().getImage(new ByteArrayInputStream(data)).getImage();

		assertEquals(100, img.getWidth());
		// The brush is written as 0x0000ff and labelled red, yet getRGB reports red as 0xff0000,
		// because the two channel orders differ. The point (25, 25) lies inside the square from 10
		// to 40.
		assertEquals(0xff0000, rgb(img, 25, 25));
		// (70, 60) lies on the green line drawn from (50, 60) to (90, 60).
		assertEquals(0x00ff00, rgb(img, 70, 60));
		// The bitmap's rows are stored bottom first, so the yellow row, written second, appears
		// above the blue one.
		assertEquals(0xffff00, rgb(img, 65, 15));
		assertEquals(0x0000ff, rgb(img, 65, 25));
		// (95, 5) is touched by no drawing and stays white.
		assertEquals(0xffffff, rgb(img, 95, 5));
		// the 20-pixel bold font reaches rows 76-79 above the baseline at 90; the default font would not
		boolean tall = false;
		for (int x = 10; x < 60; x++)
			for (int y = 76; y < 80; y++)
				tall |= rgb(img, x, y) == 0;
		assertTrue(tall);
	}

	/**
	 * Writes coordinates as 16-bit values, the form the Polygon16 and PolyPolygon16 records take.
	 */
	void points(int[] xy) {
		for (int i = 0; i < xy.length; i++)
			emf.putShort((short) xy[i]);
	}

	/** In ALTERNATE fill mode: outlines drawn, the inner square of a poly-polygon a hole; a null pen draws nothing. */
	@Test
	public void alternateModeOutlinesPolygonsAndLeavesHolesAndNullPenIsInvisible() throws Exception {
		record(1, 88, new int[] {0, 0, 100, 100, 0, 0, 2646, 2646, 0x464d4520, 0x10000, 0, 13});
		emf.putShort((short) 4).putShort((short) 0).put(new byte[28]);
		record(9, 16, new int[] {100, 100});                                   // SetWindowExtEx
		record(19, 12, new int[] {1});                                         // SetPolyFillMode ALTERNATE
		record(39, 24, new int[] {1, 0, 0x0000ff, 0});                         // CreateBrushIndirect red
		record(37, 12, new int[] {1});
		record(38, 28, new int[] {2, 0, 1, 0, 0x00ff00});                      // CreatePen green
		record(37, 12, new int[] {2});
		// 72 bytes = 8 + 8 ints (32) + 16 shorts (32): two squares of four points each, eight
		// points in all.
		record(91, 72, new int[] {0, 0, 0, 0, 2, 8, 4, 4});                    // PolyPolygon16
		points(new int[] {10, 10, 50, 10, 50, 50, 10, 50, 20, 20, 40, 20, 40, 40, 20, 40});
		record(86, 44, new int[] {0, 0, 0, 0, 4});                             // Polygon16
		points(new int[] {60, 60, 90, 60, 90, 90, 60, 90});
		record(38, 28, new int[] {3, 5, 1, 0, 0});                             // CreatePen PS_NULL
		record(37, 12, new int[] {3});
		record(27, 16, new int[] {5, 95});                                     // MoveToEx
		record(54, 16, new int[] {95, 95});                                    // LineTo
		record(14, 20, new int[] {0, 16, 20});                                 // EOF

		byte[] data = new byte[emf.position()];
		emf.flip();
		emf.get(data);
		BufferedImage img = (BufferedImage) new EMFReader().getImage(new ByteArrayInputStream(data)).getImage();

		// (15, 30) lies inside the outer square but outside the inner one, so it is filled.
		assertEquals(0xff0000, rgb(img, 15, 30));
		// The inner square from 20 to 40 is a hole under ALTERNATE, so (30, 30) stays white.
		assertEquals(0xffffff, rgb(img, 30, 30));
		// The outlines are drawn in green on the outer square's left edge at x = 10 and the inner
		// square's at x = 20.
		assertEquals(0x00ff00, rgb(img, 10, 30));
		assertEquals(0x00ff00, rgb(img, 20, 30));
		assertEquals(0x00ff00, rgb(img, 60, 75));
		// The line at y = 95 was drawn with the null pen, so (50, 95) stays white.
		assertEquals(0xffffff, rgb(img, 50, 95));
	}

	static int rgb(BufferedImage img, int x, int y) {
		return img.getRGB(x, y) & 0xffffff;
	}
}
