/*
 * Listener for selection moves and for changes to a selection's attributes. The int argument takes
 * one of the three constants.
 */
package com.elsavo.editor.event;

import java.util.EventListener;

public interface TESelectionListener extends EventListener {
	public static final int PARAGRAPH_CHANGED = 0;
	public static final int CHARACTERS_CHANGED = 1;
	public static final int SECTION_CHANGED = 2;
    abstract public void selectionChanged(TESelectionEvent e);
	abstract public void selectionAttributesChanged(TESelectionEvent e, int changedAttrSet);
}
