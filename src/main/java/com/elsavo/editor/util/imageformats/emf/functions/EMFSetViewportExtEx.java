package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

public class EMFSetViewportExtEx extends EMFFunctionImpl implements EMFFunction
{
    /**
     * Extents (width, height) of the viewport.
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

            // Width, then height, each a 32-bit value; if either read throws, ext stays null and
            // null reaches setViewportExt.
            int x = readInt(dis);
            int y = readInt(dis);
            ext = new java.awt.Point(x, y);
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
        context.setViewportExt(ext);
    }
}
