/*
 * Exports a Swing component as EPS. The write method checks the parameters, sets the component to
 * zoom 1 with overflow marking off, and renders the EPS part into a temporary file. When a preview
 * is requested, it also renders a TIFF part into a second temporary file and writes a 30-byte
 * header, then the TIFF part, then the EPS part. Without a preview, only the EPS part is written,
 * with no header. A finally block deletes the temporary files and restores the selection, the
 * overflow marking and the zoom.
 */
package com.elsavo.editor.model.format.implementation.eps;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.exceptions.NotValidDocument;
import com.elsavo.editor.model.format.implementation.TEAbstractReaderWriter;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.imageformats.TIFFWriter;
import com.elsavo.editor.view.TETextComponent;
import com.elsavo.editor.view.testing.action.validation.ServerValidationCallBack;
import com.elsavo.editor.view.testing.action.validation.Validator;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.text.JTextComponent;

public class EPSWriter extends TEAbstractReaderWriter implements TEWriter {

	public final static String PARAM_KEY_TEXTASCURVES = "TextLikeCurves";
	public final static String PARAM_KEY_TIFFPREVIEW = "TiffPreview";
	public final static String PARAM_KEY_CHECKFONTS = "CheckFonts";

	/** Resources, where the texts for error messages are stored */
	protected static ResourceBundle resources = null;

	static {
        try { 
            // If the bundle is missing, resources stays null and isValid leaves out the message
            // entry.
            resources = ResourceBundle.getBundle("resources.jte", Locale.getDefault());
        } catch (MissingResourceException mre) {}
	}

	/**
	 * These are the keys reported by requiredParameters; only "component" is checked for presence,
	 * and each Boolean key counts as true when absent.
	 */
	private static List paramsList = Arrays.asList(new Object[]{
		"component",
	    PARAM_KEY_TEXTASCURVES, PARAM_KEY_TIFFPREVIEW,
	    PARAM_KEY_CHECKFONTS});

	private static final String TIFF_PART_TMP_FILE_NAME = "tiffPart.tmp";
	private static final String EPS_PART_TMP_FILE_NAME = "epsPart.tmp";

	private static final int InputBufferSize = 2000;
	// tiff part need to fill
	private static final int TMP_TYPE_TIFF = 2;
	// EPS part of file need to fill
	private static final int TMP_TYPE_EPS = 1;

	/**
	 * This scratch buffer is shared by every call of writeIntToStream on every instance; it is
	 * overwritten on each call.
	 */
	private static byte[] toWrite = new byte[4];
	private static byte[] checkSum = new byte[] { (byte) 0xff, (byte) 0xff };
	
	public EPSWriter() {
		super();
	}

	public String[] getFormats() {
		return new String[] {".eps"};
	}

	public Collection requiredParameters() {
		return new ArrayList(paramsList);
	}

