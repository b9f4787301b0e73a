/*
 * Decodes TIFF data with the JAI TIFF codec into a BufferedImage wrapped in an icon. When the
 * decoder gives no color model, the samples are treated as CMYK and converted to default RGB
 * through an ICC profile loaded as a class resource. Otherwise they are copied into an image with
 * the decoded model, and any failure becomes WrongFormatException.
 */
package com.elsavo.editor.util.imageformats;

import com.elsavo.editor.util.imageformats.exception.WrongFormatException;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codecimpl.TIFFCodec;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class TIFFReader implements ImageReader {

	public ImageIcon getImage(InputStream in, String inputStreamDescription) throws WrongFormatException{
		ImageIcon res = getImage(in);
		res.setDescription(inputStreamDescription);
		return res;
	}

	public ImageIcon getImage(InputStream in) throws WrongFormatException{
		try {
			TIFFDecodeParam params = new TIFFDecodeParam();
			ImageDecoder decoder = TIFFCodec.createImageDecoder("TIFF", in, params);
			RenderedImage renImage = decoder.decodeAsRenderedImage();
			ColorModel model = renImage.getColorModel();
			ColorConvertOp cco = null;
			BufferedImage dest = null;

			// The profile icc/CMYK.pf is resolved relative to this package inside doPrivileged,
			// and its stream is closed even if parsing throws.
			if (model == null) {
				InputStream profileStream = (InputStream) AccessController.doPrivileged(new PrivilegedAction() {
					public Object run() {				
						return (tiffReaderClass == null ? (tiffReaderClass = classForName("com.elsavo.editor.util.imageformats.TIFFReader")) : tiffReaderClass).getResourceAsStream("icc/CMYK.pf");
					}
				});
				ICC_Profile colorProfile;
				try {
					colorProfile = ICC_Profile.getInstance(profileStream);
				} finally {
					if (profileStream != null) {
						profileStream.close();
					}
				}
				ICC_ColorSpace colorSpace = new ICC_ColorSpace(colorProfile);
				ColorSpace rgbColorSpace = ColorModel.getRGBdefault().getColorSpace();
				cco  = new ColorConvertOp(colorSpace, rgbColorSpace, null);
				Raster modRaster = cco.filter(renImage.getData(), null);
				dest = new BufferedImage(renImage.getWidth(), renImage.getHeight(), BufferedImage.TYPE_INT_RGB);
				dest.setData(modRaster);
			} else {
				// A fresh raster compatible with the decoded data keeps the source model before
				// the data is copied into it; the raster is declared premultiplied.
				dest = new BufferedImage(model, renImage.getData().createCompatibleWritableRaster(), true, new Hashtable());
				dest.setData(renImage.getData());
			}

			return dest == null ? null : new ImageIcon(dest);
		}catch (Exception e) {
			throw new WrongFormatException();
		}
	}

	static Class tiffReaderClass;
	/**
	 * Turns a missing class into an unchecked NoClassDefFoundError so it can be thrown from run.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
