/*
 * Parses the same multi-polygon layout as EMFPolyPolygon, except that each point coordinate is a
 * 16-bit value. The counts stay 32-bit, and drawing is inherited unchanged.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Point;
import java.io.DataInputStream;
import java.util.Vector;

public class EMFPolyPolygon16 extends EMFPolyPolygon implements EMFFunction
{
	// polygon points are 16 bit this time
	public void loadData(int size, DataInputStream stream) 
	{
		try
		{
			stream.skipBytes(16); // skip unknown values
			
			int polys = readInt(stream);
			int vertexes = readInt(stream);
	
			Vector vp = new Vector();
			for (int cv = 0; cv < polys; cv++) 
			{
				vp.add(new Integer(readInt(stream)));
			}
	
			for (int cp = 0; cp < polys; cp++) 
			{
				Vector p = new Vector();
				vertexes = ((Integer) vp.elementAt(cp)).intValue();
				
				for (int ii = 0; ii < vertexes; ii++) 
				{
					// readShort sign-extends, so 0xFFFF becomes -1 and negative coordinates are
					// kept.
					int x = readShort(stream);
					int y = readShort(stream);
					p.add(new Point(x, y));
				}
				
				polygons.add(p);
			}
		}
		catch(Exception ex)
		{
		}
	}
}
