/*
 * Gathers the constants and low-level conversions used to read and write ADF blocks: record key
 * numbers, format revision codes, header field widths and border-style classes. It also has
 * helpers that move numbers between hex text, little-endian byte arrays and Java values. Block
 * headers are fixed-width hex text, so HexToByte and ByteToHex(value, len) pair up on the read and
 * write sides. Binary payloads use the IntToBytes/BytesToInt, ColorToBytes/BytesToColor and
 * DoubleToBytes/BytesToDouble pairs. The border-style map is filled once, when the class is
 * initialized, and is only read by key after that.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class ADFUtil{

  public static long GENERAL_MACINTOSH = 0;
  public static long GENERAL_WINDOWS   = 0x0100;
  public static long GENERAL_UNIX      = 0x00100000;
  public static long GENERAL_OS2       = 0x01000000;

  /**
   * Widths in characters of the three hex text fields that open a block header: 4 digits of key, 8
   * of data size and 8 of element info, 20 in all for PG_HEADER_SIZE. ByteToHex pads to these
   * widths on write, and HexToByte slices the header at these offsets on read.
   */
  public static final int KEY_HEADER_SIZE   = 4;
  public static final int DATA_HEADER_SIZE = 8;
  public static final int ELEMENT_HEADER_SIZE = 8;
  public static final int PG_HEADER_SIZE    = KEY_HEADER_SIZE + DATA_HEADER_SIZE + ELEMENT_HEADER_SIZE;
  /**
   * PG_VERIFY_STRING1 below is 12 characters long, matching PG_VERIFY_SIZE, and the six
   * VERIFY_BYTE constants match PG_VERIFY_BYTE_SIZE.
   */
  public static final int PG_VERIFY_SIZE = 12;
  public static final int PG_VERIFY_BYTE_SIZE = 6;
  public static final int PG_SIGN_BLOCK_INFO = 0x00040000;
  public static final int PG_SIGN_BLOCK_SIZE = 6;

  public static final String PG_VERIFY_STRING1 = "FFFF00000006";

  public static final byte VERIFY_BYTE1 = 0x01;
  public static final byte VERIFY_BYTE2 = 0x37;
  public static final byte VERIFY_BYTE3 = 0x37;
  public static final byte VERIFY_BYTE4 = 0x41;
  public static final byte VERIFY_BYTE5 = 0x41;
  public static final byte VERIFY_BYTE6 = 0x03;

  /* keys:				num			text in file */
  public static final int pg_unknown_key 			= -3;
  /**
   * Negative keys, together with pg_unknown_key above, mark states rather than stored records;
   * BlockHolder starts with pg_unknown_key (-3) until a header is read. Keys 0 to 27 form the base
   * set and are read from the first 4 hex digits of a header, so key 27 arrives as "001B".
   */
  public static final int pg_eof_key 				= -2;
  public static final int pg_signature 				= -1;
  public static final int paige_key 				= 0;
  public static final int text_block_key 			= 1;
  public static final int text_key 				= 2;
  public static final int line_key 				= 3;
  public static final int style_run_key 			= 4;
  public static final int par_run_key 				= 5;
  public static final int style_info_key 			= 6;
  public static final int par_info_key 				= 7;
  public static final int font_info_key 			= 8;
  public static final int vis_shape_key 			= 9;
  public static final int page_shape_key			= 10;
  public static final int exclude_shape_key 		= 11;
  public static final int selections_key 			= 12;
  public static final int extra_struct_key			= 13;
  public static final int applied_range_key 		= 14;
  public static final int doc_info_key 				= 15;
  public static final int containers_key 			= 16;
  public static final int exclusions_key 			= 17;
  public static final int aux_pg_key 				= 18;
  public static final int globals_key 				= 19;
  public static final int embedded_item_key 		= 20;   /* used within text blocks */
  public static final int source_refcon_key 		= 21;	/* "original" or "default" refcon */
  public static final int exception_key 			= 22;	/* "exception" elements for character font info */
  public static final int named_styles_key 			= 23;
  public static final int format_init_key 			= 24;
  public static final int table_info_key 			= 25;   /* exclude key */
  public static final int par_exclusions_key 		= 26;	/* paragraph level exclusions */
  public static final int PLATFORM_SPECIFIC_KEY		= 27;	/* platform-specific elements at end of keys */

  /**
   * Extended keys start at 282 (0x011A), well above the base range. character_set_key shares that
   * value, and each key below is an offset from it or from layout_object_key (0x011E = 286),
   * giving extension_key 287 and author_key 288.
   */
  public static final int EXTENDED_KEY_START = 0x011A;	/* 282 */
  public static final int character_set_key = (0x0011A);		/* <character_set_info>, where stored */

  public static final int portable_font_key =	(character_set_key + 1);	//283
  
  public static final int pg_picture_key =     	(character_set_key + 2);	//284
  public static final int ruler_format_key =	(character_set_key + 3);	//285
  
  public static final int layout_object_key = (0x0011E);
  public static final int extension_key = (layout_object_key + 1);
  public static final int author_key     = (extension_key + 1);						//288
  public static final int bookmark_key   =  (author_key + 1);
  /**
   * The keys from here on count up from author_key, so bookmark is 289, annotations 290 and
   * url_image 298. Inserting a key in this run renumbers every key after it.
   */
  public static final int annotations_key =  (author_key + 2);
  public static final int document_ref_key =  (author_key + 3);	//291
  public static final int document_info_key =  (author_key + 4);	//292
  public static final int html_info_key = author_key + 5;                    //293
  public static final int spcl_idle_list_key = (author_key + 6);
  public static final int section_info_key = (author_key + 7);	//295
  public static final int hyperlink_key = (author_key + 8);
  public static final int hyperlink_target_key = (author_key + 9);		//297
  public static final int url_image_key = (author_key + 10);		//298

  /**
   * Revision codes rise with each constant listed, from 0x8 up to 0x40000 for KEY_REVISION40, so a
   * file revision can be placed among them with ordinary numeric comparisons.
   */
  public static final long KEY_REVISION1 = 0x00000008;
  public static final long KEY_REVISION2 = 0x0000000A;
  public static final long KEY_REVISION3 = 0x00000100;
  public static final long KEY_REVISION4 = 0x00000101;
  public static final long KEY_REVISION5 = 0x00010000;
  public static final long KEY_REVISION6 = 0x0001000B;
  public static final long KEY_REVISION7 = 0x0001000C;
  public static final long KEY_REVISION8 = 0x0001000E;
  public static final long KEY_REVISION8A = 0x0001000F;
  public static final long KEY_REVISION9 = 0x00010010;
  public static final long KEY_REVISION10=0x00010011;
  public static final long KEY_REVISION11=0x00010012;
  public static final long KEY_REVISION12=0x00010013;
  public static final long KEY_REVISION13=0x00010014;
  public static final long KEY_REVISION14=0x00010016;
  public static final long KEY_REVISION15=0x00010017;
  public static final long KEY_REVISION16=0x00020000;
  public static final long KEY_REVISION17=0x00020002;
  public static final long KEY_REVISION18=0x00020003;
  public static final long KEY_REVISION19=0x00020004;
  public static final long KEY_REVISION20=0x0002000F;
  public static final long KEY_REVISION21=0x00020010;
  public static final long KEY_REVISION22=0x00020012;
  public static final long KEY_REVISION23=0x00020013;

  public static final long KEY_REVISION30=0x00030001;
  public static final long KEY_REVISION31=0x00030002;
  public static final long KEY_REVISION32=0x00030005;
  public static final long KEY_REVISION33=0x00030006;
  public static final long KEY_REVISION34=0x00030007;
  public static final long KEY_REVISION35=0x00030008;
  public static final long KEY_REVISION36=0x00030009;

  public static final long KEY_REVISION40=0x000040000;

  public static final int PG_FUTURE = 8; /* future-added long values to 0 */
  public static final int MAX_STYLES = 32;
  public static final int OLD_MAX_STYLES = 16;

  public static final int TAB_ARRAY_SIZE      = 32;	/* number of tabs in tab_array_info. */
  public static final int MINIMUM_SELECT_MEMSIZE = 2;
  public static final int SHORT_GLOBAL_CHARS = 14;	/* use this for platforms with a 14
                                                        char limit */

  public static final int EMBED_TYPE_MASK         = 0x0000FFFF;

  public static final int CUSTOM_HANDLER_KEY = 1051;
  public static final int CUSTOM_STYLE_KEY = 1061;

  public static final int CUSTOM_PAIGEBORDER_KEY = 1062;
  public static final int CUSTOM_PAIGEREVERSE_KEY = 1063;
  public static final int CUSTOM_PAIGEUNITS_KEY = 1064;
  public static final int CUSTOM_PAIGEFIXEDDEPTH_KEY = 1065;
  public static final int CUSTOM_PAIGEREVERSELINE_KEY = 1066;

  /**
   * Byte sizes of fixed binary records. MARGINS_INFO_SIZE of 16 equals four 4-byte ints, the
   * layout BorderInfo.writeMarginInfo emits.
   */
  public static final int EXCLUSION_RECTINFO_SIZE = 52;
  public static final int MARGINS_INFO_SIZE = 16;
  public static final int COLUMNS_INFO_SIZE = 8;

  public static final int FONT_NAME_SIZE = 64;
  public static final int CUSTOM_STYLE_SIZE = 56;


  //Exclusiontype
  public static final int EXCLUSIONTYPE_TEXTBOX_TOP = 0;
  public static final int EXCLUSIONTYPE_TEXTBOX_LEF = 1;
  public static final int EXCLUSIONTYPE_TEXTBOX_RIGHT = 2;
  public static final int EXCLUSIONTYPE_TEXTBOX_BOTTOM = 3;
  public static final int EXCLUSIONTYPE_GRAPHIC = 4;
  public static final int EXCLUSIONTYPE_LINE = 5;
  public static final int EXCLUSIONTYPE_DBGRAPHIC = 6;
  public static final int EXCLUSIONTYPE_EPSGRAPHIC = 7;

  //BordersettingsInfo
  public static final int BORDERSETTING_BOX_SET = 0;
  public static final int BORDERSETTING_SHADOW_SET = 1;
  public static final int BORDERSETTING_CUSTOM_SET = 2;

  /**
   * Bit flags tested against the second byte of a border-setting record when its first byte is
   * BORDERSETTING_CUSTOM_SET. They combine, so 0x5 means left and top.
   */
  public static final int BORDERSETTING_CUSTOMLEFT_SET = 1;
  public static final int BORDERSETTING_CUSTOMRIGHT_SET = 2;
  public static final int BORDERSETTING_CUSTOMTOP_SET = 4;
  public static final int BORDERSETTING_CUSTOMBOTTOM_SET = 8;

  //JoinStyle
  public static final int JOINSTYLE_REGULAR = 0;
  public static final int JOINSTYLE_ROUNDED = 1;
  public static final int JOINSTYLE_INVROUNDED = 2;
  public static final int JOINSTYLE_OCTAGONAL = 3;

  public static final float DEFAULT_GUTTER = 10.0f;

