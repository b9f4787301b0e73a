/*
 * A JTextArea subclass offering an empty constructor and one that takes the initial text, the row
 * count and the column count.
 */
package com.elsavo.editor.view.toolkit;

import javax.swing.JTextArea;

/*
    Компонент многострочное поле

 */
public class TETextArea extends JTextArea{
    public TETextArea() {
        super();
    }

    public TETextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
