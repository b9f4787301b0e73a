/*
 * Holds one hyperlink record read from a PackWalker: the applied range, four style numbers,
 * version-gated identifiers and a length-prefixed URL.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import java.awt.Point;

public class HyperLink
{
    private Point applied_range;
    private String URL;
    private short active_style;
    private short state1_style;
    private short state2_style;
    private short state3_style;
    private long unique_id;
    private long target_id;
    private long type;

    public void readHyperLink(long version, PackWalker walker)
    {
        // The range is filled in place, so it relies on the constructor having created
        // applied_range.
        applied_range.x = walker.unpackNum();
        applied_range.y = walker.unpackNum();
        active_style = (short)walker.unpackNum();
        state1_style = (short)walker.unpackNum();
        state2_style = (short)walker.unpackNum();
        state3_style = (short)walker.unpackNum();
        if (version >= (long)131087)
        {
            unique_id = walker.unpackNum();
            type = walker.unpackNum();
            if (version >= (long)131088)
                target_id = walker.unpackNum();
            if (version >= (long)196610)
                walker.unpackNum();
        }
        int string_length = walker.unpackNum();
        // A zero or negative length leaves URL as the empty string set by the constructor.
        if (string_length > 0)
        {
            byte[] btext = new byte[string_length];
            walker.unpackBytes(btext, string_length);
            URL = new String(btext, 0, string_length);
        }
    }

    public HyperLink()
    {
        applied_range = new Point(0, 0);
        URL = new String("");
        active_style = 0;
        state1_style = 0;
        state2_style = 0;
        state3_style = 0;
        unique_id = 0L;
        target_id = 0L;
        type = 0L;
    }
}
