package com.elsavo.editor.util.imageformats.mactivebg;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.util.imageformats.BMPReader;
import com.elsavo.editor.util.imageformats.EPSReader;
import com.mactiveinc.po.graphic.GrGraphicType;
import com.mactiveinc.po.graphic.GraphicAdLogo;
import com.mactiveinc.po.graphic.factory.GrGraphicTypeFactory;
import com.mactiveinc.po.graphic.factory.GraphicAdLogoFactory;
import com.mactiveinc.po.shared.ShBlobData;
import com.mactiveinc.po.util.OracleBlobHelper;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;

import javax.swing.ImageIcon;

/**
 * This implementation of ImageLocator loads an image from a database blob
 * which is determined by the graphic ad logo id.
 */
public class ImageLocatorDatabase extends ImageLocatorDefault
{
    /**
     * Load graphic blob from database into a stream based on primary key for that
     * blob.
     * @param imageID, an integer primary key representing this graphic in the database.
     */
    public ImageIcon loadImage(String imageID) throws TEException
    {
        ImageIcon imgRet = null;

        try
        {
            // imageID must parse as an integer; a non-numeric id throws, and the catch below turns
            // that into the error image.
            GraphicAdLogo graphicAdLogo = GraphicAdLogoFactory.findById(Integer.parseInt(imageID));
            GrGraphicType graphicType = GrGraphicTypeFactory.findById(graphicAdLogo.getGraphicType());
            String strFormat = graphicType.getDisplayName();
            System.out.print("JTEServlet: Loading image " + imageID + " in " + strFormat + " format");

            // Get data from Blob.
            ShBlobData dbBlobData = OracleBlobHelper.loadBlob(graphicAdLogo.getGraphicDataId());
            byte[] blobStream = dbBlobData.getBlobData();

            // Only display names starting with BMP or EPS are decoded; any other format gets the
            // error image.
            if (strFormat.startsWith("BMP"))
            {
                BMPReader bmpreader = new BMPReader();
                imgRet = bmpreader.getImage(new ByteArrayInputStream(blobStream));
            }
            else if (strFormat.startsWith("EPS"))
            {
                EPSReader epsreader = new EPSReader();
                imgRet = epsreader.getImage(new ByteArrayInputStream(blobStream));
            }
            else
            {
                imgRet = this.getErrorImage(imageID);
            }
        }
        catch (Exception e)
        {
            // Any exception during lookup or decoding yields the error image instead of
            // propagating as TEException.
            imgRet = this.getErrorImage(imageID);
            e.printStackTrace();
        }

        return imgRet;
    }

    /**
     * Save a ByteArray to the current filesystem based on a supplied filename.
     * @param filename, string path and filename to save the stream.
     * @param in, stream of bytes to save to this file.
     */
    protected void saveStreamToFile(String filename, byte[] in)
    {
        System.out.println("Saving image stream to file " + filename);
        try
        {
            // Creates or overwrites the file; any I/O error is printed and swallowed, so callers
            // get no failure signal.
            FileOutputStream fos = new FileOutputStream(filename);
            try
            {
                fos.write(in);
            }
            finally
            {
                fos.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
