/*
 * Holds one style run: the offset where the run starts and the item index of its style, read and
 * written as two numbers in the same order.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

public class UsedStyle {
	
	private long offset = 0L;
	private int item = 0;
	
	public UsedStyle() {
	}
	
	public UsedStyle(int offset, int item) {
		this.offset = offset;
		this.item = item;
	}

	public void readUsedStyle(PackWalker ainput) {
		this.offset = ainput.unpackNum();
		this.item = ainput.unpackNum();
	}
	
	public void writeUsedStyle(PackWriter aoutput) {
		aoutput.packNum(this.offset, 4);
		aoutput.packNum(this.item, 4);
	}
	
	/**
	 * With offset 10, isStyleRun(10) is true because the comparison is >=, but isStyleLongRun(10)
	 * is false because that comparison is strict.
	 */
	public boolean isStyleRun(long startpos) {
		return this.offset>=startpos;
	}
	
	public boolean isStyleLongRun(long lastpos) {
		return this.offset>lastpos;
	}
	
	public int getStylePos() {
		return this.item;
	}
	
	public long getStyleOffset() {
		return this.offset;
	}

	public void logging() {
		LogWriter lw = new LogWriter();
		lw.outlog("begin info about used style");
		lw.outlog("offset", this.offset);
		lw.outlog("item", this.item);
		lw.outlog("end info about used style");
	}

}
