/*
 * Holds one embedded object record of an ADF document. read() fills the fields from a PackWalker
 * in a fixed order that varies with file version and object type, and insert() later turns the
 * record's payload into an icon placed at the end of a TEDocument. read() must run before
 * insert(), which relies on the type, user_refcon, width and embeddata values it stores. Only
 * user-data objects with one of four user_refcon kinds produce output; every other record makes
 * insert() return false. A static Class field, filled lazily through classForName, serves as the
 * key for finding an ImageLocator in the params map.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.imageformats.EMFReader;
import com.elsavo.editor.util.imageformats.EPSReader;
import com.elsavo.editor.util.imageformats.MactiveBGReader;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocator;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocatorDefault;

import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class ADFEmbedObj
{
    public static final int embed_rectangle = 0; //Rectangle
    public static final int embed_oval = 1; //Oval
    public static final int embed_roundrectangle = 2; //Round Rectangle
    public static final int embed_arc = 3; //ARC
    public static final int embed_control = 4; //Control
    public static final int embed_bitmap = 5; //Bitmap
    public static final int embed_polygon = 6; //Polygon
    public static final int embed_ole = 7; //OLE
    public static final int embed_mac_pict = 8; //Macintosh PICT
    public static final int embed_meta_file = 9; //Windows METAFILE
    public static final int embed_qt_component = 10; //Quick Time Component
    public static final int embed_alternate_char = 11; //Alternate Character
    public static final int embed_user_data = 12; //User Implemented Object
    public static final int embed_dynamic_string = 13; //Dynamic String
    public static final int embed_user_box = 14; //User Box
    public static final int embed_os2_meta_file = 15; //OS/2 METAFILE
    public static final int embed_dibitmap = 16; //Win bitmap
    public static final int embed_wbitmap = 17; //Windows bitmap
    public static final int embed_gif_pict = 18; //Misc. Pictures
    public static final int embed_jpeg_pict = 19; //Misc. Pictures
    public static final int embed_mac_vm_pict = 20;
    public static final int embed_qt_movie = 21;
    public static final int embed_qt_flat_movie = 22;
    public static final int embed_time = 23; //Time object
    public static final int embed_date = 24; //Date object
    public static final int embed_cur_page_num = 25; //Current Page Number
    public static final int embed_cur_sect_num = 26; //Current Section Number
    public static final int embed_annotation = 27; //Annotation
    public static final int embed_bookmark_start = 28; //bookmark start information
    public static final int embed_bookmark_end = 29; //bookmark end information
    public static final int embed_footnote_ref = 30; //Footnote Reference
    public static final int embed_footnote_anchor = 31; //Footnote Anchor
    public static final int embed_pg_link = 32; //Page Links
    public static final int embed_url_image = 33; //Image Map
    public static final int embed_embed = 34;
    public static final int embed_horiz_rule = 35; //Horizontal Line
    public static final int embed_unsupported_object = 36; //Unsupported Object
    public static final int embed_last_known = 37; //keep this at the end
    public static final int embed_useritem = 1024;
    
    private short version;
    private short reserved;
    private long type;
    private long width;
    private long minimum_width;
    private long height;
    private long descent;
    private long draw_flags;
    private long modifier;
    private long empty_width;
    private long alignment_flags;
    private short top_extra;
    private short bot_extra;
    private short left_extra;
    private short right_extra;
    private byte[] data = null;
    private byte[] embeddata = null;
    private String alt_data = null;
    private long border_info;
    private long border_color;
    private long shading;
    private StyleInfo style = null;
    private long user_refcon;
    private long style_refcon;
    private long lowlevel_index;
    private long used_ctr;
    private long ref_id;
    
	public static final int USER_ENHMETAFILE = 1;
	public static final int USER_LINE = 2;
	public static final int USER_DBGRAPHIC = 3;
	public static final int USER_EPSFILE = 4;

    protected static int embed_file_id = 0;

    // lazily resolved key for the image locator in the params map
    static Class imageLocatorClass;
    
	/**
	 * Returns ref_id, the first number read() takes from the walker.
	 */
	public long getObjId()
	{
		return ref_id;
	}
	
	/**
	 * Returns true only when an icon was built and inserted; any Exception thrown while decoding
	 * or inserting is swallowed and reported as false.
	 */
	public boolean insert(TEDocument target, Map params, AttributeSet attrs)
	{
		boolean bResult = false;
		try {
			int the_type = (int)type;
			// Only the low 16 bits select the object kind, so a type of 0x10000C masks to 12 and
			// is handled as embed_user_data.
			the_type &= 0xFFFF;
			switch (the_type) {
				case embed_user_data:
					//User Implemented Object
					ImageIcon icon = null;
					switch ((int)user_refcon) {
						case USER_ENHMETAFILE:
							EMFReader emfreader = new EMFReader();
							ByteArrayInputStream bmpIs = new ByteArrayInputStream(embeddata);
							icon = emfreader.getImage(bmpIs);
							break;
						case USER_LINE:
							LinePainter lp = new LinePainter();
							// The line is sized from width, which read() has already made
							// non-negative.
							icon = (ImageIcon)lp.drawHorizontalLine(width);
							break;
						case USER_DBGRAPHIC:
							// The Class object for ImageLocator is the map key; it is resolved on
							// first use and cached in the static field, and a missing entry falls
							// back to ImageLocatorDefault.
							ImageLocator locator = (ImageLocator)params.get(imageLocatorClass != null ?
									imageLocatorClass :  (imageLocatorClass = classForName("com.elsavo.editor.util.imageformats.mactivebg.ImageLocator")));
							if (locator == null)
								locator = new ImageLocatorDefault();
							MactiveBGReader bgreader = new MactiveBGReader(locator);
							bmpIs = new ByteArrayInputStream(embeddata);
							icon = bgreader.getImage(bmpIs);
							break;
						case USER_EPSFILE:
							EPSReader epsreader = new EPSReader();
							bmpIs = new ByteArrayInputStream(embeddata);
							icon = epsreader.getImage(bmpIs);
							break;
						default:
							break;
					}
					if (icon != null) {
						// Copying attrs into a new set leaves the caller's attributes unchanged
						// when the icon is added.
						SimpleAttributeSet pictureStyle = new SimpleAttributeSet(attrs);
						TEStyleConstants.setIcon(pictureStyle, icon);
						// The icon rides on a single '\001' character appended at the end, so the
						// picture takes up one character position in the document.
						target.insertString(target.getLength(),  new StringBuilder().append('\001').toString(), pictureStyle);
						bResult = true;
					}
					break;
				default:
					break;
			}
		} catch (Exception e) { 
			bResult = false;
		}
		return bResult;
	}

	/**
	 * Every unpack call advances the walker, so the order of reads here must match the stream
	 * exactly; dropping or reordering any read shifts every field after it.
	 */
	public void read(long file_version, long platform, PackWalker walker)
	{
		ref_id = walker.unpackNum();
		// Only files with a version above 65547 store a version number; older ones default to 1.
		if (file_version > 65547L)
			version = (short)walker.unpackNum();
		else
			version = 1;
		type = walker.unpackNum();
		used_ctr = 1L;
        byte[] btext;
        long num_bytes;
        
		int the_type = (int)type;
		the_type &= 0xFFFF;

		width = walker.unpackNum();
		height = walker.unpackNum();

		// Negative sizes are kept as magnitudes, so a width of -120 becomes 120.
		if (width < 0)
			width = -width;
		if (height < 0)
			height = -height;

		descent = walker.unpackNum();
		draw_flags = walker.unpackNum();
		modifier = walker.unpackNum();
		user_refcon = walker.unpackNum();
		
		// ldata is used only as a flag: when positive, some object types carry an extra byte run,
		// which is read further below.
		long ldata = walker.unpackNum();
		// From file version 131072 on, an extra number sits here; it is read and discarded to keep
		// later fields aligned.
		if (file_version >= 131072L) {
			walker.unpackNum();
		}
		top_extra = (short)walker.unpackNum();
		bot_extra = (short)walker.unpackNum();
		left_extra = (short)walker.unpackNum();
		right_extra = (short)walker.unpackNum();
		alignment_flags = walker.unpackNum();
		// Each byte run is read by asking the walker for its size and then unpacking that many
		// bytes; alt_data decodes them with the platform charset.
		num_bytes = walker.getUnpackedBytesSize();
		btext = new byte[(int)num_bytes];
		walker.unpackBytes(btext, num_bytes);
		alt_data = new String(btext, 0, (int)num_bytes);

        // From version 196609 on, border info, color and shading are numbers; older files hold a
        // byte run in this place, which is read and dropped.
        if (file_version >= 196609L) {
			border_info = walker.unpackNum();
			border_color = walker.unpackNum();
			shading = walker.unpackNum();
        } else {
			num_bytes = walker.getUnpackedBytesSize();
			btext = new byte[(int)num_bytes];
			walker.unpackBytes(btext, num_bytes);
        }
        
        if (ldata > 0L) {
        	// Only these six kinds own the data run; with any other kind nothing is read here,
        	// even when ldata is positive.
        	switch (the_type) {
        		case embed_bookmark_start:
        		case embed_bookmark_end:
        		case embed_dynamic_string:
        		case embed_alternate_char:
        		case embed_unsupported_object:
        		case embed_user_data:
        			num_bytes = walker.getUnpackedBytesSize();
        			data = new byte[(int)num_bytes];
        			walker.unpackBytes(data, num_bytes);
        			break;
        		default:
        			break;
        	}
        }

    	// The payload run is always read last, whatever the type, and it is what insert() decodes
    	// into an image.
    	num_bytes = walker.getUnpackedBytesSize();
    	embeddata = new byte[(int)num_bytes];
    	walker.unpackBytes(embeddata, num_bytes);
	}
	
	/**
	 * Rethrowing as NoClassDefFoundError lets the lookup sit inside an expression without a
	 * checked exception; since it is an Error, the catch of Exception in insert() does not swallow
	 * it.
	 */
	static Class classForName(String className) {
		try {
			return (Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
