package com.elsavo.editor.model;

import javax.swing.text.Style;

/**
 * Style used by the editor document model.
 *
 * @see TEDocument
 */
public interface TEStyle extends Style {
}
