/*
 * Rounds a float to a clamped number of decimal places, from 0 to 10.
 */
package com.elsavo.editor.util;

public class MathOperations {
	
	public static final float round(float value, int signsCount) {
		if(signsCount < 0)
			signsCount = 0;
		if(signsCount > 10)
			signsCount = 10;
		
		float dec = (float)Math.pow(10, signsCount);
		// For example, round(3.14159f, 2) gives 314 / 100f, which is 3.14.
		return Math.round(value * dec)/dec;		
	}

}
