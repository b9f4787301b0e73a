/*
 * Reads an RGB background color and, on playback, stores it in the device context, where
 * EMFExtTextOut reads it for text drawing. The fourth byte is read only to advance, and the color
 * stays null if reading fails.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Color;
import java.io.DataInputStream;

public class EMFSetBkColor extends EMFFunctionImpl implements EMFFunction
{
	protected Color color;
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			short colorRed = (short)readByte(stream);
			short colorGreen = (short)readByte(stream);
			short colorBlue = (short)readByte(stream);
			short colorUnused = (short)readByte(stream);
			
			this.color = new Color(colorRed & 0xff,colorGreen & 0xff,colorBlue & 0xff);
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		context.setBkColor(color);
	}
}
