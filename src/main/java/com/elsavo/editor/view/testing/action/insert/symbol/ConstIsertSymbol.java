package com.elsavo.editor.view.testing.action.insert.symbol;

public interface ConstIsertSymbol {
	public static final char SYMBOL_CHAR = '\u0002';
}
