package com.elsavo.editor.view.toolkit;

import javax.swing.JRadioButton;

/*
    Компонент радио кнопка

 */

public class TERadioButton extends JRadioButton {
    //Создает кнопку без текста
    public TERadioButton () {
        // Unselected, with no text.
        super();
    }

    //Создает кнопку с именем
    public TERadioButton (String text) {
        super(text);
    }
}
