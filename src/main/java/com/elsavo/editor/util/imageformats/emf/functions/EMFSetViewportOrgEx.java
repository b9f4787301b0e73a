package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

public class EMFSetViewportOrgEx extends EMFFunctionImpl implements EMFFunction
{
    /**
     * Origin of the viewport.
     */
    protected java.awt.Point origin = null;

    /**
     * Loads data from the data input stream.
     */
    public void loadData(int size, DataInputStream dis)
    {
        try
        {
            iDataSize = size;

            // x, then y, each a 32-bit value; if either read throws, origin stays null and null
            // reaches setViewportOrg.
            int x = readInt(dis);
            int y = readInt(dis);
            origin = new java.awt.Point(x, y);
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
        context.setViewportOrg(origin);
    }
}
