/*
 * Lets the user pick one picture file and turns it into an icon. The constructor limits the
 * chooser to a single filter built from PICTURE_FILE_EXTENSIONS, with a localized description.
 * selectPicture shows the open dialog, picks a decoder by file extension and returns the decoded
 * ImageIcon, with the absolute path stored as its description. The resource bundle is loaded once
 * in a static block and supplies both the filter label and the error message.
 */
package com.elsavo.editor.view.testing.action.insert.image;

import com.elsavo.editor.util.imageformats.BMPReader;
import com.elsavo.editor.util.imageformats.EPSReader;
import com.elsavo.editor.util.imageformats.ImageReader;
import com.elsavo.editor.util.imageformats.JPEGReader;
import com.elsavo.editor.util.imageformats.TIFFReader;
import com.elsavo.editor.util.imageformats.WMFReader;
import com.elsavo.editor.view.toolkit.TEJOptionPane;
import com.elsavo.editor.view.util.MultipleExtensionFilter;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public class PictureSelector extends JFileChooser implements ConstInsertImage {
	private Component textComponentBean;
	private static ResourceBundle resources;

	static {
		try {
			// If the bundle cannot be found, the static block exits the JVM, so no PictureSelector
			// is created without resources.
			resources = ResourceBundle.getBundle("resources.jte", Locale.getDefault());
		}
		catch (MissingResourceException mre) {
			System.exit(0);
		}
	}


	public PictureSelector(Component textComponentBean) {
		super();
		this.textComponentBean = textComponentBean;
		// Turning off the accept-all filter leaves the picture filter as the only choice in the
		// dialog.
		super.setAcceptAllFileFilterUsed(false);
		super.setFileFilter(
			new MultipleExtensionFilter(PICTURE_FILE_EXTENSIONS,
			resources.getString(PICTURE_FILE_EXTENSIONS_DESCRIPTION))
		);
	}

	public Icon selectPicture() {
		ImageIcon selectedPicture = null;
		String srcFileURL = null;
		// If the dialog is cancelled or the choice is not a regular file, srcFileURL stays null,
		// no file is opened and null is returned.
		int returnVal = super.showOpenDialog(textComponentBean);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File srcFile = super.getSelectedFile();
			if (srcFile.isFile()) {
				srcFileURL = srcFile.getAbsolutePath();
			}
		}
		if (srcFileURL != null) {
            FileInputStream fin = null;
            try {
				fin = new FileInputStream(srcFileURL);
				ImageReader reader = null;
				// Matching uses the lowercased path, so "photo.JPG" selects the JPEG reader. gif,
				// png and any other suffix go to the ImageIcon branch, which loads by path rather
				// than from fin.
				if (srcFileURL.toLowerCase().endsWith(BMP_PICTURE_FILE_EXTENSION))
					reader = new BMPReader();
				else if (srcFileURL.toLowerCase().endsWith(TIFF_PICTURE_FILE_EXTENSION)){
					reader = new TIFFReader();
				} else if (srcFileURL.toLowerCase().endsWith(EPS_PICTURE_FILE_EXTENSION)) {
					reader = new EPSReader();
				} else if (srcFileURL.toLowerCase().endsWith(WMF_PICTURE_FILE_EXTENSION)) {
					reader = new WMFReader();
                } else if (srcFileURL.toLowerCase().endsWith(JPEG_PICTURE_FILE_EXTENSION[0])
                    || srcFileURL.toLowerCase().endsWith(JPEG_PICTURE_FILE_EXTENSION[1])) {
					reader = new JPEGReader();
                } else {
                    selectedPicture = new ImageIcon(srcFileURL);
                    selectedPicture.setDescription(srcFileURL);
                }
				if (selectedPicture == null && reader != null) {
					selectedPicture = reader.getImage(fin);
                	selectedPicture.setDescription(srcFileURL);
                }
			} catch (Exception ex) {
				// Any exception while opening or decoding shows one format error. The method then
				// returns selectedPicture, which is null unless an icon was already built.
				TEJOptionPane.showErrorMessage(textComponentBean, resources.getString(ERR_MSG_WRONG_PICTURE_FILE_FORMAT));
			} finally {
				// Once the stream is opened it is closed on every path, and a failure to close is
				// ignored.
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return selectedPicture;
	}

}
