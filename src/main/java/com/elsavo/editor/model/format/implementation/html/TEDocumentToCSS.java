/*
 * Holds the CSS names, HTML fragments and small converters used to express document styles as
 * HTML. It maps border style classes to CSS border-style keywords, keeps per-side property names
 * in top, bottom, left, right order, and provides the table templates that lay out text columns.
 */
package com.elsavo.editor.model.format.implementation.html;

import com.elsavo.editor.model.borders.borderstyles.DashBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.DoubleBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.DoubleDashedBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.SimpleBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.ThickThinBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.ThinThickBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.TripleBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.TripleThickBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.TripleThinBorderStyle;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/*
 * Maps document styles to their CSS/HTML counterparts.
 */
public class TEDocumentToCSS {

	/**
	 * Keyed by border style class. Several classes share one keyword, so reading back the HTML
	 * cannot restore the exact class; for example, the thick-thin and thin-thick styles both
	 * become "double".
	 */
	public static Map borderStylesToHtml = new HashMap();
	 // description of some parameters,such as border
	public static String[] htmlBorderSetting;

	public static String[] htmlBorderPadding;

	public static String[] htmlMargins;
	
	public static String CSS_ALIGN;

	public static String CSS_INDENT;
	
	public static String CSS_LINE_SPACING;
	
	/*CSS/HTML STYLE FOR ATTRIBUTES*/
	public static final String BOLD="font-weight:bold";

	public static final String ITALIC="font-style:italic";
	
	public static final String UNDERLINE="text-decoration:underline";
	
	public static final String colsBefore="<table width=\"100%\"><tr>";
	
	public static final String colsAfter="</tr></table>";
	
	/**
	 * {0} is filled with a column's percentage width. The reader counts every percentage cell as
	 * one column.
	 */
	public static final String colStart="<td valign=\"top\" width=\"{0}%\">";
	
	public static final String colFinish="</td>";
	
	/**
	 * An empty cell whose point width is the column gutter. The reader takes any non-percentage
	 * width as that gutter.
	 */
	public static final String colBetween="<td valign=\"top\" width=\"{0}pt\"></td>";

	static
	{
		borderStylesToHtml.put(SimpleBorderStyle.class, "solid");
		borderStylesToHtml.put(DashBorderStyle.class, "dashed");
		borderStylesToHtml.put(DoubleDashedBorderStyle.class, "dashed");
		borderStylesToHtml.put(DoubleBorderStyle.class, "double");
		borderStylesToHtml.put(ThickThinBorderStyle.class, "double");
		borderStylesToHtml.put(ThinThickBorderStyle.class, "double");
		borderStylesToHtml.put(TripleBorderStyle.class, "solid");
		borderStylesToHtml.put(TripleThickBorderStyle.class, "solid");
		borderStylesToHtml.put(TripleThinBorderStyle.class, "solid");

		// The side order (top, bottom, left, right) matches the reader's bit order, where top is
		// 1, bottom 2, left 4 and right 8.
		htmlBorderSetting = new String[]{"border-top","border-bottom","border-left","border-right"};
		htmlBorderPadding = new String[]{"padding-top","padding-bottom","padding-left","padding-right"};
		htmlMargins = new String[]{"margin-top","margin-bottom","margin-left","margin-right"};

		CSS_ALIGN="text-align:";
		
		CSS_INDENT="text-indent:";
		
		CSS_LINE_SPACING="line-height:";
	}

	

	/**
	 * The values 0 to 3 are the same as StyleConstants' ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT and
	 * ALIGN_JUSTIFIED. Any other value becomes "left".
	 */
	public static String alignToCSS(int align){
		switch (align) {
		case 0:
				return "left";
		case 1:
				return "center";
		case 2:
				return "right";
		case 3:
				return "justify";
		default:
			return "left";
		}
	}
	
	public static String colorToCSS(Color color){
		// getRGB returns ARGB, and substring(2) drops the alpha byte. For example, opaque red
		// gives "ffff0000", which becomes "#ff0000".
		return "#"+Integer.toHexString(color.getRGB()).substring(2);
	}
}
