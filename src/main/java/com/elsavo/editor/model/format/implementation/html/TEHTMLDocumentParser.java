/*
 * Converts CSS attributes from Swing's HTML model into the editor's own style objects: border
 * styles, margins, padding, dimensions, paragraph and font attribute sets, and images. The static
 * initializer runs first and fills the lookup maps. These map CSS border keywords to border
 * classes, and CSS margin, padding and size attributes to reflective setters. Callers pass one of
 * the public maps to getMargins or getDimensions, which invoke the matching setter for each
 * attribute present. All methods are static and share one StyleSheet for resolving fonts and
 * colours.
 */
package com.elsavo.editor.model.format.implementation.html;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.borderstyles.DoubleBorderStyle;
import com.elsavo.editor.model.borders.joinstyles.RegularJoinStyle;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.format.implementation.html.base.BaseCSS;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.imageformats.exception.WrongFormatException;

import java.awt.Color;
import java.awt.Font;
import java.awt.MediaTracker;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.StyleSheet;

public class TEHTMLDocumentParser implements TEStyleAttributeKeys
{
	/**
	 * Shared by every call of parseFontStyles and used only to derive a font and colours from an
	 * attribute set.
	 */
	private static StyleSheet styleSheet=new StyleSheet();
	/**
	 * Keyed by the style keyword of a CSS border shorthand; each value is a class that
	 * getBorderStyle creates through its no-argument constructor.
	 */
	private static Map htmlToBorderStyles=new HashMap();


	public static CSS.Attribute[] knownBorders=new CSS.Attribute[]{CSS.Attribute.BORDER_TOP,CSS.Attribute.BORDER_BOTTOM,CSS.Attribute.BORDER_LEFT,CSS.Attribute.BORDER_RIGHT};
	/**
	 * Values are Margins or Dimensions setter Methods taking one float; these maps are meant to be
	 * passed as attrMap to getMargins or getDimensions.
	 */
	public static Map knownMargins=new HashMap(4);
	/**
	 * Padding sides reuse the Margins setters, so getMargins with this map returns a Margins
	 * object that holds padding widths.
	 */
	public static Map knownPadding=new HashMap(4);
	public static Map knownDimension=new HashMap(2);

