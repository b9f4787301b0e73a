/*
 * Declares how callers obtain an image icon from a string image ID.
 */
package com.elsavo.editor.util.imageformats.mactivebg;

import com.elsavo.editor.exception.TEException;

import javax.swing.ImageIcon;

public interface ImageLocator
{
    ImageIcon loadImage(String imageID) throws TEException;
}
