/*
 * Creates an EMF record handler for a numeric function ID by reflection. It looks the ID up in the
 * classesNames table inherited from EMFConstants and binds every created handler to one shared
 * EMFDeviceContext. When no handler is named, or instantiation fails, the generic EMFFunctionImpl
 * is used.
 */
package com.elsavo.editor.util.imageformats.emf;

import com.elsavo.editor.util.imageformats.emf.dc.EMFDeviceContext;
import com.elsavo.editor.util.imageformats.emf.functions.EMFFunction;
import com.elsavo.editor.util.imageformats.emf.functions.EMFFunctionImpl;

public class EMFFunctionsFactory implements EMFConstants {
  protected EMFDeviceContext DC = null; 

  public EMFFunctionsFactory( EMFDeviceContext dc ) {
    super();
    DC = dc;
  }
  /**
   * Class.forName plus newInstance needs a public no-argument constructor in the named class. IDs
   * of 0 or less, IDs past the table end and empty table entries all load EMFFunctionImpl
   * reflectively.
   */
  public EMFFunction createFunction( int functionID ) {
    String classname = "unknown";
    EMFFunction ret = null;
    try {
      if( functionID > 0 && functionID < classesNames.length && classesNames[functionID].length() > 0 )
         classname = new StringBuffer("com.elsavo.editor.util.imageformats.emf.functions.").append(classesNames[functionID]).toString();
      else 
         classname = "com.elsavo.editor.util.imageformats.emf.functions.EMFFunctionImpl";
      ret = (EMFFunction)Class.forName( classname ).newInstance();
      ret.setEnvironment(DC);
    }
    catch( Exception ex ) {
      // Any reflection or cast failure is only logged to stdout; the caller still receives a
      // usable EMFFunctionImpl bound to the same device context.
      System.out.println("Function creation error: "+ex.getMessage() ); 
      System.out.println("Class: "+classname+",  FunctionID: "+functionID );
      ret = (EMFFunction)(new EMFFunctionImpl(DC));
      System.out.println( "Default function was created." );
    }
    return ret;
  }
}
