/*
 * Holds the name of the resource file used across the editor.
 */
package com.elsavo.editor.util;

/**
 * 
 * Global configuration constants
 */
public interface TEConfig {

	public static final String RESOURCE_FILE = "resources.jte";
	
}
