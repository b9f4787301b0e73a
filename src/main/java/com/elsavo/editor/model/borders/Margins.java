/*
 * Holds four mutable margin values that the constructor sets and each setter changes one at a
 * time; clone gives an independent copy because every field is a primitive float.
 */
package com.elsavo.editor.model.borders;

import java.io.Serializable;

/**
 * The margins of a document or a border, in points.
 */
public class Margins implements Serializable, Cloneable
{
	protected float topMargin;
	protected float bottomMargin;
	protected float leftMargin;
	protected float rightMargin;

	/**
	 * Arguments run top, bottom, left, right; TERTFReader copies margins in this order.
	 */
	public Margins(float top, float bottom, float left, float right)
	{
		topMargin = top;
		bottomMargin = bottom;
		leftMargin = left;
		rightMargin = right;
	}

	public float getTopMargin()
	{
		return topMargin;
	}

	public void setTopMargin(float topMargin)
	{
		this.topMargin = topMargin;
	}

	public float getBottomMargin()
	{
		return bottomMargin;
	}

	public void setBottomMargin(float bottomMargin)
	{
		this.bottomMargin = bottomMargin;
	}

	public float getLeftMargin()
	{
		return leftMargin;
	}

	public void setLeftMargin(float leftMargin)
	{
		this.leftMargin = leftMargin;
	}

	public float getRightMargin()
	{
		return rightMargin;
	}

	public void setRightMargin(float rightMargin)
	{
		this.rightMargin = rightMargin;
	}

	public Object clone()
	{
		try
		{
			// Cannot fail, since the class implements Cloneable.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}
}
