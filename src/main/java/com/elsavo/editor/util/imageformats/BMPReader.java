package com.elsavo.editor.util.imageformats;

import com.elsavo.editor.util.imageformats.exception.WrongFormatException;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Decodes Windows bitmaps (BMP) into an icon.
 */
public class BMPReader implements ImageReader {

	public ImageIcon getImage(InputStream in, String inputStreamDescription) throws WrongFormatException {
		ImageIcon res = getImage(in);
		res.setDescription(inputStreamDescription);
		return res;
	}

	/**
	 * Anything that is not a readable bitmap gives WrongFormatException.
	 */
	public ImageIcon getImage(InputStream in) throws WrongFormatException {
		BufferedImage img = null;
		try {
			img = ImageIO.read(in);
		} catch (IOException e) {
			throw new WrongFormatException();
		}
		if (img == null)
			throw new WrongFormatException();
		return new ImageIcon(img);
	}

	/**
	 * Reads the bitmap file; the description is the file name.
	 */
	public ImageIcon getImage(String fileName) throws WrongFormatException {
		InputStream in = null;
		try {
			in = new FileInputStream(fileName);
			return getImage(in, fileName);
		} catch (IOException e) {
			throw new WrongFormatException();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}
}
