/*
 * Stand-in for com.sun.media.jai.codec.ImageCodec (Java Advanced Imaging, not served by Maven
 * Central). Only the members the editor calls; decoding and encoding are handed on to
 * javax.imageio, which reads and writes TIFF, PNG and JPEG.
 */
package com.sun.media.jai.codec;

import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

public abstract class ImageCodec {

	protected ImageCodec() {
	}

	/** Returns a decoder for the named format ("TIFF", "JPEG", "PNG"...) reading from src. */
	public static ImageDecoder createImageDecoder(String name, InputStream src, ImageDecodeParam param) {
		return new IIODecoder(name, src);
	}

	/** Returns an encoder for the named format writing to dst; param may be null. */
	public static ImageEncoder createImageEncoder(String name, OutputStream dst, ImageEncodeParam param) {
		return new IIOEncoder(name, dst);
	}

	private static class IIODecoder implements ImageDecoder {
		private String name;
		private InputStream src;

		IIODecoder(String name, InputStream src) {
			this.name = name;
			this.src = src;
		}

		public RenderedImage decodeAsRenderedImage() throws IOException {
			ImageReader reader = open();
			try {
				return reader.read(0);
			} finally {
				reader.dispose();
			}
		}

		public Raster decodeAsRaster() throws IOException {
			ImageReader reader = open();
			try {
				if (reader.canReadRaster())
					return reader.readRaster(0, null);
				return reader.read(0).getData();
			} finally {
				reader.dispose();
			}
		}

		private ImageReader open() throws IOException {
			Iterator it = ImageIO.getImageReadersByFormatName(name.toLowerCase());
			if (!it.hasNext())
				throw new IOException("no reader for " + name);
			ImageReader reader = (ImageReader) it.next();
			reader.setInput(new MemoryCacheImageInputStream(src), true);
			return reader;
		}
	}

	private static class IIOEncoder implements ImageEncoder {
		private String name;
		private OutputStream dst;

		IIOEncoder(String name, OutputStream dst) {
			this.name = name;
			this.dst = dst;
		}

		public void encode(RenderedImage im) throws IOException {
			Iterator it = ImageIO.getImageWriters(
				javax.imageio.ImageTypeSpecifier.createFromRenderedImage(im), name.toLowerCase());
			if (!it.hasNext())
				throw new IOException("no " + name + " writer for this image");
			ImageWriter writer = (ImageWriter) it.next();
			MemoryCacheImageOutputStream out = new MemoryCacheImageOutputStream(dst);
			try {
				writer.setOutput(out);
				writer.write(im);
				out.flush();
			} finally {
				writer.dispose();
			}
		}
	}
}
