/*
 * Collects the rows of a text component as TELineElement objects. getLine goes down from the
 * document's section view to the TEParagraphView.TERow that holds an offset and wraps that row's
 * span. getAllLines chains these lookups, each time asking for the row that starts at the previous
 * row's end offset.
 */
package com.elsavo.editor.util;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TELineElement;
import com.elsavo.editor.model.views.TEParagraphView;
import com.elsavo.editor.view.TETextComponent;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * Collect the lines of a text component. Return ArrayList of the lines
 * 
 */
public class LinesCounter {
	
	/**
	 * The range runs from offset 0 to the length of the component's text.
	 */
	public static final Collection getAllLines(TETextComponent comp, boolean includeBlank) {
		return getAllLines(comp,0,comp.getText().length(),includeBlank);
	}	
	
	public static final ArrayList getAllLines(TETextComponent comp, int startOffset, int endOffset, boolean includeBlankLines) {
		ArrayList res = new ArrayList();
		Document doc = comp.getDocument();
		int docEnd = doc.getDefaultRootElement().getEndOffset();
		TELineElement line = getLine(comp, startOffset);
		TELineElement prevLine = null; 
		// The walk stops on a null row, on a row equal to the previous one (no progress), once a
		// row reaches endOffset, or when a row ends at the root element's end offset.
		while(line != null && !line.equals(prevLine) && line.getEndOffset() < endOffset && line.getEndOffset() != docEnd ) {
			prevLine = line;
			// indexOf compares with equals, so a row already collected is skipped.
			if(line != null && res.indexOf(line) < 0) {
				if(includeBlankLines || !(line instanceof TELineElement.BlankLine))
					res.add(line);
			}
			line = getLine(comp, line.getEndOffset());
							
		}
		// The row that ended the loop is still added, so the last row that touches the range is
		// included.
		if(line != null && res.indexOf(line) < 0) {
			if(includeBlankLines || !(line instanceof TELineElement.BlankLine))
				res.add(line);			
		}
		return res;
	}
	
    public static final TELineElement getLine(TETextComponent comp, int startOffset) {
    	TELineElement res = null;
    	View view = ((TEDocument)comp.getDocument()).getSectionView();
    	if(view != null) {
    		int vIndex = 0;
    		// descend the view hierarchy until the row containing the offset is reached
    		while(!(view instanceof TEParagraphView.TERow) && vIndex >= 0) {
    			// A negative index means no child holds the offset, and the loop ends without
    			// reaching a row.
    			vIndex = view.getViewIndex(startOffset, Position.Bias.Forward);
    			if(vIndex >= 0)
    				view = view.getView(vIndex);
    		}
    		// The result is null when there is no section view, when no row was reached, or when
    		// building the element throws; the exception is only printed.
    		if( view instanceof TEParagraphView.TERow) {
    			try {
					res = TELineElement.getTELineElement((TEDocument)comp.getDocument(), view.getStartOffset(), view.getEndOffset());
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
    		}
    	}
    	return res;
    }	
}
