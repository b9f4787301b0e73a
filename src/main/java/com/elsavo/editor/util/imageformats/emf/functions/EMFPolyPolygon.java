/*
 * Parses a record holding several polygons (a polygon count, a total vertex count, one vertex
 * count per polygon, then all the points) and draws them as one path. The path is filled with the
 * current brush and outlined with the current pen.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.geom.GeneralPath;
import java.io.DataInputStream;
import java.util.Vector;

public class EMFPolyPolygon extends EMFFunctionImpl implements EMFFunction
{
	protected Vector polygons = new Vector();

	public void loadData(int size, DataInputStream stream) 
	{
		try
		{
			stream.skipBytes(16); // skip unknown values
			
			int polys = readInt(stream);
			int vertexes = readInt(stream);			
	
			Vector vp = new Vector();
			// All the per-polygon counts come before the points, so they are collected first. With
			// counts 4 and 3, the next 4 points go to the first polygon and the following 3 to the
			// second.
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
					int x = readInt(stream);
					int y = readInt(stream);
					p.add(new Point(x, y));
				}
				
				polygons.add(p);
			}
		}
		catch(Exception ex)
		{
		}
	}

	public void processGraphics()
	{
		// A poly fill mode of 2 selects non-zero winding and any other value selects even-odd,
		// which decides how overlapping polygons are filled.
		GeneralPath path = new GeneralPath(context.getPolyFillMode() == 2 ? GeneralPath.WIND_NON_ZERO : GeneralPath.WIND_EVEN_ODD);
		for (int ii = 0; ii < polygons.size(); ii++) 
		{
			Vector p = (Vector) polygons.elementAt(ii);

			Polygon poly = new Polygon();

			for (int kk = 0; kk < p.size(); kk++) 
			{
				Point pt = (Point) p.elementAt(kk);

				poly.addPoint(
					context.transform.transformX(pt.x), 
					context.transform.transformY(pt.y));
			}

			// Appending without connecting keeps each polygon its own closed subpath.
			path.append(poly, false);
		}

		// The fill runs before the outline so the pen draws over it. Each step needs a slot index
		// above 0 as well as a non-null style.
		if (context.getBrush().getStyle() != 1) // null brush
		{
			if (context.getBrush().getIndex() > 0) 
			{
				context.getGraphics().setColor(context.getBrush().getColor());
				context.getGraphics().fill(path);
			}
		}

		if (context.getPen().getStyle() != 5) // null pen
		{
			if (context.getPen().getIndex() > 0) 
			{
				context.getGraphics().setColor(context.getPen().getColor());
				context.getGraphics().setStroke(context.getPen().getStroke());
				context.getGraphics().draw(path);
			}
		}
	}
}
