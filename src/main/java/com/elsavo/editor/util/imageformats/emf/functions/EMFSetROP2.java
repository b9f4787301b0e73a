package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

public class EMFSetROP2 extends EMFFunctionImpl implements EMFFunction
{
    protected int iROP2;

    /**
     * Loads data from the data input stream.
     */
    public void loadData(int size, DataInputStream dis)
    {
        try
        {
            // Reads one 32-bit value; any exception is swallowed, leaving iROP2 at its default of
            // 0.
            iROP2 = readInt(dis);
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
    }
}
