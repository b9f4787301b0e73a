package com.elsavo.editor.view.testing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Plays the user for modal dialogs: a daemon thread that, for each dialog shown, fills the fields
 * of the next queued answer (private fields by name) and presses OK, or presses Cancel when no
 * answer is left; message boxes are recorded ("error: text" or "message: text") and closed.
 */
public class DialogDriver extends Thread {
    private final LinkedList answers = new LinkedList();
    public final List messages = new ArrayList();
    private volatile boolean stopped;

    public DialogDriver() {
        setDaemon(true);
        start();
    }

    /** Queues the values (field name to value; null means Cancel) for the next dialog. */
    public synchronized DialogDriver answer(Map values) {
        answers.add(values);
        return this;
    }

    /** Stops the driver, so that it leaves the next test's dialogs alone. */
    public void finish() throws InterruptedException {
        stopped = true;
        join();
    }

    public synchronized String messagesText() {
        return messages.toString();
    }

    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(25);
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        Window[] ws = Window.getWindows();
                        for (int i = 0; i < ws.length; i++) {
                            if (ws[i] instanceof Dialog && ws[i].isShowing()) {
                                handle((Dialog) ws[i]);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void handle(Dialog d) {
        JOptionPane pane = (JOptionPane) find(d, JOptionPane.class);
        if (pane != null) {
            messages.add((pane.getMessageType() == JOptionPane.ERROR_MESSAGE ? "error: " : "message: ")
                    + pane.getMessage());
            pane.setValue(new Integer(JOptionPane.OK_OPTION));
            d.dispose();
            return;
        }
        Map values = answers.isEmpty() ? null : (Map) answers.removeFirst();
        JFileChooser chooser = (JFileChooser) find(d, JFileChooser.class);
        if (chooser != null) {
            final JFileChooser fc = chooser;
            final File file = values == null ? null : (File) values.get("file");
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (file == null) {
                        fc.cancelSelection();
                    } else {
                        fc.setSelectedFile(file);
                        fc.approveSelection();
                    }
                }
            });
            return;
        }
        try {
            String press = "buttonCancel";
            if (values != null) {
                for (Iterator it = values.keySet().iterator(); it.hasNext();) {
                    String name = (String) it.next();
                    if (!name.startsWith("#")) {
                        set(field(d, name), values.get(name));
                    }
                }
                if (values.get("#call") != null) {
                    ((Call) values.get("#call")).call(d);
                }
                press = values.get("#button") == null ? "buttonOK" : (String) values.get("#button");
            }
            // Pressed later, so that a message box the button opens is seen by the next round.
            final AbstractButton b = (AbstractButton) field(d, press);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    b.doClick(0);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Extra work on a dialog before its button is pressed. */
    public interface Call {
        void call(Dialog d) throws Exception;
    }

    private static void set(Object c, Object v) {
        if (c instanceof JComboBox) {
            JComboBox cb = (JComboBox) c;
            if (cb.isEditable()) {
                cb.getEditor().setItem(v);
            }
            cb.setSelectedItem(v);
        } else if (c instanceof JTextComponent) {
            ((JTextComponent) c).setText((String) v);
        } else if (c instanceof AbstractButton) {
            ((AbstractButton) c).setSelected(((Boolean) v).booleanValue());
        } else if (c instanceof JList) {
            ((JList) c).setSelectedIndex(((Integer) v).intValue());
        }
    }

    /** A field of the dialog or of one of its superclasses, or one of its tabs (name "tab.field"). */
    public static Object field(Object o, String name) throws Exception {
        int dot = name.indexOf('.');
        if (dot > 0) {
            return field(field(o, name.substring(0, dot)), name.substring(dot + 1));
        }
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Component find(Container c, Class type) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (type.isInstance(cs[i])) {
                return cs[i];
            }
            if (cs[i] instanceof Container) {
                Component r = find((Container) cs[i], type);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
