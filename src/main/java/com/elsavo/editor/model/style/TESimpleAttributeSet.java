package com.elsavo.editor.model.style;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * A <code>SimpleAttributeSet</code> that can be read with or without its resolve parent.
 * The value under RESOLVE_PARENT may be a list of the parents of a selection; such a value
 * is no parent to resolve through.
 */
public class TESimpleAttributeSet extends SimpleAttributeSet
{
	public TESimpleAttributeSet()
	{
		super();
	}

	public TESimpleAttributeSet(AttributeSet source)
	{
		super(source);
	}

	/**
	 * @param resolveParent false reads only the keys defined in this set
	 */
	public Object getAttribute(Object key, boolean resolveParent)
	{
		if (resolveParent)
		{
			return getAttribute(key);
		}
		return isDefined(key) ? super.getAttribute(key) : null;
	}

	public AttributeSet getResolveParent()
	{
		Object parent = getAttribute(TEStyleAttributeKeys.RESOLVE_PARENT, false);
		return (parent instanceof AttributeSet) ? (AttributeSet) parent : null;
	}
}
