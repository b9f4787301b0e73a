package com.elsavo.editor.model.style;

import java.io.Serializable;

/**
 * Marks a key whose value is to be removed when the attributes are applied.
 */
public class NullValue implements Serializable
{
	public static final NullValue NULL_VALUE = new NullValue();

	private NullValue()
	{
	}

	private Object readResolve()
	{
		return NULL_VALUE;
	}

	public String toString()
	{
		return "null";
	}
}
