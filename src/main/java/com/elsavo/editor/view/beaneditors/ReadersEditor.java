package com.elsavo.editor.view.beaneditors;

import java.awt.Component;
import java.util.Arrays;

public class ReadersEditor extends ReadersWritersEditor
{
 protected  AbstractReaderWriterEditorComponent comp = null;
  
 protected AbstractReaderWriterEditorComponent getComponent()
 {
  return new ReaderEditorComponent();
 }

 /**
  * One panel is reused across calls and refilled from values each time. Its edits are reported
  * to this editor's listeners.
  */
 public Component getCustomEditor()
 {
		if(comp == null)
		{
  	 comp = new ReaderEditorComponent(); 
  	 comp.addPropertyChangeListener(AbstractReaderWriterEditorComponent.VALUES_PROPERTY, panelListener);
   
		}  
  comp.setValues(values);
		return comp;
 }
 
 /**
  * The panel is refilled before super tells the listeners, as they read the value back.
  */
 public void setValue(Object value)
 {
		if(comp != null)
		{
			comp.setValues(Arrays.asList((String[])value));
		}
		super.setValue(value);
 }

 /**
  * Copies the panel's current list into values before super builds the String array.
  */
 public Object getValue()
 {
		if(comp != null)
		{
			values = comp.getValues();
		}
		return super.getValue();
 }
}
