package com.elsavo.editor.model.dimensions;

import java.io.Serializable;

/**
 * The width and height of a document, in points. A height of 0 grows with the text.
 */
public class Dimensions implements Serializable
{
	private float width;
	private float height;

	public Dimensions(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float getWidth()
	{
		return width;
	}

	public void setWidth(float width)
	{
		this.width = width;
	}

	public float getHeight()
	{
		return height;
	}

	public void setHeight(float height)
	{
		this.height = height;
	}

	public String toString()
	{
		return width + " x " + height;
	}
}
