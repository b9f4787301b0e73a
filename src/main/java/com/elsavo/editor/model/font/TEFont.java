package com.elsavo.editor.model.font;

import java.awt.Font;

/**
 * A font whose size keeps its fraction, e.g. for superscript and subscript.
 */
public class TEFont extends Font
{
	public TEFont(String family, int style, float size)
	{
		super(family, style, Math.round(size));
		this.pointSize = size;
	}
}
