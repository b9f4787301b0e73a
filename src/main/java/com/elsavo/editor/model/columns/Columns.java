package com.elsavo.editor.model.columns;

import java.io.Serializable;

/**
 * The columns of a document: their count and the gutter between them, in points.
 */
public class Columns implements Serializable
{
	private int columnCount;
	private float columnGutter;

	public Columns(int columnCount, float columnGutter)
	{
		this.columnCount = columnCount;
		this.columnGutter = columnGutter;
	}

	public int getColumnCount()
	{
		return columnCount;
	}

	public void setColumnCount(int columnCount)
	{
		this.columnCount = columnCount;
	}

	public float getColumnGutter()
	{
		return columnGutter;
	}

	public void setColumnGutter(float columnGutter)
	{
		this.columnGutter = columnGutter;
	}
}
