/*
 * Encodes numbers, byte blocks and composite layout values as a list of byte[] fragments in
 * vValues, appended in call order. Each pack method writes fields in the exact order the matching
 * PackWalker unpack method reads them. Callers take the fragments through getValuesVector and can
 * reset them with clearData. The version and document are only stored for callers to query.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.TEDocument;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class PackWriter extends PackShare
{
    /**
     * Byte array fragments in output order. Each packNum call adds exactly one fragment.
     */
    protected Vector vValues;
    
    protected long version;
    protected TEDocument document;
    
    public PackWriter()
    {
        vValues = new Vector();
        version = (long)8;
    }
    
    public PackWriter(long version, TEDocument document)
    {
        vValues = new Vector();
        this.version = version;
        this.document = document;
    }

    public long getVersion()
    {
        return version;
    }
    
    public TEDocument getDocument()
    {
        return document;
    }
    
    public void addByteValue(byte[] bts)
    {
        vValues.add(bts);
    }
        
    public Vector getValuesVector()
    {
        return vValues;
    }
    
    public void clearData()
    {
        vValues.clear();
    }
    
    /**
     * Values are narrowed to int, so only the low 32 bits are encoded.
     */
    public void packNum(long value, int size) 
    {
        packNum((int)value, size);
    }
    
    /**
     * Writes the code byte (1 for size 2, 2 for size 4), then '-' if negative, then the uppercase
     * hex digits of the absolute value. Example: -26 with size 4 becomes {2,'-','1','A'}. Any
     * other size appends nothing.
     */
    public void packNum(int value, int size) 
    {
        try
        {
            String s = Integer.toHexString(Math.abs(value)).toUpperCase();
            byte[] bts = s.getBytes();            
            byte[] ret = new byte[1+bts.length+(((value < 0)) ? 1 : 0)];

            // size 2 = short data code, size 4 = long data code
            if ( size == 2 ) 
                ret[0] = 1;
            else if ( size == 4 ) 
                ret[0] = 2;
            else
                return;

            if ( value < 0 ) 
            {
                ret[1] = '-';
            }
            
            for ( int ii = bts.length-1; ii >= 0; --ii ) 
            {
                ret[(ret.length-bts.length) + ii] = bts[ii];
            }

            vValues.add(ret);
        }
        catch (Exception ex)
        {
        }
    }

    public void packPointStart(PointStart ps) 
    {
        try
        {
            packNum(ps.offset, 4);            
            packNum(ps.extra, 4);
            packNum(ps.baseline, 4);
            packNum(ps.flags, 4);
            packNum(ps.r_num, 4);
            
            packRect(ps.bounds);
        }
        catch (Exception ex)
        {
        }
    }
    
    /**
     * Writes byte code 0, the length from ADFUtil.ByteToHex, a ',' delimiter and the raw bytes,
     * which is the layout getUnpackedBytesSize expects. An empty array writes nothing at all.
     */
    public void packBytes(byte[] bts) 
    {
        try
        {
            if ( bts.length > 0 ) 
            {
                byte sign[] = new byte[1];
                sign[0] = 0;
                
                byte size[] = ADFUtil.ByteToHex(bts.length);     
                
                byte del[] = new byte[1];
                del[0] = (byte)',';
                
                vValues.add(sign);
                vValues.add(size);
                vValues.add(del);
                
                vValues.add(bts);
            }
        }
        catch (Exception ex)
        {
        }
    }

    public void packColor(int[] color)
    {
        packNum(color[0], 4);
        packNum(color[1], 4);
        packNum(color[2], 4);
        packNum(color[3], 4);
    }
    
    /**
     * Each 0-255 component is shifted up 8 bits. PackWalker.unpackColor(Color) shifts it back
     * down.
     */
    public void packColor(Color color)
    {
        packNum(color.getRed() << 8, 4);
        packNum(color.getGreen() << 8, 4);
        packNum(color.getBlue() << 8, 4);
        packNum(color.getAlpha() << 8, 4);
    }
    
    public void packSelectPair(Point xy) 
    {
        packNum(xy.x, 4);  
        packNum(xy.y, 4);
    }
    
    public void packCoOrdinate(Point xy) 
    {
        packNum(xy.y, 4);  
        packNum(xy.x, 4);
    }
 
    public void packRect(Rectangle rect) 
    {
        try
        {
            packCoOrdinate(new Point(rect.x, rect.y));
            packCoOrdinate(new Point(rect.width, rect.height));
        }
        catch (Exception ex)
        {
        }
    }
 
    public void packIndents(ParagraphIndent pi) 
    {    
        packNum(pi.left_indent, 4);
        packNum(pi.right_indent, 4);
        packNum(pi.first_indent, 4);
    }
    
    /**
     * The leader uses the short code. The trailing 0 fills the refcon slot that unpackTabs reads
     * and discards.
     */
    public void packTab(TabStop ts)
    {
        packNum(ts.tab_type, 4);
        packNum(ts.position, 4);
        packNum(ts.leader, 2);
        packNum(0, 4);    // empty refcon
    }
}
