package com.elsavo.editor.view.toolkit;

import javax.swing.JCheckBox;

/*
    Компонент флаговая кнопка

*/

public class TECheckBox extends JCheckBox {
    //Конструктор по умолчанию, иконки нет, текст пустой
    public TECheckBox() {
        super();
    }

    /**
     * Text label, no icon, unselected.
     */
    public TECheckBox(String text ) {
        super(text);
    }
}
