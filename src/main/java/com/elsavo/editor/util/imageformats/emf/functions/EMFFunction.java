/*
 * Models one parsed record: setEnvironment supplies the device context, loadData reads the body,
 * and processGraphics applies it. processGraphics needs the context set first.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

import com.elsavo.editor.util.imageformats.emf.dc.EMFDeviceContext;

import java.io.DataInputStream;

public interface EMFFunction
{
	public void setEnvironment(EMFDeviceContext context);
	public void loadData(int size,DataInputStream stream);
	public void processGraphics();
}
