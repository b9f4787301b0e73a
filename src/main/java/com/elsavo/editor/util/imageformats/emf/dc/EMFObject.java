/*
 * The handle-table slot an object occupies; EMFDeviceContext uses it to place objects and to match
 * deletions.
 */
package com.elsavo.editor.util.imageformats.emf.dc;

public interface EMFObject {
  public int getIndex();
}
