/*
 * Parses a clip-region record: it reads the region data size and type and, when the size is
 * positive, the 32-byte region header and the remaining region bytes. processGraphics leaves the
 * context unchanged.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;
import java.io.IOException;

public class EMFExtSelectClipRgn extends EMFFunctionImpl implements EMFFunction
{
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			int regdatasize = readInt(stream);
			int regtype = readInt(stream);
			
			if(regdatasize > 0)
			{
				int regsize = readInt(stream);
				int scanentries = readInt(stream);
				int regbounds = readInt(stream);
				int rl = readInt(stream);
				int rt = readInt(stream);
				int rr = readInt(stream);
				int rb = readInt(stream);				
				int xyinc = readInt(stream);
			
				int rgnbytes = regdatasize - 32;
			
				// For example, a region data size of 48 leaves 16 bytes of rectangle data. A value
				// below 32 or beyond the record size throws, and the catch ends the parse.
				if(rgnbytes < 0 || rgnbytes > size)
				{
					throw new IOException("invalid region data size: " + rgnbytes);
				}
			
				byte[] data = new byte[rgnbytes];
				stream.read(data,0,rgnbytes);
			}
			
			int a = 1;
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		
	}	
}
