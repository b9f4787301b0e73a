package com.elsavo.editor.model.color;

import java.awt.Color;
import java.io.Serializable;

/**
 * Class TEColor extends java.awt.Color
 * to represent colors in RGB and CMYK models
 */
public class TEColor extends Color implements Serializable {

    /**
     * color model int values for RGB and CMYK
     */
    public static final int RGB_COLOR_MODEL = 0;
    public static final int CMYK_COLOR_MODEL = 1;

    public static final int CYAN_INDEX = 0;
    public static final int MAGENTA_INDEX = 1;
    public static final int YELLOW_INDEX = 2;
    public static final int BLACK_INDEX = 3;

    private int colorModel = RGB_COLOR_MODEL;
    private int[] cmykColors;

    /**
     * constructs TEColor from red, green and blue colors
     *
     * @param red   color between 0 and 255
     * @param green color between 0 and 255
     * @param blue  color between 0 and 255
     */
    public TEColor(int red, int green, int blue) {
        // Forces alpha to 0xFF so the color is opaque; (255, 0, 0) becomes 0xFFFF0000.
        this(0xFF000000 | combineRGBColors(red, green, blue));
    }

    /**
     * constructs TEColor from rgb int value
     *
     * @param rgbColor
     */
    public TEColor(int rgbColor) {
        // With hasalpha true, the top byte is alpha, so 0x00FF0000 gives a fully transparent red.
        super(rgbColor, true);
        cmykColors = convertRGBtoCMYK(getRed(), getGreen(), getBlue(), false);
        colorModel = RGB_COLOR_MODEL;
    }

    /**
     * constructs TEColor from int value
     *
     * @param color
     * @param model (RGB or CMYK model)
     */
    public TEColor(int color, int model) {
        // In CMYK_COLOR_MODEL the int holds cyan, magenta, yellow and black one per byte, with
        // cyan in the top byte. An RGB int goes to Color(int), which ignores the top byte, so the
        // result is opaque.
        super(model == CMYK_COLOR_MODEL ? convertCMYKtoRGB(
                        (color & 0xFF000000) >> 24,
                        (color & 0x00FF0000) >> 16,
                        (color & 0x0000FF00) >> 8,
                        color & 0x000000FF
                )
                        : color);
        colorModel = model;
        cmykColors = model == CMYK_COLOR_MODEL ? new int[]{(color & 0xFF000000) >> 24,
                (color & 0x00FF0000) >> 16,
                (color & 0x0000FF00) >> 8,
                color & 0x000000FF} : convertRGBtoCMYK(getRed(), getGreen(), getBlue(), false);
    }

    /**
     * constructs TEColor from CMYK colors
     *
     * @param cyan    integer value from 0 till 100
     * @param magenta integer value from 0 till 100
     * @param yellow  integer value from 0 till 100
     * @param black   integer value from 0 till 100
     */
    public TEColor(int cyan, int magenta, int yellow, int black) {
        super(convertCMYKtoRGB(
                cyan, magenta,
                yellow, black));
        colorModel = CMYK_COLOR_MODEL;
        cmykColors = new int[]{cyan, magenta, yellow, black};
    }

    /**
     * returns color model
     *
     * @return color model int value
     */
    public int getColorModel() {
        return colorModel;
    }

    /**
     * returns cmyk color's int values for ARGB
     */
    public int[] getCMYKColors() {
        // Returns the stored array itself, so changes made through it show in getCMYKInt.
        return cmykColors;
    }

    /**
     * returns cmyk color's int values for ARGB
     */
    public int getCMYKInt() {
        // Packs in the byte order the (color, model) constructor unpacks; {10, 20, 30, 40} gives
        // 0x0A141E28.
        int res = (cmykColors[0] << 24) +
                (cmykColors[1] << 16) +
                (cmykColors[2] << 8) +
                cmykColors[3];

        return res;
    }

