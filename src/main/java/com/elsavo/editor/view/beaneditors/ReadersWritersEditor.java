package com.elsavo.editor.view.beaneditors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Edits a String[] of class names, held internally as a List.
 */
public abstract class ReadersWritersEditor extends PropertyEditorSupport
{
  protected abstract AbstractReaderWriterEditorComponent getComponent();
  protected List values = new ArrayList ();

	/**
	 * Registered on the custom editor panel: an Add or Remove there tells this editor's listeners
	 * (the property sheet) that the value changed.
	 */
	protected PropertyChangeListener panelListener = new PropertyChangeListener()
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			firePropertyChange();
		}
	};
  
	public boolean supportsCustomEditor()
	{
		 return true;
	}
	
	public Object getValue()
	{
		 String[] strRes = new String[values.size()];
		 int i = 0;
		 Iterator iterator = values.iterator();
		 while(iterator.hasNext())
		 {
				String s = (String)iterator.next();
				strRes[i] = s; i++;
		 }
		 return strRes;
	}

	/**
	 * The value must be a String[]. Copying it into an ArrayList keeps later edits off the
	 * caller's array. Listeners are told of the change.
	 */
	public void setValue(Object value)
	{
		values = new ArrayList(Arrays.asList((String[])value));
		firePropertyChange();
	}


	public String getAsText()
	{
		return values.toString();
	}

	/**
	 * Example: ["a.B"] gives new String[] {"a.B", followed by a newline and }. Java accepts the
	 * trailing comma.
	 */
	public String getJavaInitializationString()
	{
		String res = "new String[] {";
		Iterator iterator = values.iterator();
		while(iterator.hasNext())
		{
			Object o = iterator.next();
			res = new StringBuffer().append(res).append('"').append(o.toString()).append("\", \n").toString();
		}
		res = new StringBuffer().append(res).append("}").toString();
		return res;
	}

	public String[] getTags()
	{
		return super.getTags();
	}
}
