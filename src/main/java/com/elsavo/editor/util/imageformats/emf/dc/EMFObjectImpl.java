/*
 * Default base for handle-table objects: the index starts at 1, and avoid() puts it back to 1,
 * which EMFDeviceContext.deleteObject uses to detach a deleted current pen or brush.
 */
package com.elsavo.editor.util.imageformats.emf.dc;

import com.elsavo.editor.util.imageformats.emf.EMFConstants;

public class EMFObjectImpl implements EMFObject, EMFConstants {
  protected int index = 1;

  public EMFObjectImpl() {
  }
  public int getIndex() {
    return index;
  }
  public void avoid() {
    index = 1;
  }
}
