/*
 * Stand-in for com.sun.media.jai.codec.TIFFDecodeParam (Java Advanced Imaging, not served).
 * TIFFReader passes it with no settings.
 */
package com.sun.media.jai.codec;

public class TIFFDecodeParam implements ImageDecodeParam {
}
