/*
 * Shows a color in a combo box as an opaque label instead of a text field. The label's text and
 * contrasting foreground are derived from the current color. A double-click opens
 * ColorEditorDialog, and an OK result replaces the color. Both setItem and the dialog path go
 * through redrawItem, which notifies this editor's own action listeners before repainting the
 * label. itemValue is the shared state that getItem returns.
 */
package com.elsavo.editor.view.toolkit.editor;

import com.elsavo.editor.model.color.TEColor;
import com.elsavo.editor.view.dialog.color.ColorEditorDialog;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Класс для редактирования цвета как комбо бокса
 * редактирование проходит через диалог {@link ColorEditorDialog}
 * @see com.elsavo.editor.view.toolkit.renderer.ColorListCellRenderer
 */
public class TEColorCBEditor extends BasicComboBoxEditor{
	protected JLabel editorComp;
	/**
	 * Current color; stays null until setItem receives a TEColor or Color, or the dialog returns
	 * OK.
	 */
	TEColor itemValue;
	private Map specValues;
	
	private MouseAdapter editorListener = new MouseAdapter(){
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
			// Only a click count above one (a double-click) opens the dialog.
			if(e.getClickCount() > 1){
				Frame owner = getParentFrame(getEditorComponent());
				ColorEditorDialog dialog = new ColorEditorDialog(owner);
				
				dialog.setTEColor(itemValue);
				// The dialog is shown again until isAllCorrect reports true.
				do{
					dialog.show();
				}while(!dialog.isAllCorrect());
				
				// Only the "Action.Result.Ok" result changes itemValue; any other result keeps the
				// previous color.
				if((dialog.getActionResult().equals("Action.Result.Ok"))){
					itemValue = dialog.getTEColor();
					
					redrawItem();
				}
				dialog.setVisible(false);
				dialog.dispose();
				dialog = null;
				// With no Frame ancestor, owner is the fresh Frame created by getParentFrame, so
				// it is disposed here with the dialog.
				if(SwingUtilities.getAncestorOfClass(Frame.class, getEditorComponent()) == null){
					owner.dispose();
				}
				
			}
		}
	};
	
	public TEColorCBEditor(Map specValues){
		super();
		this.specValues = specValues;
		editorComp = new JLabel();
		editorComp.setOpaque(true);
		editorComp.addMouseListener(editorListener);
	}
	
	public TEColorCBEditor(){
		this(null);
	}
	
    /**
     * Walks up the parent chain recursively and returns the first Frame found. If the chain ends
     * without one, it returns a new Frame.
     */
    final Frame getParentFrame(Component s) {
        if (s instanceof Frame) return (Frame) s;
        if (s==null) return new Frame();
        return getParentFrame(s.getParent());
    }
	
	public void setItem(Object o) {
		// The base editor receives the original object before any conversion. A plain Color is
		// wrapped as a TEColor through its RGB value. Other types leave itemValue unchanged and
		// trigger no redraw.
		super.setItem(o);
		if(!(o instanceof TEColor)) {
			if (o instanceof Color){
				o = new TEColor(((Color)o).getRGB());
			}
		}
		if(o instanceof TEColor) {
			itemValue = (TEColor)o;
			
			redrawItem();
		}
	}
	
	final void redrawItem(){
		// Listeners are notified before the label text and colors are updated.
		fireActionEvent();
		if(itemValue != null){
			String txt;
			txt = "";
			Object spec;
			// Text from specValues, keyed by the color, takes priority over the formatted RGB/CMYK
			// text.
			spec = (specValues != null) ? specValues.get(itemValue) : null;
			if(spec != null){
				txt = (String)spec;
			}else{
				// A non-zero color model is shown as four CMYK parts separated by ':'. Model zero
				// is shown as "RGB: r,g,b", e.g. "RGB: 255,0,0".
				if(itemValue.getColorModel() != 0){
					txt += "CMYK: ";
					int parts[] = itemValue.getCMYKColors();
					for(int i = 0; i < 4;i++)
						txt += (byte)parts[i] + (i < 3 ? ":" : "");
				}else{
					txt += "RGB: ";
					txt += itemValue.getRed() + ",";
					txt += itemValue.getGreen() + ",";
					txt += itemValue.getBlue();
				}
			}
			// The foreground starts as the RGB complement, e.g. 0x336699 gives 0xCC9966. For mid
			// tones the complement is too close: 0x808080 sums to 384 and its complement 0x7F7F7F
			// to 381, a difference under 20. Because 384 > 332, black is used.
			Color invC = new Color(0xffffff - (itemValue.getRGB() & 0xffffff));
			if(Math.abs((itemValue.getRed() + itemValue.getBlue() + itemValue.getGreen()) - 
				(invC.getRed() + invC.getBlue() + invC.getGreen())) < 20){
					if((itemValue.getRed() + itemValue.getBlue() + itemValue.getGreen()) > 332){
						invC = Color.black;
					}else{
						invC = Color.white;
					}
			}
			editorComp.setBackground(itemValue);
			editorComp.setForeground(invC);
			editorComp.setText(txt);
		}
	}
	
	
	public Object getItem() {
		return itemValue;
	}
	
	 /**
	  * This editor keeps its own listener list, and redrawItem fires to it.
	  */
	 protected EventListenerList listenerList = new EventListenerList();
	 
	 /**
	  * Returning the label instead of the inherited text field makes the combo box display the
	  * color swatch.
	  */
	 public Component getEditorComponent() {
		return editorComp;
	}
	 
	 /**
	     * Adds an <code>ActionListener</code>.
	     * The <code>ActionListener</code> will receive an <code>ActionEvent</code>
	     * when an action in the combo box occurs, for instance
	     * when an item is selected.
	     *
	     * @param l  the <code>ActionListener</code> to be added
	     */
	    public void addActionListener(ActionListener l) {
	        listenerList.add(ActionListener.class, l);
	    }

	    /**
	     * Removes an <code>ActionListener</code>.
	     * @param l  the <code>ActionListener</code> to remove
	     */
	    public void removeActionListener(ActionListener l) {
	        listenerList.remove(ActionListener.class,l);
	    }

	    private void fireActionEvent() {
	        Object[] listeners = listenerList.getListenerList();
	        ActionEvent e = null;
	        int modifiers = 0;
	        AWTEvent currentEvent = EventQueue.getCurrentEvent();
	        if (currentEvent instanceof InputEvent) {
	            modifiers = ((InputEvent)currentEvent).getModifiers();
	        } else if (currentEvent instanceof ActionEvent) {
	            modifiers = ((ActionEvent)currentEvent).getModifiers();
	        }
	        e = new ActionEvent(this,ActionEvent.ACTION_PERFORMED,itemValue.toString(),EventQueue.getMostRecentEventTime(),modifiers);
	        // Entries are stored as (class, listener) pairs, so the loop steps by two from the
	        // end. Listeners therefore run in reverse registration order. The event's command
	        // string is itemValue.toString(), and its modifiers are copied from the current input
	        // or action event.
	        for (int i = listeners.length-2; i>=0; i-=2) {
	            if (listeners[i]==ActionListener.class) {
	                ((ActionListener)listeners[i+1]).actionPerformed(e);
	            }
	        }
	    }

}
