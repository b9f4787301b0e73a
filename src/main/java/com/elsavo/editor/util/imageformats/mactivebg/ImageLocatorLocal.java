package com.elsavo.editor.util.imageformats.mactivebg;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.model.format.TEInputOutputFormat;
import com.elsavo.editor.util.imageformats.BMPReader;
import com.elsavo.editor.util.imageformats.EPSReader;
import com.elsavo.editor.view.util.SimpleFilter;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This implementation of ImageLocator loads files from a filesystem supporting
 * EPS and BMP filesystem files.  If the file is unable to be found and the file
 * dialog is enabled, the user is presented with a dialog to locate the file.
 */
public class ImageLocatorLocal extends ImageLocatorDefault
{
    /**
     * Directory where this ImageLocator will go to search for image files.
     */
    private String directory = "";
    /**
     * When true, a missing file opens a modal file chooser, and loadImage blocks until the user
     * closes it.
     */
    private boolean showFileDialog = false;

    /**
     * Create an ImageLocator which will search for image files in the specified
     * directory.
     */
    public ImageLocatorLocal(String directory, boolean showFileDialog)
    {
        this.setDirectoryName(directory);
        this.showFileDialog = showFileDialog;
    }

    /**
     * Set the directory that the image locator will search for images.
     */
    public void setDirectoryName(String dir)
    {
        this.directory = dir;
    }

    /**
     * Loads the image named by the image id from the directory, or from a file
     * chosen by the user.
     */
    public ImageIcon loadImage(String imageID) throws TEException
    {
        ImageIcon imgRet = null;

        try
        {
            String filename = null;
            File file = null;
            
            // An empty directory skips the search, leaving file null, so only the dialog or the
            // error image remain.
            if (this.directory.length() > 0)
            {
                // Try to load EPS before trying to load BMP.
                file = new File(this.directory + TEInputOutputFormat.fileseparator +
                    imageID + ".eps");
                // If the .eps candidate is missing or is a directory, the .bmp name replaces it;
                // only one candidate is kept.
                if (file == null || !file.isFile())
                {
                    file = new File(this.directory + TEInputOutputFormat.fileseparator +
                        imageID + ".bmp");
                }
            }


            /*
             * If the file is not found, then try to find the file using a file dialog.
             */
            if ((file == null || !file.isFile()) && this.showFileDialog)
            {
                JFileChooser fch = new JFileChooser();
                fch.setDialogTitle("BG Picture was found. " +
                  "ImageID - " + imageID + ". " +
                  "Pelase select corresponded file.");
                fch.setAcceptAllFileFilterUsed(false);
                fch.setDialogType(JFileChooser.OPEN_DIALOG);
                FileFilter bmpfilter = new SimpleFilter(".bmp", "BMP File (*.bmp)");
                FileFilter epsfilter = new SimpleFilter(".eps", "PostScript File (*.eps)");
                fch.addChoosableFileFilter(bmpfilter);
                fch.addChoosableFileFilter(epsfilter);
                // An empty File is preselected, so the field starts blank; such a file fails
                // isFile below.
                fch.setSelectedFile(new File(""));
                fch.setFileFilter(bmpfilter);
                // Any result other than cancel takes the selected file; the isFile test below
                // still rejects a non-existent choice.
                if (fch.showOpenDialog(null) != JFileChooser.CANCEL_OPTION)
                {
                    file = fch.getSelectedFile();
                }
            }


            /*
             * Error.  File either doesn't exist or isn't a file.  Create an image
             * for this as an error.
             */
            if (file == null || !file.isFile())
            {
                imgRet = this.getErrorImage(imageID);
            }
            else
            {
                // The extension match ignores case; a file with any other extension leaves imgRet
                // null.
                filename = file.getPath().toLowerCase();
                if (filename.endsWith(".bmp"))
                {
                    BMPReader bmpreader = new BMPReader();
                    imgRet = bmpreader.getImage(file.getPath());
                }
                else if (filename.endsWith(".eps"))
                {
                    EPSReader epsreader = new EPSReader();
                    FileInputStream fis = new FileInputStream(file);
                    imgRet = epsreader.getImage(fis);
                }
            }
        }
        catch (Exception e)
        {
            // Unlike the missing-file case, an exception returns null rather than the error image,
            // so callers must handle null.
            e.printStackTrace();
            imgRet = null;
        }

        return imgRet;
    }
}
