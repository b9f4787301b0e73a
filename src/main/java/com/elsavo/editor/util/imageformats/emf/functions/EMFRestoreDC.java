/*
 * Uses the inherited defaults, which skip the record body and leave the context unchanged.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

public class EMFRestoreDC extends EMFFunctionImpl
{  
  public EMFRestoreDC() 
  {
    super();
  }
}