	static {
		Class simpleBorderStyleClass=null;
		Class dashBorderStyleClass=null;
		Class doubleBorderStyleClass=null;
		Class marginsClass=null;
		Class dimensionsClass=null;

		// Each class variable is loaded at most once, because the ternary reuses a class already
		// loaded; a missing class raises NoClassDefFoundError through loadClass.
		htmlToBorderStyles.put("solid",simpleBorderStyleClass==null?(simpleBorderStyleClass=loadClass("com.elsavo.editor.model.borders.borderstyles.SimpleBorderStyle")):simpleBorderStyleClass);
		htmlToBorderStyles.put("dashed",dashBorderStyleClass==null?(dashBorderStyleClass=loadClass("com.elsavo.editor.model.borders.borderstyles.DashBorderStyle")):dashBorderStyleClass);
		htmlToBorderStyles.put("double",doubleBorderStyleClass==null?(doubleBorderStyleClass=loadClass("com.elsavo.editor.model.borders.borderstyles.DoubleBorderStyle")):doubleBorderStyleClass);


		Method setLeftMarg;
		Method setRightMarg;
		Method setTopMarg;
		Method setBottomMarg;
		Method setDimHeight;
		Method setDimWidth;
		try {
			// All six lookups run before any map is filled, so if one setter is missing the
			// exception is swallowed and the margin, padding and dimension maps all stay empty.
			setLeftMarg=(marginsClass==null?(marginsClass=loadClass("com.elsavo.editor.model.borders.Margins")):marginsClass).getMethod("setLeftMargin",new Class[]{float.class});
			setRightMarg=(marginsClass==null?(marginsClass=loadClass("com.elsavo.editor.model.borders.Margins")):marginsClass).getMethod("setRightMargin",new Class[]{float.class});
			setTopMarg=(marginsClass==null?(marginsClass=loadClass("com.elsavo.editor.model.borders.Margins")):marginsClass).getMethod("setTopMargin",new Class[]{float.class});
			setBottomMarg=(marginsClass==null?(marginsClass=loadClass("com.elsavo.editor.model.borders.Margins")):marginsClass).getMethod("setBottomMargin",new Class[]{float.class});
			setDimHeight=(dimensionsClass==null?(dimensionsClass=loadClass("com.elsavo.editor.model.dimensions.Dimensions")):dimensionsClass).getMethod("setHeight",new Class[]{float.class});
			setDimWidth=(dimensionsClass==null?(dimensionsClass=loadClass("com.elsavo.editor.model.dimensions.Dimensions")):dimensionsClass).getMethod("setWidth",new Class[]{float.class});
			knownMargins.put(CSS.Attribute.MARGIN_LEFT,setLeftMarg);
			knownMargins.put(CSS.Attribute.MARGIN_RIGHT,setRightMarg);
			knownMargins.put(CSS.Attribute.MARGIN_TOP,setTopMarg);
			knownMargins.put(CSS.Attribute.MARGIN_BOTTOM,setBottomMarg);
			knownPadding.put(CSS.Attribute.PADDING_BOTTOM,setBottomMarg);
			knownPadding.put(CSS.Attribute.PADDING_LEFT,setLeftMarg);
			knownPadding.put(CSS.Attribute.PADDING_RIGHT,setRightMarg);
			knownPadding.put(CSS.Attribute.PADDING_TOP,setTopMarg);
			knownDimension.put(CSS.Attribute.WIDTH,setDimWidth);
			knownDimension.put(CSS.Attribute.HEIGHT,setDimHeight);

		} catch (NoSuchMethodException e) {
		} catch (SecurityException e) {
		}
	}
	public TEHTMLDocumentParser()
	{

	}
	/**
	 * Expects a space-separated shorthand in width, style, colour order, such as "3px double red";
	 * fewer than three tokens, an unknown style keyword or any parsing failure yields null.
	 */
	public static BorderStyle getBorderStyle(String spec)
	{
		BorderStyle res=null;
		StringTokenizer tokenizer=new StringTokenizer(spec," ",false);
		try {
			String sWidth=tokenizer.nextToken();
			String sStyle=tokenizer.nextToken();
			String color=tokenizer.nextToken();


			Color col=BaseCSS.stringToColor(color);
			float width=BaseCSS.LengthUnit.parseString(sWidth,(short)0,1.0f);
			Class borderClass=(Class)htmlToBorderStyles.get(sStyle);
			if(borderClass!=null)
			{
				res=(BorderStyle)borderClass.newInstance();
				// A double border gets a third of the parsed width as its thickness, so a width of
				// 6 becomes 2.
				if(res instanceof DoubleBorderStyle)
					width/=3;
				res.setColor(col);
				res.setThickness(width);
				res.setJoinStyle(new RegularJoinStyle(res));
			}
		} catch (NoSuchElementException e1) {
		} catch (Exception ex) {

		}

		return res;
	}
	/**
	 * Parses each attrMap key present in attrs as a length and applies its setter to one shared
	 * Margins, so sides not given stay 0; returns null when no key is present, which lets callers
	 * tell absent margins from zero margins.
	 */
	public static Margins getMargins(AttributeSet attrs,Map attrMap)
	{
		Margins margins=null;
		for(Iterator iterator=attrMap.keySet().iterator();iterator.hasNext();)
		{
			Object key=iterator.next();
			Object val=attrs.getAttribute(key);
			if(val!=null)
			{
				float margin= BaseCSS.LengthValue.parseStringCSSValue(val.toString());
				if(margins==null)
					margins=new Margins(0f,0f,0f,0f);
				try {
					Method method=(Method)attrMap.get(key);
					// A failing setter call is printed and skipped, and the remaining sides are
					// still applied.
					method.invoke(margins,new Object[]{new Float(margin)});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		return margins;
	}
	/**
	 * Works like getMargins with width and height: an unset value stays 0, and null is returned
	 * when neither attribute is present.
	 */
	public static Dimensions getDimensions(AttributeSet attrs,Map attrMap)
	{
		Dimensions dimensions=null;
		for(Iterator iterator=attrMap.keySet().iterator();iterator.hasNext();)
		{
			Object key=iterator.next();
			Object val=attrs.getAttribute(key);
			if(val!=null)
			{
				float margin= BaseCSS.LengthValue.parseStringCSSValue(val.toString());
				if(dimensions==null)
					dimensions=new Dimensions(0f,0f);
				try {
					Method method=(Method)attrMap.get(key);
					method.invoke(dimensions,new Object[]{new Float(margin)});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		return dimensions;
	}
	public static AttributeSet parseParAttributes(AttributeSet attrs)
	{
		SimpleAttributeSet res=new SimpleAttributeSet();
		Object val=attrs.getAttribute(CSS.Attribute.TEXT_ALIGN);
		if(val!=null)
		{

			String sAlign=val.toString();
			// Maps center to 1, left to 0, right to 2 and justify to 3, ignoring case; any other
			// value keeps -1 and sets no alignment.
			int align=-1;
			if("center".equalsIgnoreCase(sAlign))
				align=1;
			else if("left".equalsIgnoreCase(sAlign))
				align=0;
			else if("right".equalsIgnoreCase(sAlign))
				align=2;
			else if("justify".equalsIgnoreCase(sAlign))
				align=3;
			if(align>=0)
				TEStyleConstants.setAlignment(res,new Integer(align));
		}
		val=attrs.getAttribute(CSS.Attribute.TEXT_INDENT);
		if(val!=null)
		{
			float firstLine=BaseCSS.LengthValue.parseStringCSSValue(val.toString());
			TEStyleConstants.setFirstLineIndent(res,new Float(firstLine));
		}
		// Line spacing is merged into the same set, so one paragraph set carries alignment, indent
		// and spacing.
		res.addAttributes(parseLineSpacing(attrs));
		return res;
	}
	/**
	 * Stores the parsed line-height as a Float under a plain string key rather than through
	 * TEStyleConstants; returns an empty set when line-height is absent.
	 */
	public static AttributeSet parseLineSpacing(AttributeSet attrs)
	{
			SimpleAttributeSet attrParagraph=new SimpleAttributeSet();
			Object objLineSpacing=attrs.getAttribute(CSS.Attribute.LINE_HEIGHT);
			if(objLineSpacing!=null)
			{
				float lineSpacing=BaseCSS.LengthValue.parseStringCSSValue(objLineSpacing.toString());
				attrParagraph.addAttribute("style.paragraph.linespacing",new Float(lineSpacing));
			}
			return attrParagraph;

	}
	/**
	 * Font, background and foreground are resolved through the shared StyleSheet; only the values
	 * it returns as non-null are copied into the result.
	 */
	public static AttributeSet parseFontStyles(AttributeSet attrs)
	{
		SimpleAttributeSet res=new SimpleAttributeSet();

		Font font=styleSheet.getFont(attrs);
		Color background =styleSheet.getBackground(attrs);
		Color foreground =styleSheet.getForeground(attrs);
		Object decoration=attrs.getAttribute(CSS.Attribute.TEXT_DECORATION);
		boolean underline=false;
		if(decoration!=null)
			underline=decoration.toString().indexOf("underline")>=0;
		if(font!=null)
		{
			TEStyleConstants.setBold(res,new Boolean(font.isBold()));
			TEStyleConstants.setItalic(res,new Boolean(font.isItalic()));
			TEStyleConstants.setUnderline(res,new Boolean(underline));
			TEStyleConstants.setFontFamily(res,font.getFamily());
			TEStyleConstants.setFontSize(res,new Float(font.getSize()));
		}
		if(background!=null)
			TEStyleConstants.setBackground(res,background);
		if(foreground!=null)
			TEStyleConstants.setForeground(res,foreground);
		return res;
	}
	/**
	 * The stream is never read; it only has to be a FileInputStream, and any other stream makes
	 * the method throw. The image path is the src attribute joined to the directory stored under
	 * "KEY_FOR_FILE", and null is returned when that entry is missing or the path leaves the
	 * directory.
	 */
	public static ImageIcon getImage(Map params, InputStream stream, AttributeSet attrs) throws WrongFormatException
	{
		if (stream instanceof FileInputStream)
		{
			try
			{
				ImageIcon res=null;
				File parentDir=(File)params.get("KEY_FOR_FILE");
				if (parentDir != null)
				{
					String path = parentDir.getAbsolutePath() + HTMLWriter.fileseparator + attrs.getAttribute(HTML.Attribute.SRC);
					if (isInsideDir(parentDir, new File(path)))
					{
						res = new ImageIcon(path);
						// Loops while the icon still reports the LOADING status.
						while (res.getImageLoadStatus() == MediaTracker.LOADING)
							path.wait(100);
					}
				}
				return res;
			} catch (Exception ex)
			{
				ex.printStackTrace();
				// Any failure while resolving or loading the image is reported as a
				// WrongFormatException.
				throw new WrongFormatException("can't read image");
			}
		}
		throw new WrongFormatException("can't read image file from Stream");
	}
	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, so a src like
	 * "img/../../x.png" is judged by where it really points.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException
	{
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		// Appending the separator stops a sibling with a shared prefix from matching: with base
		// "/docs", the target "/docs2/a.png" fails the "/docs/" test.
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so it escapes the static
	 * initializer's catch blocks and class initialization fails.
	 */
	private static Class loadClass(String className)
	{
        try
		{
            return Class.forName(className);
        }
		catch (ClassNotFoundException e)
		{
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
