/*
 * Holds one font record of the packed format. readFontInfo pulls its fields from a PackWalker in a
 * fixed, version-gated order, and writeFontInfo emits the same layout through a PackWriter with
 * mostly constant values. The name is kept in a length-prefixed, zero-padded 64-byte form made by
 * createSpecName, and getFontFamily turns that form back into a plain family name that
 * setFontFamily puts on a Swing style.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.style.TEStyleConstants;

import java.util.Vector;

import javax.swing.text.Style;

public class FontInfo
{
    public static final String DEFAULT_FONT_NAME = "Arial";
    private String name;
    private String alternate_name;
    private int environs;
    private int typeface;
    private int family_id;
    private int alternate_id;
    private int char_type;
    private int code_page;
    private long language;
    private Vector machine_var;

    public FontInfo()
    {
    }

    public FontInfo(String name)
    {
        // The String keeps all 64 bytes, padding zeros included, so writeFontInfo packs the whole
        // padded block and getFontFamily can find the first zero.
        this.name = new String(createSpecName(name));
    }

    public void setFontFamily(Style characterStyle)
    {
        String fontFamily = getFontFamily();
        TEStyleConstants.setFontFamily(characterStyle, fontFamily);
    }

    public void readFontInfo(long version, PackWalker walker)
    {
        long num_bytes = walker.getUnpackedBytesSize();
        byte[] btext = new byte[(int)num_bytes];
        walker.unpackBytes(btext, num_bytes);
        name = new String(btext, 0, (int)num_bytes);
        if (version >= (long)65550)
        {
            num_bytes = walker.getUnpackedBytesSize();
            btext = new byte[(int)num_bytes];
            walker.unpackBytes(btext, num_bytes);
            alternate_name = new String(btext, 0, (int)num_bytes);
        }
        environs = walker.unpackNum();
        typeface = walker.unpackNum();
        family_id = walker.unpackNum();
        char_type = walker.unpackNum();
        if (version >= (long)65552)
            code_page = walker.unpackNum();
        language = walker.unpackNum();
        // The refcon is read and dropped; with the eight machine_var numbers it lines up with the
        // nine zeros that writeFontInfo packs.
        walker.unpack_refcon();
        machine_var = new Vector();
        walker.unpackNumbers(machine_var, 8);
        if (version >= (long)256)
        {
            // platform is read only to move the walker on; its value is not kept.
            long platform = walker.unpackNum();
            alternate_id = walker.unpackNum();
        }
    }

    public void writeFontInfo(PackWriter writer)
    {
        long version = writer.getVersion();
        byte[] btext = name.getBytes();
        writer.packBytes(btext);
        if (version >= (long)65550)
        {
            btext = "Arial".getBytes();
            writer.packBytes(btext);
        }
        // The fields read by readFontInfo are not written back: environs gets 4, and typeface,
        // family_id and char_type get zeros. The 4, 1252, 1024 and 257 here equal PackShare's
        // FNT_ENVIROUS, FNT_CODE_PAGE, FNT_LANGUAGE and FNT_PALTFORM.
        writer.packNum(4L, 4);
        writer.packNum(0L, 4);
        writer.packNum(0L, 4);
        writer.packNum(0L, 4);
        if (version >= (long)65552)
            writer.packNum(1252L, 4);
        writer.packNum(1024L, 4);
        // Nine zeros fill the slots that readFontInfo takes as the refcon and the eight
        // machine_var numbers.
        for (int ii = 0; ii < 9; ii++)
            writer.packNum(0L, 4);

        if (version >= (long)256)
        {
            writer.packNum(257L, 4);
            writer.packNum(0L, 4);
        }
    }

    public String getFontFamily()
    {
        String fontFamily = "Arial";
        if (name.length() > 0)
        {
            byte bytes[] = name.getBytes();
            int pos;
            // Scans from the length byte to the first zero. For example, createSpecName("Times")
            // gives 5,'T','i','m','e','s',0,..., so pos is 6 and the family is bytes 1 to 5,
            // "Times"; an empty name stops at pos 0 and keeps Arial.
            for (pos = 0; pos < bytes.length && bytes[pos] != 0; pos++);
            if (pos > 1)
                fontFamily = new String(bytes, 1, pos - 1);
        }
        return fontFamily;
    }

    protected byte[] createSpecName(String name)
    {
        // Byte 0 holds the name length and the rest stays zero; a name over 63 bytes does not fit
        // and the copy throws ArrayIndexOutOfBoundsException.
        byte[] bts = new byte[64];
        byte[] bns = name.getBytes();
        bts[0] = (byte)bns.length;
        for (int ii = 0; ii < bns.length; ii++)
            bts[ii + 1] = bns[ii];

        return bts;
    }

    public void logging(int nNumber)
    {
        LogWriter lw = new LogWriter();
        lw.outlog("begin info about font Info", nNumber);
        lw.outlog("name", name);
        lw.outlog("alternate_name", alternate_name);
        lw.outlog("environs", environs);
        lw.outlog("typeface", typeface);
        lw.outlog("family_id", family_id);
        lw.outlog("char_type", char_type);
        lw.outlog("code_page", code_page);
        lw.outlog("language", language);
        lw.outlog("alternate_id", alternate_id);
        lw.outlog("end info about font Info", nNumber);
    }
}
