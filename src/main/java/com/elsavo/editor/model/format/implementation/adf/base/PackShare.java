/*
 * Shared constants for the packed-format classes in this package: data sizes, type codes, repeat
 * and size limits, and fixed values that GlobalHolder and FontInfo write.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

public class PackShare
{
    public PackShare()
    {
    }

    /**
     * The 2- and 4-byte sizes match the widths passed to packNum, such as 2 for GlobalHolder's
     * character codes and 4 for FontInfo's numbers.
     */
    public static final int SHORT_DATA_SIZE = 2;
    public static final int LONG_DATA_SIZE = 4;
    protected static final int byte_data = 0;
    protected static final int short_data = 1;
    protected static final int long_data = 2;
    protected static final int terminator_data = 3;
    protected static final short REPEAT_LAST_VALUE = 128;
    protected static final byte REPEAT_LAST_N_TIMES = 64;
    protected static final byte CODE_MASK = 15;
    protected static final byte MINIMUM_MULTI_PACK = 3;
    protected static final byte MAX_REPEAT_SIZE = 127;
    protected static final byte MAX_HEX_SIZE = 10;
    protected static final int HEX_EXTEND_SIZE = 300;
    protected static final byte MINUS_SIGN = 45;
    /**
     * These GH_ and FNT_ values equal the literals packed by GlobalHolder.writePaigeObjectHolder
     * and FontInfo.writeFontInfo, so a change here does not reach that output.
     */
    protected static final int GH_PLATFORM = 257;
    protected static final int GH_FLAGS = -2130476764;
    protected static final int GH_RESOLUTION = 9437328;
    protected static final int GH_REAL_SCALING = 15730140;
    protected static final int FNT_ENVIROUS = 4;
    protected static final int FNT_CODE_PAGE = 1252;
    protected static final int FNT_LANGUAGE = 1024;
    protected static final int FNT_PALTFORM = 257;
}
