/*
 * Contract for writing an image, given as an AWT Image or a Map, to a stream.
 */
package com.elsavo.editor.util.imageformats;

import java.awt.Image;
import java.io.OutputStream;
import java.util.Map;

public interface ImageWriter {
	void writeImageToStream(Map image, OutputStream out);
	void writeImageToStream(Image image, OutputStream out);
}
