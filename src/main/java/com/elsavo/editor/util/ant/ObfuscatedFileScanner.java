/*
 * Ant directory scanner that applies include and exclude patterns to the pre-rename paths of
 * renamed files. The constructor reads a log of renamed classes and packages, rebuilds each
 * renamed path, and maps it back to the old path. The three pattern checks then look up each
 * scanned name and fall back to the name itself when the map has no entry for it.
 */
package com.elsavo.editor.util.ant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.tools.ant.DirectoryScanner;

public class ObfuscatedFileScanner extends DirectoryScanner {
    
    private static String CLASS_MAP_KEY = ".class_map";
    private static String PACK_MAP_KEY = ".package_map";
    /**
     * Filled once in the constructor; afterwards the pattern checks only read it.
     */
    private Map namesMap = new HashMap();
    /**
     * Maps each slash-separated old class or package name to its new simple name, as read from the
     * log.
     */
    private Map classMap = new HashMap();
    public ObfuscatedFileScanner(File logFile) {
            BufferedReader fr = null;
            try{
                
                //Read old files names from table of obfuscated names
                Set allclasses = new HashSet();
                fr = new BufferedReader(new FileReader(logFile));
                String s;
                while ((s = fr.readLine()) != null ) {
                    if ( s.length() > 0 ) {
                        s = s.trim();
                        int first=s.indexOf(' ');
                        int last=s.lastIndexOf(' ');
                        // A usable line has at least two spaces. The text between the first and
                        // last space is the old name, and the text after the last space is the new
                        // one; for example ".class_map a/b/C X" gives old a/b/C and new X.
                        if (first > 0 && first!=last) {
                            String oldName=s.substring(first+1,last);
                            String newName=s.substring(last+1,s.length());
                            // Only lines starting with one of the two keys are kept. Class entries
                            // are also recorded so they receive a .class suffix later.
                            if (s.indexOf(CLASS_MAP_KEY)==0 || s.indexOf(PACK_MAP_KEY)==0) {
                                classMap.put(oldName,newName);
                                if (s.indexOf(CLASS_MAP_KEY)==0) {
                                    allclasses.add(oldName);
                                }
                            }
                        }
                    }
                }
                
                // Map obfuscated paths back to the original ones
                Set all = classMap.keySet();
                // Keys are the full renamed paths with the platform separator (as the scanned
                // names have it) and a .class suffix for classes.
                for (Iterator it = all.iterator(); it.hasNext();) {
                    String oldName = (String) it.next();
                    String suffix=allclasses.contains(oldName)?".class":"";
                    String newName = getNewPath(oldName) + suffix;
                    oldName=oldName.replace('/', File.separatorChar)+suffix;
                    newName=newName.replace('/', File.separatorChar);
                    namesMap.put(newName, oldName);
                }
            }
            catch (IOException ex) {
                // A read error is only printed. The maps keep whatever was read before it, and
                // names without an entry are matched unchanged.
                ex.printStackTrace();
            }
            finally {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                }
                catch (IOException fex) {
                }
            }
        
    }

    /**
     * Rebuilds the renamed path by resolving the parent prefix first and then replacing the last
     * segment. With a->x, a/b->y and a/b/C->Z, a/b/C becomes x/y/Z. A path with no entry is
     * returned as is, which ends the recursion, so a renamed class under an unmapped package keeps
     * that package's path.
     */
    private String getNewPath(String clpath) {
        String res = "";
        String newName = (String) classMap.get(clpath);
        if (newName == null) {
            res = clpath;
        } else {
            int index = clpath.lastIndexOf('/');
            if (index >= 0) {
                res = getNewPath(clpath.substring(0, index)) + "/" + newName;
            } else {
                res = newName;
            }
        }
        return res;
    }       
    
    /**
     * Patterns are written against old names, so the scanned name is swapped for its old form
     * before the check.
     */
    protected boolean isIncluded(String name) {
        String oldName = (String) namesMap.get(name);
        return super.isIncluded(oldName == null ? name : oldName);
    }

    protected boolean isExcluded(String name) {
        String oldName = (String) namesMap.get(name);
        return super.isExcluded(oldName == null ? name : oldName);
    }

    /**
     * Does the same lookup for directories, so a renamed package directory is judged by its old
     * path.
     */
    protected boolean couldHoldIncluded(String name) {
        String oldName = (String) namesMap.get(name);
        return super.couldHoldIncluded(oldName == null ? name : oldName);
    }
}
