package com.elsavo.editor.model.views;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.StyleConstants;

public class TEIconView extends IconView
{
	protected Icon icon;

	private AffineTransform transformDecreasing;

	private AffineTransform transformIncreasing;

	public TEIconView(Element elem)
	{
		super(elem);
		AttributeSet attr = elem.getAttributes();
		icon = StyleConstants.getIcon(attr);
	}

	public void paint(Graphics g, Shape shape)
	{
		// The allocation is shifted by one pixel right and two down before anything else, so the
		// icon is drawn at that offset.
		shape = AffineTransform.getTranslateInstance(1f, 2f).createTransformedShape(
				shape);

		if (transformIncreasing == null || transformDecreasing == null)
		{
			transformIncreasing = AffineTransform.getScaleInstance(10f, 10f);
			try
			{
				transformDecreasing = transformIncreasing.createInverse();
			}
			catch (NoninvertibleTransformException e)
			{
				e.printStackTrace();
			}
		}

		Graphics2D g2 = (Graphics2D) g;
		// The allocation is scaled down by ten so that, once the graphics are scaled up by ten,
		// the icon lands at the original spot. For example, x 50 becomes 51 after the shift, then
		// 5.1, with bounds x 5 plus a 0.1 offset, which is drawn at 51 on the device.
		shape = transformDecreasing.createTransformedShape(shape);
		Rectangle alloc = shape.getBounds();
		g2.transform(transformIncreasing);
		Rectangle2D exact = shape.getBounds2D();
		g2.translate(exact.getX() - alloc.x, exact.getY() - alloc.y);

		icon.paintIcon(getContainer(), g, alloc.x, alloc.y);
		g2.translate(alloc.x - exact.getX(), alloc.y - exact.getY());

		// Undoes the scale-up so later views paint unscaled.
		g2.transform(transformDecreasing);

	}

	public float getPreferredSpan(int axis)
	{
		float res = super.getPreferredSpan(axis);
		// Matches the ten-times scale used in paint.
		res *= 10f;
		return res;
	}
}
