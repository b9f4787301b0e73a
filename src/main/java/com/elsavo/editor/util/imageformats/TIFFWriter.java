/*
 * Renders an AWT component into an off-screen RGB image, converts that image to the CMYK ICC
 * profile bundled as a classpath resource, and encodes it as an uncompressed TIFF through the JAI
 * codec. writeTiffToStream does the work against any output stream. writeTiff wraps it with an
 * in-memory buffer. The resource lookup goes through the lazily cached tiffReaderClass, which
 * classForName fills on first use. If the profile cannot be read, the stack trace is printed and
 * the unconverted RGB image is encoded instead. Encoding failures surface as TEException.
 */
package com.elsavo.editor.util.imageformats;

import com.elsavo.editor.exception.TEException;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.TIFFEncodeParam;
import com.sun.media.jai.codecimpl.TIFFCodec;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

public class TIFFWriter {
    /**
     * The component must already have a positive width and height, since the BufferedImage
     * constructor rejects a zero or negative size; printAll paints the component and its children
     * into the image's graphics.
     */
    public static void writeTiffToStream(Component comp, OutputStream stream) throws TEException {
        BufferedImage img = new BufferedImage(comp.getWidth(),comp.getHeight(),BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D gr = img.createGraphics();
        if (comp instanceof JComponent){
            RepaintManager manager = RepaintManager.currentManager(comp);
            // For Swing components, the whole component is marked dirty in its repaint manager
            // before printAll runs; other AWT components are printed directly.
            manager.markCompletelyDirty((JComponent)comp);
            comp.printAll(gr);
        }
        else
            comp.printAll(gr);
        // The graphics context is disposed before conversion so no further drawing reaches the
        // image that gets converted and encoded.
        gr.dispose();

        // convert the rendered image to CMYK using the bundled ICC profile
        try
        {
            // The lookup runs inside doPrivileged, so it is checked against this class's
            // protection domain rather than its callers'. The relative resource name resolves
            // against the TIFFReader class's package.
            InputStream in = (InputStream)AccessController.doPrivileged(new PrivilegedAction(){
                public Object run(){
                    // The Class object is looked up once and cached in the static field; a missing
                    // class becomes a NoClassDefFoundError through classForName.
                    return ((tiffReaderClass == null)?(tiffReaderClass = classForName("com.elsavo.editor.util.imageformats.TIFFReader")):tiffReaderClass).
                            getResourceAsStream("icc/CMYK.pf");
                }
            });
            ICC_Profile fCMYKProfile;
            try {
                fCMYKProfile = ICC_Profile.getInstance(in);
            } finally {
                // The stream is closed even if profile parsing throws; the null check covers a
                // resource that was not found.
                if (in != null) in.close();
            }
            ICC_ColorSpace fCMYKColorSpace = new ICC_ColorSpace(fCMYKProfile);
            ComponentColorModel fJpegCMYKColorModel = new ComponentColorModel(fCMYKColorSpace,
                                                                              false,
                                                                              false,
                    Transparency.OPAQUE,
                    DataBuffer.TYPE_INT);
            ColorSpace colorSpace = img.getColorModel().getColorSpace();
            ColorConvertOp cco = new ColorConvertOp(colorSpace, fCMYKColorSpace, null);
            Raster r = img.getData();
            cco.filter(r, null);
            // With a null destination, ColorConvertOp allocates a new image in the CMYK color
            // space, and img is replaced by it. On an IOException, img keeps the RGB rendering.
            img = cco.filter(img, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try
        {
                // COMPRESSION_NONE makes the encoder write raw strips, so the output size grows
                // with width × height × bands.
                TIFFEncodeParam params = new TIFFEncodeParam();
                int compression = com.sun.media.jai.codec.TIFFEncodeParam.COMPRESSION_NONE;
                params.setCompression(compression);
                ImageEncoder encoder = TIFFCodec.createImageEncoder("TIFF", stream, params);
                encoder.encode(img);
        }
        catch (Exception e)
        {
            // Any encoder failure, including a failure writing to the stream, is reported as a
            // bare TEException after the trace is printed; the stream may already hold partial
            // data.
            e.printStackTrace();
            throw new TEException();
        }
    }
    /**
     * Returns the whole TIFF held in memory; callers read it with toByteArray or writeTo.
     */
    public static ByteArrayOutputStream writeTiff(Component comp) throws TEException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeTiffToStream(comp, stream);
        return stream;
    }
    /**
     * Filled lazily by the privileged action in writeTiffToStream; it stays null until the first
     * call.
     */
    static Class tiffReaderClass;
    static Class classForName(String name){
        try{return Class.forName(name);}
        catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
    }
}
