/*
 * A JLabel subclass that only adds the two constructors, with or without text.
 */
package com.elsavo.editor.view.toolkit;

import javax.swing.JLabel;

public class TELabel extends JLabel {
    public TELabel() {
    }

    public TELabel(String text) {
        super(text);
    }
}
