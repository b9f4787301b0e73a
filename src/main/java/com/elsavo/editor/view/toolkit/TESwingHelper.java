package com.elsavo.editor.view.toolkit;

import java.awt.Component;
import java.awt.Container;

/**
 * Swing helper routines.
 */
public class TESwingHelper {

    /**
     * Sets the enabled state on all children of comp, recursively. comp itself is left alone, as
     * TEPanel.setEnabled calls this.
     */
    public static void setEnableComponent(boolean enabled, Component comp) {
        if (comp instanceof Container) {
            Component[] comps = ((Container) comp).getComponents();
            for (int i = 0; i < comps.length; i++) {
                comps[i].setEnabled(enabled);
                // A child TEPanel has passed the state on to its own children already.
                if (!(comps[i] instanceof TEPanel)) {
                    setEnableComponent(enabled, comps[i]);
                }
            }
        }
    }
}
