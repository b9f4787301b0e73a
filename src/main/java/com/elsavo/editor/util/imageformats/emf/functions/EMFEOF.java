/*
 * Reads the three ints at the start of an end-of-file record and keeps none of them. Playback
 * inherits the empty processGraphics, so nothing is drawn.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import com.elsavo.editor.util.imageformats.emf.dc.EMFPalette;

import java.io.DataInputStream;

public class EMFEOF extends EMFFunctionImpl implements EMFFunction
{
	protected EMFPalette palette = null;
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			int index = readInt(stream);
			int cPalEntries = readInt(stream);
			int offPalEntries = readInt(stream);
		}
		catch(Exception ex)
		{
		}
	}	
}
