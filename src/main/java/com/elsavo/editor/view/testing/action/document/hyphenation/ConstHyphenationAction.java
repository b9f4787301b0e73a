/*
 * Holds the resource keys that the hyphenation action looks up for its title, tooltip and icon
 * name.
 */
package com.elsavo.editor.view.testing.action.document.hyphenation;

public interface ConstHyphenationAction {

	public final static String ACTION_HYPHENATION_NAME = 
					"HYPHENATION_RES_TITLE";
	public final static String ACTION_HYPHENATION_TIP = 
					"HYPHENATION_RES_TIP";
	public final static String ACTION_HYPHENATION_ICON = 
					"HYPHENATION_RES_ICON";
}
