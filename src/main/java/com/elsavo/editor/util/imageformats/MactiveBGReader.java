/*
 * Resolves a stored image reference: the stream holds a 4-byte little-endian image ID, which is
 * passed as a decimal string to an ImageLocator that supplies the icon. Failures are printed and
 * give null instead of an exception.
 */
package com.elsavo.editor.util.imageformats;

import com.elsavo.editor.util.imageformats.exception.WrongFormatException;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocator;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

public class MactiveBGReader implements ImageReader {
	
	private ImageLocator locator;

	private byte[] read = new byte[4];

	public MactiveBGReader(ImageLocator locator) {
	  this.locator = locator;	
	}
	
	public ImageIcon getImage(InputStream in, String inputStreamDescription) throws WrongFormatException {
		ImageIcon res = getImage(in);
		if (res != null) {
			res.setDescription(inputStreamDescription);
		}
		return res;
	}

	public ImageIcon getImage(InputStream bais) throws WrongFormatException{
		ImageIcon imgRet = null;
		try {
		    int imageID = readInt(bais);
			imgRet = locator.loadImage(String.valueOf(imageID));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgRet;
	}

	/**
	 * Reads exactly four bytes, least significant first, e.g. 2A 00 00 00 gives 42; fewer bytes
	 * throw EOFException.
	 */
	private int readInt(InputStream in) throws IOException {
		new DataInputStream(in).readFully(read);
		int res = 0;
		res |= read[0] & 0xFF;
		res |= read[1] << 8 & 0xFF00;
		res |= read[2] << 16 & 0xFF0000;
		res |= read[3] << 24 ;
		return res;
	}
 }