	/**
	 * @see com.elsavo.editor.model.format.TEWriter#write(OutputStream, java.util.Map)
	 */
	public void write(OutputStream out, Map params) throws IOException, TEException {
		// If either params or out is null, the method returns without writing anything.
		if (params!=null && out!=null) {
			Object obj = params.get("component");
			if (obj==null || !(obj instanceof JComponent)) {
				throw new TEWrongParameterException();
			}
			
			JComponent jcomp = (JComponent)obj;
			
			int selStart = 0, selEnd = 0;
			boolean wasOverflowed = false;
			boolean stateSaved = false;
			float zoomFactor = 0;
			String epsTmpFileName = null, tiffTmpFileName = null;
			try {
			if(jcomp instanceof JTextComponent){
				// The selection is saved and collapsed to 0,0 for the export; the finally block
				// puts it back.
				selStart = ((JTextComponent)jcomp).getSelectionStart();
				selEnd = ((JTextComponent)jcomp).getSelectionEnd();
				((JTextComponent)jcomp).select(0, 0);
				if(jcomp instanceof TETextComponent){
					Boolean check = (Boolean)params.get(PARAM_KEY_CHECKFONTS);
					// Fonts are checked unless the key holds Boolean.FALSE; a failed check throws
					// NotValidDocument before any temporary file exists.
					if (check == null || check.booleanValue())
                    {
						String res = isValid((TETextComponent)jcomp);
						if (res != null){
							throw new NotValidDocument(res);
						}
					}
					
					wasOverflowed = ((TETextComponent)jcomp).isMarkOverflow();
					((TETextComponent)jcomp).setMarkOverflow(false);
					zoomFactor = ((TETextComponent)jcomp).getZoomFactor();
					// stateSaved is set only once the old overflow and zoom values are captured,
					// so the finally block restores nothing it did not read.
					stateSaved = true;
					((TETextComponent)jcomp).setZoomFactor(1f);
					
					// The parent is laid out again so that rendering uses the zoom of 1 set just
					// above.
					jcomp.getParent().doLayout();
				}
			}
			
			// The EPS part is produced first because the header needs its size.
			epsTmpFileName = File.createTempFile(EPS_PART_TMP_FILE_NAME, null).getPath();
			int epsPartSize = genTmpFile(jcomp, epsTmpFileName, TMP_TYPE_EPS, params);
			
			Object genTiff = params.get(PARAM_KEY_TIFFPREVIEW);
			if (genTiff == null) genTiff = Boolean.TRUE;
			// Only Boolean.TRUE, or an absent key, enables the preview; any other value writes the
			// bare EPS part.
			if (Boolean.TRUE.equals(genTiff)) {
				tiffTmpFileName = File.createTempFile(TIFF_PART_TMP_FILE_NAME, null).getPath();
				int tiffPartSize = genTmpFile(jcomp, tiffTmpFileName, TMP_TYPE_TIFF, params);
				
				ByteArrayOutputStream header = genHeader(tiffPartSize, epsPartSize);
				
				out.write(header.toByteArray());
				
				writeFromTemporary(out, tiffTmpFileName);
			}
			
			writeFromTemporary(out, epsTmpFileName);
			} finally {
			// the temporary parts are deleted here, whether the export worked or failed
			if (epsTmpFileName != null) new File(epsTmpFileName).delete();
			if (tiffTmpFileName != null) new File(tiffTmpFileName).delete();
			if(jcomp instanceof JTextComponent){
				((JTextComponent)jcomp).select(selStart, selEnd);
				if(jcomp instanceof TETextComponent && stateSaved){
					((TETextComponent)jcomp).setMarkOverflow(wasOverflowed);
					((TETextComponent)jcomp).setZoomFactor(zoomFactor);
					
					jcomp.getParent().doLayout();
				}
			}
			}
		}
	}
	
	/**
	 * Renders one part into the named file, closes it even on failure, and returns the file length
	 * as its size; an unknown type leaves an empty file with size 0.
	 */
	private int genTmpFile(JComponent jcomp, String tmpFileName, int tmpType, Map params) throws IOException, TEException {
		int partSize;
		FileOutputStream tmpFileOutputStream = new FileOutputStream(tmpFileName);
		try {
		switch (tmpType) {
			case TMP_TYPE_EPS :
				genEpsPart(jcomp, tmpFileOutputStream, params);
				break;
			case TMP_TYPE_TIFF :
				TIFFWriter.writeTiffToStream(jcomp, tmpFileOutputStream);
				break;
			default :
				break;
		}
		tmpFileOutputStream.flush();
		} finally {
		tmpFileOutputStream.close();
		}
		// to know sizes of parts
		File f = new File(tmpFileName);
		partSize = (int) f.length();
		return partSize;
	}

	/**
	 * Seven 4-byte values and two checksum bytes make the 30-byte header. The EPS part starts
	 * after the header and the TIFF part, so a 1000-byte TIFF part gives 1030; the TIFF part
	 * starts at 30.
	 */
	private ByteArrayOutputStream genHeader(int tiffPartSize, int epsPartSize) throws IOException {
		ByteArrayOutputStream header = new ByteArrayOutputStream(30);
		writeIntToStream(header, 0xC6D3D0C5);
		writeIntToStream(header, tiffPartSize + 30);
		writeIntToStream(header, epsPartSize);
		writeIntToStream(header, 0);
		writeIntToStream(header, 0);
		writeIntToStream(header, 30);
		writeIntToStream(header, tiffPartSize);
		//checksum 
		header.write(checkSum);
		return header;
	}

