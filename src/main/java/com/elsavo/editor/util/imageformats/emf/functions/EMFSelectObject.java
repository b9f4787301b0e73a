/*
 * Reads an object slot number and, on playback, asks the device context to select the object in
 * that slot.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

public class EMFSelectObject extends EMFFunctionImpl implements EMFFunction
{
	protected int index = 0;
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			index = readInt(stream);
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		context.selectObject(index);
	}
}
