/*
 * Decodes the tagged number format that PackWriter produces. Each value is a code byte followed by
 * hex digits, and byte blocks are a length followed by raw bytes. The walker keeps one cursor,
 * data_ptr, and moves it forward through a shared buffer. transfered and remaining_ctr track how
 * far it has gone, and last_value supports repeat codes. The compound readers (points, rectangles,
 * colours, tabs, indents, shapes) are made only of ordered unpackNum calls. They must consume
 * values in exactly the order PackWriter's matching pack methods wrote them.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class PackWalker
{
    protected final static int byte_data = 0;
    protected final static int short_data = 1;
    protected final static int long_data = 2;
    protected final static int terminator_data = 3;

	protected final static int SHORT_DATA_SIZE = 2;
	protected final static int LONG_DATA_SIZE = 4;
    
	protected final static short REPEAT_LAST_VALUE = 0x80;
    protected final static byte  REPEAT_LAST_N_TIMES = (byte)0x40;  
    protected final static byte  CODE_MASK = 0xF;

	protected final static byte  MINIMUM_MULTI_PACK = 3;
	protected final static byte  MAX_REPEAT_SIZE = 127;

    protected final static byte  MAX_HEX_SIZE = 10;
    protected final static int  HEX_EXTEND_SIZE = 300;

    protected final static byte  MINUS_SIGN = '-';
    
    /**
     * Code and value of the previous number, together with how many more times that value must be
     * replayed without reading the buffer.
     */
    private byte    last_code;
    private int    repeat_ctr;
    private int    last_value;

    private byte[]   data_ref;
    private int					data_ptr;
    private int		    remaining_ctr;
    private int		    transfered;
    private int		    first_offset;
    private int		    version;

    /**
     * When positive, max_bytes_ctr adds 2 or 4 per number read, and unpackNum returns 0 once that
     * budget is used up.
     */
    private int			max_bytes;			// don't go beyond this many bytes (0 = no limit)
    private int			max_bytes_ctr;

    private void FillEmptyWalker() 
    {
        last_code = (byte) 0;
        repeat_ctr = 0;
        last_value = 0;
    
        data_ref = null;
        remaining_ctr = 0;
        transfered = 0;
        first_offset = 0;
        version = 0;
    
        max_bytes = 0;
        max_bytes_ctr = 0;
    
        data_ptr = 0;
    }

    public PackWalker() 
    {
        FillEmptyWalker();
    }

    /**
     * transfered starts at offset so it counts an absolute position, while remaining_ctr counts
     * only the bytes from offset up to data_size.
     */
    public PackWalker(byte[] data, int data_size, int offset) 
    {
        FillEmptyWalker();

        data_ref = data;
        data_ptr = offset;
        first_offset = offset;
        transfered = offset;
        remaining_ctr = data_size - first_offset;
    }

    public int GetRemaining() 
    {
        return remaining_ctr;
    }

    /**
     * Pending repeats are served before anything else, with no buffer access. Only codes 1 (short)
     * and 2 (long) are decoded. Any other code leaves data_ptr unchanged, returns 0 and sets
     * last_value to 0, so byte blocks must be read through getUnpackedBytesSize. Example: the
     * bytes {2,'-','1','A'} give code 2, then unpackHex reads "-1A" and returns -26.
     */
    public int  unpackNum() 
    {
        if (repeat_ctr > 0) 
        {
            --repeat_ctr;
    
            if (max_bytes > 0) 
            {
                if (last_code == short_data)
                {
                    max_bytes_ctr += SHORT_DATA_SIZE;
                }
                else
                {
                    max_bytes_ctr += LONG_DATA_SIZE;
                }
            }
    
            return (last_value);
        }
        else if (remaining_ctr == 0)
        {
            return (0);   // oops, no more data
        }
        else if (data_ref == null || data_ptr < 0 || data_ptr >= data_ref.length)
        {
            return (0);   // no more data in the buffer
        }
    
        // don't go over the max
        if (max_bytes > 0 && max_bytes_ctr >= max_bytes) 
        
        {
            return (0);   
        }
    
        int fInputCtr = data_ptr;
        int result = 0;
    
        byte  rawCode = data_ref[data_ptr];
        byte  actualCode = rawCode;
    
        actualCode &= 0x000F;

        if ( (actualCode == short_data) || (actualCode == long_data) ) 
        {
        	data_ptr++;
    
        	if (max_bytes != 0)
        	{
        	    if (actualCode == short_data)
        	    {
            		max_bytes_ctr += SHORT_DATA_SIZE;
        	    }
        	    else
        	    {
            		max_bytes_ctr += LONG_DATA_SIZE;
        	    }
        	}
    
        	// With the repeat bit set, no digits follow. If bit 0x40 is also set, the next byte is
        	// a count N, and the value is returned now plus N-1 more times. For example, 0xC1
        	// followed by 3 yields last_value on three calls.
        	if ((rawCode & REPEAT_LAST_VALUE) != 0 )  
            {
                result = last_value;
            
        	    if ((rawCode & REPEAT_LAST_N_TIMES) != 0 && data_ptr < data_ref.length) 
                {						    
            		repeat_ctr = Math.max(0, data_ref[data_ptr] - 1);
            		++data_ptr;
        	    }
    	    }
            else 
            {
           		result = unpackHex();
    	    }
        }
        
        // Updating these even after a repeat keeps a later repeat code pointing at the value just
        // returned.
        last_code = actualCode;
        last_value = result;
        
        transfered += (data_ptr - fInputCtr);
        remaining_ctr -= (data_ptr - fInputCtr);
        
        return (result);
    }

    public void unpackSelectPair(Point pair) 
    {
	    pair.x = unpackNum();
	    pair.y = unpackNum();
    }
    
    /**
     * y is read before x to match PackWriter.packCoOrdinate.
     */
    public void unpackCoOrdinate(Point point) 
    {
    	point.y = unpackNum();    // y comes first
	    point.x = unpackNum();
    }
 
    /**
     * The second coordinate fills width and height directly, mirroring PackWriter.packRect, which
     * writes width and height as its second point.
     */
    public void unpackRect(Rectangle rect)
    {
        Point top_left = new Point(0, 0);
        Point bot_right = new Point(0, 0);
    
        unpackCoOrdinate(top_left);
        unpackCoOrdinate(bot_right);
        
        rect.x = top_left.x;
        rect.y = top_left.y;
        rect.width = bot_right.x;
        rect.height = bot_right.y;
    }
 
    public void unpackColor(int[] color)
    {
	    color[0] = unpackNum();
	    color[1] = unpackNum();
	    color[2] = unpackNum();
	    color[3] = unpackNum();
    }
    
    /**
     * Returns the colour read, as PackWriter.packColor(Color) wrote it: each component is shifted
     * back down 8 bits. The given colour is not changed.
     */
    public Color unpackColor(Color color)
    {
        int nRed = (short) unpackNum();
        int nGreen = (short) unpackNum();
        int nBlue = (short) unpackNum();
	    int nAlpha = (short) unpackNum();
        return new Color(nRed >> 8 & 0xFF, nGreen >> 8 & 0xFF, nBlue >> 8 & 0xFF, nAlpha >> 8 & 0xFF);
    }
    
    public void unpackPointStart(PointStart start) 
    {
	    start.offset   = unpackNum();
	    start.extra    = unpackNum();
	    start.baseline = unpackNum();
	    start.flags    = unpackNum();
	    start.r_num    = unpackNum();

	    unpackRect(start.bounds);
    }

    /**
     * The array is filled from the last index down to index 0.
     */
    public void unpackPointStarts(PointStart[] starts, int num_starts) 
    {
        for (int qty =num_starts-1; qty>=0 ; qty-- )
        {
    	    unpackPointStart(starts[qty]);
        }
    }
 
    /**
     * Digits are taken while bytes lie between '0' and 'F'. Code bytes, ',' and negative bytes are
     * all below '0', so the value ends at the next field without a length prefix. A leading '-' is
     * skipped and then applied to the parsed result.
     */
    public int unpackHex() 
    {
		int result = 0;
		int in_ctr = 0;    
		if (data_ref == null || data_ptr < 0 || data_ptr >= data_ref.length)
		{
		    return (0);
		}
		byte first_byte = data_ref[data_ptr];
            
		if (first_byte == MINUS_SIGN) 
		{
		    ++data_ptr;
		}
            
		int offset = data_ptr;
		int len = 0;
		while (data_ptr < data_ref.length && data_ref[data_ptr] >= '0' &&
			       data_ref[data_ptr] <= 'F')
		{
			data_ptr++;
			len++;
		}

		result = ADFUtil.HexToByte(data_ref, offset, len);
		
		if (first_byte == MINUS_SIGN) 
        { 
		    result = -result;
    	}

		return (result); 
	}
 
    public void unpack_refcon() 
    {               
        long refcon = unpackNum();  
    }
 
    /**
     * A byte block starts with code 0, then a length parsed by unpackHex, then one delimiter byte
     * that is skipped. The returned size is clamped to the bytes left in the buffer, so
     * unpackBytes can be called straight after. Any other code returns 0 and moves nothing.
     */
    public long getUnpackedBytesSize()
    {
        long output_size = 0;
        
        if ( data_ref.length > 0 && data_ptr >= 0 && data_ptr < data_ref.length ) 
        {
            byte rawCode;
            byte actualCode;
        
            rawCode = data_ref[data_ptr];
            actualCode = rawCode;
            actualCode &= CODE_MASK;
            
            int nbytecount = data_ptr;
            
            if( actualCode == byte_data )
            {
                data_ptr++;
                output_size = unpackHex();
                data_ptr++;
            }    
            
            transfered += (data_ptr - nbytecount);
            remaining_ctr -= (data_ptr - nbytecount);

            long available = Math.max(0, data_ref.length - data_ptr);
            if ( output_size < 0 )
            {
                output_size = 0;
            }
            else if ( output_size > available )
            {
                output_size = available;
            }
        }
        return output_size;        
    }
 
    /**
     * Copies at most num_bytes, the array length and the bytes left in the buffer. The cursor and
     * counters advance by the amount actually copied.
     */
    public void unpackBytes(byte[] bytes, long num_bytes) 
    {  
        long available = Math.max(0, data_ref.length - data_ptr);
        int count = (int) Math.max(0, Math.min(num_bytes, Math.min((long) bytes.length, available)));

        System.arraycopy(data_ref, data_ptr, bytes, 0, count);                
        
        data_ptr += count;
        
        transfered += count;
        remaining_ctr -= count;
    }

    public void unpackNumbers(Vector vecNumbers, int count) 
    {
        for ( int pos = 0; pos < count; pos++ )
        {            
        	vecNumbers.add( new Integer( unpackNum() ) );
                        
        }
    }
    
    public long unpackSubRefs(TextBlock block)
    {
        long result;
    
        result = (long) unpackNum();    // only the first refcon is read
        
        return (result);
    }
    
    /**
     * Each tab is three numbers, passed to TabStop in read order because Java evaluates arguments
     * left to right. They are followed by a refcon that is read and dropped, matching the 0
     * written by PackWriter.packTab.
     */
    public void unpackTabs(Vector tabs, int count)
    {
        for( int pos = 0; pos < count; pos++ )
        {
            TabStop tab = new TabStop( unpackNum(), unpackNum(), unpackNum(), 0 );
            unpack_refcon();
            tabs.add( tab );
        }
    }
   
    /**
     * Read order left, right, first matches both the constructor's parameters and
     * PackWriter.packIndents.
     */
    public ParagraphIndent unpackIndents() 
    {
        ParagraphIndent indents = new ParagraphIndent(unpackNum(), unpackNum(), unpackNum());

        return (indents);
    }

    public void unpackShape(Vector vecShapes, int count)
    {
        for( int pos = 0; pos < count; pos++)
        {
       	    Rectangle rect = new Rectangle(0,0,0,0);
            unpackRect(rect);
        	vecShapes.add( rect );
    	    
        }
    }
}
