package com.elsavo.editor.view.testing.action.insert.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Test;

/**
 * Insert > Picture: the chooser's file is decoded by the reader its suffix names (under Xvfb; the
 * dialogs are answered from a timer).
 */
public class PictureSelectorTest {

	String shownMessage;

	@Test
	public void picksTheReaderBySuffixAndReportsAWrongFormat() throws Exception {
		File dir = Files.createTempDirectory("pictures").toFile();
		String[][] files = {{"bmp", "a.bmp"}, {"tiff", "b.tif"}, {"jpeg", "c.JPG"}, {"png", "d.png"}, {"gif", "e.gif"}};
		BufferedImage img = new BufferedImage(12, 7, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < files.length; i++) {
			File f = new File(dir, files[i][1]);
			ImageIO.write(img, files[i][0], f);
			ImageIcon icon = (ImageIcon) choose(f);
			assertEquals(f.getName(), 12, icon.getIconWidth());
			assertEquals(f.getAbsolutePath(), icon.getDescription());
		}
		assertNull(shownMessage);

		File notAPicture = new File(dir, "f.tif");
		Files.write(notAPicture.toPath(), "plain text".getBytes());
		assertNull(choose(notAPicture));
		assertEquals("Wrong picture file format", shownMessage);
	}

	/** Runs selectPicture, approving the chooser with the file and closing any message box. */
	Icon choose(final File file) {
		final PictureSelector selector = new PictureSelector(null);
		final boolean[] approved = {false};
		final Timer timer = new Timer(20, null);
		timer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!approved[0] && selector.isShowing()) {
					approved[0] = true;
					selector.setSelectedFile(file);
					selector.approveSelection();
				}
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i].isShowing() && windows[i] instanceof JDialog) {
						Component c = ((JDialog) windows[i]).getContentPane().getComponent(0);
						if (c instanceof JOptionPane) {
							shownMessage = String.valueOf(((JOptionPane) c).getMessage());
							windows[i].dispose();
						}
					}
				}
			}
		});
		timer.start();
		try {
			return selector.selectPicture();
		} finally {
			timer.stop();
		}
	}
}
