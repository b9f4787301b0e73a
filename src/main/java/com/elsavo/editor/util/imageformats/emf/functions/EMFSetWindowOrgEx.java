package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

public class EMFSetWindowOrgEx extends EMFFunctionImpl implements EMFFunction
{
    /**
     * Origin of the window.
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

            int x = readInt(dis);
            int y = readInt(dis);
            origin = new java.awt.Point(x, y);
            // The origin is applied while loading, so context must be set before loadData;
            // processGraphics applies it again.
            context.setWindowOrg(origin);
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
        context.setWindowOrg(origin);
    }
}
