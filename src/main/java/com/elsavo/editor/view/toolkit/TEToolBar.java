/*
 * A tool bar that takes either components or Swing actions through addControl. A plain Component
 * is added as it is. A TEControlAction with its own control component contributes that component,
 * and otherwise becomes a standard tool bar button, as any other action does. After each control a
 * 2×2 separator is added. For a TEControlAction, setControlProperties then copies its tooltip and
 * icon to the added control.
 */
package com.elsavo.editor.view.toolkit;

import com.elsavo.editor.view.testing.action.TEControlAction;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;

public class TEToolBar extends JToolBar{

    public TEToolBar() {
        super();
    }

    /**
     * An object that is neither a Component nor an Action adds no control, but the separator is
     * still added.
     */
    public void addControl(Object objControl) {
        Action action = null;
        if(objControl instanceof Component) {
            Component component = (Component)objControl;
            super.add(component);            
        } else if(objControl instanceof Action) {
            action = (Action)objControl;
            if(action instanceof TEControlAction) {
                JComponent controlComponent = ((TEControlAction) action).getControlComponent();
                if(controlComponent != null) {
                    setControlProperties(controlComponent, action);
                    super.add(controlComponent);
                } else {
                    JButton b = super.add(action);
                    setControlProperties(b, action);
                }
            } else {
                JButton b = super.add(action);
                setControlProperties(b, action);
            }
        }

        // A separator follows every control, including the last one.
        addSeparator(new Dimension(2, 2));
    }

    /**
     * Only a TEControlAction sets these properties. On buttons with an icon, the icon replaces the text.
     */
    private void setControlProperties(JComponent controlComponent, Action action) {
        if(!(action instanceof TEControlAction)) {
            return;
        }
        controlComponent.setToolTipText(((TEControlAction) action).getToolTipText());
        Icon icon = ((TEControlAction) action).getActionIcon();
        if(controlComponent instanceof AbstractButton && icon != null) {
            ((AbstractButton)controlComponent).setIcon(icon);
            ((AbstractButton)controlComponent).setText("");
        }
    }
}
