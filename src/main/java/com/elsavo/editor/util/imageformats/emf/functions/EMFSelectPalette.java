/*
 * Reads a palette slot number and selects it through context.selectObject, the same call
 * EMFSelectObject makes for any object slot.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

public class EMFSelectPalette extends EMFFunctionImpl implements EMFFunction
{
	protected int index;
	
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
