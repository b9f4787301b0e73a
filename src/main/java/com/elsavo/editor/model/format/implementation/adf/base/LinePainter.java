package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.util.UnitsConverter;
import com.elsavo.editor.util.imageformats.exception.WrongFormatException;
import com.elsavo.editor.view.testing.action.insert.image.ConstInsertImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Use drawHorizontalLine to get image of the line with
 * horizontal orientation and the given width.
 *
 */

public class LinePainter implements ConstInsertImage {
    
    /**
     * Draws horizontal line of the given width and returns 
     * this image as instance of Icon.
     * The length of line measured in twips.
     *
     */
    public Icon drawHorizontalLine(long width)
        throws WrongFormatException {
        
        Icon imgRet = null;
        try{
            // Convert twips value of width to pixels value.
            // Scale coefficient is 0.75 (1 points = 1/72 inch).
            int w = (int)(UnitsConverter.twipsToPixels(width) * 0.75);
            
            BufferedImage destination =
                new BufferedImage(w,1,BufferedImage.TYPE_INT_RGB);
            
            Graphics2D graphics = destination.createGraphics();
            graphics.setColor(Color.black);
            graphics.draw3DRect(0,0,w,1,false);
            imgRet = new ImageIcon(destination);
            
            
        } catch (Exception e) {
            imgRet = null;
        }
        
        return imgRet;
    }
    
    byte[] read = new byte[4];

    // Reads a little-endian 32-bit integer.
    private int readInt(InputStream in)
    	throws IOException {
        in.read(read);
        int res = 0;
        res|=(read[0])&    0x000000FF;
        res|=(read[1]<<8)& 0x0000FF00;
        res|=(read[2]<<16)&0x00FF0000;
        res|=(read[3]<<24);
        return res;
    }
}
