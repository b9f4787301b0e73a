/*
 * Hands every image load to the client call object given at construction and returns its icon
 * unchanged, without using the inherited placeholder.
 */
package com.elsavo.editor.util.imageformats.mactivebg;

import com.elsavo.editor.client_server.JTEClientCalls;
import com.elsavo.editor.exception.TEException;

import javax.swing.ImageIcon;

public class ImageLocatorServer extends ImageLocatorDefault
{
    private JTEClientCalls client;

    public ImageLocatorServer(JTEClientCalls client)
    {
        this.client = client;
    }

    public ImageIcon loadImage(String imageID) throws TEException
    {
        return this.client.getImage(imageID);
    }
}
