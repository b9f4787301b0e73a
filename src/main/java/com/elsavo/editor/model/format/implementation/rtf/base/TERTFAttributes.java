/*
 * Builds a static table of RTF attribute descriptors, each pairing a Swing attribute key with an
 * RTF control word and a domain code, along with the descriptor classes that convert values in
 * both directions. The set methods store a value into a MutableAttributeSet, using the control
 * word's optional integer parameter, and setDefault restores the RTF default. In the other
 * direction, write looks up the Swing value in an AttributeSet, and writeValue emits control words
 * through TERTFGenerator. The scalar kinds (assertive, boolean, numeric) share GenericAttribute,
 * while AssertiveAttribute subclasses expand composite values such as page size, margins, borders,
 * columns, background and colors into several control words.
 */
package com.elsavo.editor.model.format.implementation.rtf.base;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.joinstyles.JoinStyle;
import com.elsavo.editor.model.color.TEColor;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEDefaultValues;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.Color;
import java.io.IOException;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

class TERTFAttributes implements TEStyleAttributeKeys {

	/**
	 * Every descriptor built by the static initializer, in insertion order; entries that share a
	 * control word or a Swing key all stay in this array.
	 */
	static TERTFAttribute[]	attributes;

	/**
	 * Caches for the border and join style classes, filled on first use by the BorderAttribute
	 * constructor through loadClass, so each class is looked up by name only once.
	 */
	static Class			simpleBorderStyleClass;
	static Class			dashBorderStyleClass;
	static Class			doubleDashedBorderStyleClass;
	static Class			doubleBorderStyleClass;
	static Class			thickThinBorderStyleClass;
	static Class			thinThickBorderStyleClass;
	static Class			tripleBorderStyleClass;
	static Class			tripleThickBorderStyleClass;
	static Class			tripleThinBorderStyleClass;
	static Class			regularJoinStyleClass;
	static Class			roundedJoinStyleClass;
	static Class			invRoundedJoinStyleClass;
	static Class			diagonalJoinStyleClass;

