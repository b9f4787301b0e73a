package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

public class EMFSetPolyFillMode extends EMFFunctionImpl implements EMFFunction
{
    /* Structure
    DWORD iMode
    */

    protected int iFillMode;

    /**
     * Loads data from the data input stream.
     */
    public void loadData(int size, DataInputStream dis)
    {
        try
        {
            iDataSize = size;

            // The raw 32-bit mode is kept as read; if reading throws, iFillMode stays 0 and is
            // still passed on.
            iFillMode = readInt(dis);
        }
        catch (Exception e)
        {
            ;
        }
    }

    /**
     * Process with current graphics context, stored in the appropriate variables.
     */
    public void processGraphics()
    {
        context.setPolyFillMode(iFillMode);
    }
}
