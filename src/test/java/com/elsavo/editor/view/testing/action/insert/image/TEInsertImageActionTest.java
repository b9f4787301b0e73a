/*
 * Drives the picture-insert action against a real frame and text bean. Each test calls choose,
 * which runs the action on the event thread while a Swing timer answers the dialogs it opens. The
 * timer approves the file chooser with the prepared file, and it records and closes any message
 * box, so the tests can then check the icons in the styled document and the recorded message.
 */
package com.elsavo.editor.view.testing.action.insert.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.view.testing.action.TEInitializableAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Insert > Picture: the chosen file is decoded by the reader its suffix names and inserted into
 * the text; a file that is no picture shows the wrong-format message (under Xvfb; the dialogs are
 * answered from a timer).
 */
public class TEInsertImageActionTest {

	JFrame frame;
	TETextComponentBean bean;
	TEInsertImageAction action;
	/**
	 * File the next file chooser is approved with; answer clears it after one use, so only one
	 * chooser receives it.
	 */
	File chosen;
	/**
	 * Message of the last option pane that was closed; it stays null when no message box appeared,
	 * which the first test asserts.
	 */
	String shownMessage;

	@Before
	public void setUp() throws Exception {
		frame = new JFrame();
		bean = new TETextComponentBean();
		frame.getContentPane().add(bean);
		// The action takes the bean and the frame from this map in init, so both keys are set
		// before it runs.
		Map params = new HashMap();
		params.put(TEInitializableAction.PARAM_TEXT_BEAN_COMPONENT, bean);
		params.put(TEInitializableAction.PARAM_FRAME_COMPONENT, frame);
		action = new TEInsertImageAction();
		action.init(params);
	}

	@After
	public void tearDown() {
		frame.dispose();
	}

	@Test
	public void insertsThePictureDecodedByTheSuffixReader() throws Exception {
		File dir = Files.createTempDirectory("pictures").toFile();
		// Pairs of ImageIO writer format and file name, including a short TIFF suffix and an
		// upper-case JPEG suffix.
		String[][] files = {{"bmp", "a.bmp"}, {"tiff", "b.tif"}, {"jpeg", "c.JPG"}, {"png", "d.png"}, {"gif", "e.gif"}};
		BufferedImage img = new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < files.length; i++) {
			File f = new File(dir, files[i][1]);
			ImageIO.write(img, files[i][0], f);
			choose(f);
			ImageIcon icon = (ImageIcon) pictureAt(i);
			assertEquals(f.getName(), 12, icon.getIconWidth());
			assertEquals(f.getAbsolutePath(), icon.getDescription());
		}
		assertEquals(files.length, bean.getDocument().getLength());
		assertNull(shownMessage);
	}

	@Test
	public void aFileThatIsNoPictureShowsTheWrongFormatMessage() throws Exception {
		File notAPicture = new File(Files.createTempDirectory("pictures").toFile(), "f.tif");
		Files.write(notAPicture.toPath(), "plain text".getBytes());
		choose(notAPicture);
		assertEquals("Wrong picture file format", shownMessage);
		assertEquals(0, bean.getDocument().getLength());
	}

	Object pictureAt(int pos) {
		Document doc = bean.getDocument();
		// The leaf element at offset pos carries the icon attribute when that character is a
		// picture, so null comes back for plain text.
		Element e = ((StyledDocument) doc).getCharacterElement(pos);
		return StyleConstants.getIcon(e.getAttributes());
	}

	/** Runs the action, approving its chooser with the file and closing any message box. */
	void choose(File file) throws Exception {
		chosen = file;
		// The timer fires on the event thread, and it keeps firing while the action blocks in a
		// modal dialog because the dialog's loop still dispatches events.
		final Timer timer = new Timer(20, null);
		timer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i].isShowing() && windows[i] instanceof JDialog)
						answer((JDialog) windows[i]);
				}
			}
		});
		timer.start();
		try {
			// on the event thread, as a menu runs it: a modal dialog shown from another thread can
			// miss a close that comes while it opens
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					action.actionPerformed(new ActionEvent(bean, ActionEvent.ACTION_PERFORMED, ""));
				}
			});
		} finally {
			// Stopped in finally, so a failing action leaves no timer answering the next test's
			// dialogs.
			timer.stop();
		}
	}

	void answer(JDialog dialog) {
		Component c = find(dialog.getContentPane());
		if (c instanceof JFileChooser && chosen != null) {
			((JFileChooser) c).setSelectedFile(chosen);
			chosen = null;
			((JFileChooser) c).approveSelection();
		} else if (c instanceof JOptionPane) {
			shownMessage = String.valueOf(((JOptionPane) c).getMessage());
			dialog.dispose();
		}
	}

	/**
	 * Looks only at the direct children of the content pane; for any other dialog it returns null,
	 * which answer ignores.
	 */
	static Component find(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof JFileChooser || child instanceof JOptionPane)
				return child;
		}
		return null;
	}
}