	static {
		Vector attributeList = new Vector();

		// Domain codes passed to every descriptor: character, paragraph, section, document and a
		// fifth group used here for tab stop settings.
		int CHR = 0, PGF = 1, SEC = 2, DOC = 3, PST = 4;
		// Shared Boolean values used only as the fixed swingValue of the widow control entries
		// further down.
		Boolean True = new Boolean(true), False = new Boolean(false);

		// Two section entries map different Swing keys to the same page size writer, which always
		// emits paperw and paperh whatever its own control word is.
		attributeList.addElement(new DimensionsAttribute(
				SEC, TEStyleAttributeKeys.DOCUMENT_DIMENSIONS, "jte_dims"));
		attributeList.addElement(new DimensionsAttribute(
				SEC, TEStyleAttributeKeys.DOCUMENT_DIMENSIONS_REAL, "dims"));
		attributeList.addElement(new MarginsAttribute(
				SEC, TEStyleAttributeKeys.DOCUMENT_MARGINS, "margs"));
		attributeList.addElement(new BorderAttribute(
				SEC, TEStyleAttributeKeys.DOCUMENT_BORDER_STYLE, "brdr"));
		attributeList.addElement(new ColumnsAttribute(SEC, TEStyleAttributeKeys.DOCUMENT_COLUMNS,	"cols"));

		// Uses the same Swing key as the character-level chcbpat entry below, but this entry emits
		// a whole background shape group instead of a color index.
		attributeList.addElement(new BackgroundAttribute(SEC, TEStyleAttributeKeys.BACKGROUND, "back"));
		attributeList.addElement(new BooleanAttribute(CHR, TEStyleAttributeKeys.ITALIC, "i"));
		attributeList.addElement(new BooleanAttribute(CHR, TEStyleAttributeKeys.BOLD, "b"));
		attributeList.addElement(new BooleanAttribute(CHR, TEStyleAttributeKeys.UNDERLINE, "ul"));
		// Passes explicit false defaults, which match the three-argument constructor;
		// BooleanAttribute treats these two keys specially by name when writing false.
		attributeList.addElement(new BooleanAttribute(CHR, TEStyleAttributeKeys.SUBSCRIPT, "sub", false, false));
		attributeList.addElement(new BooleanAttribute(CHR, TEStyleAttributeKeys.SUPERSCRIPT, "super", false, false));
		// font gutter ("fg") not currently handled
		attributeList.addElement(new NumericAttribute(
				CHR, TEStyleAttributeKeys.FONT_SIZE, "fs",
				new Float(TEDefaultValues.DEFAULT_FONT_SIZE.floatValue()), 0, 2.0F));
		// Second font size entry with a scale of 100, so a parameter of 1050 gives 10.5, which
		// keeps fractional sizes that the half-point fs scale of 2 would round.
		attributeList.addElement(new NumericAttribute(
				CHR, TEStyleAttributeKeys.FONT_SIZE, "fsjte",
				new Float(TEDefaultValues.DEFAULT_FONT_SIZE.floatValue()), 0, 100F));

		// With scale 100, charscalex100 is stored as 1.0; on output a width of 0.85 is written as
		// charscalex85.
		attributeList.addElement(new NumericAttribute(
				CHR, "style.font.fontwidth", "charscalex", 1F, 0, 100F)); // in percent
		attributeList.addElement(new NumericAttribute(
				CHR, "style.font.fontwidth", "fwjte", 0F, 0, 100F)); // in percent

		// Twip entries use scale 20, so li720 is stored as 36.0 and 36.0 is written back as 720.
		attributeList.addElement(NumericAttribute.NewTwips(PGF, "style.paragraph.linespacing", "sl", 0F, 0));
		attributeList.addElement(NumericAttribute.NewTwips(PGF, TEStyleAttributeKeys.LEFT_INDENT, "li", 0F, 0));
		attributeList.addElement(NumericAttribute.NewTwips(PGF, TEStyleAttributeKeys.RIGHT_INDENT, "ri", 0F, 0));
		attributeList.addElement(NumericAttribute.NewTwips(PGF, TEStyleAttributeKeys.PARAGRAPH_FIRST_LINE_INDENT, "fi", 0F, 0));

		// The alignment entry with a null swingValue removes ALIGNMENT when set; the next entry
		// uses the same control word, so attributesByKeyword keeps only the next one.
		attributeList.addElement(new AssertiveAttribute(PGF, TEStyleAttributeKeys.ALIGNMENT, "ql", null));
		attributeList.addElement(new AssertiveAttribute(PGF, TEStyleAttributeKeys.ALIGNMENT, "ql", 0));
		attributeList.addElement(new AssertiveAttribute(PGF, TEStyleAttributeKeys.ALIGNMENT, "qr", 2));
		attributeList.addElement(new AssertiveAttribute(PGF, TEStyleAttributeKeys.ALIGNMENT, "qc", 1));
		attributeList.addElement(new AssertiveAttribute(PGF, TEStyleAttributeKeys.ALIGNMENT, "qj", 3));

		// Repeats the sl keyword without a Swing default; Hashtable.put replaces the earlier
		// entry, so keyword lookup finds this descriptor.
		attributeList.addElement(NumericAttribute.NewTwips(PGF, "style.paragraph.linespacing", "sl", 0));
		attributeList.addElement(NumericAttribute.NewTwips(PGF, TEStyleAttributeKeys.SPACE_BELOW, "sa", 0));
		// Same keyword and settings as the line above, so the keyword dictionary holds just one sa
		// entry, while the array holds both.
		attributeList.addElement(NumericAttribute.NewTwips(PGF, TEStyleAttributeKeys.SPACE_BELOW, "sa", 0));
		attributeList.addElement(NumericAttribute.NewTwips(PGF, TEStyleAttributeKeys.SPACE_ABOVE, "sb", 0));

		// Tab stop entries store a small integer code under a shared key; tab alignment and leader
		// use separate keys so both can be present at the same time.
		attributeList.addElement( new AssertiveAttribute(PST, "tab_alignment", "tqr", 1) );
		attributeList.addElement( new AssertiveAttribute(PST, "tab_alignment", "tqc", 2) );
		attributeList.addElement( new AssertiveAttribute(PST, "tab_alignment", "tqdec", 4) );

		attributeList.addElement( new AssertiveAttribute(PST, "tab_leader", "tldot", 1) );
		attributeList.addElement( new AssertiveAttribute(PST, "tab_leader", "tlhyph", 2) );
		attributeList.addElement( new AssertiveAttribute(PST, "tab_leader", "tlul", 3) );
		attributeList.addElement( new AssertiveAttribute(PST, "tab_leader", "tlth", 4) );
		attributeList.addElement( new AssertiveAttribute(PST, "tab_leader", "tleq", 5) );

		attributeList.addElement( new BooleanAttribute(CHR, "caps", "caps") );
		attributeList.addElement( new BooleanAttribute(CHR, "outl", "outl") );
		attributeList.addElement( new BooleanAttribute(CHR, "scaps", "scaps") );
		attributeList.addElement( new BooleanAttribute(CHR, "shad", "shad") );
		attributeList.addElement( new BooleanAttribute(CHR, "v", "v") );

		attributeList.addElement( new BooleanAttribute(CHR, "strike", "strike") );
		attributeList.addElement( new BooleanAttribute(CHR, "deleted", "deleted") );

		// Document entries: saveformat stores the string RTF, and landscape stores Boolean true
		// through the three-argument constructor.
		attributeList.addElement(new AssertiveAttribute( DOC, "saveformat", "defformat", "RTF" ) );
		attributeList.addElement(new AssertiveAttribute( DOC, "landscape", "landscape" ) );
		// These twip entries have no Swing default, so a missing attribute makes writeValue return
		// true without writing anything.
		attributeList.addElement( NumericAttribute.NewTwips( DOC, "paperw", "paperw", 12240 ) );
		attributeList.addElement( NumericAttribute.NewTwips( DOC, "paperh", "paperh", 15840 ) );
		attributeList.addElement( NumericAttribute.NewTwips( DOC, "margl", "margl", 1800 ) );
		attributeList.addElement( NumericAttribute.NewTwips( DOC, "margr", "margr", 1800 ) );
		attributeList.addElement( NumericAttribute.NewTwips( DOC, "margt", "margt", 1440 ) );
		attributeList.addElement( NumericAttribute.NewTwips( DOC, "margb", "margb", 1440 ) );
		attributeList.addElement( NumericAttribute.NewTwips( DOC, "gutter", "gutter", 0  ) );
		// The three widow control words all target one key; nowidctlpar stores False and the other
		// two store True.
		attributeList.addElement(new AssertiveAttribute(PGF, "widowctrl", "nowidctlpar", False));
		attributeList.addElement(new AssertiveAttribute(PGF, "widowctrl", "widctlpar", True));
		attributeList.addElement(new AssertiveAttribute(DOC, "widowctrl", "widowctrl", True));


	// Foreground color entry; a Color value is written as cf followed by its index in the
	// generator's color table.
	attributeList.addElement(new ColorAttribute(CHR, TEStyleAttributeKeys.FOREGROUND, "cf", Color.black));
	attributeList.addElement(new ColorAttribute(CHR, TEStyleAttributeKeys.BACKGROUND, "chcbpat", null));

	// Now lets put all the attributes in an array and put
	// that in the static variable for future use.
	TERTFAttribute[]	attrs = new TERTFAttribute[ attributeList.size() ];
	// copyInto needs an array at least as large as the vector, which the size taken from
	// attributeList guarantees.
	attributeList.copyInto( attrs );
	attributes = attrs;
}

/**
 * Builds a new Hashtable on each call, keyed by control word; when two entries share a keyword,
 * the later one in the array wins.
 */
static Dictionary attributesByKeyword() {
	Dictionary	byKeyword = new Hashtable( attributes.length );
	int			i = 0;
	int			count = attributes.length;
	for( i = 0; i < count; i++ ) {
		byKeyword.put( attributes[ i ].rtfName(), attributes[ i ] );
	}
	return byKeyword;
}


/**
 * Writes a Color as an RTF document background made of a single filled shape.
 */
static class BackgroundAttribute extends AssertiveAttribute {

