/*
 * Renders Color list items as solid swatch labels. The background is the item's color, optional
 * text comes from specialMap, and a 3-pixel line border switches to a contrasting color when the
 * item is selected but not focused. Non-Color values leave the label as it was last rendered. The
 * field c persists between calls and overrides any background later passed to setBackground.
 */
package com.elsavo.editor.view.toolkit.renderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
* Класс визуального отображения цвета в коллекциях таких как list, combolist...
*/
public class ColorListCellRenderer extends JLabel implements ListCellRenderer{
	/** Дополнительное описание цвета
	 * 
	 */
	Map specialMap;
	/**
	 * Текущий цвет
	 */
	Color c;
	public ColorListCellRenderer(){
		this(null);
	}
	
	public ColorListCellRenderer(Map specialMap){
		super();
		setSpecialMap(specialMap);
		setOpaque(true);
		setAlignmentX(JLabel.CENTER_ALIGNMENT);
	}

	public Component getListCellRendererComponent(
			JList list,
			Object value,
			int index,
			boolean isSelected,
			boolean cellHasFocus) {
		if(value instanceof Color){
			c = (Color) value;
			// Uses the same contrast rule as TEColorCBEditor: the complement, or black/white when
			// the color sums are within 20.
			Color invC = new Color(0xffffff - (c.getRGB() & 0xffffff));
			if(Math.abs((c.getRed() + c.getBlue() + c.getGreen()) - 
				(invC.getRed() + invC.getBlue() + invC.getGreen())) < 20){
					if((c.getRed() + c.getBlue() + c.getGreen()) > 332){
						invC = Color.black;
					}else{
						invC = Color.white;
					}
			}
			setBackground(c);
			// Otherwise the border uses the item's own color, so it blends into the background.
			if(isSelected && !cellHasFocus){
				setBorder(BorderFactory.createLineBorder(invC,3));
			}else{
				setBorder(BorderFactory.createLineBorder(c,3));
			}
			String str;
			// Map keys are Colors and values are cast to String; a missing entry clears the text.
			if(specialMap != null && ((str = (String)specialMap.get(c)) != null)){
				setText(str);
			}else{
				setText("");
			}
		}
		return this;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		// Height is fixed at 16 pixels; width follows the label text.
		return new Dimension((int)super.getPreferredSize().getWidth(),16);
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#setBackground(java.awt.Color)
	 */
	public void setBackground(Color color) {
		// Before any Color has been rendered, c is null and the requested color is used.
		// Afterwards, every call uses the last rendered color.
		if(c != null) super.setBackground(c);
		else super.setBackground(color);
	}
	
	public void setSpecialMap(Map special){
		specialMap = special;
	}
}
