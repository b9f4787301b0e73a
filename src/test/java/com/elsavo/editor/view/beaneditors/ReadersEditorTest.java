/*
 * Plays a bean builder against TETextComponentBean's design-time support. setUp checks the
 * BeanInfo icon and the editor classes named for the readers and writers properties. It then
 * creates the readers editor, seeds it with the bean's current value and wires a listener that
 * records each change and writes the editor's value back through the property setter. Only after
 * that wiring does it open the custom panel. Tests operate the panel's field, list and buttons,
 * found by type and label, then check the notices, the bean's reader names and the reader it
 * resolves for a suffix.
 */
package com.elsavo.editor.view.beaneditors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.model.format.implementation.rtf.RTFReader;
import com.elsavo.editor.model.format.implementation.rtf.RTFWriter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The bean's design-time support as a bean builder uses it: BeanInfo, the readers property's
 * editor and its custom panel.
 */
public class ReadersEditorTest {

    private TETextComponentBean bean;
    private PropertyEditor editor;
    private Container panel;
    /**
     * One entry per change event the editor fires; the counts show that each Add or Remove fires
     * exactly once.
     */
    private List notices = new ArrayList();

    @Before
    public void setUp() throws Exception {
        bean = new TETextComponentBean();
        BeanInfo info = Introspector.getBeanInfo(TETextComponentBean.class);
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
        final PropertyDescriptor pd = descriptor(info, "inputFormatsReaders");
        assertEquals(ReadersEditor.class, pd.getPropertyEditorClass());
        assertEquals(WritersEditor.class, descriptor(info, "outputFormatsWriters").getPropertyEditorClass());

        // the builder's part: current value in, listen, show the panel, write each change back
        editor = pd.createPropertyEditor(bean);
        // The read method takes no arguments. Seeding before getCustomEditor lets the panel start
        // from the bean's list.
        editor.setValue(pd.getReadMethod().invoke(bean, null));
        editor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                notices.add(e);
                try {
                    // propertyChange cannot throw checked exceptions, so a failing setter is
                    // rethrown unchecked instead of being lost.
                    pd.getWriteMethod().invoke(bean, new Object[] {editor.getValue()});
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        // Kept as a Container so the recursive find can search it.
        panel = (Container) editor.getCustomEditor();
    }

    @Test
    public void addingAndRemovingAReaderReachesTheBeanAndTheEditorsListeners() throws Exception {
        add(RTFReader.class.getName());
        assertEquals(1, notices.size());
        assertArrayEquals(new String[] {RTFReader.class.getName()}, bean.getTEDocumentReaders());
        // Once the reader's class name is set, the bean resolves the ".rtf" suffix to an RTFReader
        // instance.
        assertTrue(bean.getFormatReader(".rtf") instanceof RTFReader);

        ((JList) find(panel, JList.class, null)).setSelectedIndex(0);
        ((JButton) find(panel, JButton.class, "Remove")).doClick();
        // The second notice comes from Remove, and it writes an empty list back to the bean.
        assertEquals(2, notices.size());
        assertEquals(0, bean.getTEDocumentReaders().length);
    }

    @Test
    public void aValueSetAfterThePanelIsOpenIsKeptAndShown() throws Exception {
        editor.setValue(new String[] {RTFReader.class.getName()});
        assertArrayEquals(new String[] {RTFReader.class.getName()}, (String[]) editor.getValue());
        // Only the listener writes to the bean here, so this value arriving shows that setValue
        // itself fires a change.
        assertArrayEquals(new String[] {RTFReader.class.getName()}, bean.getTEDocumentReaders());
        assertEquals(1, ((JList) find(panel, JList.class, null)).getModel().getSize());

        // The writers editor is used without a listener, creating its panel before setValue to
        // check the value survives.
        PropertyEditor writers = new WritersEditor();
        writers.getCustomEditor();
        writers.setValue(new String[] {RTFWriter.class.getName()});
        assertArrayEquals(new String[] {RTFWriter.class.getName()}, (String[]) writers.getValue());
    }

    @Test
    public void aClassThatIsNotAReaderIsRefusedWithItsMessage() throws Exception {
        // A one-element array lets the anonymous thread hand the message text back to the test.
        final String[] shown = new String[1];
        Thread closer = new Thread() {
            public void run() {
                // Polls at most 200 times, 50 ms apart, about ten seconds, and stops as soon as a
                // message has been captured.
                for (int i = 0; i < 200 && shown[0] == null; i++) {
                    Window[] windows = Window.getWindows();
                    for (int w = 0; w < windows.length; w++) {
                        if (windows[w] instanceof JDialog && windows[w].isShowing()) {
                            JOptionPane pane = (JOptionPane) find((JDialog) windows[w], JOptionPane.class, null);
                            shown[0] = String.valueOf(pane.getMessage());
                            windows[w].dispose();
                        }
                    }
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        };
        closer.start();
        // on the event thread, as the button is pressed there: the message box then closes safely
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                add("java.lang.String");
            }
        });
        // Joining makes the closer's write to shown visible here, and guarantees polling has ended
        // before the asserts.
        closer.join();
        assertEquals("Class to be added must implement com.elsavo.editor.model.format.TEReader", shown[0]);
        assertEquals(0, bean.getTEDocumentReaders().length);
    }

    private void add(String className) {
        ((JTextField) find(panel, JTextField.class, null)).setText(className);
        ((JButton) find(panel, JButton.class, "Add")).doClick();
    }

    /**
     * Fails with the missing property's name instead of returning null.
     */
    private static PropertyDescriptor descriptor(BeanInfo info, String name) {
        PropertyDescriptor[] pds = info.getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getName().equals(name)) {
                return pds[i];
            }
        }
        throw new AssertionError("no property " + name);
    }

    /**
     * Depth-first search returning the first match. A non-null text is compared through a JButton
     * cast, so it only works when type is JButton.
     */
    private static Component find(Container c, Class type, String text) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])
                    && (text == null || text.equals(((JButton) children[i]).getText()))) {
                return children[i];
            }
            if (children[i] instanceof Container) {
                Component found = find((Container) children[i], type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
