/*
 * Reads the end point of a line and draws from the context's current position to it with the
 * current pen, passing both ends through the context transform.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Point;
import java.awt.geom.Line2D;
import java.io.DataInputStream;

public class EMFLineTo extends EMFFunctionImpl implements EMFFunction
{
	protected int xpos;
	protected int ypos;
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			xpos = readInt(stream);
			ypos = readInt(stream);
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		Point pt = context.getCurrentPos();
		
		Line2D line = new Line2D.Double(
				context.transform.transformX(pt.x),
				context.transform.transformY(pt.y),
				context.transform.transformX(xpos),
				context.transform.transformY(ypos));	
		
		context.getGraphics().setColor(context.getPen().getColor());
		context.getGraphics().setStroke(context.getPen().getStroke());
		context.getGraphics().draw(line);
		// The untransformed end point becomes the new current position, so a following LineTo
		// continues from here.
		context.setCurrentPos(new Point(xpos,ypos));
	}
}
