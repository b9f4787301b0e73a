/*
 * A combo box bound to a TEControlAction: selections made by the user are sent to the action
 * through applyValue. The flag fromOutside is raised around changes made by code, so the shared
 * listener ignores the action events that those changes fire. initControlComponent fills the items
 * from the action's init parameters and selects its current value. prevValue holds the last value
 * set or committed, so that reset can restore it.
 */
package com.elsavo.editor.view.toolkit;

import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.TEControlAction;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;

public class TEComboBox extends JComboBox implements TEActionControlComponent {
    private TEControlAction controlAction = null;
    private Object prevValue;
    public static final int COMBOBOX_HEIGHT = 26;
    // вызов изменений из вне?
    private boolean fromOutside = false;
    
    /**
     * Added by every constructor; a selection is forwarded only when an action is bound and the
     * change did not come from code.
     */
    private ActionListener cbListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (controlAction != null && !fromOutside) {
                        controlAction.applyValue(getSelectedItem());
                    }
                }
    };
    
    public TEComboBox(Vector v)                        { super(v);        addActionListener(cbListener); }
    public TEComboBox(Object[] items)                  { super(items);    addActionListener(cbListener); }
    public TEComboBox()                                { super();         addActionListener(cbListener); }

    /**
     * Keeps the width chosen by the look and feel and fixes the height at 26.
     */
    public Dimension getPreferredSize() {
        return new Dimension((int) super.getPreferredSize().getWidth(), COMBOBOX_HEIGHT);
    }

    /**
     * A maximum equal to the preferred size stops layouts from stretching the box.
     */
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public void initControlComponent(TEControlAction controlAction) {
        this.controlAction = controlAction;
        fromOutside = true;
        if(controlAction != null) {
            try{
                Object initParams = controlAction.getInitControlParameters();
                // A Collection adds each element as an item, any other non-null value adds one
                // item, and null keeps the current items.
                if(initParams != null) {
                    removeAllItems();
                    if(initParams instanceof Collection){
                        Collection collection = (Collection)initParams;
                        for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
                            Object item = iterator.next();
                            addItem(item);
                        }
                    }else{
                        addItem(initParams);
                    }
                }
                Object startParam = controlAction.getCurrentValue(null, null);
                setCurrentControlParameter(startParam);
            } catch(Exception e) {
            }
        }
        // Cleared after the try, so even if the action throws, later user selections are forwarded
        // again.
        fromOutside = false;
    }

    public void setCurrentControlParameter(Object currentControlParameter) {
        fromOutside = true;
        if(currentControlParameter != null) {
            setSelectedItem(currentControlParameter);
            prevValue = currentControlParameter;
        } else{
            // Null shows an empty selection and leaves prevValue unchanged.
            setSelectedItem("");
        }
        fromOutside = false;
    }

    public void reset() {
        // Not guarded by fromOutside, so any action event fired by this change sends the restored
        // value to the action.
        setSelectedItem(prevValue);
    }

    public void commitCurrentParameter() {
        prevValue = getSelectedItem();
    }
}
