/*
 * Holds a paragraph's left, right and first-line indents, in the order PackWriter.packIndents
 * writes them.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

public class ParagraphIndent 
{
    public int left_indent;
    public int right_indent;
    public int first_indent;
    
    public ParagraphIndent(int left, int right, int first)
    {
        left_indent = left;
        right_indent = right;
        first_indent = first;
    }

    /**
     * Writes each indent to LogWriter between begin and end marker lines.
     */
    public void logging() 
    {
        LogWriter lw = new LogWriter();
        
        lw.outlog("begin info about ParagraphIndent");
        lw.outlog("left_indent", left_indent);
        lw.outlog("right_indent", right_indent);
        lw.outlog("first_indent", first_indent);
        lw.outlog("end info about ParagraphIndent");
    }
}
