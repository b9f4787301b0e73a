/*
 * Holds one text block of the ADF format: its definition (offsets, flags, line and paragraph
 * counts, bounds, end point start) and its text. On reading, readBlockDefinition fills the
 * definition from a PackWalker and readText fills the text. On writing, writeBlockDefinition
 * rebuilds the definition from the PackWriter's document and packs it, and writeText packs the
 * document text between begin and end. Before writeBlockDefinition runs, begin and end are both 0,
 * so writeText would pack nothing.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.Rectangle;

/**
 * A text block of an ADF document: the block definition (offsets, flags,
 * line and paragraph counts, bounds and end point start) and the block text.
 */
public class TextBlock {

	public long begin = 0L;
	public long end = 0L;
	private Rectangle bounds = new Rectangle(0, 0, 0, 0);
	public String text = null;
	
	private int flags = 132;  
	
	// count field
	private int num_lines = 0;
	// count field
	private int num_pars = 0;
	private int cache_flags = 0;
	private long cache_begin = 0L;
	private long file_os = 257L;
	private long first_line_num = 0L;
	private long first_par_num = 0L;
	private PointStart end_start = new PointStart();

	public TextBlock() {
	}

	/**
	 * Only end is compared, not begin: with end 100, any offset up to 99 gives true and 100 gives
	 * false.
	 */
	public boolean hasOffsetInBlock(long offset) {
		return end > offset;
	}
	
	/**
	 * Fields are unpacked in the same order that writeBlockDefinition packs them, so both methods
	 * must be changed together.
	 */
	public void readBlockDefinition(long version, long fileos, PackWalker ainput) {
		begin = ainput.unpackNum();
		end = ainput.unpackNum();
		flags = ainput.unpackNum();
		first_line_num = ainput.unpackNum();
		num_lines = ainput.unpackNum();
		first_par_num = ainput.unpackNum();
		num_pars = ainput.unpackNum();
		// The value read here is dropped; the write side packs a 0 in this place.
		ainput.unpack_refcon();
		// to read the current block bounds data
		ainput.unpackRect(bounds);
		ainput.unpackPointStart(end_start);
		// need to read SubRef instances !!!
		if (version>=131076) {
			if (ainput.unpackSubRefs(this)>0) {
				
			}
		}
		else {
			ainput.unpackNum();
		}
		file_os = fileos;
	}

	public void writeBlockDefinition(PackWriter aoutput) {
		// The written block always spans the whole document, from 0 to its length; for an empty
		// document nothing at all is packed.
		this.begin = 0L;
		this.end = aoutput.getDocument().getLength();
		if (this.end>0L) {
			this.num_lines = 0;
			// Paragraphs are counted as the children of the default root element, while num_lines
			// is always written as 0.
			this.num_pars = aoutput.getDocument().getDefaultRootElement().getElementCount();
			Dimensions ds = aoutput.getDocument().getDocumentDimensions();
			Margins ms = aoutput.getDocument().getDocumentMargins();
			// The text area is the page inside the margins, converted to twips; e.g. a 612 point
			// width with 72 point side margins gives 468 points before conversion.
			this.bounds = new Rectangle(
					(int)UnitsConverter.pointsToTwips(ms.getLeftMargin()), 
					(int)UnitsConverter.pointsToTwips(ms.getTopMargin()), 
					(int)UnitsConverter.pointsToTwips(ds.getWidth()-ms.getLeftMargin()-ms.getRightMargin()), 
					(int)UnitsConverter.pointsToTwips(ds.getHeight()-ms.getTopMargin()-ms.getBottomMargin())
				);
			
			aoutput.packNum((int)this.begin, 4);
			aoutput.packNum((int)this.end, 4);
			aoutput.packNum(this.flags, 4);
			aoutput.packNum((int)this.first_line_num, 4);
			aoutput.packNum(this.num_lines, 4);
			aoutput.packNum((int)this.first_par_num, 4);
			aoutput.packNum(this.num_pars, 4);
			aoutput.packNum(0, 4);
			// to write the current block bounds data
			aoutput.packRect(this.bounds);
			aoutput.packPointStart(this.end_start);
			// A plain 0 is always packed here, where the read side expects either sub-references
			// or the older single number.
			aoutput.packNum(0, 4);
		}
	}

	public void readText(PackWalker ainput) {
		// The text is decoded with the platform default charset, so it is only read back correctly
		// if it was written with the same charset.
		long num_bytes = ainput.getUnpackedBytesSize();
		byte[] btext = new byte[(int)num_bytes];
		ainput.unpackBytes(btext, num_bytes);
		this.text = new String(btext, 0, (int)num_bytes);
	}

	public void writeText(PackWriter aoutput) {
		try {
			// Newlines become carriage returns so that line breaks are stored as '\r'; empty text
			// packs no bytes, and any failure is rethrown unchecked.
			String s = aoutput.getDocument().getText((int)this.begin, (int)(this.end - this.begin));
			s = s.replace('\n', '\r');
			byte[] bts = s.getBytes();
			if (bts.length>0) {
				aoutput.packBytes(bts);
			}
		}
		catch(Exception ex) {
			throw new RuntimeException("Unable to write text block", ex);
		}
	}

	public void logging() {
		LogWriter lw = new LogWriter();
		lw.outlog("begin info about text block");
		lw.outlog("begin", this.begin);
		lw.outlog("end", this.end);
		lw.outlog("bounds", this.bounds);
		lw.outlog("text", this.text);
		lw.outlog("flags", this.flags);
		lw.outlog("num_lines", this.num_lines);
		lw.outlog("num_pars", this.num_pars);
		lw.outlog("cache_flags", this.cache_flags);
		lw.outlog("cache_begin", this.cache_begin);
		lw.outlog("file_os", this.file_os);
		lw.outlog("first_line_num", this.first_line_num);
		lw.outlog("first_par_num", this.first_par_num);
		this.end_start.logging();
		lw.outlog("end info about text block");
	}
}
