package com.elsavo.editor.view.toolkit;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

/*
    Компонент список
 */
public class TEList extends JList {
    // Конструктор списка по умолчанию
    public TEList() {
        super();
    }

    //Конструктор списка со списком
    public TEList(ListModel list) {
        super(list);
    }

    //Конструктор списка со списком
    public TEList(Object[] list) {
        // Array and Vector forms wrap the items in a read-only model.
        super(list);
    }

    //Конструктор списка со списком
    public TEList(Vector list) {
        super(list);
    }
}
