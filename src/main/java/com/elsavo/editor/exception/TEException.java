/*
 * Base checked exception for the editor. The class initialiser loads the resources.jte bundle for
 * the default locale once, and its MSG_INTERNAL_ERROR text becomes the default message.
 */
package com.elsavo.editor.exception;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class contains information about JTE exceptions
 */

public class TEException extends Exception {
	
	/**
	 * Shared with subclasses, which read their own default messages from it when they are
	 * initialised.
	 */
	protected static ResourceBundle resources;
	
	static {
		try {
			resources =	ResourceBundle.getBundle(
					"resources.jte", 
					Locale.getDefault());
		} catch (MissingResourceException mre) {
			System.err.println("jte.properties not found");
			// A missing bundle ends the whole process with status 0 before any exception can be
			// built.
			System.exit(0);
		}
	}
	
	private static final String MSG_INTERNAL_ERROR =
			resources.getString("MSG_INTERNAL_ERROR");

    public TEException() {
        super(MSG_INTERNAL_ERROR);
    }

    public TEException(String msg) {
        super(msg);
    }
}
