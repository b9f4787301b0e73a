package com.elsavo.editor.util.imageformats;

import com.elsavo.editor.util.imageformats.exception.WrongFormatException;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

/**
 * Reads only the TIFF preview embedded in an EPS file with a binary header; the PostScript part is
 * not rendered.
 */
public class EPSReader implements ImageReader {
	
	/**
	 * Seven 4-byte fields plus a 2-byte checksum make 30 bytes.
	 */
	protected static final int PREVIEW_HEADER_LENGTH = 30;//byte.	
	
	public ImageIcon getImage(InputStream in, String inputStreamDescription) throws WrongFormatException {
		ImageIcon res = getImage(in);
		res.setDescription(inputStreamDescription);
		return res;
	}

	public ImageIcon getImage(InputStream bais) throws WrongFormatException{
		ImageIcon imgRet = null;
		try {
			if (bais.available() < PREVIEW_HEADER_LENGTH) {
				imgRet = null;                                    
			}

			//reading header
            // Read the magic number.
			int magic = readInt(bais);
            
		if (magic != 0xc6d3d0c5) {
				//File is not EPS with TIF header; type not supported
				throw new WrongFormatException();
				
			}

		// Read the PostScript offset.
			readInt(bais);
            // Read the Postscript size.
         	int psSize = readInt(bais);
            // Read the Metafile offset.
			int mf = readInt(bais);
            // Read the Metafile size.
			mf = readInt(bais);
            // Read the TIFF position.
			int tiffPos = readInt(bais); //31 or 30 or 0 if bitmap isn't included
			// Read the TIFF size.
			int tiffSize = readInt(bais);
			// Read the checksum.
			bais.read(new byte[2]);
			
			if(bais.available() < tiffSize + psSize) {imgRet=null;}
			

			/* EPS with TIFF Header File Description
						Offset	Size	Description
						0	4	EPS Magic Number
						4	4	PostScript Code Offset
						8	4	PostScript Code Length
						12	4	Metafile Offset
						16	4	Metafile Length
						20	4	TIFF Offset
						24	4	TIFF Length
						28	2	Checksum
			*/
			
			// Skip to the tiff position
			if (tiffPos > PREVIEW_HEADER_LENGTH) {
				// The stream is already at the end of the header, so only the gap up to the TIFF
				// offset is skipped; an offset of 32 skips 2 bytes.
				bais.skip(tiffPos - PREVIEW_HEADER_LENGTH);
			} else if (tiffPos == 0) {
				throw new WrongFormatException();
			}

			//call TIFFReader.getImage()
			TIFFReader reader = new TIFFReader();
			// TIFFReader reads from the current position, which must be the start of the TIFF
			// data.
			imgRet = reader.getImage(bais);
			
			

		} catch (Exception e) {
			imgRet = null;
		}
		// Any failure or null result is reported as WrongFormatException.
		if (imgRet == null) {
			throw (new WrongFormatException());
		}			
		return imgRet;
	}

	byte[] read = new byte[4];
	/**
	 * Reads a little-endian int, so bytes 01 00 00 00 give 1. The shared buffer means an instance
	 * reads one stream at a time.
	 */
	private int readInt(InputStream in) throws IOException {
		in.read(read);
		int res = 0;
		res |= read[0] & 0xFF;
		res |= read[1] << 8 & 0xFF00;
		res |= read[2] << 16 & 0xFF0000;
		res |= read[3] << 24 ;
		return res;
	}
}
