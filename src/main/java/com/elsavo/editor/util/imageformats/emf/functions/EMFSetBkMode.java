/*
 * Reads one 32-bit background mode value and, on playback, passes it unchanged to the device
 * context's setBkMode.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

public class EMFSetBkMode extends EMFFunctionImpl implements EMFFunction
{
	protected int iBkMode;
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			iBkMode = readInt(stream);
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		context.setBkMode(iBkMode);		
	}
}
