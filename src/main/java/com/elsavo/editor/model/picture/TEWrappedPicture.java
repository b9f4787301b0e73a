/*
 * Wraps an AWT image with its placement so it can be held in a document. The bounds keep position
 * and size in points, the indents keep spacing margins, and pixel copies of both are computed on
 * request through UnitsConverter. The image is transient and travels through the custom
 * serialization hooks as an ImageIcon.
 */
package com.elsavo.editor.model.picture;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.ImageIcon;

/**This class wraps java.awt.Image to the class that can be added to document */
public class TEWrappedPicture implements Serializable{
    private transient Image wrappedImage;
    private Rectangle2D.Float bounds;
    private Margins indents;
    
    public TEWrappedPicture(ImageIcon wrappedImageIcon, float x, float y, Margins indents) {
        super();
        if(wrappedImageIcon != null) {
          wrappedImage = wrappedImageIcon.getImage();  
        }
        // Width and height are the icon's pixel size converted to points. Without an image the
        // bounds are an empty rectangle at 0,0, and x and y are ignored.
        bounds = wrappedImage != null ? new Rectangle2D.Float(x, y,UnitsConverter.pixelsToPoints(wrappedImageIcon.getIconWidth()), UnitsConverter.pixelsToPoints(wrappedImageIcon.getIconHeight())) : new Rectangle2D.Float();
        // A null argument becomes zero margins. The passed object is stored as is, whereas
        // setIndents stores a clone.
        this.indents = indents != null ? indents : new Margins(0, 0, 0, 0);
    }
    
    public Image getImage() {
        return wrappedImage;
    }
    
    public void changeLocation(float newX, float newY) {
        // Moves the picture but keeps its size. getBounds hands out this same rectangle, so
        // changes made through it show here too.
        bounds.setRect(newX, newY, bounds.getWidth(), bounds.getHeight());
    }
    
    public Rectangle2D.Float getBounds() {
        return bounds;
    }
    
    public void setIndents(Margins indents) {
        this.indents = indents == null ? (Margins)null : (Margins)indents.clone();
    }
    
    /**Returns this object indents */
    public Margins getIndents() {
        return indents;
    }
    
    /**Returns bounds in pixels */
    public Rectangle2D.Float getBoundsInPixels() {
        Rectangle2D.Float pixelBounds = new Rectangle2D.Float(UnitsConverter.pointsToPixels(bounds.x), UnitsConverter.pointsToPixels(bounds.y), 
                UnitsConverter.pointsToPixels(bounds.width), UnitsConverter.pointsToPixels(bounds.height));
        return pixelBounds;
    }
    
    /**Returns indents in pixels */
    public Margins getIndentsInPixels(){
        Margins pixelIndents = new Margins(UnitsConverter.pointsToPixels(indents.getTopMargin()), 
                UnitsConverter.pointsToPixels(indents.getBottomMargin()), 
                UnitsConverter.pointsToPixels(indents.getLeftMargin()), 
                UnitsConverter.pointsToPixels(indents.getRightMargin()));
        return pixelIndents;
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Image is not serializable, so it is written as an ImageIcon, or as null when there is no
        // image. readObject reads it back in the same order, after the default fields.
        out.writeObject(wrappedImage != null ? new ImageIcon(wrappedImage) : null);
    }
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        ImageIcon icon = (ImageIcon) in.readObject();
        wrappedImage = icon != null ? icon.getImage() : null;
    }
}
