/*
 * Parses a text-output record, taking the left and top values rl and rt as the draw position and
 * reading text_length one-byte characters found at text_offset. It then draws the string with the
 * context's current font, text color and background color.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;
import java.io.IOException;

public class EMFExtTextOut extends EMFFunctionImpl implements EMFFunction
{
	protected int xpos;
	protected int ypos;
	protected String text;
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			xpos = readInt(stream);
			ypos = readInt(stream);

			int text_size = readInt(stream);
			int textoptions = readInt(stream);
			
			// The fields from scalex through rt are read in order to reach text_length; only rl
			// and rt are kept.
			int scalex = readInt(stream);
			
			float fscalex = stream.readFloat();
			float fscaley = stream.readFloat();

			int rl = readInt(stream);
			int rt = readInt(stream);

			int text_length = readInt(stream);
			
			if(text_length < 0 || text_length > size)
			{
				throw new IOException("invalid text length: " + text_length);
			}
			int text_offset = readInt(stream);
			int data_offset = readInt(stream);
			
			stream.skip(16);
			
			int data_size = readInt(stream);
			
			// the text starts at text_offset from the record start; 76 bytes are read so far
			stream.skip(text_offset - 76);
			
			text = readText(stream,text_length);
			xpos = rl;
			ypos = rt;
		}
		catch(Exception ex)
		{
		}
	}
	
	/**
	 * Reads the text of count characters; EMR_EXTTEXTOUTA stores one byte per character.
	 */
	protected String readText(DataInputStream stream,int count)
	throws IOException
	{
		return readString(stream,count);
	}
	
	public void processGraphics()
	{		
		// Without a font in the context, the Graphics keeps whichever font it already had.
		if(context.getFont().getFont() != null)
		{
			context.getGraphics().setFont(context.getFont().getFont());
		}
		context.getGraphics().setColor(context.getTextColor());		
		context.getGraphics().setBackground(context.getBkColor());
		context.getGraphics().drawString(text,
			context.transform.transformX(xpos),context.transform.transformY(ypos));
	}	
}
