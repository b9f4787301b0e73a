/*
 * Decodes an EMF byte stream into an AWT image in two passes. buildImage reads the fixed header
 * and turns each following record into a function object through a factory bound to one shared
 * device context. Only after all records are loaded does it size the context's drawing surface and
 * replay the functions in file order. The getImage methods wrap the result in an icon and turn any
 * failure into null, while main and TestFrame form a small viewer that loads a file on first
 * paint.
 */
package com.elsavo.editor.util.imageformats;

import com.elsavo.editor.util.imageformats.emf.EMFConstants;
import com.elsavo.editor.util.imageformats.emf.EMFFunctionsFactory;
import com.elsavo.editor.util.imageformats.emf.dc.EMFBrush;
import com.elsavo.editor.util.imageformats.emf.dc.EMFDeviceContext;
import com.elsavo.editor.util.imageformats.emf.dc.EMFFont;
import com.elsavo.editor.util.imageformats.emf.dc.EMFPen;
import com.elsavo.editor.util.imageformats.emf.functions.EMFFunction;
import com.elsavo.editor.util.imageformats.emf.functions.EMFFunctionImpl;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class EMFReader implements ImageReader, EMFConstants {	

	private  byte js2B[] = new byte[2] ;
	private  byte js4B[] = new byte[4] ;

	/**
	 * Passing -1 for both sizes makes buildImage fall back to the context's window size; any
	 * exception while building or wrapping the image gives null.
	 */
	public  ImageIcon getImage(InputStream ibas, String description) {
		ImageIcon res;
		res = null;
		try {
			res = new ImageIcon(buildImage(ibas,-1,-1));
			res.setDescription(description);
		}
		catch (Exception e) {
			res = null;
		}
		return res;
	}

	public ImageIcon getImage(InputStream ibas) {
		return getImage(ibas, null);
	}	

	public Icon getImage(InputStream stream, int width, int height) {
		Icon res;
		res = null;
		try {
			res = new ImageIcon(buildImage(stream, width, height));
		}
		catch (Exception e) {
			res = null;
		}
		return res;
	}

	protected  Image buildImage(InputStream ibas, int iReqWidth, int iReqHeight) {
		Image res = null;
		try {
			DataInputStream is = new DataInputStream(ibas);
			// The header is read as 21 ints and 2 shorts, 88 bytes in all; the second int is the
			// header record's length, so the skip below reaches the first drawing record, e.g. a
			// length of 108 skips 20 bytes.
			int iptSize = EMFFunctionImpl.readInt(is); 
			int RecordSize = EMFFunctionImpl.readInt(is); 
			int BoundsLeft = EMFFunctionImpl.readInt(is); 
			int BoundsRight = EMFFunctionImpl.readInt(is); 
			int BoundsTop = EMFFunctionImpl.readInt(is); 
			int BoundsBottom = EMFFunctionImpl.readInt(is); 
			int FrameLeft = EMFFunctionImpl.readInt(is); 
			int FrameRight = EMFFunctionImpl.readInt(is); 
			int FrameTop = EMFFunctionImpl.readInt(is); 
			int FrameBottom = EMFFunctionImpl.readInt(is); 
			int Signature = EMFFunctionImpl.readInt(is); 
			int Version = EMFFunctionImpl.readInt(is); 
			int Size = EMFFunctionImpl.readInt(is); 
			int Records = EMFFunctionImpl.readInt(is); 
			short NumOfHandles = EMFFunctionImpl.readShort(is); 
			short Reserved = EMFFunctionImpl.readShort(is); 
			int nDescription = EMFFunctionImpl.readInt(is); 
			int offDescription = EMFFunctionImpl.readInt(is); 
			int nPalEntries = EMFFunctionImpl.readInt(is); 
			int szlDevice = EMFFunctionImpl.readInt(is); 
			int szlMillimeters = EMFFunctionImpl.readInt(is); 
			int cbPixelFormat = EMFFunctionImpl.readInt(is); 
			int offPixelFormat = EMFFunctionImpl.readInt(is); 
			is.skip(RecordSize - 88);
			int iFunction = 0, iSize = 0, paltype = 0;
			// The context is sized by the header's handle count and shared by the factory and
			// every function it creates, so all records work on the same state.
			EMFDeviceContext dc = new EMFDeviceContext(NumOfHandles);
			EMFFunctionsFactory funcsfactory = new EMFFunctionsFactory(dc);	
			Vector functions = new Vector();	
			EMFFunction f = null;
			dc.initializeDC(new EMFPen(), new EMFBrush(), new EMFFont());
			while(is != null && is.available() >= 8) {
				iFunction = EMFFunctionImpl.readInt(is);
				iSize = EMFFunctionImpl.readInt(is);
				f = funcsfactory.createFunction(iFunction);
				// The record size includes the 8 prefix bytes already read, e.g. size 20 gives a
				// 12-byte body; a size below 8 makes the allocation fail and the outer catch
				// returns null.
				if (f != null) {
					// each record is loaded from its own bytes, so a loader that reads less or more
					// than its record cannot shift the records after it
					byte[] body = new byte[iSize - 8];
					is.readFully(body);
					f.loadData(iSize, new DataInputStream(new ByteArrayInputStream(body)));
					functions.add(f);
				}
				// Type 0x0E is the EMF end-of-file record, so reading stops there even if bytes
				// remain.
				if (iFunction == 0x0E) {
					is = null;
					break;
				}
			}
			// A non-positive width or height makes both come from the context's window size as it
			// stands after every record is loaded.
			if (iReqWidth <= 0  || iReqHeight <= 0) {			 
				iReqWidth = dc.getWindowWidth();
				iReqHeight = dc.getWindowHeight();
			}
			dc.initGraphics(iReqWidth, iReqHeight);
			dc.setTransformRectangle(new Rectangle(0,0,iReqWidth, iReqHeight));
			for (int ii = 0; ii < functions.size(); ii ++) {
				f = (EMFFunction)functions.elementAt(ii);
				// A failing record is logged and skipped so the remaining records still draw.
				try {
					if (f != null) f.processGraphics();
				}
				catch(Exception ex) {
					System.out.println("Graphics processing error: "+ ex.getMessage());
					System.out.println("Class: " + f.getClass().getName());
				}
			}
			res = dc.getDestinationImage();
			// release resources
			dc.releaseDC();
		}
		catch (Exception e) {
			System.out.println("File reading error.\n" + e.getClass());
			res = null;
		}
		return res;
	}

	/**
	 * One argument names the file to show; otherwise the "nothing" marker makes the frame open a
	 * file chooser on first paint.
	 */
	public static void main(String parms[]) {
		try {
			String file = "nothing";
			if (parms.length == 1) file = parms[0];
			JFrame frame = new TestFrame(file);
			frame.setBackground(Color.gray);
			frame.setBounds(20, 20, 700, 500);
			frame.setVisible(true);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
		}
		catch (Exception ex) {
		}
	}

/**
 * Test viewer whose paint loads and renders the file once, keeping the image until a mouse click
 * clears it.
 */
protected static class  TestFrame extends JFrame {
	protected Image img = null;
	protected String filename;

	public TestFrame(String title) {
		super(title);
		filename = title;
		addMouseListener(new MouseListener() {
			// Clearing the image and resetting the name to the marker makes the next paint ask for
			// a new file.
			public void mouseClicked(MouseEvent me) {
				img = null;
				filename = "nothing";
				repaint();
			}
			public void mousePressed(MouseEvent me) {}
			public void mouseReleased(MouseEvent me) {}
			public void mouseEntered(MouseEvent me) {}
			public void mouseExited(MouseEvent me) {}
		});
	}

	public void paint(Graphics graph) {
		try {
			if (img == null) {
				EMFReader emf = new EMFReader();
				if (filename.equals("nothing")) {
					JFileChooser fch = new JFileChooser();
					fch.setCurrentDirectory(new File("d:\\"));
					if (fch.showOpenDialog(null) != JFileChooser.CANCEL_OPTION) {
						File file = fch.getSelectedFile();
						if (file != null) filename = file.getPath();
					}
					else {
						System.exit(0);
					}
				}
				FileInputStream fis = new FileInputStream(filename);
				byte[] bt;
				try {
					bt = new byte[fis.available()] ;
					fis.read(bt);
				}
				finally {
					fis.close();
				}
				ByteArrayInputStream dis = new ByteArrayInputStream(bt);
				// The viewer always renders at 600 by 400, so the window-size fallback is not used
				// here.
				img = emf.buildImage(dis, 600, 400);
				setTitle(filename);
			}
			if (img != null) {
			  int wi = img.getWidth(null), he = img.getHeight(null);
			  graph.drawImage(img, 10, 30, wi, he, null);
			}
		}
		catch (Exception ex) {
			setTitle("some thing wrong...");
		}
	}
}

}
