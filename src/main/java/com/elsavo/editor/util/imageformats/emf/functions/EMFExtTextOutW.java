package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * EMR_EXTTEXTOUTW: as EMR_EXTTEXTOUTA, with the text stored as UTF-16LE.
 */
public class EMFExtTextOutW extends EMFExtTextOut implements EMFFunction
{
	protected String readText(DataInputStream stream,int count)
	throws IOException
	{
		byte[] str = new byte[count * 2];
		stream.readFully(str);
		return new String(str,"UTF-16LE");
	}
}
