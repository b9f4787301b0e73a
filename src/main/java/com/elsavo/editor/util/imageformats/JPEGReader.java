/*
 * Decodes JPEG data into an icon. getImage buffers the whole stream so it can be rewound, then
 * decodes it with the Sun JPEG codec. YCbCrA-encoded data is reconverted through two ICC profiles
 * loaded as class resources. If the first decode throws, the stream is rewound and a raw ARGB
 * image is built from the raster instead, and any path that yields no image ends in
 * WrongFormatException.
 */
package com.elsavo.editor.util.imageformats;

import com.elsavo.editor.util.imageformats.exception.WrongFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGDecodeParam;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.ImageIcon;

public class JPEGReader implements ImageReader {

	/**
	 * Set on the first YCbCrA conversion and reused by later calls on this instance.
	 */
	private ICC_Profile srcColorProfile = null;
	private ICC_ColorSpace srcColorSpace = null;
	/**
	 * Starts as the default RGB space and is replaced by the CMY profile's space on each YCbCrA
	 * conversion.
	 */
	private ColorSpace destColorSpace = ColorModel.getRGBdefault().getColorSpace();
	private float[] colors = new float[4];	

	public ImageIcon getImage(InputStream in, String inputStreamDescription) throws WrongFormatException{
		BufferedImage jpegPicture = null;
		try {		
			ByteArrayOutputStream imgBytes = new ByteArrayOutputStream();
			byte[] readBuf = new byte[4096];
			int av;
			while ((av = in.read(readBuf)) != -1) {
				imgBytes.write(readBuf, 0, av);
			}				
			byte[] tmpArray = imgBytes.toByteArray();
			
			imgBytes.close();
			ByteArrayInputStream bufStr = new ByteArrayInputStream(tmpArray);
			// The whole stream is held in memory and the mark covers all of it, so reset below
			// returns to byte 0 however far the first decoder read.
			bufStr.mark(Integer.MAX_VALUE);
			try {
				JPEGImageDecoder jpegDecoder = JPEGCodec.createJPEGDecoder(bufStr);
				JPEGDecodeParam jpegDecodeParams = null;
				JPEGDecodeParam param = jpegDecodeParams;
				int encodedColorID = 0;
				try {				
					jpegPicture = jpegDecoder.decodeAsBufferedImage();
					jpegDecodeParams = jpegDecoder.getJPEGDecodeParam();
					encodedColorID = jpegDecodeParams.getEncodedColorID();
					if (encodedColorID == JPEGDecodeParam.COLOR_ID_YCbCrA) {										
						Raster pictureRaster = jpegPicture != null ? jpegPicture.getData() : null;
						if (encodedColorID == JPEGDecodeParam.COLOR_ID_YCbCrA){
							jpegPicture = getJPEG_YCbCrA(bufStr, pictureRaster);								
						}
					}
				} catch (Exception e) {
					// This catch runs before the finally block, so the rewind and fallback decode
					// happen before the streams are closed.
					bufStr.reset();
					jpegPicture = getJPEG_CMYK(bufStr, null);				
				} finally {
					bufStr.close();
					in.close();
				}
			} catch (Exception ex) {
				// Failure to create the decoder, or an error escaping the fallback, is reported as
				// a wrong format.
				ex.printStackTrace();
				throw new WrongFormatException();
			}				
			
			// A null picture, e.g. from a fallback decode that failed inside getJPEG_CMYK, is also
			// a wrong format.
			if (jpegPicture != null)  {
				ImageIcon res = new ImageIcon(jpegPicture);
				res.setDescription(inputStreamDescription);
				return res;
			} else throw new WrongFormatException();
		} catch (IOException e) {
			throw new WrongFormatException();
		}		
	}

	public ImageIcon getImage(InputStream in) throws WrongFormatException {
		return getImage(in, null);
	}


