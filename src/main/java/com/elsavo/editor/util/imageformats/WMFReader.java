/*
 * Decodes a placeable WMF stream into an ImageIcon. The stream's declared units per inch are read
 * from the header before Batik's WMFRecordStore parses the records. The image is scaled to a
 * screen resolution, capped to the maxWidth × maxHeight box. It is then painted with WMFPainter
 * onto an RGB BufferedImage. The two other public methods feed getImage(InputStream): one opens a
 * file path, the other attaches a description. A stream the store cannot parse yields null; I/O
 * problems become WrongFormatException.
 */
package com.elsavo.editor.util.imageformats;

import com.elsavo.editor.util.UnitsConverter;
import com.elsavo.editor.util.imageformats.exception.WrongFormatException;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.batik.ext.awt.image.GraphicsUtil;
import org.apache.batik.transcoder.wmf.tosvg.WMFPainter;
import org.apache.batik.transcoder.wmf.tosvg.WMFRecordStore;

public class WMFReader implements ImageReader {
    /**
     * These public static limits are shared by every WMFReader instance; changing them affects all
     * later decodes.
     */
    public static float maxWidth=800;
    public static float maxHeight=600;
    //minimum scale :1/20
    public static float minSc=.05f;

    /**
     * Returns null without setting a description when the stream was not a readable WMF.
     */
    public ImageIcon getImage(InputStream in,String inputStreamDescription) throws WrongFormatException {
        ImageIcon res = getImage(in);
        if (res != null)
            res.setDescription(inputStreamDescription);
        return res;
    }

    /**
     * The argument is used as a local file path for FileInputStream. A missing file is reported as
     * WrongFormatException, the same as bad content, and the stream is closed whatever the decode
     * outcome.
     */
    public Icon getIcon(String wmfFileURL) throws WrongFormatException {
    Icon wmfPicture = null;

    try { //with file reader

        InputStream wmfFileInputStream = new FileInputStream(wmfFileURL);
        try {
            wmfPicture = getImage(wmfFileInputStream);
        } finally {
            try { wmfFileInputStream.close(); } catch (IOException ignored) { }
        }

        } catch (FileNotFoundException e) {
           throw new WrongFormatException();
        }
    return wmfPicture;
    }

    public ImageIcon getImage(InputStream in) throws WrongFormatException {
        StringWriter stringWriter = null;
        Image res=null;
        BufferedImage dest = null;
        try {
        stringWriter = new StringWriter();
        WMFRecordStore store = new WMFRecordStore();
        // the store drops the placeable header's units per inch, so they are peeked first
        BufferedInputStream bin = new BufferedInputStream(in);
        // The 22-byte mark covers exactly the bytes read next, so reset() returns the stream to
        // the start for store.read. A stream shorter than 22 bytes makes readFully throw
        // EOFException, which ends as WrongFormatException.
        bin.mark(22);
        byte[] placeable = new byte[22];
        new DataInputStream(bin).readFully(placeable);
        bin.reset();
        // Bytes 14 and 15 form a little-endian unsigned 16-bit value; dividing by 72 gives units
        // per point. For example, 1440 yields 20.
        float pointProp = ((placeable[14] & 0xff) | (placeable[15] & 0xff) << 8) / 72f;
        if (store.read(new DataInputStream(bin))) {
            int vpW = 100;
            int vpH = 100;
            int vpX = 0;
            int vpY = 0;
                WMFPainter painter = new WMFPainter(store);
                // sc is pixels per metafile unit. A zero units value makes pointProp 0 and sc
                // infinite; that is not below minSc, so the fit ratios below decide the scale. A
                // finite sc under minSc falls back to 1.
                float sc=(UnitsConverter.pointsToPixels(1))/pointProp;
                if(sc<minSc) sc=1;
                // read() keeps SetWindowExt's first value, the y extent, as vpW and the x extent as vpH;
                // the painter takes the vpW/vpH set here as width and height
                float mult=Math.min(sc,Math.min(maxWidth/(store.getVpH()),maxHeight/(store.getVpW())));
                // The absolute value handles negative extents. The int cast truncates, so a tiny
                // extent can produce 0, which BufferedImage rejects with IllegalArgumentException.
                vpW = (int) Math.abs(store.getVpH()*mult);
                vpH = (int) Math.abs(store.getVpW()*mult);
                vpX = 0;
                vpY = 0;
                // The painter reads these viewport values as the output size and origin, so they
                // must be set before paint.
                store.setVpH(vpH);
                store.setVpW(vpW);
                store.setVpX(vpX);
                store.setVpY(vpY);
                dest =new BufferedImage( vpW,vpH,BufferedImage.TYPE_INT_RGB);
                Graphics2D g2d = GraphicsUtil.createGraphics(dest);
                painter.paint(g2d);
                g2d.dispose();
            }
        } catch (IOException e) { throw new WrongFormatException();}
        res=dest;
        // dest stays null when store.read returned false, so a stream that is not a recognised WMF
        // gives null rather than an exception.
        return res==null?null:new ImageIcon(res);
    }
}
