package com.elsavo.editor.model;

import javax.swing.text.Element;

/**
 * Transient element class for internal use in document model.
 *
 */
public class TEElementSection {
   /**
   * Element.
   */
  private Element element;
  /**
   * Start offset for section of the element.
   */
  private int startOffset = 0;
  /**
   * End offset for section of the element.
   */
  private int endOffset = 0;

  /**
   * Default constructor. 
   */
  public TEElementSection() {
  }
  
  /**
   * Constructs section from existing element.
   * @param _element Element.
   * @param start Start offset for section.
   * @param end End offset for section.
   */
  public TEElementSection(Element _element, int start, int end) {
    // Offsets are stored as given. Nothing checks that start is not past end or that both lie
    // inside the element.
    this();
    setElement(_element);
    setStartOffset(start);
    setEndOffset(end);
  }

  /**
   * Sets base element.
   * @param _element Element.
   */
  public void setElement(Element _element) {
    this.element = _element;
  }

  /**
   * Returns base element.
   * @return Element.
   */
  public Element getElement() {
    return element;
  }

  /**
   * Sets start offset for element section.
   * @param start Start offset.
   */
  public void setStartOffset(int start) {
    this.startOffset = start;
  }

  /**
   * Returns start offset for element section.
   * @return Start offset.
   */
  public int getStartOffset() {
    return startOffset;
  }

  /**
   * Sets end offset for element section.
   * @param end End offset.
   */
  public void setEndOffset(int end) {
    this.endOffset = end;
  }

  /**
   * Returns end offset for element section.
   * @return End offset.
   */
  public int getEndOffset() {
    return endOffset;
  }

  /**
   * Returns string representation of element section. 
   * @return String.
   */
  public String toString() {
    // The element must be set before this is called, because its toString is called directly and
    // the default constructor leaves it null.
    return new StringBuffer().append("(").
                              append("element=").append(element.toString()).append(", ").
                              append("start=").append(getStartOffset()).append(", ").
                              append("end=").append(getEndOffset()).append(")").
                              toString();
  }

}
