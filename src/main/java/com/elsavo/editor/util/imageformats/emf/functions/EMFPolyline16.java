/*
 * Reads the polyline layout of EMFPolyline with 16-bit, sign-extended coordinates instead of
 * 32-bit ones. The count stays 32-bit and drawing is inherited.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Point;
import java.io.DataInputStream;

public class EMFPolyline16 extends EMFPolyline implements EMFFunction
{
	public void loadData(int size, DataInputStream stream) 
	{
		try
		{
			stream.skipBytes(16); // ignore unknown stuff
			
			int cnt = readInt(stream); // read points
			
			for (int ii = 0; ii < cnt; ii++) 
			{
				int x = readShort(stream);
				int y = readShort(stream);
				points.add(new Point(x, y));
			}
		}
		catch(Exception ex)
		{
		}
	}
}
