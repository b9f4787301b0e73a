/*
 * Builds style records for a document by walking its root element's children as paragraphs and
 * each paragraph's children as character runs. Each paragraph adds a ParagraphInfo to vParaStyles
 * and each run adds a StyleInfo to vCharStyles. Every record also gets a UsedStyle pairing its
 * start offset with its index. Calling collect again appends to the same vectors, and the getters
 * hand out those same Vector objects.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TESimpleAttributeSet;

import java.util.Vector;

import javax.swing.text.Element;

/**
 * This gathers one StyleInfo per character run of a document, sharing one font list.
 */
public class StylesCollector {
	
	/**
	 * Shared by all runs, so each StyleInfo's font_index points into this list, which grows when a
	 * run names a new family.
	 */
	protected Vector vFonts = new Vector();
	protected Vector vCharStyles = new Vector();
	protected Vector vParaStyles = new Vector();

	protected Vector vUsedCharStyles = new Vector();
	protected Vector vUsedParaStyles = new Vector();

	public StylesCollector() {
	}
	
	/**
	 * Every run gets its own StyleInfo, even when it matches an earlier one. UsedStyle pairs the
	 * run's start offset with that StyleInfo's index in vCharStyles.
	 */
	public void collect(TEDocument doc) {
		
		Element root = doc.getDefaultRootElement();
		int count = root.getElementCount();
		for (int ii = 0; ii < count; ii++) {
			
			Element elPara = root.getElement(ii);
			int cntSections = elPara.getElementCount();
			elPara.getStartOffset();
			elPara.getEndOffset();
			ParagraphInfo pi = new ParagraphInfo();
			pi.extractStyleAttributes(new TESimpleAttributeSet(elPara.getAttributes()));
			vParaStyles.add(pi);
			// size() - 1 is the index of the ParagraphInfo added just above.
			vUsedParaStyles.add(new UsedStyle(elPara.getStartOffset(), vParaStyles.size() - 1));
			for (int jj = 0; jj < cntSections; jj++) {
				
				Element element = elPara.getElement(jj);
				int offsChar = element.getStartOffset();
				element.getEndOffset();
				TESimpleAttributeSet asChar = new TESimpleAttributeSet(element.getAttributes());
				StyleInfo si = new StyleInfo();
				si.extractStyleAttributes(asChar, vFonts);
				
				vCharStyles.add(si);
				
				UsedStyle cus = new UsedStyle(offsChar, vCharStyles.size() - 1);

				vUsedCharStyles.add(cus);
			}
		}
	}

    public Vector getFonts() {
    	return vFonts;
    }
    public Vector getCharStyles() {
    	return vCharStyles;
    }
    public Vector getParaStyles() {
    	return vParaStyles;
    }
    public Vector getUsedCharStyles() {
    	return vUsedCharStyles;
    }
    public Vector getUsedParaStyles() {
    	return vUsedParaStyles;
    }

}
