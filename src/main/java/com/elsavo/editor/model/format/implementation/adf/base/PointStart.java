/*
 * Plain holder of start-position values: all fields are public and start at zero with an empty
 * bounds rectangle, and logging writes them under end_start labels.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import java.awt.Rectangle;

/**
 * start structure
 */
public class PointStart {
    public int          offset = 0;
    public int          extra = 0;
    public int          baseline = 0;
    public int          flags = 0;
    public int          cell_height = 0;
    public int          cell_num = 0;
    public int          r_num = 0;
    /**
     * Each PointStart creates and owns its own Rectangle.
     */
    public Rectangle    bounds = new Rectangle(0,0,0,0);

	public void logging(){
		LogWriter lw = new LogWriter();
		lw.outlog("end_start.offset", offset);
        lw.outlog("end_start.extra", extra);
        lw.outlog("end_start.baseline", baseline);
        lw.outlog("end_start.flags", flags);
        lw.outlog("end_start.cell_height", cell_height);
        lw.outlog("end_start.cell_num", cell_num);
        lw.outlog("end_start.r_num", r_num);
        lw.outlog("end_start.bounds", bounds);
	}
}
