package com.elsavo.editor.view.testing.action.appletspecial.temp;

import com.elsavo.editor.client_server.JTEClientCalls;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocator;
import com.elsavo.editor.util.imageformats.mactivebg.ImageLocatorServer;
import com.elsavo.editor.view.testing.action.format.TEOpenAction;

import java.io.File;

/** Extension of the open action that reads document images through the server.*/
public class TEOpenActionUseServer extends TEOpenAction{

    /* locates the document images on the server */
    private ImageLocatorServer locator;
    
    /**
     * Create new TEOpenActionUseServer
     * @param client client calls of remote edit web document(need for get pictures)
     */
    public TEOpenActionUseServer(JTEClientCalls client){
        // One locator is created per action and is shared by every open performed with it.
        locator= new ImageLocatorServer(client);
    }

    /**
     * Returns the image locator used to read document images.
     *
     * @param fileDirectory directory from which the file read operation was started (not used here)
     * @return the image locator used to read document images.
     */
    protected ImageLocator getImageLocator(File fileDirectory) {
        return locator;
    }
}
