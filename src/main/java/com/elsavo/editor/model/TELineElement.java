package com.elsavo.editor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

/**
 * Dynamic element for document line. It is not persistent.
 *
 */
public class TELineElement implements Element, Serializable {
  /**
   * Document.
   */
  private TEDocument document;
  /**
   * Starting document offset for line element.
   */
  private int startOffset;
  /**
   * Ending document offset for line element.
   */
  private int endOffset;
  /**
   * Logic parent.
   */
  private Element parent;

  /**
   * Line element consisting only from blank characters (or empty).
   */
  public static class BlankLine extends TELineElement {
    /**
     * Private constructor.
     * @param document Document.
     * @param startOffset Starting document offset for line element.
     * @param endOffset Ending document offset for line element.
     */
    private BlankLine(TEDocument document, int startOffset, int endOffset) {
      super(document, startOffset, endOffset);
    }
  }
  
  /**
   * Constructs line element.
   * @param document Document.
   * @param startOffset Starting document offset for line element.
   * @param endOffset Ending document offset for line element.
   */
  public TELineElement(TEDocument document, int startOffset, int endOffset) {
    this.document   = document;
    this.endOffset  = endOffset;
    this.startOffset= startOffset; 
    if(document != null) {
      // The parent is the first paragraph section found for the range. It stays null when the
      // document is null or no paragraph is found.
      Collection pars = document.getSelectedTEElementSections(startOffset, endOffset, AbstractDocument.ParagraphElementName, true);
      if(pars != null && pars.size() > 0) {
        this.parent = ((TEElementSection)pars.iterator().next()).getElement();
      }  
    }  
  }
  
  /**
   * Returns a blank line element if the text between the offsets is blank,
   * otherwise a regular line element.
   * @param document Document.
   * @param startOffset Starting document offset for line element.
   * @param endOffset Ending document offset for line element.
   * @return Line element.
   * @throws BadLocationException Wrong document offset.
   */
  public static TELineElement getTELineElement(TEDocument document, int startOffset, int endOffset) throws BadLocationException {
    // String.trim drops every character up to U+0020, line breaks included. A range of two spaces
    // and a newline, or an empty range, therefore becomes a BlankLine.
    String str = document.getText(startOffset, endOffset - startOffset).trim();
    return str.length() == 0 ? new BlankLine(document, startOffset, endOffset) : new TELineElement(document, startOffset, endOffset);
  }

  /**
   * Returns collection of child elements.
   * @return Collection of elements. 
   */
  private Collection getChildren() {
    // Children are queried from the document on every call and never cached, so they follow later
    // edits. Each accessor below repeats this query.
    ArrayList res = new ArrayList();
    if(document != null) {
      TEElementSection section;
      Collection elems = document.getSelectedTEElementSections(startOffset, endOffset, AbstractDocument.ContentElementName, true);
      for (Iterator iterator = elems.iterator(); iterator.hasNext();) {
        section = (TEElementSection) iterator.next();
        res.add(section.getElement());
      }
    }
    return res;
  }

  /**
   * Returns combined attribute set of children elements.
   * @return Attribute set.
   */
  public AttributeSet getAttributes() {
    // When children share a key, the later child's value wins, because each addAttributes call
    // overwrites earlier entries.
    SimpleAttributeSet atrs = new SimpleAttributeSet();
    Element element;
    for(Iterator elements = getChildren().iterator(); elements.hasNext(); ) {
      element = (Element)elements.next();
      atrs.addAttributes(element.getAttributes());
    }
    return atrs;
  }
  
  /**
   * Returns children elements' attribute set collection,
   * skipping elements that contain only a line break.
   * @return Collection of attribute set.
   */
  public Collection getAttributesVector() {
    Collection res = new ArrayList();
    String str;
    Element element;
    AttributeSet attr;
    for(Iterator elements = getChildren().iterator(); elements.hasNext(); ) {
       element = (Element)elements.next();
       try {
        str = document.getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset());
        // Only an element whose entire text is a single newline is skipped; a run that merely ends
        // in a newline is kept.
        if(!"\n".equals(str)) {
          attr = element.getAttributes();
          res.add(attr);
        }
      } catch(BadLocationException e) {
        // On a bad offset that element is left out and the loop goes on.
        e.printStackTrace();
      }
    }
    return res;
  }
  
  /**
   * Returns document.
   * @return Document.
   */
  public Document getDocument() {
    return document;
  }

  /**
   * Returns specific child element.
   * @param index Element index.
   * @return Element.
   */
  public Element getElement(int index) {
    // Walks at most index+1 children. With 3 children, index 5 gives the third child. A negative
    // index or no children gives null.
    Collection elements = getChildren();
    Element element = null;
    int counter = -1;
    for(Iterator iterator = elements.iterator(); iterator.hasNext() && counter < index;) {
      element = (Element)iterator.next();
      counter++;
    }
    return element;
  }

  /**
   * Returns number of child elements.
   * @return Number of elements.
   */
  public int getElementCount() {
    return getChildren().size();
  }

  /**
   * Returns child element index for given document offset.
   *
   * @param offset Offset in document.
   * @return Index of child element.
   */
  public int getElementIndex(int offset) {
    Collection elements = getChildren();
    int counter = 0;

    for(Iterator iterator = elements.iterator(); iterator.hasNext();) {
      Element element = (Element)iterator.next();
      // The start is inclusive and the end exclusive, so an offset where one child ends and the next
      // starts maps to the later child. When no child matches, the result equals the child count.
      if(element != null && element.getStartOffset() <= offset && element.getEndOffset() > offset) {
        break;
      }
      counter++;
    }
    return counter;
  }

  /**
   * Returns ending document offset for line element.
   * @return End document offset.
   */
  public int getEndOffset() {
    return this.endOffset; 
  }

  /**
   * Returns element name.
   * @return String "LINE"
   */
  public String getName() {
    return "LINE";
  }

  /**
   * Returns parent.
   * @return Parent element.
   */
  public Element getParentElement() {
    return parent;
  }

  /**
   * Returns starting document offset for line element.
   * @return Starting document offset.
   */
  public int getStartOffset() {
    return startOffset;
  }

  /**
   * Returns true if element has no children.
   * @return Always <code>false</code>. 
   */
  public boolean isLeaf() {
    // Always reported as a branch, even when the range has no content children.
    return false;
  }

  /**
   * Returns document text for line element.
   * @return Document text.
   */
  public String getText() {
    String res = "";
    if(document != null) {
      try {
        // The result is an empty string when the document is null or the range is out of bounds.
        res = document.getText(startOffset, endOffset - startOffset);
      } catch (BadLocationException e) {
      	e.printStackTrace();
      }  
    }
    return res;
  }

  /**
   * String representation of line element. 
   * @return String.
   */
  public String toString() {
    return new StringBuffer().append(getText()).
                              append(" start:").append(getStartOffset()).
                              append(" end:").append(getEndOffset()).toString();
  }

  /**
   * Returns hash code for line element.  
   * @return Starting document offset.
   */
  public int hashCode() {
    return startOffset;
  }

  /**
   * Returns <code>true</code> if compared object is line element
   * at the same document offset.  
   * @param obj Compared object.
   * @return <code>true</code> if compared object is line element
   * at the same document offset.
   */
  public boolean equals(Object obj) {
    // Only the start offset counts, so a BlankLine and a TELineElement at the same start are equal
    // whatever their end. hashCode follows the same rule.
    return obj != null && (obj instanceof TELineElement) && ((TELineElement)obj).getStartOffset() == startOffset;
  }

}
