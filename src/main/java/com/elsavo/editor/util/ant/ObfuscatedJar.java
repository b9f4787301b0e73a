/*
 * Ant Jar task that also accepts the custom file sets. Each one is kept in a Vector and passed to
 * addFileset.
 */
package com.elsavo.editor.util.ant;

import java.util.Vector;

import org.apache.tools.ant.taskdefs.Jar;

public class ObfuscatedJar extends Jar {
    Vector obffilesets;
    
    public ObfuscatedJar() {
        super();
        obffilesets =  new Vector();
    }
    
    public void addObfuscatedfileset(ObfuscatedFileSet obffileset) {
        obffilesets.add(obffileset);
        addFileset(obffileset); 
    }
}
