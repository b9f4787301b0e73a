package com.elsavo.editor.view.beaneditors;

import com.elsavo.editor.TETextComponentBean;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * Does an IDE bean builder's part for TETextComponentBean: introspects the bean through its
 * BeanInfo, takes the property editors of the properties that name one (the readers and the
 * writers), shows their custom editors and sets each edited value back on the bean. Every change
 * is printed with the formats the bean then reads and writes.
 */
public class BeanBuilderExample
{
	public static void main(String[] args) throws Exception
	{
		final TETextComponentBean bean = new TETextComponentBean();
		BeanInfo info = Introspector.getBeanInfo(TETextComponentBean.class);
		JTabbedPane sheet = new JTabbedPane();
		PropertyDescriptor[] pds = info.getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++)
		{
			if (pds[i].getPropertyEditorClass() != null)
			{
				sheet.add(pds[i].getName(), customEditor(bean, pds[i]));
			}
		}
		JFrame frame = new JFrame("TETextComponentBean: " + pds.length + " properties");
		frame.setIconImage(info.getIcon(BeanInfo.ICON_COLOR_16x16));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(sheet);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Gives the property's editor the bean's current value and writes each edit back on the bean.
	 */
	static Component customEditor(final TETextComponentBean bean, final PropertyDescriptor pd) throws Exception
	{
		final PropertyEditor editor = pd.createPropertyEditor(bean);
		editor.setValue(pd.getReadMethod().invoke(bean, null));
		editor.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				try
				{
					pd.getWriteMethod().invoke(bean, new Object[] {editor.getValue()});
					System.out.println(pd.getName() + " = " + Arrays.asList((Object[]) pd.getReadMethod().invoke(bean, null))
						+ "; reads " + Arrays.asList(bean.getReadersFormats())
						+ ", writes " + Arrays.asList(bean.getWritersFormats()));
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
		return editor.getCustomEditor();
	}
}
