/*
 * Contract for readers that turn an input stream into a Swing icon, optionally tagged with a
 * description string.
 */
package com.elsavo.editor.util.imageformats;

import com.elsavo.editor.util.imageformats.exception.WrongFormatException;

import java.io.InputStream;

import javax.swing.ImageIcon;

public interface ImageReader {

	ImageIcon getImage(InputStream in, String inputStreamDescription) throws WrongFormatException;
	ImageIcon getImage(InputStream in) throws WrongFormatException;
}