    /**
     * combines rgb color values to one int value
     *
     * @param red   color between 0 and 255
     * @param green color between 0 and 255
     * @param blue  color between 0 and 255
     * @return rgb int value
     */
    protected static int combineRGBColors(int red, int green, int blue) {
        // Masking keeps only the low byte, so out-of-range input wraps: 256 becomes 0.
        red &= 0xff;
        red = (red << 16);

        green &= 0xff;
        green = (green << 8);

        blue &= 0xff;

        return (red | green | blue);

    }

    /**
     * changes CMYK color value on values less than 100
     *
     * @param cmykColor
     * @return cmyk color value
     */
    protected static int normalizeCMYKColor(int cmykColor) {
        // Values above 100 wrap: 150 becomes 50, while 200 and other exact multiples stay at 100.
        int residue = cmykColor % 100;
        cmykColor = (cmykColor >= 100 && residue == 0) ? 100 : residue;
        return cmykColor;
    }

    /**
     * converts cmyk to rgb color model
     *
     * @param cyan    integer value from 0 till 100
     * @param magenta integer value from 0 till 100
     * @param yellow  integer value from 0 till 100
     * @param black   integer value from 0 till 100
     * @return 16 base rgb int value
     */
    public static int convertCMYKtoRGB(int cyan, int magenta, int yellow, int black) {

        cyan = normalizeCMYKColor(cyan);
        magenta = normalizeCMYKColor(magenta);
        yellow = normalizeCMYKColor(yellow);
        black = normalizeCMYKColor(black);

        double doubleCyan = (double) cyan / 100;
        double doubleMagenta = (double) magenta / 100;
        double doubleYellow = (double) yellow / 100;
        double doubleBlack = (double) black / 100;

        // Math.min caps C + K at 1 so no channel goes below 0. C 20 and K 10 give 255 - 76 = 179,
        // since 76.5 is truncated.
        int red = 255 - ((int) (255 * Math.min(1, doubleCyan + doubleBlack)) & 0xff);
        int green = 255 - ((int) (255 * Math.min(1, doubleMagenta + doubleBlack)) & 0xff);
        int blue = 255 - ((int) (255 * Math.min(1, doubleYellow + doubleBlack)) & 0xff);

        return combineRGBColors(red, green, blue);
    }

    /**
     * converts rgb color to cmyk array
     * in order cyan, magenta, yellow, black.
     *
     * @param red   color between 0 and 255
     * @param green color between 0 and 255
     * @param blue  color between 0 and 255
     * @param withoutLoosing keep values between 0 and 255 instead of scaling them to 0..100
     * @return int array
     */
    public static int[] convertRGBtoCMYK(int red, int green, int blue, boolean withoutLoosing) {
        int[] cmyk = new int[4];
        int maxColor = 255;
        // Unless withoutLoosing is set, values are scaled to 0..100 by truncating integer
        // division; red 128 gives 127 * 100 / 255 = 49.
        cmyk[0] = (maxColor - red) * (withoutLoosing ? 1 : 100) / (withoutLoosing ? 1 : maxColor);
        cmyk[1] = (maxColor - green) * (withoutLoosing ? 1 : 100) / (withoutLoosing ? 1 : maxColor);
        cmyk[2] = (maxColor - blue) * (withoutLoosing ? 1 : 100) / (withoutLoosing ? 1 : maxColor);

        // calculate black

        cmyk[3] = Math.min(cmyk[0], Math.min(cmyk[1], cmyk[2]));
        // Black takes the part shared by C, M and Y, leaving at least one of them at 0. Grey (128,
        // 128, 128) gives only K 49, which convertCMYKtoRGB turns back into 131, not 128.
        if (cmyk[3] > 0) {
            cmyk[0] -= cmyk[3];
            cmyk[1] -= cmyk[3];
            cmyk[2] -= cmyk[3];
        }

        return cmyk;
    }
}
