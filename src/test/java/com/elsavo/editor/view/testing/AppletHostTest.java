/*
 * Starts the server once for the class, in Jetty over a temporary folder seeded with ads 0 and 7,
 * bitmap 5 and a style named Headline. Tests then start the host example's applets against that
 * code base and fire their actions on the event thread with perform. Before firing an action that
 * opens a dialog, a test sets answer or chosenFile, which the timer reads while the dialog is
 * open. Checks cover the loaded text, the files saved into the folder, the calls made to the page
 * and the document changes each server command makes.
 */
package com.elsavo.editor.view.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.client_server.ServerCommandsTest;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEEditorKit;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.dialog.action.TEDialogOkAction;
import com.elsavo.editor.view.testing.host.AppletHostExample;
import com.elsavo.editor.view.testing.host.JTEServerHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyleContext;

import netscape.javascript.JSObject;

import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The applets in the host example against the folder flavour of the server in Jetty on 127.0.0.1.
 * Modal dialogs are answered from a timer; any other dialog (an error message) is closed and
 * recorded, and a test expects none.
 */
public class AppletHostTest {

    /**
     * A class rule creates the folder before startServer and deletes it after stopServer, so every
     * test shares the same data.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static Server server;
    static URL codeBase;
    static File data;

    /** What the open dialogs get: the text for a TEDialog's first field, or the file to choose. */
    static String answer;
    /**
     * File handed to any open file chooser; set before the action that opens it.
     */
    static File chosenFile;
    /**
     * Cleared before each test and required to be empty after it.
     */
    static List closedMessages = new ArrayList();
    static Timer answerer;

