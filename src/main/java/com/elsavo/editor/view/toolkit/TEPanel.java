/*
 * A panel whose setEnabled also passes the new state, together with this panel, to
 * TESwingHelper.setEnableComponent.
 */
package com.elsavo.editor.view.toolkit;

import javax.swing.JPanel;

/*
    Компонент панель

 */
public class TEPanel extends JPanel {

    public void setEnabled(boolean value) {
        super.setEnabled(value);
        TESwingHelper.setEnableComponent(value, this);
    }
}
