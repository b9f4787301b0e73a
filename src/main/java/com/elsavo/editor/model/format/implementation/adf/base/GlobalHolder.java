/*
 * Carries the packed format's global settings: special character codes, a hyphen table and two
 * four-int colours. readGlobalHolder and writeGlobalHolder handle them in one fixed order, so the
 * two methods must change together. writePaigeObjectHolder emits a separate record built from the
 * document's section border, background and size, made mostly of constants and version-gated zero
 * fields.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.text.AttributeSet;

public class GlobalHolder
{
    //
    // Additional data
    //
    public short line_wrap_char = 13;
    /**
     * These defaults hold only until readGlobalHolder replaces each one; writeGlobalHolder packs
     * whatever the fields hold, each as a 2-byte number.
     */
    public short soft_line_char = 10;
    public short tab_char = 9;
    public short soft_hyphen_char = 31;
    public short bs_char = 8;
    public short ff_char = 12;
    public short container_brk_char = 14;
    public short left_arrow_char = 28;
    public short right_arrow_char = 29;
    public short up_arrow_char = 30;
    public short down_arrow_char = 31;
    public short fwd_delete_char = 127;
    public short text_brk_char = 27;
    public short null_char = 0;
    //
    // Exclusive data
    //
    private byte hyphen_char[] = null;
    private byte hyphens_defaults[] = {
        45, 46, -74, -75, -107, -75, -91, -91, 46, 39, 
        34, -111, -110, -109, -108, -123, -125
    };
    /**
     * Four ints per colour, handed to unpackColor on read and to packColor on write; the defaults
     * apply when nothing was read.
     */
    private int def_bk_color[] = {
        255, 255, 255, 0
    };
    private int trans_color[] = {
        255, 255, 255, 0
    };

    public void readGlobalHolder(long version, PackWalker walker)
    {
        line_wrap_char = (short)walker.unpackNum();
        soft_line_char = (short)walker.unpackNum();
        tab_char = (short)walker.unpackNum();
        soft_hyphen_char = (short)walker.unpackNum();
        bs_char = (short)walker.unpackNum();
        ff_char = (short)walker.unpackNum();
        container_brk_char = (short)walker.unpackNum();
        left_arrow_char = (short)walker.unpackNum();
        right_arrow_char = (short)walker.unpackNum();
        up_arrow_char = (short)walker.unpackNum();
        down_arrow_char = (short)walker.unpackNum();
        fwd_delete_char = (short)walker.unpackNum();
        text_brk_char = (short)walker.unpackNum();
        null_char = (short)walker.unpackNum();
        // The hyphen table is length-prefixed: its byte count comes first, then exactly that many
        // bytes.
        long num_bytes = walker.getUnpackedBytesSize();
        hyphen_char = new byte[(int)num_bytes];
        walker.unpackBytes(hyphen_char, num_bytes);
        walker.unpackColor(def_bk_color);
        walker.unpackColor(trans_color);
    }

    public void writeGlobalHolder(PackWriter writer)
    {
        writer.packNum(line_wrap_char, 2);
        writer.packNum(soft_line_char, 2);
        writer.packNum(tab_char, 2);
        writer.packNum(soft_hyphen_char, 2);
        writer.packNum(bs_char, 2);
        writer.packNum(ff_char, 2);
        writer.packNum(container_brk_char, 2);
        writer.packNum(left_arrow_char, 2);
        writer.packNum(right_arrow_char, 2);
        writer.packNum(up_arrow_char, 2);
        writer.packNum(down_arrow_char, 2);
        writer.packNum(fwd_delete_char, 2);
        writer.packNum(text_brk_char, 2);
        writer.packNum(null_char, 2);
        // Each of the 17 defaults takes a 4-byte slot: byte 0 is 1, byte 1 is the default value
        // and bytes 2 and 3 stay zero, giving 68 bytes.
        hyphen_char = new byte[hyphens_defaults.length * 4];
        for (int ii = 0; ii < hyphens_defaults.length; ii++)
        {
            hyphen_char[ii * 4] = 1;
            hyphen_char[ii * 4 + 1] = hyphens_defaults[ii];
        }

        writer.packBytes(hyphen_char);
        writer.packColor(def_bk_color);
        writer.packColor(trans_color);
    }

    public void writePaigeObjectHolder(PackWriter writer)
    {
        float leftB = 0.0F;
        float rightB = 0.0F;
        float topB = 0.0F;
        float bottomB = 0.0F;
        float widthB = 0.0F;
        TEDocument doc = writer.getDocument();
        AttributeSet attrs = doc.getAttributes(0, 0, "section", null);
        BorderStyle border = (BorderStyle)TEStyleConstants.getBorderStyle(attrs);
        Color bckr = (Color)TEStyleConstants.getBackground(attrs, false);
        // Without a section border, thickness and border margins stay zero, so the frame uses the
        // full document width and the document's own top margin.
        if (null != border)
        {
            widthB = border.getThickness();
            leftB = border.getMargins().getLeftMargin();
            topB = border.getMargins().getTopMargin();
        }
         
        long version = writer.getVersion();
        // Sizes are in points before conversion. For example, a 612-point-wide document with a
        // 10-point left border margin and a 2-point thickness gives width 600 and left 12 points,
        // and each is then converted by pointsToTwips.
        int width = (int)UnitsConverter.pointsToTwips(doc.getDocumentDimensions().getWidth() - leftB - widthB);
        int left = (int)UnitsConverter.pointsToTwips(leftB + widthB);
        int height = (int)UnitsConverter.pointsToTwips(doc.getDocumentDimensions().getHeight());
        int top = (int)UnitsConverter.pointsToTwips(doc.getDocumentMargins().getTopMargin() - topB);
        writer.packNum(version, 4);
        writer.packNum(257L, 4);
        // The 257, -2130476764, 9437328 and 15730140 written in this method equal PackShare's
        // GH_PLATFORM, GH_FLAGS, GH_RESOLUTION and GH_REAL_SCALING.
        writer.packNum(-2130476764L, 4);
        // The field count depends on version: one zero is added from 65547, three more from 65552,
        // and near the end one extra zero only below 65559.
        if (version >= (long)65547)
            writer.packNum(0L, 4);
        if (version >= (long)65552)
        {
            writer.packNum(0L, 4);
            writer.packNum(0L, 4);
            writer.packNum(0L, 4);
        }
        writer.packNum(9437328L, 4);
        writer.packNum(0L, 4);
        writer.packNum(top, 4);
        writer.packNum(height, 4);
        writer.packNum(0L, 2);
        writer.packNum(0L, 2);
        writer.packNum(0L, 2);
        writer.packNum(0L, 2);
        writer.packNum(-1L, 4);
        writer.packNum(-1L, 4);
        writer.packSelectPair(new Point(0, 0));
        writer.packSelectPair(new Point(0, 0));
        writer.packCoOrdinate(new Point(0, 0));
        writer.packCoOrdinate(new Point(0, 0));
        writer.packNum(15730140L, 4);
        // The rectangle is built as (x, y, width, height) from the converted left, top, width and
        // height values.
        writer.packRect(new Rectangle(left, top, width, height));
        // bckr is the section's background colour, passed as an AWT Color here, while
        // writeGlobalHolder passes int arrays to packColor.
        writer.packColor(bckr);
        writer.packCoOrdinate(new Point(0, 0));
        writer.packNum(1L, 4);
        writer.packNum(1L, 4);
        writer.packNum(0L, 4);
        writer.packNum(0L, 4);
        writer.packCoOrdinate(new Point(0, 0));
        writer.packNum(0L, 4);
        if (version < (long)65559)
            writer.packNum(0L, 4);
        writer.packNum(0L, 4);
    }

    public GlobalHolder()
    {
    }
}
