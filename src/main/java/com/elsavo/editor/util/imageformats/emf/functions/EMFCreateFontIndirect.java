/*
 * Decodes a font-creation record (slot number, height, weight, italic flag and a UTF-16 face name)
 * into an AWT Font. processGraphics scales the Font through the context transform and registers it
 * as an EMFFont.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import com.elsavo.editor.util.imageformats.emf.dc.EMFFont;

import java.awt.Font;
import java.io.DataInputStream;

public class EMFCreateFontIndirect extends EMFFunctionImpl implements EMFFunction
{
	protected int index;
	protected int size;
	protected int style;
	protected String name;	
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			index = readInt(stream);
			this.size = readInt(stream);
			// The three ints after the height are read only to advance to the weight.
			readInt(stream);
			readInt(stream);
			readInt(stream);
			int weight = readInt(stream);
									
			int italic = readByte(stream) & 0xff;
			int underline = readByte(stream) & 0xff;
			int strikeout = readByte(stream) & 0xff;
			int charset = readByte(stream) & 0xff;
			int outprec = readByte(stream) & 0xff;
			int clipprec = readByte(stream) & 0xff;
			int quality = readByte(stream) & 0xff;
			int PitchAndFamily = readByte(stream) & 0xff;			
						
			byte[] wname = new byte[64];
			byte[] cname = new byte[32];
			stream.read(wname,0,64);
			
			// keep the low byte of each UTF-16 character, up to the terminating NULL
			for(int ii=0;ii<32 && (wname[ii * 2] != 0 || wname[ii * 2 + 1] != 0);ii++)
			{
				cname[ii] = wname[ii * 2];
			}
			
			// trim strips the zero bytes left in the unused cname slots, so a 5-letter name stored
			// in 32 bytes comes out as 5 characters.
			name = new String(cname).trim();			
			
			style = 0;
			if(italic > 0)
			{
				style+=Font.ITALIC;
			}
			
			// Any italic byte above 0 adds Font.ITALIC, and weights above 400 add 1, the value of
			// Font.BOLD. Weight 700 with italic set gives style 3, bold italic.
			if(weight > 400)
			{
				style++;
			}
			
			if(this.size < 0)
			{
				 this.size = -this.size;
			}
			
			stream.skip(228);
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{
		// Each call replaces the stored size with its scaled value.
		size = context.transform.scaleY(size);
		
		EMFFont font = EMFFont.createFont(index,new Font(name,style,size));
		context.createObject(font);
	}
}
