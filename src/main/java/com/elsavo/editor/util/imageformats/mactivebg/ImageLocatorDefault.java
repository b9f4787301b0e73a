/*
 * Supplies a fallback locator whose every load returns a generated placeholder, a 150 by 50
 * light-gray card naming the requested image ID, which subclasses also reuse when a lookup fails.
 */
package com.elsavo.editor.util.imageformats.mactivebg;

import com.elsavo.editor.exception.TEException;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ImageLocatorDefault implements ImageLocator
{
    public ImageIcon getErrorImage(String imageID)
    {
        ImageIcon imgRet = null;

        BufferedImage dest = new BufferedImage(150, 50, 
            BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = dest.createGraphics();
        graphics.setColor(Color.lightGray);
        // The fill covers 149 by 49 pixels, but the 3D border drawn over the same bounds spans 150
        // by 50, so it reaches the last row and column.
        graphics.fillRect(0, 0, 149, 49);
        graphics.setColor(Color.black);
        graphics.drawString("GB Graphics", 10, 20);
        graphics.drawString("image id = " + imageID, 10, 35);
        graphics.draw3DRect(0, 0, 149, 49, true);

        if (dest != null)
        {
            imgRet = new ImageIcon(dest);
        }

        return imgRet;
    }

    public ImageIcon loadImage(String imageID) throws TEException
    {
        return getErrorImage(imageID);
    }
}
