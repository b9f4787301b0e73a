/*
 * Reads the same single-polygon layout as EMFPolygon but with 16-bit, sign-extended coordinates,
 * and draws through the inherited processGraphics.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Point;
import java.io.DataInputStream;

public class EMFPolygon16 extends EMFPolygon implements EMFFunction
{
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			stream.skipBytes(16);
			
			int points = readInt(stream);			
			
			for(int ii=0;ii<points;ii++)
			{
				int x = readShort(stream);
				int y = readShort(stream);
				
				polygon.add(new Point(x,y));
			}		
		}
		catch(Exception ex)
		{
		}
	}
}
