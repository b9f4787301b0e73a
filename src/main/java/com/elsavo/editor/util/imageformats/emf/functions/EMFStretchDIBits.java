package com.elsavo.editor.util.imageformats.emf.functions;

import com.elsavo.editor.util.imageformats.emf.EMFUtils;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class EMFStretchDIBits extends EMFFunctionImpl implements EMFFunction
{
    protected Image image = null;
    protected int destX;
    protected int destY;
    protected int destWidth;
    protected int destHeight;

    /**
     * Loads data from the data input stream.
     */
    public void loadData(int size, DataInputStream dis)
    {
        try
        {
            // The bounds rectangle and the fourteen 32-bit fields after it are read in record
            // order, because the bitmap data follows them in the stream.
            dis.skip(16);
            destX = readInt(dis);
            destY = readInt(dis);
            int xSrc = readInt(dis);
            int ySrc = readInt(dis);
            int cxSrc = readInt(dis);
            int cySrc = readInt(dis);
            int offBmiSrc = readInt(dis);
            int cbBmiSrc = readInt(dis);
            int offBitsSrc = readInt(dis);
            int cbBitsSrc = readInt(dis);
            int usageSrc = readInt(dis);
            int dwRop = readInt(dis);
            int cxDest = readInt(dis);
            int cyDest = readInt(dis);
            // the bitmap info normally follows at offset 80 of the record
            dis.skip(offBmiSrc - 80);

            // Since the input stream data is read from will always be small enough
            // to read into an array, wrap this byte array with a ByteArrayInputStream
            // for simplicity.  The first 14 bytes are left free for the bitmap
            // file header.
            if (cbBmiSrc < 0 || cbBitsSrc < 0 || (long)cbBmiSrc + (long)cbBitsSrc > size)
            {
                // The sizes are summed as long so that two large values cannot wrap to a small int
                // and pass; the catch below swallows this, leaving image null.
                throw new IllegalArgumentException("Bitmap size exceeds record size");
            }
            // Example: cbBmiSrc 40 and cbBitsSrc 1000 give a 1054-byte array, with the info header
            // starting at offset 14.
            byte[] bmpHeader = new byte[cbBmiSrc + cbBitsSrc + 14];
            dis.read(bmpHeader, 14, cbBmiSrc + cbBitsSrc);

            ByteArrayInputStream bmpIs = new ByteArrayInputStream(bmpHeader);
            image =  EMFUtils.makeDIBImage(bmpIs);

            // The destination size is cxDest and cyDest, the last two fields read.
            if (destWidth < 1 || destHeight < 1)
            {
                destWidth = cxDest;
                destHeight = cyDest;
            }
        }
        catch (Exception e)
        {
            ;
        }
    }

    /**
     * Process with current graphics context, stored in the specified variables.
     */
    public void processGraphics()
    {
        // The position goes through transformX/Y, while the size uses only scaleX/Y.
        context.getGraphics().drawImage(image,
                context.transform.transformX(destX),
                context.transform.transformY(destY),
                context.transform.scaleX(destWidth), 
                context.transform.scaleY(destHeight), null);
    }
}
