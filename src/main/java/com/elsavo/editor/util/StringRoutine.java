/*
 * Trims leading and trailing characters that Character.isSpaceChar accepts.
 */
package com.elsavo.editor.util;

public class StringRoutine {
	public static final String trim(String str) {
        int len = str.length();
        int st = 0;
        char[] val = new char[len]; 
        str.getChars(0, len, val, 0);

        // isSpaceChar covers Unicode space separators but not tabs or line breaks, so those are
        // kept.
        while ((st < len) && Character.isSpaceChar(val[st])) {
            st++;
        }
        while ((st < len) && Character.isSpaceChar(val[len - 1])) {
            len--;
        }
        // The same instance comes back when nothing was trimmed.
        return ((st > 0) || (len < str.length())) ? str.substring(st, len) : str;
	}
}
