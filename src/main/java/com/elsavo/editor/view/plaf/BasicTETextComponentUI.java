package com.elsavo.editor.view.plaf;

import javax.swing.plaf.basic.BasicTextUI;

/**
 * BasicTETextComponentUI
 */
public class BasicTETextComponentUI
        extends BasicTextUI {

    /**
     * Fetches the name used as a key to lookup properties through the
     * UIManager.  This is used as a prefix to all the standard
     * text properties.
     */
    protected String getPropertyPrefix() {
        // UIManager keys for this UI start with this prefix, for example "MactiveTextEditor.font".
        return PROPERTY_PREFIX;
    }

    protected static String PROPERTY_PREFIX = "MactiveTextEditor";

}
