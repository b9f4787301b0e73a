package com.elsavo.editor.external;

import com.elsavo.editor.view.TETextComponent;

/**
 * All operations that could modify content of TETextComponent and all operations
 * that require TETextComponent instance as a parameter have to extend this class.
 */
public abstract class AbstractOperation implements ExternalOperation {

    protected TETextComponent textComponent;

    public void setTextComponent(TETextComponent textComponent)throws OperationCreationException {

    	// Subclasses use textComponent without checking it, so null is rejected here. The wrapped
    	// exception carries no message.
    	if (textComponent==null){ 
    		throw new OperationCreationException(new NullPointerException());
    	}

    	this.textComponent=textComponent;
    }
}