	private void writeFromTemporary(OutputStream out,String tmpFileName) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(tmpFileName), InputBufferSize);
		try {
		writefromInputToOutput(in, out);
		} finally {
		in.close();
		}
	}

	private void writefromInputToOutput(InputStream in, OutputStream out) throws IOException {
		byte[] bytes = new byte[InputBufferSize];
		int read;
		// The loop stops once read returns 0 or -1.
		while ((read = in.read(bytes)) > 0) {
			out.write(bytes, 0, read);
		}
	}

	/**
	 * Writes least significant byte first; e.g. 30 is written as 1E 00 00 00.
	 */
	private void writeIntToStream(OutputStream out, int val) throws IOException {
		toWrite[0] = (byte) val;
		toWrite[1] = (byte) (val >> 8);
		toWrite[2] = (byte) (val >> 16);
		toWrite[3] = (byte) (val >> 24);
		out.write(toWrite);
	}

	/**
	 * This method generates the eps part of a resulting file use the
	 * contents of the jcomp component
	 * @param jcomp the component, that should be saved to an image
	 */
	private void genEpsPart(JComponent jcomp, OutputStream epsPart, Map params) throws IOException {
		Rectangle2D rec2 = null;
		Rectangle rec = null;
		Color backColor = null;
		// A TETextComponent is rendered at the real page size of its selection section, with that
		// section's background; any other component uses its own bounds and no background color.
		if(jcomp instanceof TETextComponent){
			// last real dimensions are used
			Dimensions dim = (Dimensions)TEStyleConstants.getRealDimensions(((TETextComponent)jcomp).getSelectionSecAttributes(), false);
			float height = dim.getHeight();
			rec2 = new Rectangle2D.Float(0, 0, dim.getWidth(), height);
			backColor = (Color)TEStyleConstants.getBackground(((TETextComponent)jcomp).getSelectionSecAttributes(), false);
		}else{
			rec = jcomp.getBounds();
			
			// The bounds are shifted by the absolute x and y, so a negative x of -5 becomes 0.
			rec.translate((int)Math.abs(rec.getX()), (int)Math.abs(rec.getY()));
			rec2 = rec.getBounds2D();
		}
		
		Boolean textLikeCurves = (Boolean)params.get(PARAM_KEY_TEXTASCURVES);
		// Text is rendered as curves unless the key holds Boolean.FALSE.
		if (textLikeCurves == null) {textLikeCurves = Boolean.TRUE;}
		PostscriptWriter g = new PostscriptWriter(epsPart, rec2, backColor, textLikeCurves.booleanValue());
		
		// mark the component completely dirty so it is fully repainted when printed
		RepaintManager manager = RepaintManager.currentManager(jcomp);
		// The whole component is marked dirty before printAll so that all of it is painted into
		// the PostScript graphics.
		manager.markCompletelyDirty(jcomp);

		jcomp.printAll(g);
		g.dispose();
	}

	/**
	 * This method generates the eps part of returned stream
	 * use the contents of the jcomp component
	 * @param jcomp the component, that should be saved to an image
	 */
	private ByteArrayOutputStream genEpsPart(JComponent jcomp, Map params) throws IOException {		
		// Same rendering as above, but collected in memory and returned.
		ByteArrayOutputStream epsPart = new ByteArrayOutputStream();
		genEpsPart(jcomp, epsPart, params);
		return epsPart;
	}
	
	/**
	 * Runs the font existence rule on the component's document and returns null when it passes, or
	 * the collected messages when it fails.
	 */
	private String isValid(TETextComponent comp) {
        Map ruleMap =  new HashMap();
        Validator validator = new Validator();
        ServerValidationCallBack valCallback = new ServerValidationCallBack();
        ruleMap.put("Callback.Key", valCallback);
        if (resources!=null) {
        	ruleMap.put("Msg.Key", resources.getString("MSG_DOCUMENT_MISSING_FONTS_SAVING"));
        }
        ruleMap.put("TEDocument.Key", comp.getDocument());
        // The rule class is looked up on first use and cached in fontsExistenceRuleClass; only its
        // name is passed to the validator.
        validator.validate(Arrays.asList(new Object[]{ (fontsExistenceRuleClass == null ? 
				fontsExistenceRuleClass = classForName("com.elsavo.editor.view.testing.action.validation.rules.FontsExistenceRule") : fontsExistenceRuleClass).getName()
        }),ruleMap);
        return valCallback.isOk() ? null : valCallback.getAllMessages();
	}
	
	static Class fontsExistenceRuleClass;
	
	/**
	 * A missing class is rethrown as NoClassDefFoundError with the same message.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
