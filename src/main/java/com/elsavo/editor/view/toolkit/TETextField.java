package com.elsavo.editor.view.toolkit;

import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.TEControlAction;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/*
    Компонент строка

*/

public class TETextField extends JTextField implements TEActionControlComponent {
    private TEControlAction controlAction = null;
    private Object prevValue;
    private boolean fromOutside = false;
    private Object currentValue;
    /**
     * Fires on Enter and sends the text as a String, whatever type was set. It is added only for a
     * field bound to an action: a field with an action listener consumes Enter, which otherwise
     * reaches the dialog's OK.
     */
    private ActionListener cbListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (controlAction != null && !fromOutside) {
                            controlAction.applyValue(getText());
                    }
                }
    };


    public TETextField() {
        super();
    }

    public TETextField(int col) {
        super(col);
    }

    public TETextField(String str) {
        super(str);
    }

    public TETextField(String text, int columns) {
        super(text, columns);
    }

    /**
     * Unlike the combo box, controlAction must not be null here.
     */
    public void initControlComponent(TEControlAction controlAction) {
        this.controlAction = controlAction;
        removeActionListener(cbListener);
        addActionListener(cbListener);
        setCurrentControlParameter(controlAction.getCurrentValue(null, null));
    }

    public void setCurrentControlParameter(Object currentControlParameter) {
        fromOutside = true;
        // A null value leaves both the text and prevValue unchanged.
        if(currentControlParameter != null) {
            setText(currentControlParameter.toString());
            prevValue = currentControlParameter;
        }

        fromOutside = false;
    }

    /**
     * Does nothing until a value has been set or committed.
     */
    public void reset() {
        if(prevValue != null) {
            setText(prevValue.toString());
        }
    }

    /**
     * Keeps layouts from shrinking the field below its preferred size.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void commitCurrentParameter() {
        prevValue = getText();
    }

}
