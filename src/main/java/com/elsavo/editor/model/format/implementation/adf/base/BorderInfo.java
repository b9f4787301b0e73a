/*
 * Holds the border of a document section: style, join, colour, sides, width and margins read from
 * ADF records. It also writes margins and width back from the document's section attributes. The
 * read methods each fill their own fields from an already parsed record, and getBorderThinkness2
 * then combines style, side bits and width into a width for one side. The write methods take the
 * border style at offset 0 of the section attributes and emit little-endian binary values through
 * ADFUtil.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.swing.text.AttributeSet;

public class BorderInfo {
	/**
	 * -1 means no border style has been read, and getBorderThinkness2 then reports 0 for every
	 * side.
	 */
	protected int iBorderStyle = -1;
	protected int iJoinStyle = 0;
	protected float fWidth = 1.0f;
	protected float fWidthPix = 1.0f;
	protected Color borderColor;
	protected int iBorderSettings = 0;
	protected float topMargin = 0;
	protected float bottomMargin = 0;
	protected float leftMargin = 0;
	protected float rightMargin = 0;

	/**
	 * Stores absolute values, so a negative margin in the record reads as positive.
	 */
	public void readMarginInfo(MarginInfo marginInfo) {
		topMargin = Math.abs(marginInfo.getTopMargin());
		bottomMargin = Math.abs(marginInfo.getBottomMargin());
		leftMargin = Math.abs(marginInfo.getLeftMargin());
		rightMargin = Math.abs(marginInfo.getRightMargin());
	}

	/**
	 * Writes four little-endian ints in the order left, right, top, bottom, in twips: 16 bytes,
	 * matching MARGINS_INFO_SIZE, and all zeros when the section has no border. The record is
	 * built whole before it is written, and failures are rethrown unchecked.
	 */
	public void writeMarginInfo(OutputStream os, TEDocument doc) {
		try {
			AttributeSet attrs = doc.getAttributes(0, 0, "section", null);
			BorderStyle border = (BorderStyle)TEStyleConstants.getBorderStyle(attrs);
			
			int left = 0;
			int right = 0;
			int top = 0;
			int bottom = 0;
			
			if (null != border) {
				border.getThickness();
				// The int cast drops any fraction of a twip rather than rounding it.
				left = (int)UnitsConverter.pointsToTwips(border.getMargins().getLeftMargin());
				right = (int)UnitsConverter.pointsToTwips(border.getMargins().getRightMargin());
				top = (int)UnitsConverter.pointsToTwips(border.getMargins().getTopMargin());
				bottom = (int)UnitsConverter.pointsToTwips(border.getMargins().getBottomMargin());			
			}
			
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			buf.write(ADFUtil.IntToBytes(left));
			buf.write(ADFUtil.IntToBytes(right));
			buf.write(ADFUtil.IntToBytes(top));
			buf.write(ADFUtil.IntToBytes(bottom));
			os.write(buf.toByteArray());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Expects an 8-byte little-endian double, and any other length sets the width to 0.
	 * BytesToDouble reverses the block's data array in place, so the block holds big-endian bytes
	 * afterwards.
	 */
	public void readBorderWidth(BlockHolder block) {
		fWidth = (float)ADFUtil.BytesToDouble(block.getBlockData());
	}

	/**
	 * Adds no bytes when the section has no border style.
	 */
	public void writeBorderWidth(PackWriter writer) {
		AttributeSet attrs = writer.getDocument().getAttributes(0, 0, "section", null);
		BorderStyle border = (BorderStyle)TEStyleConstants.getBorderStyle(attrs);
		if (null != border) {
			float width = border.getThickness();
			byte[] bts = ADFUtil.DoubleToBytes(width);
			writer.addByteValue(bts);
		}
	}

	public void readBorderStyles (ExclusionRectInfo exclusionInfo) {
		iBorderStyle = exclusionInfo.getBorderStyle();
		iJoinStyle = exclusionInfo.getJoinStyle();
		borderColor = exclusionInfo.getBorderColor2();
		byte[] bts = exclusionInfo.getBorderSetting2();
		iBorderSettings = 0;
		// The first setting byte picks the mode, and the custom case also reads the second byte
		// for side flags. Internal bits are top 1, bottom 2, left 4, right 8 and shadow 0x10,
		// which differ from the file's custom flags: a custom byte of 0x5 (left plus top) becomes
		// 4 + 1 = 5.
		switch(bts[0]) {
		case ADFUtil.BORDERSETTING_BOX_SET:
			iBorderSettings = 0xf; //LEFT+RIGHT+TOP+BOTTOM
			break;

		case ADFUtil.BORDERSETTING_SHADOW_SET:
			iBorderSettings = 0x1f; //LEFT+....+SHADOWRIGHT+SHADOWBOTTOM
			break;

		case ADFUtil.BORDERSETTING_CUSTOM_SET:
			if ((bts[1] & ADFUtil.BORDERSETTING_CUSTOMLEFT_SET) != 0) iBorderSettings += 4;
			if ((bts[1] & ADFUtil.BORDERSETTING_CUSTOMRIGHT_SET) != 0) iBorderSettings += 8;
			if ((bts[1] & ADFUtil.BORDERSETTING_CUSTOMTOP_SET) != 0) iBorderSettings += 1;
			if ((bts[1] & ADFUtil.BORDERSETTING_CUSTOMBOTTOM_SET) != 0) iBorderSettings += 2;
			break;

		// Unknown modes fall back to all four sides, the same as BOX_SET.
		default:
			iBorderSettings = 0xf; //LEFT+RIGHT+TOP+BOTTOM
			break;
		}
	}

	public int getBorderStyle() {
		return iBorderStyle;
	}
	
	public int getJoinStyle() {
		return iJoinStyle;
	}
	
	public Color getBorderColor() {
		return borderColor;
	}
	
	public float getLeftMargin() {
		return leftMargin;
	}
	
	public float getRightMargin() {
		return rightMargin;
	}

	public float getTopMargin() {
		return topMargin;
	}

	public float getBottomMargin() {
		return bottomMargin;
	}

	public int getBorderSetting() {
		return iBorderSettings;
	}

	public float getBorderThinkness() {
		return fWidth;
	}

	/**
	 * direction uses the same bits as iBorderSettings. With fWidth 1.5, settings 0x1f and
	 * direction 2 (bottom) give 3.0, while direction 1 (top) gives 1.5. Settings 5 with direction
	 * 8 (right) give 0.
	 */
	public float getBorderThinkness2(int direction) {
		float width = 0;

		if (iBorderStyle == -1) width = 0;
		else {
			//all directions
			if (iBorderSettings == 0xf) width = fWidth;
			//shadow
			else if (iBorderSettings == 0x1f) {
				if (((direction & 8) != 0) || ((direction & 2) != 0)) width = fWidth * 2;
				else width = fWidth;
			} else {
				if ((direction & iBorderSettings) != 0) width = fWidth;
				if ((direction & iBorderSettings) != 0) width = fWidth;
				if ((direction & iBorderSettings) != 0) width = fWidth;
				if ((direction & iBorderSettings) != 0) width = fWidth;
			}
		}
		return width;
	}
}
