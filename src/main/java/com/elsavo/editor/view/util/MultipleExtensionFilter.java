/*
 * Filters a file chooser so that it accepts directories and any file whose lower-cased name ends
 * with one of the given extensions. The first extension is reported as the filter's format.
 */
package com.elsavo.editor.view.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MultipleExtensionFilter extends FileFilter implements TEFileFilter{
    private String[] fileExtensions;
    private String extensionDescription;
    public MultipleExtensionFilter(String[] fileExtensions, String extensionDescription) {
        this.fileExtensions = fileExtensions;
        this.extensionDescription = extensionDescription;
    }

    /**
     * Directories always pass so that the chooser can browse into them. The extensions are
     * compared exactly as given, so an upper-case entry never matches.
     */
    public boolean accept(File f){
        boolean result = false;
        if(!f.isDirectory()){
        	 for(int i = 0; i < fileExtensions.length; i++){
                 if(f.getName().toLowerCase().endsWith(fileExtensions[i])){
                     result = true;
                     break;
                 }
             }
        }
        else
            result = true;
        return result;
    }

    public String getDescription(){
        return extensionDescription;
    }

    public String[] getFileExtensions(){
        return fileExtensions;
    }

	/* (non-Javadoc)
	 * @see com.elsavo.editor.view.util.TEFileFilter#getFormat()
	 */
	public String getFormat() {
		// A null or empty extension list gives a null format.
		if(fileExtensions != null && fileExtensions.length > 0){
			return fileExtensions[0];
		}
		return null;
	}
}
