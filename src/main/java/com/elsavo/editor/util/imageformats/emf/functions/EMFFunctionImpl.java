/*
 * Base record class that holds the device context and supplies little-endian readers. By default
 * it skips the record body and draws nothing, so subclasses override loadData or processGraphics
 * only as needed.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import com.elsavo.editor.util.imageformats.emf.EMFConstants;
import com.elsavo.editor.util.imageformats.emf.dc.EMFDeviceContext;

import java.io.DataInputStream;
import java.io.IOException;

public class EMFFunctionImpl implements EMFFunction,EMFConstants
{
	protected EMFDeviceContext context = null;
	
	protected int iDataSize = 0;
	
	public EMFFunctionImpl(){}
	
	public EMFFunctionImpl(EMFDeviceContext ctx)
	{
		this.context = ctx;
	}
	
	public void setEnvironment(EMFDeviceContext ctx)
	{
		context = ctx;
	}
	
	public void loadData(int size,DataInputStream stream)
	{
		try
		{
			iDataSize = size;						
			// The body is taken as size - 8 bytes, so a 20-byte record skips 12.
			stream.skip(size - 8);
		}
		catch(Exception ex)
		{
		}
	}
	
	public void processGraphics()
	{		
	}
	
	public static byte readByte(DataInputStream f)
	throws IOException
	{
		// Returns the byte signed, from -128 to 127; callers mask it with 0xff to get 0 to 255.
		return((byte)f.readUnsignedByte());
	}
	
	// little-endian 16 bit value
	public static short readShort(DataInputStream in)
	throws IOException
	{
		int value = in.readUnsignedByte();
		int b2 = in.readUnsignedByte();
		
		value |= (b2 << 8);
		
		// Bytes 0x34 0x12 give 0x1234, and the cast makes 0xFF 0xFF come out as -1.
		return((short)value);
	}
	
	// little-endian 32 bit value
	public static int readInt(DataInputStream f)
	throws IOException
	{
		int value = f.readUnsignedByte();
		int b2 = f.readUnsignedByte();
		int b3 = f.readUnsignedByte();
		int b4 = f.readUnsignedByte();

		value |= (b2 << 8);
		value |= (b3 << 16);
		value |= (b4 << 24);
		
		// Bytes 01 00 00 00 give 1, and FF FF FF FF gives -1 because the top byte's high bit
		// becomes the sign.
		return(value);
	}
	
	public static String readString(DataInputStream f,int count)
	throws IOException
	{
		byte[] str = new byte[count];
		
		f.read(str,0,count);
		
		// Decodes with the platform default charset, and trim drops leading and trailing
		// characters up to space, including zero padding.
		return(new String(str).trim());
		
	}	
}
