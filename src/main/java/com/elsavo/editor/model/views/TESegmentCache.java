package com.elsavo.editor.model.views;

import javax.swing.text.Segment;

/**
 * Stands in for the JDK's package-private segment cache that GlyphView and its painters hand
 * their text segments back to. The segments released here come from GlyphView.getText, which
 * takes them from the JDK's own cache; that cache cannot be reached from this package, so a
 * released segment is only cut loose from its text and left to the garbage collector. Nothing is
 * kept: a pool that stored every released segment would grow without bound, as nobody takes
 * segments from this class.
 */
class TESegmentCache
{
  private TESegmentCache()
  {
  }

  /**
   * Releases a segment obtained from GlyphView.getText. The segment must not be used afterwards.
   */
  static void releaseSharedSegment(Segment segment)
  {
    if (segment != null)
      {
        segment.array = null;
        segment.offset = 0;
        segment.count = 0;
      }
  }
}
