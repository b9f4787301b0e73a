/*
 * A panel that holds a JTable and an AttributeSet field but defines no methods.
 */
package com.elsavo.editor.view.beaneditors;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.text.AttributeSet;

public class AttributeSetEditorComponent extends JPanel
{
	private JTable table = new JTable();
	private AttributeSet value = null;


}
