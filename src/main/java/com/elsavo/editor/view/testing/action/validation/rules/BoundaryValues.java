package com.elsavo.editor.view.testing.action.validation.rules;

/**
 * Интерфейс для граничных значений
 * 
 */
public interface BoundaryValues {

	/*Граничные значения для полей границы*/
	final public static Float MAX_BORDER_MARGIN = new Float(200f);
	/**
	 * These are boxed Float values so they can go straight into the parameter maps that
	 * CorrectFloatInterval casts to Float.
	 */
	final public static Float MIN_BORDER_MARGIN = new Float(0f);
	
	/*Граничные значения для ширины шрифта*/
	final public static Float MAX_FONT_WIDTH = new Float(500f);
	final public static Float MIN_FONT_WIDTH = new Float(3f);
	
	/*Граничные значения для зума*/
	final public static Float MAXIMAL_ZOOM = new Float(10000f);
	final public static Float MINIMAL_ZOOM = new Float(0f);
	
	/*Граничные значения для цвета*/
	final public static Float MAX_COLOR_CMYK_COMPONENT = new Float(100f);
	/**
	 * CMYK components run from 0 to 100 and RGB components from 0 to 255.
	 */
	final public static Float MAX_COLOR_RGB_COMPONENT = new Float(255f);
	
	/*Граничные значения для размеров полей*/
	final public static Float MIN_MARGIN = new Float(0f);
	/**
	 * DimensionMarginRule divides by this, so with 1 the left plus right margins may not exceed
	 * the width.
	 */
	final public static Float MAX_MARGIN_COEFFICIENT = new Float(1f);

	/*Граничные значения для отступов параграфов*/
	final public static Float MIN_HORZ_PARAGRAPH_INDENT = new Float(0f);
	final public static Float MIN_VERT_PARAGRAPH_INDENT = new Float(0f);
	
	/*Граничные значения для межстрочного интервала*/
	final public static Float MIN_LINE_SPACING = new Float(2f);
	final public static Float MAX_LINE_SPACING = new Float(200f);
	
	/*Граничные значения для шрифта*/
	final public static Float MIN_FONT_SIZE = new Float(1f);
	final public static Float MAX_FONT_SIZE = new Float(1632f);
	
	/*Граничные значения для tab space*/
	final public static Float MIN_TAB_SPACE = new Float(7f);
	final public static Float MAX_TAB_SPACE_COEFFICIENT = new Float(3f);
	
	/*Граничные значения для количества колонок*/
	final public static Float MIN_COLUMN_COUNT = new Float(1f);	
	
	/*Граничные значения для просвета*/
	final public static Float MIN_COLUMN_GUTTER = new Float(1f);	
	
	/*Граничные значения для ширины колонки*/
	final public static Float MIN_COLUMN_WIDTH = new Float(1f);
	
	/*Граничные значения для размеров документа*/
	final public static Float MIN_DOCUMENT_WIDTH = new Float(MIN_COLUMN_WIDTH.floatValue() + 6f);	
	final public static Float MIN_DOCUMENT_HEIGHT = new Float(0f);

}
