/*
 * Join-style names offered in the border dialog. The first name is the NULL_JOIN_NAME placeholder,
 * followed by the joinStyleName values of four join style classes.
 */
package com.elsavo.editor.view.testing.action.text.border;

import com.elsavo.editor.model.borders.joinstyles.DiagonalJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.InvRoundedJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.RegularJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.RoundedJoinStyle;

import java.util.Arrays;
import java.util.Vector;

/**
 *Interface contains the join styles
 *
 *@see com.elsavo.editor.model.borders.joinstyles.JoinStyle
 */
public interface TEBorderJoinStyles {
	public static final String NULL_JOIN_NAME = "None";
	/**
	 * Shared by every border dialog through the joinStyles parameter.
	 */
	public static Vector joinstyles = new Vector(Arrays.asList(new String[] {
																NULL_JOIN_NAME,
															  	RegularJoinStyle.joinStyleName,
															  	RoundedJoinStyle.joinStyleName,
															  	InvRoundedJoinStyle.joinStyleName,
															  	DiagonalJoinStyle.joinStyleName})
	);
}