	/**
	 * Uses the raster from the first decode when given, otherwise decodes one with the JAI codec.
	 * It treats the samples as CMYK, converts them to the CMY profile's space and copies them into
	 * a TYPE_INT_RGB image. Exceptions are printed, and the result is null unless the image was
	 * already created.
	 */
	private BufferedImage getJPEG_YCbCrA(InputStream pictureFileInputStream, Raster raster) {		
		BufferedImage jpegPicture = null;		
		Raster pictureRaster = null;
		try {
			if (raster == null) {			
			ImageDecoder jpegDecoder = ImageCodec.createImageDecoder(
				"JPEG",
				pictureFileInputStream,
				new com.sun.media.jai.codec.JPEGDecodeParam());
			pictureRaster = jpegDecoder.decodeAsRaster();
		} else { 
			pictureRaster = raster;
		}

		// The CMYK profile is loaded once per instance, while the CMY profile is loaded again on
		// every call.
		if (srcColorProfile == null) {
			srcColorProfile  = loadColorProfile("CMYK");
			srcColorSpace = new ICC_ColorSpace(srcColorProfile);
		}
		ICC_Profile destColorProfile = loadColorProfile("CMY");
		destColorSpace = new ICC_ColorSpace(destColorProfile);
		ColorConvertOp colorConverter = new ColorConvertOp(
			srcColorSpace,
			destColorSpace, null);

		pictureRaster = colorConverter.filter(pictureRaster, null);

		
		int imageType = 1;//TYPE_INT_RGB
		jpegPicture = new BufferedImage(
			pictureRaster.getWidth(),
			pictureRaster.getHeight(),
			imageType);      

		jpegPicture.setData(pictureRaster);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return jpegPicture;
	}

	/**
	 * Copies the decoded samples as they are into a TYPE_INT_ARGB image, type 2, with no color
	 * conversion; errors are printed and give null.
	 */
	private BufferedImage getJPEG_CMYK(InputStream pictureFileInputStream, Raster raster) {
		BufferedImage jpegPicture = null;		
		Raster pictureRaster = null;
		try {
			if (raster == null) {			
			    JPEGImageDecoder jpegDecoder = JPEGCodec.createJPEGDecoder(
			    	pictureFileInputStream);
			    pictureRaster = jpegDecoder.decodeAsRaster();
			} else { 
				pictureRaster = raster;
			}
			int imageType = 2;
			jpegPicture = new BufferedImage(
				pictureRaster.getWidth(),
				pictureRaster.getHeight(),
				imageType);      
			jpegPicture.setData(pictureRaster);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return jpegPicture;
	}

	/**
	 * Looks up icc/<name>.pf relative to this class's package, since the name has no leading
	 * slash, inside doPrivileged; the Class object is resolved once and cached in jpegReaderClass.
	 */
	private InputStream getColorProfileFileStream(final String colorProfileName) {
		final String prefixColorProfileName = "icc/";
		final String postfixColorProfileName = ".pf";				
		
		InputStream profileStream = (InputStream) AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {				
				return (jpegReaderClass == null ? (jpegReaderClass = classForName("com.elsavo.editor.util.imageformats.JPEGReader")) : jpegReaderClass).getResourceAsStream(prefixColorProfileName + colorProfileName + postfixColorProfileName);
			}
		});		
		return profileStream; 
	}

	/**
	 * The stream is closed even when profile parsing throws.
	 */
	private ICC_Profile loadColorProfile(String colorProfileName) throws IOException {
		InputStream profileStream = getColorProfileFileStream(colorProfileName);
		try {
			return ICC_Profile.getInstance(profileStream);
		} finally {
			if (profileStream != null) {
				profileStream.close();
			}
		}
	}

	private BufferedImage transformJPEGImage(BufferedImage jpegImage) {
		int width = jpegImage.getWidth();
		int height = jpegImage.getHeight();
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				jpegImage.setRGB(
					i,
					j,
					transformRGB(jpegImage.getRGB(i, j)));
			}
		}
		return jpegImage;
	}

	private int transformRGB(int rgb) {
		int alpha = ((rgb & 0xFF000000) >> 24) & 0xFF;
		int red = (rgb & 0x00FF0000) >> 16;
		int green = (rgb & 0x0000FF00) >> 8;
		int blue = (rgb & 0x000000FF) >> 0;
		return rgb;
	}



	static Class jpegReaderClass;
	/**
	 * Rethrows a missing class as the unchecked NoClassDefFoundError so it can escape
	 * PrivilegedAction.run.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
