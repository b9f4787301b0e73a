/*
 * Zoom constants: a zero AUTO_ZOOM value and fifteen percentage presets, 20 through 300 in steps
 * of 20, that the zoom action offers.
 */
package com.elsavo.editor.view.testing.action.component;

public interface ConstZoomFactors {

	public static final Float AUTO_ZOOM = new Float(0);
	
	public static final Float[] ZOOM_VARIANTS = {
		new Float(20),  new Float(40),  new Float(60),  new Float(80),
		new Float(100), new Float(120), new Float(140), new Float(160),
		new Float(180), new Float(200), new Float(220), new Float(240),
        new Float(260), new Float(280), new Float(300)};
}
