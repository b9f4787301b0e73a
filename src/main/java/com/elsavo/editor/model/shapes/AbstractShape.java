/*
 * Serializable holder of a shape's background colour, with a static accessor for a fixed attribute
 * key string.
 */
package com.elsavo.editor.model.shapes;

import java.awt.Color;
import java.io.Serializable;

public class AbstractShape implements Serializable {
    private final static String ATTR_KEY = "ATTRIBUTE.SHAPE"; 

    /**
     * Package-private, so classes in this package can read and change it directly.
     */
    Color background;

    public AbstractShape(Color background) {
        this.background = background;
    }

    public static String getAttrKey() {
        return ATTR_KEY;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

}