    @BeforeClass
    public static void startServer() throws Exception {
        data = tmp.getRoot();
        server = JTEServerHost.start(0, data);
        // The code base is read from the started server, not built from a fixed port.
        codeBase = JTEServerHost.getCodeBase(server);
        // Document 0 is the ad the demo opens on start; 7 is fetched by id in the Server menu
        // test.
        ServerCommandsTest.writeDocument(new File(data, "adf/0.adf"), "Current ad");
        ServerCommandsTest.writeDocument(new File(data, "adf/7.adf"), "Ad seven");
        // images/5.bmp and styles/Headline are what the answers "5" and "Headline" fetch.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "bmp", new File(data, "images/5.bmp"));
        // The style is stored as a serialized object in a file named after the style.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(data, "styles/Headline")));
        out.writeObject(new StyleContext().addStyle("Headline", null));
        out.close();
        // A Swing Timer fires on the event dispatch thread. A modal dialog keeps that thread's
        // events pumping, so the timer still runs while perform waits for the action that opened
        // it.
        answerer = new Timer(100, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                answerDialogs();
            }
        });
        answerer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The timer stops before the server, so no dialog is answered during shutdown.
        answerer.stop();
        server.stop();
    }

    @Before
    public void clearMessages() {
        closedMessages.clear();
    }

    @After
    public void noErrorShown() {
        assertEquals(new ArrayList(), closedMessages);
    }

    static String text(TETextComponentBean bean) throws Exception {
        TEDocument doc = (TEDocument) bean.getDocument();
        // Trimmed so the trailing newline of the document does not enter the comparison.
        return doc.getText(0, doc.getLength()).trim();
    }

    static void answerDialogs() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (!(windows[i] instanceof JDialog) || !windows[i].isShowing()) {
                continue;
            }
            JDialog dialog = (JDialog) windows[i];
            // Looked up for every dialog, but a TEDialog is handled first even if it holds a
            // chooser.
            JFileChooser chooser = (JFileChooser) find(dialog, JFileChooser.class);
            if (dialog instanceof TEDialog) {
                ((JTextComponent) find(dialog, JTextComponent.class)).setText(answer);
                List buttons = new ArrayList();
                collect(dialog, AbstractButton.class, buttons);
                for (int j = 0; j < buttons.size(); j++) {
                    AbstractButton button = (AbstractButton) buttons.get(j);
                    ActionListener[] listeners = button.getActionListeners();
                    for (int k = 0; k < listeners.length; k++) {
                        // The OK button is recognised by its listener's type, not by its label.
                        if (listeners[k] instanceof TEDialogOkAction) {
                            button.doClick();
                        }
                    }
                }
            } else if (chooser != null) {
                FileFilter[] filters = chooser.getChoosableFileFilters();
                for (int j = 0; j < filters.length; j++) {
                    // Without break, the last filter that accepts the file is selected, so the
                    // file is not hidden by the current filter.
                    if (filters[j].accept(chosenFile)) {
                        chooser.setFileFilter(filters[j]);
                    }
                }
                chooser.setSelectedFile(chosenFile);
                chooser.approveSelection();
            } else {
                JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class);
                // Uses the message of an option pane, or the dialog title when there is none.
                closedMessages.add(pane != null ? String.valueOf(pane.getMessage()) : dialog.getTitle());
                dialog.dispose();
            }
        }
    }

    /**
     * Returns the first match in the depth-first order collect builds, or null when there is none.
     */
    static Component find(Container c, Class type) {
        List all = new ArrayList();
        collect(c, type, all);
        return all.isEmpty() ? null : (Component) all.get(0);
    }

    /**
     * Recurses into every container, including matches themselves, so nested matches are collected
     * too.
     */
    static void collect(Container c, Class type, List res) {
        Component[] comps = c.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (type.isInstance(comps[i])) {
                res.add(comps[i]);
            }
            if (comps[i] instanceof Container) {
                collect((Container) comps[i], type, res);
            }
        }
    }

    /** Fires the action on the event dispatch thread, as a click does. */
    static void perform(final Action action) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The event is null, so the actions fired here must not read it.
                action.actionPerformed(null);
            }
        });
    }

    /**
     * Takes the last menu titled "Server", then the first item whose action class name ends with
     * className.
     */
    static Action serverAction(TETextComponentDemo applet, String className) {
        JMenu menu = null;
        for (int i = 0; i < applet.ui.menuBar.getMenuCount(); i++) {
            if ("Server".equals(applet.ui.menuBar.getMenu(i).getText())) {
                menu = applet.ui.menuBar.getMenu(i);
            }
        }
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            // JMenu.getItem returns null for separators, hence the check.
            if (item != null && item.getAction().getClass().getName().endsWith(className)) {
                return item.getAction();
            }
        }
        throw new AssertionError(className + " not in the Server menu");
    }

    @Test
    public void demoLoadsTheCurrentAdSendsItAndUpdatesThePage() throws Exception {
        AppletHostExample.PageWindow page = new AppletHostExample.PageWindow();
        // The page window records the script calls the applet makes, which the save step checks
        // below.
        JSObject.setWindow(page);
        TETextComponentDemo applet = AppletHostExample.startDemo(codeBase, AppletHostExample.demoParameters("refreshAd"));
        try {
            assertEquals(new Dimension(700, 560), applet.mainFrame.getSize());
            assertEquals("Current ad", text(applet.getTETextComponent()));
            perform(applet.ui.actionSave);
            // Saving writes the current ad as files/0.eps into the server's folder.
            assertTrue(new File(data, "files/0.eps").length() > 0);
            assertEquals(Arrays.asList(new String[] {"refreshAd"}), page.calls);
        } finally {
            applet.mainFrame.dispose();
        }
    }

    @Test
    public void serverMenuActionsReachTheirCommands() throws Exception {
        TETextComponentDemo applet = AppletHostExample.startDemo(codeBase, AppletHostExample.demoParameters("refreshAd"));
        TETextComponentBean bean = applet.getTETextComponent();
        try {
            // The timer types "7" into the open TEDialog and presses OK, so document 7 replaces
            // the current one.
            answer = "7";
            perform(serverAction(applet, "GetDocumentAction"));
            assertEquals("Ad seven", text(bean));

            int length = bean.getDocument().getLength();
            answer = "5";
            perform(serverAction(applet, "GetImageAction"));
            // An inserted picture takes a single position in the document, so the length grows by
            // exactly one.
            assertEquals(length + 1, bean.getDocument().getLength());

            answer = "Headline";
            perform(serverAction(applet, "GetStyleAction"));
            assertNotNull(((TEDocument) bean.getDocument()).getStyle("Headline"));

            // No assert follows: success means the @After check finds no error message.
            perform(serverAction(applet, "SendDimensionAction"));

            // a local file, read with the server as the picture locator
            chosenFile = new File(data, "local.adf");
            ServerCommandsTest.writeDocument(chosenFile, "Local ad");
            perform(serverAction(applet, "TEOpenActionUseServer"));
            assertEquals("Local ad", text(bean));
        } finally {
            applet.mainFrame.dispose();
        }
    }

    @Test
    public void testingAppletToolbarLoadsFromItsServer() throws Exception {
        // a server of its own, so that the shared toolbar actions must take this applet's client
        File ownData = tmp.newFolder("own");
        // A second server with its own folder, stopped in the finally block below.
        Server own = JTEServerHost.start(0, ownData);
        ServerCommandsTest.writeDocument(new File(ownData, "adf/0.adf"), "Testing applet ad");
        TestingApplet applet = AppletHostExample.startTestingApplet(JTEServerHost.getCodeBase(own), 800, 600);
        try {
            // The bean is the applet content pane's first component.
            TETextComponentBean bean = (TETextComponentBean) applet.getContentPane().getComponent(0);
            Action[] toolbar = ((TEEditorKit) bean.getEditorKit()).getToolbarMainActions(null);
            // Index 1 of the main toolbar is the action expected to load document 0 from this
            // applet's own server.
            perform(toolbar[1]);
            assertEquals("Testing applet ad", text(bean));
        } finally {
            // Disposes the frame that holds the applet before stopping its server.
            JOptionPane.getFrameForComponent(applet).dispose();
            own.stop();
        }
    }
}
