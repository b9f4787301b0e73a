package com.elsavo.editor.model;

import javax.swing.text.StyleContext;

/**
 * Style context of the editor.
 */
public class TEStyleContext extends StyleContext {
}
