package com.elsavo.editor.external;

import com.elsavo.editor.view.TETextComponent;

import java.io.Serializable;

/**
 * Creates operations by class name and binds them to the text component.
 */
public class ExternalOperationFactory implements Serializable {

    /**
     * The component this factory's operations are bound to (one factory per component).
     */
    private transient TETextComponent textComponent;

    public ExternalOperationFactory(TETextComponent textComponentInstance) {
        this.textComponent=textComponentInstance;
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
