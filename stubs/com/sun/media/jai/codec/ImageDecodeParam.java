/*
 * Stand-in for com.sun.media.jai.codec.ImageDecodeParam (Java Advanced Imaging, not served).
 */
package com.sun.media.jai.codec;

public interface ImageDecodeParam {
}
