/*
 * The eleven Float thickness values, from 0.5 to 18, offered in the border dialog under the
 * thickness key.
 */
package com.elsavo.editor.view.testing.action.text.border;

import java.util.Arrays;
import java.util.Vector;

/**
 *Interface contains the border thickness
 */
public interface TEBorderThickness {
	public static Vector thickness = new Vector(Arrays.asList(new Float[] { 
															  new Float(0.5f),
															  new Float(0.75f),
															  new Float(1f),
															  new Float(1.5f),
															  new Float(2f),
															  new Float(3f),
															  new Float(4f),
															  new Float(5f),
														  	  new Float(6f),
														  	  new Float(8f),
															  new Float(18f)}));
}
