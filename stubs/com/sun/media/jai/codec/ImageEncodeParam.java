/*
 * Stand-in for com.sun.media.jai.codec.ImageEncodeParam (Java Advanced Imaging, not served).
 */
package com.sun.media.jai.codec;

public interface ImageEncodeParam {
}
