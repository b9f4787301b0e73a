/*
 * Reads one named style record from a PackWalker: a length-prefixed name, then its stylesheet ID
 * and parent stylesheet ID.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

public class NamedStyleInfo
{
    /**
     * Style name
     */
    protected String strStyleName = "";
    /**
     * Stylesheet ID
     */
    protected int iStylesheetID = -1;
    /**
     * Parent Stylesheet ID 
     */
    protected int iParentStylesheetID = -1;

    public void readNamedStyleInfo(long version, PackWalker walker)
    {
        // Until this runs the name stays empty and both IDs stay -1; the order of reads is fixed
        // by the stream layout.
        long num_bytes = walker.getUnpackedBytesSize();
        byte[] btext = new byte[(int)num_bytes];
        walker.unpackBytes(btext, num_bytes);
        strStyleName = new String(btext, 0, (int)num_bytes);
        iStylesheetID = walker.unpackNum();
        iParentStylesheetID = walker.unpackNum();
    }
    
    
    public String getStyleName() 
    {
        return strStyleName;
    }

    
    /**
     * Default Constructor
     */
    public NamedStyleInfo()
    {
        /* Do Nothing */
    }
}
