/*
 * Builds a shared list of font family names and matching Font objects, and picks a default symbol
 * font. The static block fills these lists when the class loads, so later readers of the public
 * static fields find them populated.
 */
package com.elsavo.editor.view.testing.action.text.style.font;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TEFontFamily {

    /**
     * Java logical font names; fonts with one of these names are left out of the lists.
     */
    private static final List LOGICAL_FONTS = Arrays.asList(
            new String[]{"Serif", "SansSerif", "Monospaced", "Dialog", "DialogInput", "Default"});

    public static String BLANK_FAMILY = "";
    public static ArrayList FONT_FAMILY = new ArrayList();
    public static ArrayList FONT = new ArrayList();
    public static Font DEFAULT_SYMBOL_FONT;

    static {
      getAvailableFontFamily();
    }

	/**
	* Fills the font family list once (a blank entry first, then the installed
	* non-logical families) and picks the first symbol-like font as the default
	* symbol font, falling back to the first collected font.
	*/
	public static List getAvailableFontFamily() {
		// Because of the size check, repeat calls return the same list without refilling it.
		if (FONT_FAMILY.size() == 0) {
            // The blank entry sits at index 0. In the installed-fonts branch FONT_FAMILY therefore
            // holds one more entry than FONT, and their indexes are offset by one.
            FONT_FAMILY.add(BLANK_FAMILY);
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            if (ge != null) {
                List allFonts = Arrays.asList(ge.getAvailableFontFamilyNames());
                for (Iterator iterator = allFonts.iterator(); iterator.hasNext(); ) {
                    String s = (String) iterator.next();
                    if (s != null) {
                        Font font = new Font(s, 0, 14);
                        if (font.getPSName() != null && !LOGICAL_FONTS.contains(font.getName())) {
                            FONT_FAMILY.add(s);
                            FONT.add(font);
                            if (DEFAULT_SYMBOL_FONT == null && (
                                font.getName().indexOf("Symbol") >= 0 ||
                                font.getName().indexOf("Webdings") >= 0 ||
                                font.getName().indexOf("Wingdings") >= 0)) {
                                DEFAULT_SYMBOL_FONT = font;
                            }
                        }
                    }
                }
            } else {
                // With no graphics environment, four fixed names are appended. A 14-point plain
                // Font is then built for every list entry, so here the two lists have equal
                // length.
                FONT_FAMILY.addAll(Arrays.asList(new String[]{
                    "SansSerif",
                    "Monospaced",
                    "Serif",
                    "Arial",
                    }));
                for (int i = 0; i < FONT_FAMILY.size(); i++) {
                    FONT.add(new Font((String) FONT_FAMILY.get(i), 0, 14));
                }
            }

            // Falls back to the first collected font; FONT.get(0) throws IndexOutOfBoundsException
            // if none was added.
            if (DEFAULT_SYMBOL_FONT == null) {
	            DEFAULT_SYMBOL_FONT = (Font) FONT.get(0);
            }
		}

		return FONT_FAMILY;
	}

/**
 * Prints a fixed banner only, though loading the class still runs the static font scan.
 */
public static void main(String[] args) {

    System.out.println(" =+++++++++++++++++=  ");

}

}
