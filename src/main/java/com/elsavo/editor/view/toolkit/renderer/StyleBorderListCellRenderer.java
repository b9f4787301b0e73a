/*
 * Renders list entries as samples of border styles. getListCellRendererComponent only records the
 * value and the selection border. paint later draws a horizontal line for a BorderStyle, or the
 * value's text otherwise. Because the value is stored in a field, paint always reflects the most
 * recent render call. The size methods reserve enough height for the widest style.
 */
package com.elsavo.editor.view.toolkit.renderer;

import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.view.testing.action.text.border.TEBorderStyles;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Класс для отображения границ. 
 */
public class StyleBorderListCellRenderer extends JPanel implements ListCellRenderer{
	private Object border;
	
	/**
	* Инициализирует рендер.
	*/
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		setOpaque(true);
		setBackground(list.getBackground());
		if(isSelected){
			setBorder(BorderFactory.createLineBorder(Color.black));
		}else{
			setBorder(null);
		}
		// Stored for paint; the panel is reused for every cell.
		border = value;
		return this;
	}
	
	/**
	* Рисует.
	*/
	public void paint(Graphics g) {
		super.paint(g);
		if(border != null){
			if(border instanceof BorderStyle){
				// The line runs through the vertical middle, inset 5 pixels on each side.
				int y = getHeight()/2;
				((BorderStyle)border).drawLine(g,5.0F,y,getWidth()-5,y);
			}else{
				// The text baseline sits 2 pixels above the bottom edge.
				g.drawString(border.toString(),5,getHeight()-2);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#getMinimumSize()
	 */
	public Dimension getMinimumSize() {
		Dimension dim = super.getMinimumSize();
		// Height is at least the widest style plus 2; for example, a maximum of 6 gives at least
		// 8.
		double newHeight = Math.max(dim.getHeight(),TEBorderStyles.getMaxPixWidth() + 2);  
		return new Dimension((int)dim.getWidth(),(int)newHeight);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		Dimension hdim = getMinimumSize();
		Dimension wdim = super.getPreferredSize();
		wdim.setSize(wdim.getWidth(),Math.max(wdim.getHeight(),hdim.getHeight()));
		// Width comes from the panel's preferred size, and height is the larger of the preferred
		// and minimum heights.
		return new Dimension((int)wdim.getWidth(),(int)Math.max(wdim.getHeight(),hdim.getHeight()));
	}
}
