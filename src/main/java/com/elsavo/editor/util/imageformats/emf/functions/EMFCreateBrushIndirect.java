/*
 * Parses a brush-creation record into an object slot number, a style, an RGB color and a hatch
 * value. On playback it builds an EMFBrush from them and registers it with the device context.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import com.elsavo.editor.util.imageformats.emf.dc.EMFBrush;

import java.awt.Color;
import java.io.DataInputStream;

public class EMFCreateBrushIndirect extends EMFFunctionImpl implements EMFFunction
{
	protected int index;
	protected int style;
	/**
	 * Stays white if the stream fails before the color is built.
	 */
	protected Color color = Color.white;
	protected int hatch;
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			index = readInt(stream);
			style = readInt(stream);
			
			short r = (short)readByte(stream);
			short g = (short)readByte(stream);
			short b = (short)readByte(stream);
			short a = (short)readByte(stream);
			
			hatch = readInt(stream);
			
			// Masking undoes the sign that readByte gives, so a stored 0xC8 read as -56 becomes
			// 200. The fourth byte is read only to reach hatch.
			color = new Color(r & 0xff,g & 0xff,b & 0xff);
		}
		catch(Exception ex)
		{
		}		
	}
	
	public void processGraphics()
	{
		EMFBrush brush = EMFBrush.createBrush(index,style,color,hatch);
		context.createObject(brush);
	}
}
