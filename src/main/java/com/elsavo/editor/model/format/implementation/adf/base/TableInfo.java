/*
 * Stores table layout, border and color values and moves them to and from the packed format in two
 * blocks. readTableInfo and writeTableInfo handle the base fields, while readTableInfoExtra and
 * writeTableInfoExtra handle the border colors and the version-gated extras. Each read must
 * consume fields in the same order that its matching write emits them, and every field is a 4-byte
 * number.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

public class TableInfo {

	private long table_columns;
	private long table_column_width;
	private long table_width;
	private long table_cell_height;

	private long border_info;
	private long border_spacing;
	private long border_shading;

	private long cell_borders;
	private long grid_borders;
	private long unique_id;

	private long cell_h_extra;
	private long cell_v_extra;

	private long left_border_color;
	private long top_border_color;
	private long right_border_color;
	private long bottom_border_color;


	/**
	 * Reads nine values; table_width is not among them and is set only by readTableInfoExtra.
	 */
	public void readTableInfo(PackWalker walker)
	{

		table_columns = walker.unpackNum();
		table_column_width = walker.unpackNum();
		table_cell_height = walker.unpackNum();

		border_info = walker.unpackNum();
		border_spacing = walker.unpackNum();
		border_shading = walker.unpackNum();

		cell_borders = walker.unpackNum();
		grid_borders = walker.unpackNum();

		cell_h_extra = walker.unpackNum();
	}

	public void writeTableInfo(PackWriter writer)
	{
		writer.packNum(table_columns, 4);
		writer.packNum(table_column_width, 4);
		writer.packNum(table_cell_height, 4);

		writer.packNum(border_info, 4);
		writer.packNum(border_spacing, 4);
		writer.packNum(border_shading, 4);

		writer.packNum(cell_borders, 4);
		writer.packNum(grid_borders, 4);

		writer.packNum(cell_h_extra, 4);
	}

	/**
	 * Colors come in top, left, bottom, right order. Each later field exists only from its version
	 * on, so an older version leaves table_width, unique_id or cell_v_extra at their previous
	 * values, which are zero on a fresh object.
	 */
	public void readTableInfoExtra(long version, PackWalker walker)
	{

		top_border_color = walker.unpackNum();
		left_border_color = walker.unpackNum();
		bottom_border_color = walker.unpackNum();
		right_border_color = walker.unpackNum();
		if(version >= 196614L) {
			table_width = walker.unpackNum();
		}

		if(version >= 196615L) {
			unique_id = walker.unpackNum();
		}
		if(version >= 196616L) {
			cell_v_extra = walker.unpackNum();
		}
	}


	/**
	 * Takes the version from the writer and uses the same thresholds as readTableInfoExtra; a
	 * version of 196614 writes table_width but neither unique_id nor cell_v_extra.
	 */
	public void writeTableInfoExtra(PackWriter writer)
	{
		long version = writer.getVersion();
		writer.packNum(top_border_color, 4);
		writer.packNum(left_border_color, 4);
		writer.packNum(bottom_border_color, 4);
		writer.packNum(right_border_color, 4);
		if(version >= 196614L) {
			writer.packNum(table_width, 4);
		}
		if(version >= 196615L) {
			writer.packNum(unique_id, 4);
		}
		if(version >= 196616L) {
			writer.packNum(cell_v_extra, 4);
		}
	}

	/**
	 * Prints every field by name between begin and end lines, including fields that the version
	 * just read did not carry.
	 */
	public void logging() {

		LogWriter lw = new LogWriter();

		lw.outlog("begin info about tableInfo");

		lw.outlog("table_columns", table_columns);
		lw.outlog("table_column_width", table_column_width);
		lw.outlog("table_cell_height", table_cell_height);

		lw.outlog("border_info", border_info);
		lw.outlog("border_spacing", border_spacing);
		lw.outlog("border_shading",	border_shading);

		lw.outlog("cell_borders", cell_borders);
		lw.outlog("grid_borders", grid_borders);
		lw.outlog("cell_h_extra", cell_h_extra);

		lw.outlog("top_border_color",	top_border_color);
		lw.outlog("left_border_color", left_border_color);
		lw.outlog("bottom_border_color", bottom_border_color);
		lw.outlog("right_border_color", right_border_color);
		lw.outlog("table_width", table_width);

		lw.outlog("unique_id", unique_id);
		lw.outlog("cell_v_extra", cell_v_extra);

		lw.outlog("end info about tableInfo");

	 }

}
