/*
 * Looks up a classpath resource inside a privileged action, through the class loader of the
 * anonymous action class, and wraps the URL it finds in an ImageIcon.
 */
package com.elsavo.editor.util;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageRoutine {

	public static Icon loadIcon(final String path ) {
		URL url = null;
		final String p = path; 
		url = (URL)AccessController.doPrivileged( new PrivilegedAction() {
		   public Object run() {
		      return getClass().getClassLoader().getResource(p);
		   }
		});         		
		// A resource that cannot be found gives null, not an exception.
		return (url == null) ? null : new ImageIcon(url);
		
	}
}
