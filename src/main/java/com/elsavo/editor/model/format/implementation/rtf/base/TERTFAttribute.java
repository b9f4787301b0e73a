package com.elsavo.editor.model.format.implementation.rtf.base;

import java.io.IOException;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

/**
 * One entry of the TERTFAttributes table: a Swing attribute key, the RTF control word that
 * carries it and the domain (character, paragraph, section, document or tab stop) it belongs to.
 */
interface TERTFAttribute {

	static final int D_CHARACTER = 0;
	static final int D_PARAGRAPH = 1;
	static final int D_SECTION = 2;
	static final int D_DOCUMENT = 3;
	static final int D_META = 4;

	int domain();

	Object swingName();

	String rtfName();

	/** Control word without a parameter was read. */
	boolean set(MutableAttributeSet target);

	/** Control word with a numeric parameter was read. */
	boolean set(MutableAttributeSet target, int parameter);

	/** Resets the attribute to its RTF default (after \plain, \pard or \sectd). */
	boolean setDefault(MutableAttributeSet target);

	/** Writes the value found in source under swingName(). */
	boolean write(AttributeSet source, TERTFGenerator target, boolean force) throws IOException;

	boolean writeValue(Object value, TERTFGenerator target, boolean force) throws IOException;
}
