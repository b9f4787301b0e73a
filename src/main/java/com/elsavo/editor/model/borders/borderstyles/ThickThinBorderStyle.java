package com.elsavo.editor.model.borders.borderstyles;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * Thick-thin border style
 */

public class ThickThinBorderStyle extends ComposedBorder{

  /**
   * the number of parts the thickness is split into:
   * the thick line is two parts wide, the thin line one part.
   */
	private static int linesCount=4;

  public ThickThinBorderStyle() {
    super();
  }
  
	public ThickThinBorderStyle(
		int use_kind, Color color, 
		Margins margins, int setting, float thickness) {

		super(use_kind, color, margins, setting, thickness);
	}

  /**
   * Implemented abstract method, draws a border segment.
   * Segment is painted as a thick and a thin line,
   * shifted to opposite sides of the segment.
   * @see AbstractBorderStyle#drawLine
   */
	public void drawLine(Graphics g, float xStart, float yStart, float xFinish, float yFinish) {
		Graphics2D g2=(Graphics2D)g;
		
		dx=Math.abs(xStart-xFinish);
		dy=Math.abs(yStart-yFinish);
		
		calc();

		// Direction on each axis: +1, -1, or 0 when the segment does not move along it.
		int signX=Math.round((dx>0)? (xFinish-xStart)/dx : 0);
		int signY=Math.round((dy>0)? (yFinish-yStart)/dy : 0);
		
		float oneLineThickness=UnitsConverter.pointsToPixels(getThickness())/linesCount;
		
		// The thick line is two parts wide and offset one part along the normal. The thin line
		// goes 1.5 parts to the other side, leaving a gap of one part. A left-to-right horizontal
		// segment at y with 2 px parts gives y-2 and y+3.
		g2.setStroke(new BasicStroke(oneLineThickness*2,
						BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		g2.draw(new Line2D.Double(
			xStart+signY*onePixelDx*oneLineThickness, yStart-signX*onePixelDy*oneLineThickness,
				xFinish+signY*onePixelDx*oneLineThickness, yFinish-signX*onePixelDy*oneLineThickness)
		);
		g2.setStroke(new BasicStroke(oneLineThickness,
						BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		g2.draw(new Line2D.Double(
			xStart-signY*onePixelDx*oneLineThickness*1.5, yStart+signX*onePixelDy*oneLineThickness*1.5,
				xFinish-signY*onePixelDx*oneLineThickness*1.5, yFinish+signX*onePixelDy*oneLineThickness*1.5)
		);
	}

	public String getStyleName(){
		return "thick-thin line style";
	}

  // draws a thick enlarged (outer) and a thin shrunk (inner) copy of the path
  public void drawPath(Graphics2D g, boolean fill){
     
     // Example: 8 px thickness gives 2 px parts. The outer copy grows 2 px on each side with a 4
     // px stroke; the inner copy shrinks 3 px on each side with a 2 px stroke.
     float oneLineThickness=UnitsConverter.pointsToPixels(getThickness())/linesCount;
     Rectangle rec=gp.getBounds();
     
     double gpX=rec.getX();
     double gpY=rec.getY();
     AffineTransform at=AffineTransform.getTranslateInstance(-gpX, -gpY);
     // gp is replaced by a copy at the origin and stays there, so the next drawing must start with
     // initNewPath.
     gp=new GeneralPath(at.createTransformedShape(gp));
     
     // These origin-based bounds serve both scalings; a zero width or height makes the factor
     // infinite.
     rec=gp.getBounds();
     float delta=oneLineThickness;
     
    at=AffineTransform.getScaleInstance(1+delta*2/rec.getWidth(), 1+delta*2/rec.getHeight());
    
    GeneralPath newPath=new GeneralPath(at.createTransformedShape(gp));
    
    at=AffineTransform.getTranslateInstance(gpX-delta, gpY-delta);
    newPath=new GeneralPath(at.createTransformedShape(newPath));
    
 
    g.setStroke(new BasicStroke(oneLineThickness*2,
                    BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
    // Only the outer copy is filled, and before stroking, so both lines stay on top.
    if(fill){
        g.setColor(colorToFill);
        g.fill(newPath);
    }
    g.setColor(colorToDraw);
    g.draw(newPath);
    
    delta=oneLineThickness*1.5f;
    
    at=AffineTransform.getScaleInstance(1-delta*2/rec.getWidth(), 1-delta*2/rec.getHeight());
    newPath=new GeneralPath(at.createTransformedShape(gp));
    
    at=AffineTransform.getTranslateInstance(gpX+delta, gpY+delta);
    newPath=new GeneralPath(at.createTransformedShape(newPath));
    

    g.setStroke(new BasicStroke(oneLineThickness,
                    BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
    g.draw(newPath);
  }
}
