package com.elsavo.editor.util.imageformats.emf.functions;

import java.io.DataInputStream;

/**
 * Record holding one 32-bit mapping mode; loading reads exactly four bytes and keeps no other
 * field.
 */
public class EMFSetMapMode extends EMFFunctionImpl implements EMFFunction
{
    /* Structure
    DWORD iMode
    */

    protected int iMapMode;

    /**
     * Loads data from the data input stream.
     */
    public void loadData(int size, DataInputStream dis)
    {
        try
        {
            iDataSize = size;

            iMapMode = readInt(dis);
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
        // Every mode value falls through to the default branch, so this record leaves the context
        // unchanged.
        switch (iMapMode)
        {
        default :
            break;
        }
    }
}
