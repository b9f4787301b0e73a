/*
 * Carries a selection range together with paragraph, character and section attributes of the
 * selection. Each attribute set is computed lazily from the source's TEDocument on first request.
 * Only attributes in attributesToObserve are kept. A set is cached only when the source is a
 * TETextComponent with a document; otherwise the getter returns null and retries on each call.
 */
package com.elsavo.editor.event;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.view.TETextComponent;

import java.util.Collection;
import java.util.Enumeration;
import java.util.EventObject;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class TESelectionEvent extends EventObject {
	/**
	 * Lazy caches; null means not yet computed, except selTextAttributes, which the constructor
	 * may fill in advance.
	 */
	private  SimpleAttributeSet selParAttributes,selTextAttributes,selSectionAttributes;
	private  Collection attributesToObserve;
    private  int selStart, selEnd;
    
    
    
    /**
     * A non-null inpAttr is copied at once and returned by getSelTextAttributes without consulting
     * the document.
     */
    public TESelectionEvent(Object source,int selectoinStart, int selectoinEnd, AttributeSet inpAttr,Collection attrsToObserve) {
        super(source);
        selEnd = selectoinEnd;
        selStart = selectoinStart;
        this.attributesToObserve = attrsToObserve;
        selTextAttributes = (inpAttr != null)? new SimpleAttributeSet(inpAttr) : null;
    }
	
	private SimpleAttributeSet getSelectionAttributes(TEDocument doc,int start, int end,String elementName ){
		return doc.getAttributes(start,end,elementName,attributesToObserve);
	}

	public int getSelEnd() {
		return selEnd;
	}

	public int getSelStart() {
		return selStart;
	}

	/**
	 * Paragraph attributes come from the "paragraph" elements over selStart to selEnd, filtered by
	 * attributesToObserve.
	 */
	public AttributeSet getSelParAttributes(){
		if(selParAttributes == null){
			if(source instanceof TETextComponent){
				TETextComponent comp = (TETextComponent) source;
				TEDocument doc = (TEDocument) comp.getDocument();
				if(doc != null){
					selParAttributes = getSelectionAttributes(doc,selStart,selEnd,"paragraph");
				}
			}
		}
		return selParAttributes;
	}

	public AttributeSet getSelTextAttributes(){
		if(selTextAttributes == null){
			if(source instanceof TETextComponent){
				TETextComponent comp = (TETextComponent) source;
				TEDocument doc = (TEDocument) comp.getDocument();
				if(doc != null){
					// for an empty selection take the attributes of the preceding
					// character, unless the caret is at the paragraph start
					int start = selStart;
					int end = selEnd;
					// For a collapsed caret, the range becomes the single preceding offset. A
					// caret at 10 in a paragraph starting at 5 reads offset 9, while a caret at 5
					// stays at 5 so it never reads the previous paragraph.
					if(start == end) {
                        if(start > doc.getParagraphElement(start).getStartOffset()){
                            start--;
                        }
						end = start;
					}
					selTextAttributes = getSelectionAttributes(doc,start,end,"content");
				}
			}
		}
		return selTextAttributes;
	}

	public AttributeSet getSelSectionAttributes(){
		if(selSectionAttributes == null){
			if(source instanceof TETextComponent){
				TETextComponent comp = (TETextComponent) source;
				TEDocument doc = (TEDocument) comp.getDocument();
				if(doc != null){
					// Copies the root element's attributes, then drops those not observed; a null
					// attributesToObserve keeps them all.
					selSectionAttributes = new SimpleAttributeSet(doc.getDefaultRootElement().getAttributes());
					if(attributesToObserve != null){
						// Enumerates the root's own attribute set rather than the copy, so
						// removals never alter the set being iterated.
						Enumeration names = doc.getDefaultRootElement().getAttributes().getAttributeNames();
						while(names.hasMoreElements()){
							Object o = names.nextElement();
							if(!attributesToObserve.contains(o))
								selSectionAttributes.removeAttribute(o);
						}
					}
				}
			}
		}
		return selSectionAttributes;
	}

	/**
	 * Calling toString forces all three lazy attribute sets to be computed.
	 */
	public String toString(){
		return this.getClass().getName() + " : " +
				" start = " + selStart + " end = " + selEnd +
				" parAttr = " + getSelParAttributes() +
				" textAttr = " + getSelTextAttributes() +
				" secAttr = " + getSelSectionAttributes();

	}

	private String attrToString(AttributeSet attrs){
		String res = "";
		Enumeration names = attrs.getAttributeNames();
		while(names.hasMoreElements()){
			Object o = names.nextElement();
			res += " " + o + " : " + attrs.getAttribute(o);
		}
		return res;
	}
}
