package com.elsavo.editor.view.toolkit.renderer;

import java.awt.Component;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer for numbers in lists and combo boxes. A value that is a key of the special map is
 * shown by its label (for example "Auto"); any other value is shown as its text, null as blank.
 * @see com.elsavo.editor.view.toolkit.editor.FloatEditor
 */
public class NumberCellRenderer extends DefaultListCellRenderer {
	/**
	 * Labels of the special values; may be null.
	 */
	protected Map specialMap;

	public NumberCellRenderer() {
		this(null);
	}

	public NumberCellRenderer(Map special) {
		super();
		specialMap = special;
	}

	public Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus) {
		Object shown = value;
		if (value != null && specialMap != null && specialMap.get(value) != null) {
			shown = specialMap.get(value).toString();
		} else if (value == null) {
			shown = "";
		}
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
