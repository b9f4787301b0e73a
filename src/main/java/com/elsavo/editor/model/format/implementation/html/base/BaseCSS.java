package com.elsavo.editor.model.format.implementation.html.base;

import com.elsavo.editor.model.style.TEStyleAttributeKeys;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.html.CSS;

/**
 * The CSS conversions the HTML reader and writer need: which CSS property carries an editor
 * attribute, colour names and lengths. All lengths are returned in points.
 */
public class BaseCSS implements TEStyleAttributeKeys {

	/** Editor attribute key to CSS property. */
	private static Map keyToCSS = new HashMap();

	/** The sixteen HTML colour names. */
	private static Map colorNames = new HashMap();

	static {
		keyToCSS.put(BOLD, CSS.Attribute.FONT_WEIGHT);
		keyToCSS.put(ITALIC, CSS.Attribute.FONT_STYLE);
		keyToCSS.put(UNDERLINE, CSS.Attribute.TEXT_DECORATION);
		keyToCSS.put(FONT_FAMILY, CSS.Attribute.FONT_FAMILY);
		keyToCSS.put(FONT_SIZE, CSS.Attribute.FONT_SIZE);
		keyToCSS.put(FOREGROUND, CSS.Attribute.COLOR);
		keyToCSS.put(BACKGROUND, CSS.Attribute.BACKGROUND_COLOR);
		keyToCSS.put(ALIGNMENT, CSS.Attribute.TEXT_ALIGN);
		keyToCSS.put(LEFT_INDENT, CSS.Attribute.MARGIN_LEFT);
		keyToCSS.put(RIGHT_INDENT, CSS.Attribute.MARGIN_RIGHT);
		keyToCSS.put(SPACE_ABOVE, CSS.Attribute.MARGIN_TOP);
		keyToCSS.put(SPACE_BELOW, CSS.Attribute.MARGIN_BOTTOM);
		keyToCSS.put(PARAGRAPH_FIRST_LINE_INDENT, CSS.Attribute.TEXT_INDENT);
		keyToCSS.put("style.paragraph.linespacing", CSS.Attribute.LINE_HEIGHT);

		colorNames.put("black", Color.black);
		colorNames.put("silver", new Color(0xc0c0c0));
		colorNames.put("gray", Color.gray);
		colorNames.put("white", Color.white);
		colorNames.put("maroon", new Color(0x800000));
		colorNames.put("red", Color.red);
		colorNames.put("purple", new Color(0x800080));
		colorNames.put("fuchsia", Color.magenta);
		colorNames.put("green", new Color(0x008000));
		colorNames.put("lime", Color.green);
		colorNames.put("olive", new Color(0x808000));
		colorNames.put("yellow", Color.yellow);
		colorNames.put("navy", new Color(0x000080));
		colorNames.put("blue", Color.blue);
		colorNames.put("teal", new Color(0x008080));
		colorNames.put("aqua", Color.cyan);
	}

	public BaseCSS() {
	}

	/**
	 * The CSS property (its toString is the property name) for an editor attribute key, or null
	 * when the attribute has no CSS form.
	 */
	public Object styleConstantsKeyToCSSKey(Object attrKey) {
		return keyToCSS.get(attrKey);
	}

	/**
	 * "#rrggbb", "#rgb", "rgb(r, g, b)" or an HTML colour name; null when not a colour.
	 */
	public static Color stringToColor(String str) {
		if (str == null) {
			return null;
		}
		String s = str.trim().toLowerCase();
		try {
			if (s.startsWith("#") && s.length() == 4) {
				int rgb = Integer.parseInt(s.substring(1), 16);
				return new Color(((rgb >> 8) & 0xf) * 17, ((rgb >> 4) & 0xf) * 17, (rgb & 0xf) * 17);
			}
			if (s.startsWith("#") && s.length() == 7) {
				return new Color(Integer.parseInt(s.substring(1), 16));
			}
			if (s.startsWith("rgb(") && s.endsWith(")")) {
				String[] parts = s.substring(4, s.length() - 1).split(",");
				return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
						Integer.parseInt(parts[2].trim()));
			}
		} catch (RuntimeException e) {
			return null;
		}
		return (Color)colorNames.get(s);
	}

	/**
	 * CSS lengths.
	 */
	public static class LengthUnit {

		/**
		 * The length in points: pt, px (0.75pt), in, cm, mm, pc, or a bare number taken as
		 * points. defaultValue when the string is not a length; defaultType names no other
		 * unit here.
		 */
		public static float parseString(String value, short defaultType, float defaultValue) {
			if (value == null) {
				return defaultValue;
			}
			String s = value.trim().toLowerCase();
			float factor = 1f;
			if (s.endsWith("pt")) {
				s = s.substring(0, s.length() - 2);
			} else if (s.endsWith("px")) {
				factor = 0.75f;
				s = s.substring(0, s.length() - 2);
			} else if (s.endsWith("in")) {
				factor = 72f;
				s = s.substring(0, s.length() - 2);
			} else if (s.endsWith("cm")) {
				factor = 72f / 2.54f;
				s = s.substring(0, s.length() - 2);
			} else if (s.endsWith("mm")) {
				factor = 72f / 25.4f;
				s = s.substring(0, s.length() - 2);
			} else if (s.endsWith("pc")) {
				factor = 12f;
				s = s.substring(0, s.length() - 2);
			}
			try {
				return Float.parseFloat(s.trim()) * factor;
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	/**
	 * CSS values that hold one length.
	 */
	public static class LengthValue {

		/** The length in points, 0 when the value is not a length. */
		public static float parseStringCSSValue(String value) {
			return LengthUnit.parseString(value, (short)0, 0f);
		}
	}
}
