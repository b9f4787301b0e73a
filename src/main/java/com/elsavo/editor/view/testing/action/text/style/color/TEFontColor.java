/*
 * Shared palette for the color actions, holding thirteen colors: the blank marker first, then
 * twelve standard AWT colors rebuilt as TEColor from their RGB values. The description map labels
 * only the blank entry, as Heritable.
 */
package com.elsavo.editor.view.testing.action.text.style.color;

import com.elsavo.editor.model.color.TEColor;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class TEFontColor {
    /**
     * The document-background action removes the blank entry only from its own copies, so this
     * array keeps all thirteen entries.
     */
    public static final Color FONT_COLORS[] = new Color[]
            {
                    TEStyleConstants.BLANK_COLOR, new TEColor(Color.black.getRGB()),
                    new TEColor(Color.blue.getRGB()), new TEColor(Color.cyan.getRGB()),
                    new TEColor(Color.darkGray.getRGB()), new TEColor(Color.gray.getRGB()),
                    new TEColor(Color.green.getRGB()), new TEColor(Color.magenta.getRGB()),
                    new TEColor(Color.orange.getRGB()), new TEColor(Color.pink.getRGB()),
                    new TEColor(Color.red.getRGB()), new TEColor(Color.white.getRGB()),
                    new TEColor(Color.yellow.getRGB())
            };

    public static final Map colorsDescription = new HashMap(1);

    static {
        colorsDescription.put(TEStyleConstants.BLANK_COLOR, "Heritable");
    }

}
