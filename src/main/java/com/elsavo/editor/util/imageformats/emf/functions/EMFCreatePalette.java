/*
 * Reads a logical palette record into an EMFPalette: a slot number, an entry count, and one red,
 * green, blue triple per entry. processGraphics hands the palette to the device context as a new
 * object.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import com.elsavo.editor.util.imageformats.emf.dc.EMFPalette;

import java.io.DataInputStream;

public class EMFCreatePalette extends EMFFunctionImpl implements EMFFunction
{
	protected EMFPalette palette = null;
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			int index = readInt(stream);
			short version = readShort(stream);
			short entries = readShort(stream);
			
			// A negative entry count makes these allocations throw, and the catch leaves palette
			// null.
			byte[] r = new byte[entries];
			byte[] g = new byte[entries];
			byte[] b = new byte[entries];	
			
			for(int ii=0;ii<entries;ii++)
			{
				r[ii] = readByte(stream);
				g[ii] = readByte(stream);
				b[ii] = readByte(stream);
				// Each entry is four bytes, and the fourth is skipped to keep the next triple
				// aligned.
				stream.skipBytes(1);
			}
			
			palette = EMFPalette.createPalette(index,r,g,b,entries);
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		context.createObject(palette);
	}
}
