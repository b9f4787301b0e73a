/*
 * File set whose scanner matches patterns against pre-rename names once a log file is set; without
 * one it behaves like a plain FileSet.
 */
package com.elsavo.editor.util.ant;

import java.io.File;

import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;

public class ObfuscatedFileSet extends FileSet {

    private ObfuscatedFileScanner scaner;
    
    public ObfuscatedFileSet() {
    }

    public ObfuscatedFileSet(FileSet fileset) {
        super(fileset);
    }
    
    public void setObfuscatorlog(File f) {
        System.out.println("f = " + f);
        // Each call builds a new scanner and reads the log at once.
        scaner = new ObfuscatedFileScanner(f);
    }
    
    
    public DirectoryScanner getDirectoryScanner(Project p) {
        if (isReference()) {
            return getRef(p).getDirectoryScanner(p);
        }
        else {
            if (scaner != null) {
                // The same scanner is reconfigured and rescanned on every call, so its earlier
                // results are replaced.
                setupDirectoryScanner(scaner, p);
                scaner.scan();
                return scaner;
            }
            else {
                return super.getDirectoryScanner(p);
            }
        }
    }
}
