/*
 * Provides the border style choices for the border dialog and the largest pixel thickness among
 * them.
 */
package com.elsavo.editor.view.testing.action.text.border;

import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.borderstyles.DashBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.DoubleBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.DoubleDashedBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.SimpleBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.ThickThinBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.ThinThickBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.TripleBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.TripleThickBorderStyle;
import com.elsavo.editor.model.borders.borderstyles.TripleThinBorderStyle;

import java.awt.Color;
import java.util.Arrays;
import java.util.Vector;

/**
 *Class contains the border styles
 *
 *@see com.elsavo.editor.model.borders.borderstyles.BorderStyle
 */
public abstract class TEBorderStyles {
	
	/**
	 * The "None" string comes first, followed by black BorderStyle instances that differ only in
	 * class and in the last constructor argument. Callers must therefore allow for a
	 * non-BorderStyle entry.
	 */
	public static Vector styles = new Vector(Arrays.asList(new Object[] { "None",
															  new SimpleBorderStyle(0, Color.black, null, 0, 0.1f),
															  new DashBorderStyle(0, Color.black, null, 0, 0.1f),
															  new DoubleDashedBorderStyle(0, Color.black, null, 0, 0.1f),
															  
															  new DoubleBorderStyle(0, Color.black, null, 0, 0.3f),
															  new TripleBorderStyle(0, Color.black, null, 0, 0.5f),
															  
															  new ThinThickBorderStyle(0, Color.black, null, 0, 0.4f),
															  new ThickThinBorderStyle(0, Color.black, null, 0, 0.4f),
															  
															  new TripleThickBorderStyle(0, Color.black, null, 0, 1.6f),
															  new TripleThinBorderStyle(0, Color.black, null, 0, 1.2f)
	}));
	
	/**
	 * Scans the list and skips non-BorderStyle entries such as "None". It returns the largest
	 * getPixelThickness, starting from a floor of 1 and truncated to int. For example, a maximum
	 * of 2.7 gives 2, and if every thickness is below 1 the result is 1.
	 */
	public static final int getMaxPixWidth() {
		float maxwid = 1;
		for(int i = 0; i < styles.size(); i++) {
			Object style = styles.elementAt(i);
			if(style instanceof BorderStyle)
				if(((BorderStyle)style).getPixelThickness() > maxwid)
					maxwid = ((BorderStyle)style).getPixelThickness();
		}
		
		return (int)maxwid;
	}
}
