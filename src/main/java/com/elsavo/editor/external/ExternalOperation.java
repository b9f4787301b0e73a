package com.elsavo.editor.external;

import com.elsavo.editor.view.TETextComponent;

import java.util.Map;

/**
 * Working with JTextEditor occures in following manner:
 * <p/>
 * Client instances an implementaion of this interface
 *
 * Sets a JTextEditor instance
 * <p/>
 * passing initial parameters.
 */
public interface ExternalOperation {

    /**
     * Must be called before perform, since the operations use the component directly.
     */
    void setTextComponent(TETextComponent textComponent)throws OperationCreationException;

    /**
     * The operations shown either fill the given result map, create one when it is null, or return
     * null.
     */
    Map perform(Map initParams, Map result) throws OperationPerformingException; 
    
}
