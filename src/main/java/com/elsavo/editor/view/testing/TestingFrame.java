/*
 * Builds a Swing test window around a TETextComponentBean: a menu bar on top, a horizontal split
 * in the center with the editor on the left and a read-only status area on the right, and two
 * toolbars at the bottom. Every menu and toolbar action comes from the bean's TEEditorKit, and the
 * initializable ones receive a map that holds the bean and this frame under fixed keys. A
 * selection listener writes each selection event's range and attribute sets into the status area.
 * It also resets the title to the document's saved file name when the caret rests at offset 0.
 * main shows the frame and exits with status -1 if construction throws.
 */
package com.elsavo.editor.view.testing;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.event.TESelectionEvent;
import com.elsavo.editor.event.TESelectionListener;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEEditorKit;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;
import com.elsavo.editor.model.format.implementation.adf.ADFReader;
import com.elsavo.editor.model.format.implementation.adf.ADFWriter;
import com.elsavo.editor.model.format.implementation.eps.EPSWriter;
import com.elsavo.editor.model.format.implementation.html.HTMLReader;
import com.elsavo.editor.model.format.implementation.html.HTMLWriter;
import com.elsavo.editor.model.format.implementation.rtf.RTFReader;
import com.elsavo.editor.model.format.implementation.rtf.RTFWriter;
import com.elsavo.editor.view.testing.action.TEAction;
import com.elsavo.editor.view.testing.action.TEDummyAction;
import com.elsavo.editor.view.testing.action.TEInitializableAction;
import com.elsavo.editor.view.testing.action.component.TEZoomAction;
import com.elsavo.editor.view.toolkit.TEToolBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

/** *
 * Class for testing the text editor
 */
public class TestingFrame extends JFrame {

    /**
     * Created when the field is initialized, so initUI can query its editor kit for actions while
     * building the menus and toolbars.
     */
    private TETextComponentBean component= new TETextComponentBean();

    /**
     * Right half of the split; each selection event replaces its whole text rather than appending
     * to it.
     */
    private JTextArea statusArea= new JTextArea();

    /** Menubar */
    private JMenuBar menubar= null;

    private JPanel panel= new JPanel();

    /**
     * The editor and the status scroller are added in that order in initCenterPanel, so the editor
     * is the left component.
     */
    private JSplitPane split= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    /**
     * Registered on the bean in initCenterPanel; both callbacks start a header line and let
     * changeText add the details.
     */
    private TESelectionListener compSelectionListener= new TESelectionListener() {

        public void selectionChanged(TESelectionEvent e) {
            //change frame title
            if (e.getSelStart() == 0 && e.getSelEnd() == e.getSelStart()) {
                String title= ((TEDocument)component.getDocument()).getSavedFileName();
                TestingFrame.this.setTitle(title);
            }
            StringBuffer sb= new StringBuffer("selection Changed \n");
            changeText(sb, e);
        }

        public void selectionAttributesChanged(TESelectionEvent e, int changedElement) {
            StringBuffer sb= new StringBuffer("attributes Changed ");
            // Code 1 is reported as characters, 0 as paragraph and 2 as section; any other code
            // adds nothing, so the start line follows the header with no line break.
            switch (changedElement) {
                case 1:
                    sb.append("characters\n");
                    break;
                case 0:
                    sb.append("paragraph\n");
                    break;
                case 2:
                    sb.append("section\n");
                    break;
                default:
                    break;
            }
            changeText(sb, e);
        }

    };

    /**
     * Appends the start, the end and the text, paragraph and section attribute sets as
     * tab-indented lines, then replaces the status text with the result.
     */
    private void changeText(StringBuffer sb, TESelectionEvent e) {
        sb.append("\tSelection start is: ").append(e.getSelStart()).append("\n");
        sb.append("\tSelection end is: ").append(e.getSelEnd()).append("\n");
        sb.append("\tSelection Text Attributes: ").append(e.getSelTextAttributes()).append("\n");
        sb.append("\tSelection Paragraph Attributes: ").append(e.getSelParAttributes()).append("\n");
        sb.append("\tSelection Section Attributes: ").append(e.getSelSectionAttributes()).append("\n");

        statusArea.setText(sb.toString());
    }

    public TestingFrame() {
        initUI();
        pack();
        // Called after pack so the split pane already has a size; the proportional 0.5 puts the
        // divider at half of that width.
        split.setDividerLocation(0.5);
    }

