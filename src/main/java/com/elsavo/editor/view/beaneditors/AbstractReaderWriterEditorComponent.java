/*
 * A Swing panel for editing a list of classes that must extend the class a subclass names. The
 * user types a fully qualified name, Add loads and instantiates it, and the list shows the created
 * instances. setValues and getValues convert between lists of class names and those instances.
 * Each Add or Remove fires VALUES_PROPERTY, so an owning property editor can read the names back.
 */
package com.elsavo.editor.view.beaneditors;

import com.elsavo.editor.view.toolkit.TEJOptionPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractReaderWriterEditorComponent extends JPanel
{
	/**
	 * Property change fired after each Add or Remove, with the list of class names as new value.
	 */
	public static final String VALUES_PROPERTY = "values";

   /**
    * Holds one instance per accepted class, not the names, which is why duplicates are found by
    * comparing class names.
    */
   private DefaultListModel tableModel = new DefaultListModel();
	 private JList table = new JList(tableModel);
	 private JButton add = new JButton("Add");
	 private JButton remove = new JButton("Remove");
   private JTextField className = new JTextField(35);

    /**
     * Copies the selected instance's class name into the text field, and empties the field when
     * the selection is cleared.
     */
    ListSelectionListener tableListener = new ListSelectionListener()
    {
			public void valueChanged(ListSelectionEvent e)
			{
				if(table.getSelectedValue() != null)
				{
					className.setText(table.getSelectedValue().getClass().getName());
				}
				else
				{
					className.setText("");
				}
			}
		};

		/**
		 * The old value is passed as null, so listeners are told even when the name was rejected.
		 */
		ActionListener addListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String clName = className.getText();
				addReaderWriter(clName);
				firePropertyChange(VALUES_PROPERTY, null, getValues());
			}
		};

		/**
		 * With no selection, getSelectedValue is null and removeElement finds nothing, so the list
		 * stays as it is.
		 */
		ActionListener removeListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				tableModel.removeElement(table.getSelectedValue());
				firePropertyChange(VALUES_PROPERTY, null, getValues());
			}
		};

		/**
		 * setValues runs before the listeners are attached and calls getParentClassToCheck while
		 * the subclass is still being built. The shown subclasses cope with this because they keep
		 * the loaded class in a static field.
		 */
		public AbstractReaderWriterEditorComponent(List values)
		{
			setValues(values);
			setLayout(new BorderLayout());
			table.addListSelectionListener(tableListener);
			add.addActionListener(addListener);
			remove.addActionListener(removeListener);
			table.setVisibleRowCount(6);
			JScrollPane scroll = new JScrollPane(table);
			JPanel buttons = new JPanel();
			buttons.add(add);
			buttons.add(className);
			buttons.add(remove);
			add(scroll, BorderLayout.CENTER);
			add(buttons, BorderLayout.SOUTH);
		}

		/**
		 * Every element must be a String, or a ClassCastException is thrown. A bad name shows an
		 * error dialog and is skipped without stopping the loop.
		 */
		public void setValues(List values)
		{
			tableModel.clear();
			Iterator iterator = values.iterator();
			while(iterator.hasNext())
			{
				String s = (String)iterator.next();
				addReaderWriter(s);
			}
		}

		public AbstractReaderWriterEditorComponent()
		{
			this(new ArrayList());
		}

	 /**
	  * A null name is ignored. An empty or unknown name raises ClassNotFoundException and shows
	  * "No such class". For example, if an RTFReader instance is already listed, adding its name
	  * again only shows the duplicate error.
	  */
	 private void addReaderWriter(String className)
	 {
		 try
		 {
				if(className != null)
				{
					boolean exist  = false;
					int tableSize = tableModel.getSize();
					for(int i = 0; i < tableSize; i++)
					{
						// the model holds instances, so compare by their class names
						if(className.equals(tableModel.get(i).getClass().getName()))
						{
							TEJOptionPane.showErrorMessage(this,"This class is referenced yet");
							exist = true;
							break;
						}
					}
					if(!exist)
					{
						Class resClass = Class.forName(className);
						if(getParentClassToCheck().isAssignableFrom(resClass))
						{
							try
							{
								// This needs an accessible no-argument constructor. Abstract
								// classes, interfaces and classes without one end in the catch
								// blocks below.
								Object obj = resClass.newInstance();
								tableModel.addElement(obj);
							}
							catch(InstantiationException e)
							{
								TEJOptionPane.showErrorMessage(this,"Can't obtain instance of"+ getParentClassToCheck().getName());
							}
							catch(IllegalAccessException e)
							{
								TEJOptionPane.showErrorMessage(this,"Can't obtain instance of"+ getParentClassToCheck().getName());
							}
						}
						else
						{
							TEJOptionPane.showErrorMessage(this,"Class to be added must implement "+getParentClassToCheck().getName());
						}
					}
				}
		 }
		 catch(ClassNotFoundException e)
		 {
			 TEJOptionPane.showErrorMessage(this,"No such class");
		 }
	 }

	 public abstract Class getParentClassToCheck();

	 /**
	  * Returns a new list of class names in display order, apart from the panel's own list.
	  */
	 public List getValues()
	 {
			ArrayList res = new ArrayList();
			Enumeration values = tableModel.elements();
			while(values.hasMoreElements())
			{
				Object o = values.nextElement();
				res.add(o.getClass().getName());
			}
			return res;
	 }
}
