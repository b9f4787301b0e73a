/*
 * Part of the stand-in for Sun's com.sun.image.codec.jpeg (removed from the JDK in Java 7):
 * the JPEGImageDecoder that JPEGCodec returns, doing the work with the javax.imageio JPEG reader.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.MemoryCacheImageInputStream;

import org.w3c.dom.Node;

class ImageIOJPEGDecoder implements JPEGImageDecoder, JPEGDecodeParam {

	private static final String NATIVE_FORMAT = "javax_imageio_jpeg_image_1.0";

	private InputStream src;
	private int colorID = -1;

	ImageIOJPEGDecoder(InputStream src) {
		this.src = src;
	}

	public BufferedImage decodeAsBufferedImage() throws IOException {
		ImageReader reader = openReader();
		try {
			BufferedImage img = reader.read(0);
			colorID = readColorID(reader.getImageMetadata(0));
			return img;
		} finally {
			reader.dispose();
		}
	}

	public Raster decodeAsRaster() throws IOException {
		ImageReader reader = openReader();
		try {
			Raster raster = reader.readRaster(0, null);
			colorID = readColorID(reader.getImageMetadata(0));
			return raster;
		} finally {
			reader.dispose();
		}
	}

	public JPEGDecodeParam getJPEGDecodeParam() {
		return colorID < 0 ? null : this;
	}

	public int getEncodedColorID() {
		return colorID;
	}

	private ImageReader openReader() throws IOException {
		Iterator it = ImageIO.getImageReadersByFormatName("jpeg");
		if (!it.hasNext())
			throw new IOException("no JPEG reader");
		ImageReader reader = (ImageReader) it.next();
		// the memory cache does not close the caller's stream
		reader.setInput(new MemoryCacheImageInputStream(src), true);
		return reader;
	}

	/**
	 * Derives Sun's colour ID from the component count and the Adobe APP14 transform:
	 * 1 gray (1); 3 YCbCr (3), or RGB (2) with Adobe transform 0; 4 YCbCrA (7) without an
	 * Adobe marker, CMYK (4) with transform 0, YCCK (11) with transform 2.
	 */
	private static int readColorID(IIOMetadata meta) {
		Node root = meta.getAsTree(NATIVE_FORMAT);
		int components = 0;
		int transform = -1;
		Node sof = find(root, "sof");
		if (sof != null)
			components = Integer.parseInt(attr(sof, "numFrameComponents"));
		Node adobe = find(root, "app14Adobe");
		if (adobe != null && attr(adobe, "transform") != null)
			transform = Integer.parseInt(attr(adobe, "transform"));
		switch (components) {
		case 1:
			return 1;
		case 3:
			return transform == 0 ? 2 : 3;
		case 4:
			if (transform == 0)
				return 4;
			if (transform == 2)
				return 11;
			return COLOR_ID_YCbCrA;
		default:
			return 0;
		}
	}

	private static Node find(Node node, String name) {
		if (name.equals(node.getNodeName()))
			return node;
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			Node found = find(child, name);
			if (found != null)
				return found;
		}
		return null;
	}

	private static String attr(Node node, String name) {
		Node a = node.getAttributes().getNamedItem(name);
		return a == null ? null : a.getNodeValue();
	}
}
