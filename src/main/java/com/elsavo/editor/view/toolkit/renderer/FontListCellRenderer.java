package com.elsavo.editor.view.toolkit.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer for lists of fonts: shows the font's name in the list's own font, so that names of
 * symbol fonts stay readable.
 */
public class FontListCellRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus) {
		Object shown = value;
		if (value instanceof Font) {
			shown = ((Font) value).getName();
		}
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
