package com.elsavo.editor.view.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for one extension. Directories are always accepted so the chooser can navigate.
 * Files match when their lowercased name ends with the extension, which is also the filter's
 * format.
 */
public class SimpleFilter extends FileFilter implements TEFileFilter {
    private String fileExtension;
    private String extensionDescription;

    public SimpleFilter(String fileExtension, String extensionDescription) {
        this.fileExtension = fileExtension;
        this.extensionDescription = extensionDescription;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        return fileExtension != null && f.getName().toLowerCase().endsWith(fileExtension);
    }

    public String getDescription() {
        return extensionDescription;
    }

    /* (non-Javadoc)
     * @see com.elsavo.editor.view.util.TEFileFilter#getFormat()
     */
    public String getFormat() {
        return fileExtension;
    }
}
