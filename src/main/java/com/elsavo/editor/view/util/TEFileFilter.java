/*
 * Declares getFormat, which each filter implements to name one format.
 */
package com.elsavo.editor.view.util;

public interface TEFileFilter {
	
	public String getFormat();
}
