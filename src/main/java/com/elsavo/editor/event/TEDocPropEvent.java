package com.elsavo.editor.event;

import java.util.EventObject;

/**
 * This class is an information fired by 
 * the listener when a special property of the document was changed
 */
public class TEDocPropEvent extends EventObject{
    
    Object propertyKey;
    
    /** Creates a new instance of TEDocPropEvent */
    public TEDocPropEvent(Object source, Object property) {
        // EventObject rejects a null source with IllegalArgumentException. The property key may be
        // null and is kept as given.
        super(source);
        this.propertyKey = property;
    }
    
    /** The property key that define the type of the changed property
     */
    public Object getPropertyKey(){
        return propertyKey;
    }
}
