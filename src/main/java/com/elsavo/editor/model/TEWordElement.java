package com.elsavo.editor.model;

import com.elsavo.editor.util.StringRoutine;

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
 * Dynamic element for word. It is not persistent.
 * 
 */
public class TEWordElement implements Element, Serializable {
  /**
   * Reference to document.
   */
  private TEDocument document;
  /**
   * Starting document offset for word element.
   */
  private int startOffset;
  /**
   * Ending document offset for word element.
   */
  private int endOffset;
  /**
   * Logic parent.
   */
  private Element parent;

  /**
   * Non-word element.
   */
  public static class NonWord extends TEWordElement {
    /**
     * Non-word element.
     * @param document Document.
     * @param startOffset Starting document offset for word element.
     * @param endOffset Ending document offset for word element.
     */
    private NonWord(TEDocument document, int startOffset, int endOffset) {
      super(document, startOffset, endOffset);
    }
  }  

  /**
   * Non-word element consisting only from blank characters (or empty).
   */
  public static class BlankWord extends NonWord {
    /**
     * Non-word element.
     * @param document Document.
     * @param startOffset Starting document offset for word element.
     * @param endOffset Ending document offset for word element.
     */
    private BlankWord(TEDocument document, int startOffset, int endOffset) {
      super(document, startOffset, endOffset);
    }
  }  

  /**
   *  Non-word element consisting only from icon.
   */
  public static class IconWord extends NonWord {
    /**
     * Non-word element.
     * @param document Document.
     * @param startOffset Starting document offset for word element.
     * @param endOffset Ending document offset for word element.
     */
    private IconWord(TEDocument document, int startOffset, int endOffset) {
      super(document, startOffset, endOffset);
    }
  }  

  /**
   * Special sign being different Word.
   */
  public static class SignWord extends TEWordElement {
    
    /**
     * These are the non character words.
     */
    public static final String nonChars =
      ".,;:/\\<>!`'$#%^?&*-+=";

    
    /**
     * Special sign word.
     * @param document Document.
     * @param startOffset Starting document offset for word element.
     * @param endOffset Ending document offset for word element.
     */
    private SignWord(TEDocument document, int startOffset, int endOffset) {
      super(document, startOffset, endOffset);
    }
  }  
  
  /**
   * Private TEWordElement constructor.
   * @param document Document.
   * @param startOffset Starting document offset for word element.
   * @param endOffset Ending document offset for word element.
   */
  private TEWordElement(TEDocument document, int startOffset, int endOffset) {
    // The constructor is private, so outside this class instances come only from getTEWordElement.
    // The parent is the first paragraph section in the range, or null when the document is null or
    // has none there.
    this.document   = document;
    this.endOffset  = endOffset;
    this.startOffset= startOffset;
    if(document != null) {
      Collection pars = document.getSelectedTEElementSections(startOffset, endOffset, AbstractDocument.ParagraphElementName, true);
      if(pars != null && pars.size() > 0) {
        this.parent = ((TEElementSection)pars.iterator().next()).getElement();
      }  
    }  
  }
  
  /**
   * Returns TEWordElement with blank, non-word, sign, icon or regular word flag.
   * @param document Document.
   * @param startOffset Starting document offset for word element.
   * @param endOffset Ending document offset for word element.
   * @return Word element.
   * @throws BadLocationException Wrong document offset.
   */
  public static TEWordElement getTEWordElement(TEDocument document, int startOffset, int endOffset) throws BadLocationException {
    // The raw range text first goes through StringRoutine.trim, and the checks below run on its
    // result.
    String str = StringRoutine.trim(document.getText(startOffset, endOffset - startOffset));
    TEWordElement res = null;
    // An empty range never becomes a BlankWord; it is classified by the branches below.
    if(str.equals("") && endOffset > startOffset) {
      res = new BlankWord(document, startOffset, endOffset);
    } else {
      // String.trim then removes any remaining leading or trailing characters up to U+0020.
      str = str.trim();
      if(str.equals("\n") || str.equals("")) {
        // An empty result here gives a plain NonWord, not its BlankWord or IconWord subclasses.
        res = new NonWord(document, startOffset, endOffset);
      } else if(str.length() == 1 && SignWord.nonChars.indexOf(str.charAt(0)) >= 0) {
        res = new SignWord(document, startOffset, endOffset);
      } else if(str.indexOf(1) >= 0) {
        res = new IconWord(document, startOffset, endOffset);
      } else {
        res = new TEWordElement(document, startOffset, endOffset);
      }
    }
    return res;
  }

  /**
   * Returns collection of child elements.
   * @return Collection of elements. 
   */
  private Collection getChildren() {
    // Children are queried from the document on every call and never cached; each accessor below
    // repeats this query.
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
    SimpleAttributeSet atrs = new SimpleAttributeSet();
    Element element;
    for(Iterator elements = getChildren().iterator(); elements.hasNext(); ) {
      element = (Element)elements.next();
      // When children share a key, the later child's value wins, because each addAttributes call
      // overwrites earlier entries.
      atrs.addAttributes(element.getAttributes());
    }
    return atrs;
  }
  
  /**
   * Returns children elements' attribute set collection.
   * @return Collection of attribute set.
   */
  public Collection getAttributesVector() {
    Collection res = new ArrayList();
    Element element;
    AttributeSet attr;
    // Unlike TELineElement, children holding only a newline are kept here.
    for(Iterator elements = getChildren().iterator(); elements.hasNext(); ) {
       element = (Element)elements.next();
       attr = element.getAttributes();
       res.add(attr);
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
    // Walks at most index+1 children. An index past the end gives the last child, and a negative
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
      // The start is inclusive and the end exclusive, so a shared boundary maps to the later
      // child. When no child matches, the result equals the child count.
      if(element != null && element.getStartOffset() <= offset && element.getEndOffset() > offset) {
        break;
      }
      counter++;
    }
    return counter;
  }
  /**
   * Returns ending document offset for word element.
   * @return End document offset.
   */
  public int getEndOffset() {
    return this.endOffset; 
  }

  /**
   * Returns element name.
   * @return String "WORD"
   */
  public String getName() {
    return "WORD";
  }

  /**
   * Returns parent.
   * @return Parent element.
   */
  public Element getParentElement() {
    return parent;
  }

  /**
   * Returns starting document offset for word element.
   * @return Starting document offset.
   */
  public int getStartOffset() {
    return startOffset;
  }

  /**
   * Returns true if element is leaf.
   * @return Always <code>false</code>. 
   */
  public boolean isLeaf() {
    return false;
  }

  /**
   * Returns document word if such word exists at specified document offsets.
   * @return Document word.
   */
  public String getWord() {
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
   * String representation of word element. 
   * @return String.
   */
  public String toString() {
    return new StringBuffer().append(getWord()).
                              append(" start:").append(getStartOffset()).
                              append(" end:").append(getEndOffset()).toString();
  }

  /**
   * Returns hash code for word element.  
   * @return Starting document offset.
   */
  public int hashCode() {
    return startOffset;
  }

  /**
   * Returns <code>true</code> if compared object is word element
   * at the same document offset.  
   * @param obj Compared object.
   * @return <code>true</code> if compared object is word element
   * at the same document offset.
   */
  public boolean equals(Object obj) {
    // Only the start offset counts, so elements of different subclasses or lengths at the same
    // start are equal. hashCode follows the same rule.
    return obj != null && (obj instanceof TEWordElement) && ((TEWordElement)obj).getStartOffset() == startOffset;
  }
}