	public BackgroundAttribute( int domain, Object swingName, String rtfName ) {
		super( domain, swingName, rtfName );
	}

	public BackgroundAttribute( int domain, Object swingName, String rtfName, int value ) {
		super( domain, swingName, rtfName, value );
	}

	public BackgroundAttribute( int domain, Object swingName, String rtfName, Object value ) {
		super( domain, swingName, rtfName, value );
	}

	/**
	 * Returns false and writes nothing for non-Color values; for a Color it opens three nested
	 * groups (background, shp, shpinst) and closes all three at the end.
	 */
	public boolean writeValue(Object value, TERTFGenerator target, boolean force) throws IOException {
		boolean		result = false;

		if( value instanceof Color ) {
			Color val = (Color)value;
			// Masking drops the alpha byte that getRGB returns in the top eight bits.
			int color = (0x00ffffff & val.getRGB());
			// shape fill colors are stored with red and blue swapped
			color = ((color & 0xff) << 16) + (color & 0xff00) + ((color & 0xff0000) >> 16);
			// Written as decimal text; pure red 0xFF0000 becomes 0x0000FF after the swap, which is
			// written as 255.
			String strColor = String.valueOf(color);
			// Write the background as a filled background shape.

			target.writeBegingroup();
			// The star marks the destination as one a reader may skip if it does not recognize it.
			target.writeControlWord("*");
			target.writeControlWord("background");

				target.writeBegingroup();
				target.writeControlWord("shp");
				target.writeBegingroup();
				target.writeControlWord("*");
				target.writeControlWord("shpinst");
				target.writeControlWord("shpleft", 0);
				target.writeControlWord("shpright", 0);
				target.writeControlWord("shptop", 0);
				target.writeControlWord("shpbottom", 0);
				target.writeControlWord("shpfhdr", 0);

				target.writeControlWord("shpbxmargin");
				target.writeControlWord("shpbxignore");
				target.writeControlWord("shpbymargin");
				target.writeControlWord("shpbyignore");

				target.writeControlWord("shpwr", 0);
				target.writeControlWord("shpwrk", 0);
				target.writeControlWord("shpfblwtxt", 1);
				target.writeControlWord("shpz", 0);
				// Shape geometry and wrapping are fixed: all edges are zero, the shape sits behind
				// text, and the shape id is 1025.
				target.writeControlWord("shplid", 1025);

					// Each sp group is a name and value pair; shapeType, fBackground and fFilled
					// are all given the value 1.
					target.writeBegingroup();
						target.writeControlWord("sp");
						target.writeBegingroup();
						target.writeControlWord("sn");
						target.writeText("shapeType");
						target.writeEndgroup();
						target.writeBegingroup();
						target.writeControlWord("sv");
						target.writeText("1");
						target.writeEndgroup();
					target.writeEndgroup();
					target.writeBegingroup();
						target.writeControlWord("sp");
						target.writeBegingroup();
						target.writeControlWord("sn");
						target.writeText("fBackground");
						target.writeEndgroup();
						target.writeBegingroup();
						target.writeControlWord("sv");
						target.writeText("1");
						target.writeEndgroup();
					target.writeEndgroup();
					target.writeBegingroup();
						target.writeControlWord("sp");
						target.writeBegingroup();
						target.writeControlWord("sn");
						target.writeText("fFilled");
						target.writeEndgroup();
						target.writeBegingroup();
						target.writeControlWord("sv");
						target.writeText("1");
						target.writeEndgroup();
					target.writeEndgroup();
					target.writeBegingroup();
						target.writeControlWord("sp");
						target.writeBegingroup();
						target.writeControlWord("sn");
						target.writeText("fillColor");
						target.writeEndgroup();
						target.writeBegingroup();
						target.writeControlWord("sv");
						target.writeText(strColor);
						target.writeEndgroup();
					target.writeEndgroup();

					// for CMYK colors also write the CMYK value
					if (val instanceof TEColor && ((TEColor)val).getColorModel() == 1) {

					// The CMYK integer goes into an extra property in addition to fillColor, so
					// the RGB fill stays available to any reader.
					target.writeBegingroup();
						target.writeControlWord("sp");
						target.writeBegingroup();
						target.writeControlWord("sn");
						target.writeText("jtefillColor");
						target.writeEndgroup();
						target.writeBegingroup();
						target.writeControlWord("sv");
						target.writeText( String.valueOf(((TEColor)val).getCMYKInt()) );
						target.writeEndgroup();
					target.writeEndgroup();
					}

				target.writeEndgroup();
			target.writeEndgroup();
			target.writeEndgroup();

			result = true;
		}

		return result;
	}
}



/**
 * Color descriptor that writes a color table index rather than the color itself.
 */
static class ColorAttribute extends AssertiveAttribute {

