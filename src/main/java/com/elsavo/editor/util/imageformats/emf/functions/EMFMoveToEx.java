/*
 * Reads a point and, on playback, makes it the context's current position without drawing. LineTo
 * later starts its line from that position.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Point;
import java.io.DataInputStream;

public class EMFMoveToEx extends EMFFunctionImpl implements EMFFunction
{
	protected Point pt = new Point();
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			pt.x = readInt(stream);
			pt.y = readInt(stream);
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		context.setCurrentPos(pt);
	}
}
