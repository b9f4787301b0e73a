/*
 * Keeps the default handling: the record body is skipped and playback draws nothing.
 */
package com.elsavo.editor.util.imageformats.emf.functions;

public class EMFRealizePalette extends EMFFunctionImpl implements EMFFunction
{
	public EMFRealizePalette()
	{
		super();
	}
}
