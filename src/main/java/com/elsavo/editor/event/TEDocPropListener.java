package com.elsavo.editor.event;

import java.util.EventListener;

/**
 * This interface is a listener for the TEDocPropEvent.
 * It must be implemented from a class how want to listen to a document 
 * if they have some special properties.
 */
public interface TEDocPropListener extends EventListener{
    /**
     * This method is called when a property changed in the document.
     * The passed TEDocPropEvent identifies the property.
     *
     * @param pe The property change event.
     */
    abstract public void propWasChanged(TEDocPropEvent pe);
}
