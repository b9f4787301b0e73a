/*
 * Stand-in for com.sun.media.jai.codec.ImageCodec (Java Advanced Imaging, not served by Maven
 * Central). Only the members the editor calls; decoding and encoding are handed on to
 * javax.imageio, which reads and writes TIFF, PNG and JPEG.
 */
package com.sun.media.jai.codec;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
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

		/**
		 * Like JAI, CMYK data without an ICC colour space comes with no colour model (null), so
		 * the caller converts it with a profile of its own; javax.imageio would give it a plain
		 * CMYK model.
		 */
		public RenderedImage decodeAsRenderedImage() throws IOException {
			ImageReader reader = open();
			try {
				BufferedImage img = reader.read(0);
				ColorSpace cs = img.getColorModel().getColorSpace();
				if (cs.getType() == ColorSpace.TYPE_CMYK && !(cs instanceof ICC_ColorSpace)) {
					return new BufferedImage(img.getColorModel(), img.getRaster(), false, null) {
						public ColorModel getColorModel() {
							return null;
						}
					};
				}
				return img;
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
