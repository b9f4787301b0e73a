/*
 * Every signature matches a public method of JScrollPane, so a JScrollPane subclass can implement
 * this with no new code. Callers can then swap scroll bars, headers and corners through this type
 * alone.
 */
package com.elsavo.editor.view;

import java.awt.Component;

import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.border.Border;

/**
 * This interface defines the methods included in the interface of JScrollPane
 * minus those methods that are part of Component. 
 */
public interface TEScroolBarInterface
{

public Border getViewportBorder();

public void setViewportBorder(Border border);

/**
 * In JScrollPane this is the factory the constructor uses for the default horizontal bar.
 */
public JScrollBar createHorizontalScrollBar();

public JScrollBar getHorizontalScrollBar();

public void setHorizontalScrollBar(JScrollBar horizontalScrollBar);

public JScrollBar getVerticalScrollBar();

public void setVerticalScrollBar(JScrollBar verticalScrollBar);

public JScrollBar createVerticalScrollBar();

public JViewport getRowHeader();

public void setRowHeader(JViewport rowHeader);

/**
 * As in JScrollPane, the component is placed in the row header viewport, which is created if there
 * is none.
 */
public void setRowHeaderView(Component view);

public JViewport getColumnHeader();

public void setColumnHeader(JViewport columnHeader);

public void setColumnHeaderView(Component view);

/**
 * The key names a corner as in ScrollPaneConstants, such as UPPER_LEFT_CORNER.
 */
public Component getCorner(String key);

public void setCorner(String key, Component corner);

public boolean isWheelScrollingEnabled();

public void setWheelScrollingEnabled(boolean handleWheel);

}
