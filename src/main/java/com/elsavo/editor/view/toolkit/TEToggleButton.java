/*
 * A toggle button bound to a TEControlAction: each user click sends Boolean.TRUE or Boolean.FALSE
 * for the new selected state to applyValue. initControlComponent reads the action's current value
 * and shows it. setCurrentControlParameter also installs the action's icon when it has one.
 * setSelected does not fire action events, so showing a value does not send it back to the action.
 */
package com.elsavo.editor.view.toolkit;

import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.TEControlAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JToggleButton;

public class TEToggleButton extends JToggleButton implements TEActionControlComponent {
    private TEControlAction controlAction = null;
    /**
     * Sends nothing until initControlComponent has bound an action.
     */
    ActionListener buttonListener = new ActionListener() {
        public void actionPerformed(final ActionEvent e) {
            if(controlAction != null) {
                controlAction.applyValue(isSelected() ? Boolean.TRUE : Boolean.FALSE);
            }
        }
    };

    public TEToggleButton () {
        this("", false);
    }

    public TEToggleButton (String text) {
        this(text, false);
    }

    public TEToggleButton (String text, boolean isSelected) {
        super(text, isSelected);
        addActionListener(buttonListener);
    }

    public void initControlComponent(TEControlAction controlAction) {
        this.controlAction = controlAction;

        if(controlAction != null) {
            try{
                Object startParam = controlAction.getCurrentValue(null, null);
                setCurrentControlParameter(startParam);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCurrentControlParameter(Object currentControlParameter) {
        if(currentControlParameter != null) {
            Icon icon = controlAction != null ? controlAction.getActionIcon() : null;
            if(icon != null) {
                setIcon(icon);
            }
            // The value must be a Boolean. Any other type throws ClassCastException, which
            // initControlComponent catches and prints.
            boolean selectedState = ((Boolean)currentControlParameter).booleanValue();
            setSelected(selectedState);
        }
    }

    /**
     * No earlier state is kept, so reset and commitCurrentParameter leave the button as it is.
     */
    public void reset() {
    }

    public void commitCurrentParameter() {
    }
}
