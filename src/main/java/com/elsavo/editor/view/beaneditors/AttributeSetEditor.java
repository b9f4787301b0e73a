/*
 * A property editor for AttributeSet values that offers no custom editor. Its text and its Java
 * initialization string are the ones PropertyEditorSupport produces.
 */
package com.elsavo.editor.view.beaneditors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;

public class AttributeSetEditor extends PropertyEditorSupport
{
	/**
	 * The value must be a non-null AttributeSet, or the cast or the name lookup throws.
	 */
	public String getAsText()
	{
		String res = "";
		AttributeSet value = (AttributeSet)getValue();
		Enumeration names = value.getAttributeNames();
		while(names.hasMoreElements())
		{
			names.nextElement();
		}
		return super.getAsText();
	}


	public void setAsText(String text) throws IllegalArgumentException
	{
		super.setAsText(text);
	}

	public String getJavaInitializationString()
	{
		new StringBuffer().append("new TESimpleAttributeSet(").append(getAsText()).append(")").toString();
		return super.getJavaInitializationString();
	}

	public boolean supportsCustomEditor()
	{
		return false;
	}

	public Component getCustomEditor()
	{
		return super.getCustomEditor();
	}

}
