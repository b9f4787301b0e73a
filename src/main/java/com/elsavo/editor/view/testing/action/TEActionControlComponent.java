package com.elsavo.editor.view.testing.action;

/**
 * Title:        TEActionControlComponent<p>
 * Description:  It is the interface for represents the component controlling
 * the parameters of a <code>TEControlAction</code>.
 */

public interface TEActionControlComponent {

    /**
     * It is the initialization method called once after <code>TEControlAction</code> object ccreated.
     */
    public void initControlComponent(TEControlAction controlAction);

    /*
     * It is the method setting action parameter value to control component.
     * @param param current value of parameter
     */
    public void setCurrentControlParameter(Object param);

    /**
     * Commits the parameters modified to special format.
     */
    public void commitCurrentParameter();

    /**
     * It is the method resets all stored parameter from <code>TEControlAction</code>.
     */
    public void reset();
}
