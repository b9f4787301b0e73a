/*
 * Stand-in for com.sun.media.jai.codec.JPEGDecodeParam (Java Advanced Imaging, not served).
 * JPEGReader passes it with no settings.
 */
package com.sun.media.jai.codec;

public class JPEGDecodeParam implements ImageDecodeParam {
}
