package com.elsavo.editor.external;

import com.elsavo.editor.view.TETextComponent;

import java.io.Serializable;

/**
 * Creates operations by class name and binds them to the text component.
 */
public class ExternalOperationFactory implements Serializable {

    /**
     * Static, so every factory hands out operations bound to the component from the most recently
     * constructed factory. It is also not serialized.
     */
    private static TETextComponent textComponent;

    public ExternalOperationFactory(TETextComponent textComponentInstance) {
        textComponent=textComponentInstance;
    }

    public ExternalOperation getOperation(String operationID)throws OperationCreationException {

    	try {    	

    		// The class needs a public no-argument constructor. A class that is not an
    		// ExternalOperation throws an unwrapped ClassCastException.
    		ExternalOperation newOperation = (ExternalOperation)Class.forName(operationID).newInstance(); 
    		newOperation.setTextComponent(textComponent);

    		return newOperation;

    	}catch (InstantiationException ie){    		
    		throw new OperationCreationException(ie);

    	}catch (IllegalAccessException iae){    		
    		throw new OperationCreationException(iae);

    	}catch (ClassNotFoundException cnfe){    		
    		throw new OperationCreationException(cnfe);

    	}
    }
}