    private void initUI() {
        panel.setLayout(new BorderLayout());
        // The menu bar is placed inside the panel's north area rather than set with setJMenuBar,
        // so it sits above the split.
        panel.add(initMenubar(), BorderLayout.NORTH);
        panel.add(BorderLayout.CENTER, initCenterPanel());
        JPanel toolBarPanel= new JPanel(new BorderLayout());
        // The main toolbar goes in the north of a nested panel and the format toolbar in its
        // south, so both stack under the split.
        TEToolBar toolBar= createToolBar(initMainToolBarAction());
        toolBar.setOrientation(SwingConstants.HORIZONTAL);
        // Trailing glue takes up the extra width, keeping the controls packed at the left end.
        toolBar.add(Box.createHorizontalGlue());
        toolBarPanel.add(BorderLayout.NORTH, toolBar);
        toolBar= createToolBar(initFormatToolBarAction());
        toolBar.setOrientation(SwingConstants.HORIZONTAL);
        toolBar.add(Box.createHorizontalGlue());
        toolBarPanel.add(BorderLayout.SOUTH, toolBar);
        panel.add(BorderLayout.SOUTH, toolBarPanel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(BorderLayout.CENTER, panel);
    }

    /**
     * TEDummyAction entries act as placeholders and become separators; every other action is added
     * as a control, in array order.
     */
    private TEToolBar createToolBar(Action[] actions) {
        TEToolBar toolBar= new TEToolBar();
        for (int i= 0; i < actions.length; i++) {
            if (actions[i] instanceof TEDummyAction) {
                toolBar.addControl(new JToolBar.Separator());
            } else
                toolBar.addControl(actions[i]);
        }
        toolBar.setFloatable(false);
        return toolBar;
    }

    private Action[] initMainToolBarAction() {
        // Each TEInitializableAction gets the bean and this frame through the map; an exception
        // from init is printed, and the action is still returned and shown.
        HashMap initMap= new HashMap();
        initMap.put("Text.BeanComponent.Parameter", component);
        initMap.put("Frame.Component.Parameter", this);
        Action[] actions= ((TEEditorKit)component.getEditorKit()).getLocalToolbarMainActions();
        for (int i= 0; i < actions.length; i++) {
            try {
                if (actions[i] instanceof TEInitializableAction)
                    ((TEInitializableAction)actions[i]).init(initMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return actions;
    }

    private Action[] initFormatToolBarAction() {
        HashMap initMap= new HashMap();
        initMap.put("Text.BeanComponent.Parameter", component);
        initMap.put("Frame.Component.Parameter", this);
        // Same initialization as the main toolbar, applied to the kit's format actions.
        Action[] actions= ((TEEditorKit)component.getEditorKit()).getToolbarFormatActions();
        for (int i= 0; i < actions.length; i++) {
            try {
                if (actions[i] instanceof TEInitializableAction)
                    ((TEInitializableAction)actions[i]).init(initMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return actions;
    }

    private JMenuBar initMenubar() {
        menubar= new JMenuBar();
        // File, Edit, Format and Tools come from the bean's kit instance, while View and Insert
        // come from static kit methods.
        menubar.add(initMenu(((TEEditorKit)component.getEditorKit()).getLocalFileActions(), "File"));
        menubar.add(initMenu(((TEEditorKit)component.getEditorKit()).getEditActions(), "Edit"));
        menubar.add(initMenu(TEEditorKit.getViewActions(), "View"));
        menubar.add(initMenu(TEEditorKit.getLocalInsertActions(), "Insert"));
        menubar.add(initMenu(((TEEditorKit)component.getEditorKit()).getFormatActions(), "Format"));
        menubar.add(initMenu(((TEEditorKit)component.getEditorKit()).getToolActions(), "Tools"));
        return menubar;
    }

    private JMenu initMenu(Action[] actions, String name) {
        JMenu menu= new JMenu(name);
        for (int i= 0; i < actions.length; i++) {
            // A TEDummyAction becomes a menu separator instead of an item.
            if (actions[i] instanceof TEDummyAction) {
                JSeparator separator= new JSeparator();
                menu.add(separator);
            } else {
                if (actions[i] instanceof TEAction) {
                    // A fresh map is built for each TEAction; if init throws
                    // TEWrongParameterException, the trace is printed and the item is still added.
                    Map map= new HashMap();
                    map.put("Text.BeanComponent.Parameter", component);
                    map.put("Frame.Component.Parameter", this);
                    try {
                        ((TEInitializableAction)actions[i]).init(map);
                    } catch (TEWrongParameterException tewpe) {
                        tewpe.printStackTrace();
                    }
                }
                JMenuItem item= new JMenuItem(actions[i]);
                menu.add(item);

            }
        }
        return menu;
    }

    private Component initCenterPanel() {
        // Readers and writers are registered by fully qualified class name.
        component.setTEDocumentReaders(new String[] {
                RTFReader.class.getName(),
                ADFReader.class.getName(),
                HTMLReader.class.getName()});
        component.setTEDocumentWriters(new String[] {
                RTFWriter.class.getName(),
                EPSWriter.class.getName(),
                ADFWriter.class.getName(),
                HTMLWriter.class.getName()});
        component.requestFocus();
        component.addTESelectionListener(compSelectionListener);
        try {
            // An UnknownFormatException for ".adf" is swallowed, and setup of the center panel
            // goes on.
            component.setDefaultReaderFormat(".adf");
        } catch (UnknownFormatException ufe) {}
        float res= TEZoomAction.AUTO_FACTOR;
        component.setZoomFactor(res);
        split.add(component);
        JScrollPane scroller= new JScrollPane();
        JViewport port= scroller.getViewport();
        statusArea.setEditable(false);
        statusArea.setLineWrap(true);
        // The small tab size keeps the tab-indented lines from changeText narrow in the right
        // pane.
        statusArea.setTabSize(3);
        port.add(statusArea);
        split.add(scroller);
        return (split);
    }

    public static void main(String[] args) {
        try {
            TestingFrame aFrame= new TestingFrame();
            aFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            // setSize overrides the size computed by pack in the constructor.
            aFrame.setSize(812, 459);
            aFrame.setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(-1);
        }
    }
}