	/**
	 * Set only by the four-argument constructor; writeValue and writeCMYKColor never read it.
	 */
	private Color defColor = Color.white;

	public ColorAttribute( int domain, Object swingName, String rtfName, Color defColor) {
		super( domain, swingName, rtfName );
		this.defColor = defColor;
	}


	public ColorAttribute( int domain, Object swingName, String rtfName ) {
		super( domain, swingName, rtfName );
	}

	public ColorAttribute( int domain, Object swingName, String rtfName, int value ) {
		super( domain, swingName, rtfName, value );
	}

	public ColorAttribute( int domain, Object swingName, String rtfName, Object value ) {
		super( domain, swingName, rtfName, value );
	}

	/**
	 * A null value writes nothing and returns false; values that are not Color fall back to
	 * AssertiveAttribute equality matching against swingValue.
	 */
	public boolean writeValue(Object value, TERTFGenerator target, boolean force) throws IOException {
		boolean		res = false;

		if( value != null ) {
			if( value instanceof Color ) {
				Color val = (Color)value;
				// Precondition: the color must already be registered in target.colorTable, because
				// the looked-up entry is cast and unboxed without a null check.
				int num = ((Integer)target.colorTable.get( value )).intValue();
				target.writeControlWord( rtfName, num );
				writeCMYKColor(val, target, rtfName);
				res = true;
			} else {
				res = super.writeValue( value, target, force );
			}
		}

		return res;
	}


	/**
	 * Write cmyk values for custom CMYK colors support
	 */
	public static void writeCMYKColor(Color val, TERTFGenerator target, String rtfName) throws IOException {
		if (val instanceof TEColor && ((TEColor)val).getColorModel() == 1) {
			int num = ((TEColor)val).getCMYKInt();
			// The CMYK word is the RGB word plus the suffix jte, so cf becomes cfjte and the
			// border color brdrcf becomes brdrcfjte.
			target.writeControlWord( rtfName + "jte", num );
		}

	}

}



static class DimensionsAttribute extends AssertiveAttribute {

	public DimensionsAttribute( int domain, Object swingName, String rtfName ) {
		super( domain, swingName, rtfName );
	}


	public DimensionsAttribute( int domain, Object swingName, String rtfName, int value ) {
		super( domain, swingName, rtfName, value );
	}

	public DimensionsAttribute( int domain, Object swingName, String rtfName, Object value ) {
		super( domain, swingName, rtfName, value );
	}


