/*
 * The reader version of the class-list panel, which accepts only subtypes of TEReader. main shows
 * the panel in a window, filled in advance with the RTF and HTML reader classes.
 */
package com.elsavo.editor.view.beaneditors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

public class ReaderEditorComponent extends AbstractReaderWriterEditorComponent
{
	static Class teReaderClass;
	static Class rtfReaderClass;
	static Class htmlReaderClass;

	public ReaderEditorComponent(List values)
	{
		super(values);
	}

	public ReaderEditorComponent()
	{
		this(new ArrayList());
	}

	public Class getParentClassToCheck()
	{
		// Loads TEReader on the first call and caches it in the static field, so later checks skip
		// the lookup.
		return (teReaderClass == null) ? teReaderClass = loadClass("com.elsavo.editor.model.format.TEReader") : teReaderClass;
	}

	public static void main(String[] args)
	{
		ReaderEditorComponent component = new ReaderEditorComponent(new ArrayList(Arrays.asList(new String[]{((rtfReaderClass == null) ? rtfReaderClass = loadClass("com.elsavo.editor.model.format.implementation.rtf.RTFReader") : rtfReaderClass).getName(),
                                                                                                            ((htmlReaderClass == null) ? htmlReaderClass = loadClass("com.elsavo.editor.model.format.implementation.html.HTMLReader") : htmlReaderClass).getName()})));
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(component);
		frame.pack();
		frame.show();

	}

	 /**
	  * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
	  * block.
	  */
	 static Class loadClass(String className)
	 {
		 try
		 {
			 return Class.forName(className);
		 }
		 catch(ClassNotFoundException e)
		 {
			 throw new NoClassDefFoundError(e.getMessage());
		 }
   }
}
