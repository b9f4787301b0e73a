/*
 * Holds one tab stop's four values and prints them through LogWriter.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

public class TabStop {
	
	public int tab_type;
	public int position;
	public int leader;
	public int ref_con;

	/**
	 * Each long argument is narrowed to int, which keeps only its low 32 bits.
	 */
	public TabStop(long lType, long lPosition, long lLeader, long lRefCon) {
		
		this.tab_type = (int)lType; 
  		this.position = (int)lPosition; 
  		this.leader = (int)lLeader;
  		this.ref_con = (int)lRefCon; 
 	}

	public void logging(int nNumber) {
			
		LogWriter lw = new LogWriter();

		lw.outlog("begin info about tabstop", nNumber);

		lw.outlog("tab_type", tab_type);
		lw.outlog("position", position);
		lw.outlog("leader",	leader);
		lw.outlog("ref_con", ref_con);

		lw.outlog("end info about tabstop", nNumber);

	 }

}
