/*
 * Reads a pen-creation record into a slot number, a style, a width and an RGB color. On playback
 * it builds an EMFPen with the context transform and registers it as a new object.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import com.elsavo.editor.util.imageformats.emf.dc.EMFPen;

import java.awt.Color;
import java.io.DataInputStream;

public class EMFCreatePen extends EMFFunctionImpl implements EMFFunction
{
	protected Color color;
	protected int index;
	protected int style;
	protected float width;
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			index = readInt(stream);
			style = readInt(stream);
			width = readInt(stream);
			
			// A stored width of 0 is kept as 1.
			if(width == 0)
			{
				width = 1;
			}
			
			stream.skipBytes(4); // ignored			
			
			short r = (short)readByte(stream);
			short g = (short)readByte(stream);
			short b = (short)readByte(stream);
			short a = (short)readByte(stream);
			
			// Bytes are masked to 0 to 255, and the fourth is read only to advance the stream.
			color = new Color(r & 0xff,g & 0xff,b & 0xff);
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		EMFPen pen = EMFPen.createPen(index,style,color,width,context.transform);
		context.createObject(pen);
	}
}