//border_style_num
  public static final HashMap BORDER_STYLES = new HashMap(9);

	/**
	 * Class handles filled by the initializer below. Each starts null, so every entry is loaded by
	 * name the first time the class initializes.
	 */
	static Class simpleBorderStyleClass;
	static Class dashBorderStyleClass;
	static Class doubleDashedBorderStyleClass;
	static Class doubleBorderStyleClass;
	static Class tripleBorderStyleClass;
	static Class thickThinBorderStyleClass;
	static Class thinThickBorderStyleClass;
	static Class tripleThickBorderStyleClass;
	static Class tripleThinBorderStyleClass;

  static {
    // Keys are the border style numbers as strings "1" to "9", so a lookup must pass a String such
    // as "4", not an Integer. classForName turns a missing class into NoClassDefFoundError, which
    // makes initialization of ADFUtil itself fail.
    BORDER_STYLES.put("1", simpleBorderStyleClass == null ? (simpleBorderStyleClass = classForName("com.elsavo.editor.model.borders.borderstyles.SimpleBorderStyle")) : simpleBorderStyleClass);
    BORDER_STYLES.put("2", dashBorderStyleClass == null ? (dashBorderStyleClass = classForName("com.elsavo.editor.model.borders.borderstyles.DashBorderStyle")) : dashBorderStyleClass);
    BORDER_STYLES.put("3", doubleDashedBorderStyleClass == null ? (doubleDashedBorderStyleClass = classForName("com.elsavo.editor.model.borders.borderstyles.DoubleDashedBorderStyle")) : doubleDashedBorderStyleClass);
    BORDER_STYLES.put("4", doubleBorderStyleClass == null ? (doubleBorderStyleClass = classForName("com.elsavo.editor.model.borders.borderstyles.DoubleBorderStyle")) : doubleBorderStyleClass);
    BORDER_STYLES.put("5", tripleBorderStyleClass == null ? (tripleBorderStyleClass = classForName("com.elsavo.editor.model.borders.borderstyles.TripleBorderStyle")) : tripleBorderStyleClass);
    BORDER_STYLES.put("6", thickThinBorderStyleClass == null ? (thickThinBorderStyleClass = classForName("com.elsavo.editor.model.borders.borderstyles.ThickThinBorderStyle")) : thickThinBorderStyleClass);
    BORDER_STYLES.put("7", thinThickBorderStyleClass == null ? (thinThickBorderStyleClass = classForName("com.elsavo.editor.model.borders.borderstyles.ThinThickBorderStyle")) : thinThickBorderStyleClass);
    BORDER_STYLES.put("8", tripleThickBorderStyleClass == null ? (tripleThickBorderStyleClass = classForName("com.elsavo.editor.model.borders.borderstyles.TripleThickBorderStyle")) : tripleThickBorderStyleClass);
    BORDER_STYLES.put("9", tripleThinBorderStyleClass == null ? (tripleThinBorderStyleClass = classForName("com.elsavo.editor.model.borders.borderstyles.TripleThinBorderStyle")) : tripleThinBorderStyleClass);
  }

  /**
   * Reads until data_size bytes are in the buffer. End of stream before that reports false.
   */
  public static boolean readFileBytes(InputStream fis,int data_size, byte[] buffer) throws IOException {
	  int val = -1;
	  int total = 0;
	  // Loops because a single read may return fewer bytes than asked for. Each pass asks only for
	  // the bytes still missing and writes them after those already read. The buffer must hold at
	  // least data_size bytes, and a return of false leaves it partly filled.
	  while (total < data_size) {
		  val = fis.read(buffer,total,data_size - total);
		  if (val<0) {
			  return false;
		  }
		  total += val;
	  }
	  return true;
  }

  /**
   * Parses a byte array holding a hex string into a number.
   * @param buf bytes of the hex string
   * @return the parsed value
   */
  public static int HexToByte (byte[]	buf) {
  	// Characters that are not hex, or a value above 0x7FFFFFFF such as "FFFFFFFF", make
  	// Integer.parseInt throw NumberFormatException, which reaches the caller. An empty array gives
  	// 0.
  	int	result = 0;
  	String  strHex = new String(buf);
  	if (strHex.length() > 0) {
  		result = Integer.parseInt(strHex, 16);
  	}
  	return result;

  }

  /**
   * Parses part of a byte array holding a hex string into a number.
   * @param buf bytes of the hex string
   * @param off start position in the array
   * @param len number of digits
   * @return the parsed value, or 0 if it is not valid hex
   */
  public static int HexToByte (byte[]	buf, int off, int len) {
  	// Unlike the one-argument form, a parse failure here yields 0, so a field of "00ZZ" or
  	// "FFFFFFFF" reads as 0. BlockHolder uses this slice form to take key, size and element info
  	// from one header buffer, e.g. off 0 and len 4 over "0002..." gives key 2.
  	int	result = 0;
  	String  strHex = new String(buf, off, len);
  	if (strHex.length() > 0) {
  		try {
  		result = Integer.parseInt(strHex, 16);
  		}
  		catch (Exception e) {
  			result = 0;
  		}
  	}
  	return result;

  }

  /**
   * Returns the value as a zero-padded hex string of the given length.
   * @param value the value
   * @param len number of digits
   * @return bytes of the hex string
   */
  public static byte[] ByteToHex(int value, int len) {
  	// Left-pads with '0' to len digits; if the hex text is longer than len, only its last len
  	// digits are kept. Value 0x1B with len 4 gives "001b" in lower case, while -1 with len 4 gives
  	// "ffff", because toHexString yields eight f's and the first four are dropped.
  	String ret = "";
  	try {
	  	String 	s = Integer.toHexString(value);
	  	for (int i = 0; i < len; i++) {
	  		if (i >= len - s.length()) {
	  			ret += s.charAt(i - (len - s.length()));
	  		}
	  		else {
	  			ret += "0";
	  		}
	  	}
  	} catch (Exception ex) {}
  	return ret.getBytes();
  }

  /**
   * Returns the value as an upper-case hex string.
   * @param value the value
   * @return bytes of the hex string
   */
  public static byte[] ByteToHex(int value) {
  	// The result is unpadded and upper-case, so its length varies with the value: 26 gives "1A"
  	// and 0 gives "0".
  	String ret = "";
  	try {
	  	ret = Integer.toHexString(value).toUpperCase();
  	} catch (Exception ex) {}
  	return ret.getBytes();
  }

  /**
   * Reads little-endian, with byte 0 lowest. Adding 256 to a negative byte restores its unsigned
   * value before shifting, so {0x34, 0x12, 0, 0} gives 0x1234, and {-1, -1, -1, -1} gives -1 once
   * the shifted sum wraps. Arrays of any length but 4 give 0.
   */
  public static int BytesToInt(byte[] bts) {
  	int ret = 0;
  	if (bts.length == 4) {
	  for (int i = 0; i < 4; i ++) {
	  	ret += (bts[i] < 0 ? (bts[i] + 256) : bts[i]) << (i * 8);
	  }
	  return ret;
  	}
	return ret;
  }

  /**
   * Inverse of BytesToInt, lowest byte first, so 0x1234 becomes {0x34, 0x12, 0, 0}.
   */
  public static byte[] IntToBytes(int value){
  	byte[] bts = new byte[4];
  	bts[3] = (byte)((value & 0xff000000) >>> 24);	//4
  	bts[2] = (byte)((value & 0x00ff0000) >>> 16);	//3
  	bts[1] = (byte)((value & 0x0000ff00) >>> 8);	//2
  	bts[0] = (byte)(value & 0x000000ff);	//1
  	return bts;
  }

  /**
   * Reads the first three bytes as unsigned red, green and blue. A fourth byte is ignored, so the
   * returned Color is always opaque. Any other length gives black.
   */
  public static Color BytesToColor(byte[] bts) {
	  	if (bts.length == 4 || bts.length == 3) {
	  		return new Color( (bts[0] < 0 ? (bts[0] + 256) : bts[0]), (bts[1] < 0 ? (bts[1] + 256) : bts[1]), (bts[2] < 0 ? (bts[2] + 256) : bts[2]) );
	  	}
		return Color.black;
  }

  /**
   * Writes alpha as the fourth byte, which BytesToColor drops when reading back.
   */
  public static byte[] ColorToBytes(Color color){
  	byte[] bts = new byte[4];
  	bts[0] = (byte)(color.getRed());
  	bts[1] = (byte)(color.getGreen());
  	bts[2] = (byte)(color.getBlue());
  	bts[3] = (byte)(color.getAlpha());
  	return bts;
  }

  /**
   * Treats the 8 bytes as a little-endian IEEE 754 double. The swap reverses the caller's own
   * array, so afterwards it holds big-endian order, and a second call on the same array would read
   * the bytes in the opposite order. Lengths other than 8 give 0.
   */
  public static double BytesToDouble(byte[] bts) {
	  	double ret = 0;
	  	if (bts.length == 8) {
		  // reverse byte order in place (little-endian to big-endian)
		  for (int i = 0; i < 4; i ++) {
		  	byte tmp = bts[i];
		  	bts[i] = bts[7 - i];
		  	bts[7 - i] = tmp;
		  }
		  try {
			  ByteArrayInputStream byteStream = new ByteArrayInputStream(bts);
			  DataInputStream dis = new DataInputStream(byteStream);
			  ret = dis.readDouble();
		  }
		  catch(Exception e) {
		  	return ret;
		  }
	  	}
		return ret;
  }

  /**
   * DataOutputStream writes big-endian, so the swap below turns the result little-endian to match
   * BytesToDouble: 1.0 becomes 00 00 00 00 00 00 F0 3F.
   */
  public static byte[] DoubleToBytes(double dbl) {
  	byte[] bts = null;
  	try {
	  	ByteArrayOutputStream bos = new ByteArrayOutputStream(8);
	  	DataOutputStream dos = new DataOutputStream(bos);
	  	dos.writeDouble(dbl);
	  	bts = bos.toByteArray();
  	} catch (Exception e) {
  	}
	for (int i = 0; i < 4; i++) {
		byte tmp = bts[i];
		bts[i] = bts[7-i];
		bts[7-i] = tmp;
	}
	return bts;
  }

	/**
	 * Rethrowing as an unchecked Error lets this be called from the static initializer, which may
	 * not throw checked exceptions.
	 */
	static Class classForName(String className) {
		try {
	  		return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
