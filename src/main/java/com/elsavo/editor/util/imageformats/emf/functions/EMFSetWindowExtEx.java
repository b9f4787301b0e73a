package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

public class EMFSetWindowExtEx extends EMFFunctionImpl implements EMFFunction
{
    /**
     * Extents (width, height) of the window.
     */
    protected java.awt.Point ext = null;

    /**
     * Loads data from the data input stream.
     */
    public void loadData(int size, DataInputStream dis)
    {
        try
        {
            iDataSize = size;

            int x = readInt(dis);
            int y = readInt(dis);
            ext = new java.awt.Point(x, y);
            // The extent is applied while loading, so context must be set before loadData;
            // processGraphics applies it again.
            context.setWindowExt(ext);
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
        context.setWindowExt(ext);
    }
}
