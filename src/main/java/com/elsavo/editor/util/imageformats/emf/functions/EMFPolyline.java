/*
 * Parses a polyline record (16 skipped bytes, a point count, then 32-bit point pairs) and draws a
 * segment between each consecutive pair of transformed points with the current pen.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.io.DataInputStream;
import java.util.Vector;

public class EMFPolyline extends EMFFunctionImpl implements EMFFunction
{
	protected Vector points = new Vector();
	
	public void loadData(int size, DataInputStream stream) 
	{
		try
		{
			stream.skipBytes(16); // ignore unknown stuff
			
			int cnt = readInt(stream); // read points
			
			for (int ii = 0; ii < cnt; ii++) 
			{
				int x = readInt(stream);
				int y = readInt(stream);
				points.add(new Point(x, y));
			}
		}
		catch(Exception ex)
		{
		}
	}

	public void processGraphics()
	{
		// n points give n - 1 segments and the last point is not joined to the first, so zero or
		// one point draws nothing. The current position is neither read nor updated.
		for (int ii = 0; ii < points.size() - 1; ii++)
		{
			Point pt1 = (Point) points.elementAt(ii);
			Point pt2 = (Point) points.elementAt(ii + 1);

			Line2D line = new Line2D.Double(
					context.transform.transformX(pt1.x),
					context.transform.transformY(pt1.y),
					context.transform.transformX(pt2.x),
					context.transform.transformY(pt2.y));

			context.getGraphics().setColor(context.getPen().getColor());
			context.getGraphics().setStroke(context.getPen().getStroke());
			context.getGraphics().draw(line);
		}
	}	
}
