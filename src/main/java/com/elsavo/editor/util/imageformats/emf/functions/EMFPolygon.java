/*
 * Parses a single-polygon record (16 skipped bytes, a point count, then 32-bit point pairs) and
 * draws it with the current brush and pen through the context transform.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Point;
import java.awt.Polygon;
import java.io.DataInputStream;
import java.util.Vector;

public class EMFPolygon extends EMFFunctionImpl implements EMFFunction
{
	protected Vector polygon = new Vector();
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			stream.skipBytes(16);
			
			int points = readInt(stream);			
			
			// A count of zero or less adds no points.
			for(int ii=0;ii<points;ii++)
			{
				int x = readInt(stream);
				int y = readInt(stream);
				
				polygon.add(new Point(x,y));
			}		
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		Polygon poly = new Polygon();
		
		for(int ii=0;ii<polygon.size();ii++)
		{
			Point pt = (Point) polygon.elementAt(ii);
			
			poly.addPoint(
				context.transform.transformX(pt.x),
				context.transform.transformY(pt.y));
		}
		
		// java.awt.Polygon fills by the even-odd rule, so the context's poly fill mode is not read
		// here. As with EMFPolyPolygon, the fill needs a non-null brush style and a slot index
		// above 0.
		if(context.getBrush().getStyle() != 1) // null brush
		{
			if(context.getBrush().getIndex() > 0)
			{
				context.getGraphics().setColor(context.getBrush().getColor());
				context.getGraphics().fill(poly);				
			}
		}
		
		if(context.getPen().getStyle() != 5) // null pen
		{
			if(context.getPen().getIndex() > 0)
			{
				context.getGraphics().setColor(context.getPen().getColor());
				context.getGraphics().setStroke(context.getPen().getStroke());
				context.getGraphics().draw(poly);
			}
		}		
	}
}
