package com.elsavo.editor.view.toolkit;

import javax.swing.Icon;
import javax.swing.JButton;

/*
    Компонент кнопка

 */

public class TEButton extends JButton {
    //Создает кнопку без текста
    public TEButton () {
        // Every constructor here only delegates to JButton.
        super();
    }

    //Создает кнопку с именем
    public TEButton (String text) {
        super(text);
    }

    //Создает кнопку с картинкой
    public TEButton (Icon icon) {
        super(icon);
    }

    //Создает кнопку с именем и картинкой
    public TEButton (String text, Icon icon) {
        super(text, icon);
    }
}
