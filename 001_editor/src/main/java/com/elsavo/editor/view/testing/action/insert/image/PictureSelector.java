/*
 * Lets the user pick a picture file through a file chooser that offers only picture extensions,
 * then loads that file as an ImageIcon. The lower-cased path ending chooses a format reader for
 * BMP, TIF, EPS, WMF or JPEG, and any other file goes straight to ImageIcon. The class-wide
 * resource bundle supplies the filter description and the error message.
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
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

public class PictureSelector extends JFileChooser implements ConstInsertImage{
	private Component textComponentBean;
	private static ResourceBundle resources;
	
	static {
		// The bundle is loaded once for the class, and if it is missing the whole program exits.
		try {
		    resources = ResourceBundle.getBundle("resources.jte", Locale.getDefault());
		}catch (MissingResourceException mre) {
		    System.exit(0);
		}
	}
	
	public PictureSelector(Component textComponentBean){
		this.textComponentBean = textComponentBean;
		// Removing the accept-all filter leaves the picture filter as the only choice, so the list
		// shows only directories and files matching PICTURE_FILE_EXTENSIONS.
		setAcceptAllFileFilterUsed(false);
		setFileFilter(new MultipleExtensionFilter(PICTURE_FILE_EXTENSIONS,  
                resources.getString("INSERT_IMAGE_RES_PICTURE_FILE_EXTENSIONS")));
	}
	
	public Icon selectPicture(){
		ImageIcon selectedPicture = null;
		String srcFileURL = null;
		// If the user cancels or the dialog fails, srcFileURL stays null and the method returns
		// null.
		int returnVal = showOpenDialog(textComponentBean);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File srcFile = getSelectedFile();
            // Only an existing regular file is used, so a typed name that does not exist also ends
            // with a null result.
            if(srcFile.isFile()){
            	srcFileURL = srcFile.getAbsolutePath();
            }
        }
        
        if(srcFileURL != null){
        	FileInputStream fin = null;
        	try{
        		// The stream is opened before the format is chosen and closed in finally on every
        		// branch; an unreadable file throws here and ends in the error message.
        		fin = new FileInputStream(srcFileURL);
        		ImageReader reader = null;
        		// Matching uses the lower-cased path with no dot, so 'photo.BMP' picks BMPReader,
        		// while '.tiff' fails the 'tif' test.
        		if(srcFileURL.toLowerCase().endsWith("bmp")){
        			reader = new BMPReader();
        		}
        		else if(srcFileURL.toLowerCase().endsWith("tif")){
        			reader = new TIFFReader();
	            }
	            else if (srcFileURL.toLowerCase().endsWith("eps")){
	            	reader =  new EPSReader();
	            }
	            else if (srcFileURL.toLowerCase().endsWith("wmf")){
	            	reader = new WMFReader();
	            }
	            else if (srcFileURL.toLowerCase().endsWith(JPEG_PICTURE_FILE_EXTENSION[0]) || srcFileURL.toLowerCase().endsWith(JPEG_PICTURE_FILE_EXTENSION[1])){
	            	reader = new JPEGReader();
	            }
	            else{
	            	// formats supported natively by ImageIcon
	            	selectedPicture = new ImageIcon(srcFileURL);
	            	// The icon's description is set to the absolute path here and on the reader
	            	// branch alike.
	            	selectedPicture.setDescription(srcFileURL);
	            }
	            // By this point exactly one of selectedPicture and reader has been set, so this
	            // block runs only on the reader branches.
	            if(selectedPicture == null && reader != null){
	            	// If getImage returns null, the next line throws, and the catch shows the
	            	// wrong-format message.
	            	selectedPicture = reader.getImage(fin);
	            	selectedPicture.setDescription(srcFileURL);
	            }
        	}catch(Exception ex){
        		TEJOptionPane.showErrorMessage(textComponentBean, resources.getString("MSG_WRONG_PICTURE_FILE_FORMAT"));
        	}finally{
        		if(fin != null){
        			try{
        				fin.close();
        			}catch(Exception closeEx){
        			}
        		}
        	}
        }
        
		// The result is null when the dialog was cancelled, the path was not a regular file, or a
		// reader threw.
		return selectedPicture;
	}
}