	/**
	 * Converts the width and height from points to twips and truncates them to int; values that
	 * are not Dimensions write nothing and return false.
	 */
	public boolean writeValue( Object value, TERTFGenerator target, boolean force ) throws IOException {
		boolean		result = false;

		if( value instanceof Dimensions ) {
			Dimensions  dim = (Dimensions)value;
			float		f = dim.getWidth();
			target.writeControlWord( "paperw", (int)UnitsConverter.pointsToTwips( f ) );
			f = dim.getHeight();
			target.writeControlWord( "paperh", (int)UnitsConverter.pointsToTwips( f ) );
			result = true;
		}

		return result;
	}


} // DimensionsAttribute



/**
 * Turns the checked ClassNotFoundException into an unchecked error, so that the conditional
 * expressions in the BorderAttribute constructor can call it inline.
 */
static Class loadClass(String className){
	try {
		return Class.forName(className) ;
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}



/**
 * Page border descriptor that maps border style and join style classes to RTF control words and
 * back again.
 */
static class BorderAttribute extends AssertiveAttribute {

	/**
	 * The order matches the bit order in writeValue: bit 1 top, bit 2 bottom, bit 4 left, bit 8
	 * right.
	 */
	private static String[]	rtfBorderSetting = { "pgbrdrt", "pgbrdrb", "pgbrdrl", "pgbrdrr" };

	/**
	 * Static maps shared by all instances; each constructor call puts the same entries again,
	 * which leaves their contents unchanged.
	 */
	private static Map stylesToRtfMap = new HashMap();
	private static Map joinStylesToRtfMap = new HashMap();

	private static Map rtfToStylesMap = new HashMap();
	private static Map joinRtfToStylesMap = new HashMap();

	public BorderAttribute(int domain, Object swingName, String rtfName) {
		super(domain, swingName, rtfName) ;

		// Each conditional loads the class on first use and caches it in the matching outer static
		// field.
		stylesToRtfMap.put(simpleBorderStyleClass == null ? (simpleBorderStyleClass = loadClass("com.elsavo.editor.model.borders.borderstyles.SimpleBorderStyle")) : simpleBorderStyleClass , "brdrs");
		stylesToRtfMap.put(dashBorderStyleClass == null ? (dashBorderStyleClass = loadClass("com.elsavo.editor.model.borders.borderstyles.DashBorderStyle")) : dashBorderStyleClass,"brdrdash");
		stylesToRtfMap.put(doubleDashedBorderStyleClass == null ? (doubleDashedBorderStyleClass = loadClass("com.elsavo.editor.model.borders.borderstyles.DoubleDashedBorderStyle")) : doubleDashedBorderStyleClass ,"brdrdashsm");
		stylesToRtfMap.put(doubleBorderStyleClass == null ? (doubleBorderStyleClass = loadClass("com.elsavo.editor.model.borders.borderstyles.DoubleBorderStyle")) : doubleBorderStyleClass,"brdrdb");
		stylesToRtfMap.put(thickThinBorderStyleClass == null ? (thickThinBorderStyleClass = loadClass("com.elsavo.editor.model.borders.borderstyles.ThickThinBorderStyle")) : thickThinBorderStyleClass ,"brdrtnthsg");
		stylesToRtfMap.put(thinThickBorderStyleClass == null ? (thinThickBorderStyleClass = loadClass("com.elsavo.editor.model.borders.borderstyles.ThinThickBorderStyle")) : thinThickBorderStyleClass,"brdrthtnsg");
		stylesToRtfMap.put(tripleBorderStyleClass == null ? (tripleBorderStyleClass = loadClass("com.elsavo.editor.model.borders.borderstyles.TripleBorderStyle")) : tripleBorderStyleClass,"brdrtriple");
		stylesToRtfMap.put(tripleThickBorderStyleClass == null ? (tripleThickBorderStyleClass = loadClass("com.elsavo.editor.model.borders.borderstyles.TripleThickBorderStyle")) : tripleThickBorderStyleClass,"brdrtnthtnsg");
		stylesToRtfMap.put(tripleThinBorderStyleClass == null ? (tripleThinBorderStyleClass = loadClass("com.elsavo.editor.model.borders.borderstyles.TripleThinBorderStyle")) : tripleThinBorderStyleClass,"brdrtnthtnlg");

		joinStylesToRtfMap.put(regularJoinStyleClass == null ?(regularJoinStyleClass = loadClass("com.elsavo.editor.model.borders.joinstyles.RegularJoinStyle")):regularJoinStyleClass,"brdrjssimple");
		joinStylesToRtfMap.put(roundedJoinStyleClass == null ? (roundedJoinStyleClass = loadClass("com.elsavo.editor.model.borders.joinstyles.RoundedJoinStyle")) : roundedJoinStyleClass, "brdrjsrounded");
		joinStylesToRtfMap.put(invRoundedJoinStyleClass == null ?(invRoundedJoinStyleClass = loadClass("com.elsavo.editor.model.borders.joinstyles.InvRoundedJoinStyle")) : invRoundedJoinStyleClass, "brdrjsinvrounded");
		joinStylesToRtfMap.put(diagonalJoinStyleClass == null ? (diagonalJoinStyleClass = loadClass("com.elsavo.editor.model.borders.joinstyles.DiagonalJoinStyle")) : diagonalJoinStyleClass, "brdrjsdiagonal");


		// Builds the reverse maps from control word to class name; each control word appears once,
		// so no reverse entry is replaced.
		Collection keys = stylesToRtfMap.keySet();
		Object key;
		Iterator iterator = keys.iterator();
		while(iterator.hasNext()){
			key = iterator.next();
			rtfToStylesMap.put(stylesToRtfMap.get(key),((Class)key).getName());
		}

		keys = joinStylesToRtfMap.keySet();
		iterator = keys.iterator();
		while(iterator.hasNext()){
			key = iterator.next();
			joinRtfToStylesMap.put(joinStylesToRtfMap.get(key),((Class)key).getName());
		}
	}

	/**
	 * Returns null for an unknown word or when reflective instantiation fails, in which case the
	 * stack trace is printed. Each style class needs a public no-argument constructor.
	 */
	public static BorderStyle getBorderStyle(String key){
		BorderStyle res = null;
		Collection rtfStyles = rtfToStylesMap.keySet();
		if(rtfStyles.contains(key)){
			try {
				Class styleClass = Class.forName((String)rtfToStylesMap.get(key));
				res = (BorderStyle)styleClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Same lookup as getBorderStyle, but for join styles.
	 */
	public static JoinStyle getJoinStyle(String key){
		JoinStyle res = null;
		Collection rtfStyles = joinRtfToStylesMap.keySet();
		if(rtfStyles.contains(key)){
			try {
				Class styleClass = Class.forName((String)joinRtfToStylesMap.get(key));
				res = (JoinStyle)styleClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}

	/**
	 * Writes one group of page border words for each side whose bit is set; returns false without
	 * writing when the value is not a BorderStyle.
	 */
	public boolean writeValue(Object value, TERTFGenerator target, boolean force) throws IOException {
		if( value instanceof BorderStyle ) {
			BorderStyle border = (BorderStyle)value;
			JoinStyle joinStyle = border.getJoinStyle();
			int setting = border.getSetting();
			// Thickness is converted from points to twips and truncated, so one width is used for
			// every side.
			int		width = (int)UnitsConverter.pointsToTwips( border.getThickness() );
			float margin = 0.0f;
			String rtfStyleName = null;
			String rtfJStyleName = null;

			rtfStyleName = (String)stylesToRtfMap.get(border.getClass());
			rtfJStyleName = joinStyle != null ? (String)joinStylesToRtfMap.get(joinStyle.getClass()):null;

			// The border color must already be in the generator's color table, and its entry must
			// be a Number.
			int colorNum = ((Number)target.colorTable.get(border.getColor())).intValue();
			// one bit per side: top, bottom, left, right
			for( int i = 0, j = 1; i < rtfBorderSetting.length; i++, j <<= 1 ) {
				// Example: a setting of 0x15 sets bits 1, 4 and 16, so the top and left sides are
				// written, and each of them also gets brdrsh.
				if( (setting & j) > 0 ) {
					target.writeControlWord( rtfBorderSetting[i]);

					// Every side gets the fixed option pgbrdropt 8 before its style words.
					target.writeControlWord("pgbrdropt", 8);
					if( (setting & 0x10) > 0 ) {
						target.writeControlWord("brdrsh");
					}
					target.writeControlWord( rtfStyleName);

					if ( rtfJStyleName != null ) {
						target.writeControlWord(rtfJStyleName);
					}

					target.writeControlWord( "brdrw", width );

					// Each side takes its own spacing from the border's margins; j only ever holds
					// 1, 2, 4 or 8 in this loop.
					switch (j) {
					case 1		:
						margin = border.getMargins().getTopMargin();
						break;
					case 2		:
						margin = border.getMargins().getBottomMargin();
						break;
					case 4		:
						margin = border.getMargins().getLeftMargin();
						break;
					case 8		:
						margin = border.getMargins().getRightMargin();
						break;
					default:
						margin = 0.0f;
					}
					target.writeControlWord("brsp", (int)UnitsConverter.pointsToTwips(margin));

					target.writeControlWord("brdrcf", colorNum);

					// for CMYK colors also write the CMYK value
					if (border.getColor() instanceof TEColor && ((TEColor)border.getColor()).getColorModel() == 1) {
						ColorAttribute.writeCMYKColor(border.getColor(), target, "brdrcf");
					}

				}
			}

			return true;
		} else {
			return false;
		}

	}

} // BorderAttribute

static class ColumnsAttribute extends AssertiveAttribute {

	public ColumnsAttribute( int domain, Object swingName, String rtfName ) {
		super( domain, swingName, rtfName );
	}

	public ColumnsAttribute( int domain, Object swingName, String rtfName, int value ) {
		super( domain, swingName, rtfName, value );
	}

	public ColumnsAttribute( int domain, Object swingName, String rtfName, Object value ) {
		super( domain, swingName, rtfName, value );
	}

	/**
	 * Writes the column count and the gutter in twips; values that are not Columns write nothing
	 * and return false.
	 */
	public boolean writeValue( Object value, TERTFGenerator target, boolean force ) throws IOException {
		boolean		result = false;

		if( value instanceof Columns ) {
			Columns  cols = (Columns)value;

			target.writeControlWord( "cols", cols.getColumnCount() );
			target.writeControlWord( "colsx", (int)UnitsConverter.pointsToTwips( cols.getColumnGutter() ) );
			result = true;
		}

		return result;
	}

} // ColumnsAttribute

static class MarginsAttribute extends AssertiveAttribute {

	public MarginsAttribute( int domain, Object swingName, String rtfName ) {
		super( domain, swingName, rtfName );
	}


	public MarginsAttribute( int domain, Object swingName, String rtfName, int value ) {
		super( domain, swingName, rtfName, value );
	}

	public MarginsAttribute( int domain, Object swingName, String rtfName, Object value ) {
		super( domain, swingName, rtfName, value );
	}


	/**
	 * Always writes all four page margins, converted from points to twips and truncated, in the
	 * order left, right, top, bottom.
	 */
	public boolean writeValue( Object value, TERTFGenerator target, boolean force ) throws IOException {
		boolean		result = false;

		if( value instanceof Margins ) {
			Margins  marg = (Margins)value;

			target.writeControlWord( "margl", (int)UnitsConverter.pointsToTwips( marg.getLeftMargin() ) );
			target.writeControlWord( "margr", (int)UnitsConverter.pointsToTwips( marg.getRightMargin() ) );
			target.writeControlWord( "margt", (int)UnitsConverter.pointsToTwips( marg.getTopMargin() ) );
			target.writeControlWord( "margb", (int)UnitsConverter.pointsToTwips( marg.getBottomMargin() ) );

			result = true;
		}

		return result;
	}


} // MarginsAttribute

/**
 * Descriptor for a control word that stands for one fixed Swing value; writing emits the bare word
 * only when the current value equals that fixed value.
 */
static class AssertiveAttribute extends GenericAttribute implements TERTFAttribute {

	/**
	 * Fixed value stored by set and compared by writeValue; a null value makes set remove the key
	 * instead.
	 */
	Object		swingValue;


	public AssertiveAttribute( int domain, Object swingName, String rtfName ) {
		super( domain, swingName, rtfName );
		// The three-argument form treats the bare control word as meaning true.
		this.swingValue = new Boolean( true );
	}

	public AssertiveAttribute( int domain, Object swingName, String rtfName, Object value ) {
		super( domain, swingName, rtfName );
		this.swingValue = value;
	}


	public AssertiveAttribute( int domain, Object swingName, String rtfName, int value ) {
		super( domain, swingName, rtfName );
		this.swingValue = new Integer( value );
	}

	public boolean set( MutableAttributeSet target ) {
		if( swingValue == null ) {
			target.removeAttribute( swingName );
		} else {
			target.addAttribute( swingName, swingValue );
		}
		return true;
	}

	/**
	 * Returns false because a numeric parameter is not accepted; only the bare control word form
	 * is handled.
	 */
	public boolean set( MutableAttributeSet target, int parameter ) {
		return false;
	}


	/**
	 * Removes the key entirely instead of storing a default value.
	 */
	public boolean setDefault( MutableAttributeSet target ) {
		target.removeAttribute( swingName );
		return true;
	}


	/**
	 * Returns true when the control word was written; otherwise returns the inverse of force, so a
	 * forced write that finds no match reports false.
	 */
	public boolean writeValue( Object value, TERTFGenerator target, boolean force ) throws IOException {
		// ALIGNMENT is excluded here so that a null alignment reaches the special case below.
		if( value == null && !swingName.equals( ALIGNMENT )) {
			return !force;
		} else {
			if (swingName.equals( ALIGNMENT ) && value == null){
				// alignment is a special case: a missing value still writes the control word
				target.writeControlWord(rtfName);
				return true;
			} else if( value.equals( swingValue ) ) {
				target.writeControlWord( rtfName );
				return true;
			} else {
				return !force;
			}
		}
	}
} // AssertiveAttribute


/**
 * Descriptor for on/off character flags, written as the bare word for true and as the word with
 * parameter 0 for false.
 */
static class BooleanAttribute extends GenericAttribute implements TERTFAttribute {

	/**
	 * rtfDefault is the state a reader assumes when the word is absent; swingDefault stands in
	 * when the attribute set has no value.
	 */
	boolean			rtfDefault;
	boolean			swingDefault;

	protected static final Boolean	True = new Boolean( true );
	protected static final Boolean	False = new Boolean( false );

	public BooleanAttribute( int domain, Object swingName, String rtfName, boolean swingDef, boolean rtfDef ) {
		super( domain, swingName, rtfName );
		this.swingDefault = swingDef;
		this.rtfDefault = rtfDef;
	}


	public BooleanAttribute( int domain, Object swingName, String rtfName ) {
		super( domain, swingName, rtfName );
		this.swingDefault = false;
		this.rtfDefault = false;
	}

	public boolean set( MutableAttributeSet target ) {
		target.addAttribute( swingName, True );
		return true;
	}

	/**
	 * Any nonzero parameter means true, so b and b1 both store True, and b0 stores False.
	 */
	public boolean set( MutableAttributeSet target, int parameter ) {
		Boolean		value = (parameter != 0) ? True : False;

		target.addAttribute( swingName, value );
		return true;
	}


	public boolean setDefault( MutableAttributeSet target ) {
		// Stores the RTF default only when it differs from the Swing default or when a value is
		// already present, so an absent attribute keeps matching the default.
		if (swingDefault != rtfDefault || target.getAttribute( swingName ) != null) {
			target.addAttribute( swingName, new Boolean (rtfDefault));
		}
		return true;
	}


	/**
	 * Always returns true; a non-Boolean raw value fails at the cast with ClassCastException.
	 */
	public boolean writeValue( Object rawValue, TERTFGenerator target, boolean force ) throws IOException {
		Boolean		val;

		if( rawValue == null ) {
			val = new Boolean( swingDefault );
		} else  {
			val = (Boolean)rawValue;
		}

		// Without force, a value equal to the RTF default is skipped; with both defaults false, a
		// missing attribute writes nothing.
		if( force || val.booleanValue() != rtfDefault ) {
			if( val.booleanValue() ) {
				target.writeControlWord( rtfName );
			} else if( SUBSCRIPT.equals(swingName) == false  && SUPERSCRIPT.equals( swingName ) == false ) {
				target.writeControlWord( rtfName, 0 );
			}
		}

		return true;
	}


} // BooleanAttribute

/**
 * Descriptor for control words with an integer parameter that maps to a Swing Number through a
 * scale, where Swing value = parameter / scale.
 */
static class NumericAttribute extends GenericAttribute implements TERTFAttribute {
	int		rtfDefault;
	Number	swingDefault;
	float	scale;

	/**
	 * Protected bare form with scale 1 and no Swing default; the public constructors always pass
	 * these fields explicitly.
	 */
	protected NumericAttribute( int domain, Object swingName, String rtfName ) {
		super( domain, swingName, rtfName );
		rtfDefault = 0;
		swingDefault = null;
		scale = 1F;
	}

	public NumericAttribute( int domain, Object swingName, String rtfName, int swingDef, int rtfDef ) {
		this( domain, swingName, rtfName, new Integer( swingDef ), rtfDef, 1F );
	}

	public NumericAttribute( int domain, Object swingName, String rtfName, Number swingDef, int rtfDef, float sc ) {
		super( domain, swingName, rtfName );
		this.swingDefault = swingDef;
		this.rtfDefault = rtfDef;
		this.scale = sc;
	}

	/**
	 * Twip factory with scale 20; the second form leaves the Swing default null, so a missing
	 * value is not written.
	 */
	public static NumericAttribute NewTwips( int domain, Object swingName, String rtfName, float swingDef, int rtfDef ) {
		return new NumericAttribute( domain, swingName, rtfName, new Float( swingDef ), rtfDef, 20F );
	}

	public static NumericAttribute NewTwips( int domain, Object swingName, String rtfName, int rtfDef ) {
		return new NumericAttribute( domain, swingName, rtfName, null, rtfDef, 20F );
	}

	/**
	 * Returns false because this descriptor needs a numeric parameter.
	 */
	public boolean set( MutableAttributeSet target ) {
		return false;
	}


	public boolean set( MutableAttributeSet target, int parameter ) {
		Number	swingValue;

		// For line spacing the sign is dropped, and a parameter of 0 becomes -65536 times the
		// scale, so that after division the stored value is -65536.0.
		if (rtfName.equals("sl")) {
			parameter = Math.abs(parameter);
			if (parameter == 0) {
				parameter = - (int) (65536 * scale);
			}
		}

		// Scale 1 stores an Integer; any other scale stores a Float, so fs21 with scale 2 stores
		// 10.5.
		if( scale == 1F ) {
			swingValue = new Integer( parameter );
		} else {
			swingValue = new Float( parameter / scale );
		}
		target.addAttribute( swingName, swingValue );
		return true;
	}


	public boolean setDefault( MutableAttributeSet target ) {
		// Compares the current value, or the Swing default when none is present, against the RTF
		// default in parameter units; for li with no attribute, round(0.0 * 20) equals 0, so
		// nothing is stored.
		Number	old = (Number)target.getAttribute( swingName );

		// If both the current value and the Swing default are null, the set call below stores the
		// RTF default divided by the scale.
		if( old == null ) old = swingDefault;
		if( old != null && ((scale == 1F && old.intValue() == rtfDefault) ||
							(Math.round( old.floatValue() * scale ) == rtfDefault))) {
			return true;
		} else {
			set( target, rtfDefault );
			return true;
		}
	}


	public boolean writeValue( Object rawValue, TERTFGenerator target, boolean force ) throws IOException {
		// The result is false only for fs and charscalex, except that a missing value with no
		// default returns true early below.
		boolean		res = !rtfName.equals( "fs" ) && !rtfName.equals("charscalex");
		Number		value = (Number)rawValue;

		if( value == null ) {
			value = swingDefault;
		}

		if( value == null ) {
			if (rtfName.equals("sl"))
				value = new Float( 0f );
			else {
				res = true;
				return res;
			}
		}

		// Reverses the mapping done in set: -65536 goes back to 0, and any other nonzero value is
		// negated, so a stored 12.0 becomes -12 and is written as sl-240.
		if (rtfName.equals("sl")) {
			if (value.floatValue() == -65536f) {
				value = new Float(0f);
			} else if (value.floatValue() != 0) {
				value = new Float(-1 * value.floatValue());
			}
		}

		// Rounds to the nearest integer, so a font size of 10.25 times 2 gives 20.5, which rounds
		// to fs21.
		int int_value = Math.round(value.floatValue() * scale);

		// Without force, a value equal to the RTF default is left out; for example li0 is never
		// written unless forced.
		if( force || int_value != rtfDefault ) {
            target.writeControlWord( rtfName, int_value );
		}

		return res;
	}

} // NumericAttribute

/**
 * Base class that holds the domain, the Swing key and the control word, and routes write through
 * writeValue.
 */
static abstract class GenericAttribute implements TERTFAttribute {

	int			domain;
	Object		swingName;
	String		rtfName;

	protected GenericAttribute( int domain, Object swingName, String rtfName ) {
		this.domain = domain;
		this.swingName = swingName;
		this.rtfName = rtfName;
	}

	public int domain() { return domain; }
	public Object swingName() { return swingName; }
	public String rtfName() { return rtfName; }


	/**
	 * Looks up the value by Swing key; subclasses decide what to do when it is null.
	 */
	public boolean write( AttributeSet source, TERTFGenerator target, boolean force ) throws IOException {
		Object		value = source.getAttribute( swingName );
		return writeValue( value, target, force );
	}

	/**
	 * The base class writes nothing and returns false; every concrete descriptor in this file
	 * overrides it.
	 */
	public boolean writeValue( Object value, TERTFGenerator target, boolean force ) throws IOException {
		return false;
	}

} // GenericAttribute

} // TERTFAttributes
