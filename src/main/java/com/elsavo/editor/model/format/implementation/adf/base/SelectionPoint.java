/*
 * Reads one selection point from a PackWalker in fixed positional order and reports it through
 * logging.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import java.awt.Point;

public class SelectionPoint {

	private long offset;
	/**
	 * Both points are allocated up front because readSelectionPoint passes them to the walker as
	 * targets instead of assigning a returned value.
	 */
	private Point word_offsets=new Point(0,0);
	private Point original_pt=new Point(0,0);
	private int line;
	private int flags;
	private long primary_caret;
	private long secondary_caret;


	public void readSelectionPoint(long version, PackWalker pw){

		offset = pw.unpackNum();
		pw.unpackSelectPair(word_offsets);
		pw.unpackCoOrdinate(original_pt);
		line = pw.unpackNum();
		// Both carets take the same value, so streams before version 0x000A leave the secondary
		// caret equal to the primary, and later versions overwrite it with a separate value.
		primary_caret = secondary_caret = pw.unpackNum();
		if (version >= 0x000A){
			secondary_caret = pw.unpackNum();
		}
		flags = pw.unpackNum();
	}

	public void logging(int nNumber) {
		LogWriter lw = new LogWriter();

		lw.outlog("begin info about selection point",nNumber);
			lw.outlog("offset",offset);
			lw.outlog("word_offsets",word_offsets);
			lw.outlog("original_pt",original_pt);
			lw.outlog("line",line);
			lw.outlog("primary_caret",primary_caret);
			lw.outlog("secondary_caret",secondary_caret);
			lw.outlog("flags",flags);
		lw.outlog("end info about selection point",nNumber);
	}
}
