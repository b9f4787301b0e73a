package com.elsavo.editor.view.testing.action.validation.rules;

/**
 * Интерфейс для хранения значений задающих точность величин параметров
 *  
 */
public interface DigitsValues {

	// цвет
	final public static Integer COLOR_COMPONENTS_DIGITS = new Integer(0);	
	// шрифт
	final public static Integer FONT_SIZE_DIGITS = new Integer(1);
	// ширина шрифта
	final public static Integer FONT_WIDTH_DIGITS = new Integer(1);
	// параграфы межстрочный интервал
	final public static Integer PARAGRAPH_LINESPACING_DIGITS = new Integer(1);
	// границы поля
	final public static Integer BORDER_MARGINS_DIGITS = new Integer(2);
	// параграфы (первая строка)
	final public static Integer PARAGRAPH_FIRSTLINE_DIGITS = new Integer(2);
	// поля
	final public static Integer MARGINS_DIGITS = new Integer(2);	
	// таб-пространство
	final public static Integer TABULATION_DIGITS = new Integer(2);
	// размеры текста
	final public static Integer DIMENSIONS_DIGITS = new Integer(2);
	// отступы параграфа
	final public static Integer PARAGRAPH_INDENTS_DIGITS = new Integer(2);
	// зум
	final public static Integer ZOOM_DIGITS = new Integer(2);
}
