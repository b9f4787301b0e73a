package com.elsavo.editor.util.imageformats.emf.functions;

import java.awt.Color;
import java.io.DataInputStream;

public class EMFSetTextColor extends EMFFunctionImpl implements EMFFunction
{
    protected Color color;

    /**
     * Loads data from the data input stream.
     */
    public void loadData(int size, DataInputStream dis)
    {
        try
        {
            // Four bytes in red, green, blue, reserved order; masking with 0xff maps signed bytes
            // to 0..255, so -1 becomes 255.
            int colorRed = readByte(dis) & 0xff;
            int colorGreen = readByte(dis) & 0xff;
            int colorBlue = readByte(dis) & 0xff;
            // Read only to consume the reserved fourth byte so the stream stays aligned.
            int colorUnused = readByte(dis) & 0xff;

            color = new Color(colorRed, colorGreen, colorBlue);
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
        context.setTextColor(color);
    }
}
