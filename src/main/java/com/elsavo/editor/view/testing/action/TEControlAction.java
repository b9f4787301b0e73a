package com.elsavo.editor.view.testing.action;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Title:        TEControlAction<p>
 * Description:  It is interface implemented by all action needed control GUI component.
 * <p>
 */

public interface TEControlAction {

    /**
     * Icon size shared by every control action. As an interface constant it is implicitly public,
     * static and final, and a compile-time constant, so classes built against it keep a copy of
     * the value; after changing it, those classes must be recompiled as well.
     */
    public static final int ICON_SIZE  = 20;

    /**
     * It is the method setting display container for this action.
     * @param c <code>JComponent</code> object on which control component acred.
     */
    public void setControlComponent(JComponent c);

    /**
     * It is the method returning control component associated with this action.
     * @return the comtrolled component.
     */
    public JComponent getControlComponent();

    /**
     * It is the method returning the picture of action.
     * @return <code>Icon</code> object contains picture of action.
     */
    public Icon getActionIcon();

    /**
     * It is method returning the tip about this action.
     * @return <code>String</code> contains action's tool tip text.
     */
    public String getToolTipText();

    /**
     * It is the method returning action's initial parameters as any objects.
     * @return the object contains action's parameters.
     */
    public Object getInitControlParameters();

    /**
     * It is the method getting current parameter value from control component. If current value is incorrect and it cannot  transform to the <code>expectedClass</code> class type, method return specified default value.
     * @param expectedClass need type value of parameter.
     * @param defaultValue parameter's default value as any object.
     * @return the current parameter of action as any object.
     */
    public Object getCurrentValue(Class expectedClass, Object defaultValue);

    /**
     * Applies value for control component.
     */
    public void applyValue(Object value);
}
