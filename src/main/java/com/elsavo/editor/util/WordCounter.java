/*
 * Collects the word spans of a text component as TEWordElement objects. getWord uses Swing's word
 * boundary helpers on an offset. getAllWords chains these lookups from each span's end offset.
 * SpecCounter and BaseSpecCounter then walk such a list and count matches.
 */
package com.elsavo.editor.util;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.TEWordElement;
import com.elsavo.editor.view.TETextComponent;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Utilities;

/**
 * Collect the words of a text component. Return ArrayList of the words
 * 
 */
public class WordCounter {
	
	public static final ArrayList getAllWords(TETextComponent comp, boolean includeNonWords) {
		return getAllWords(comp,0,comp.getText().length(),includeNonWords);
	}	
	
	/**
	 * Works like LinesCounter.getAllLines: spans that repeat or end at endOffset stop the walk,
	 * and indexOf stops duplicates.
	 */
	public static final ArrayList getAllWords(TETextComponent comp, int startOffset, int endOffset, boolean includeNoneWords) {
		ArrayList res = new ArrayList();
		Document doc = comp.getDocument();
		int docEnd = doc.getDefaultRootElement().getEndOffset();
		TEWordElement word = getWord(comp, startOffset);
		TEWordElement prevWord = null; 
		// The loop also ends when a span ends at the root element's end offset.
		while(word != null && !word.equals(prevWord) && word.getEndOffset() < endOffset && word.getEndOffset() != docEnd ) {
			prevWord = word;
			if((includeNoneWords || !(word instanceof TEWordElement.NonWord)) && (res.indexOf(word) < 0)) {
				res.add(word);
			}
			word = getWord(comp, word.getEndOffset());
							
		}
		// The span that stopped the loop is still added, so the last span touching the range is
		// kept.
		if(word != null  && (!(word instanceof TEWordElement.NonWord) || includeNoneWords) && (res.indexOf(word) < 0)) {
			res.add(word);
		}
		return res;
	}

	/**
	 * An invalid offset throws inside Utilities; that exception is printed and null is returned.
	 */
	public static final TEWordElement getWord(TETextComponent comp, int startOffset) {
		TEWordElement res = null;
		try {
			int start = Utilities.getWordStart(comp, startOffset);
			int end = Utilities.getWordEnd(comp, startOffset);
			
			// An empty span gives null, and that ends getAllWords' walk.
			if(end != start)
				res = TEWordElement.getTEWordElement((TEDocument)comp.getDocument(), start, end);

		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * init must come before processNextWord; THE_START and THE_END are the values a counter's
	 * state can take.
	 */
	public static interface SpecCounter {
		public static final int THE_START = 0;

		public static final int THE_END = 1;

		void init(ArrayList word);

		int processNextWord();

		int getCount();
		
		int processAll(ArrayList words);
	}

	public abstract static class BaseSpecCounter implements SpecCounter {
		protected ArrayList words;

		protected int count = 0;

		protected int state = THE_START;

		protected Iterator iterator;

		/**
		 * Keeps a reference to the given list and restarts the count at zero; state is not reset.
		 */
		public void init(ArrayList word) {
			this.words = word;
			this.iterator = word.iterator();
			this.count = 0;
		}

		public int getCount() {
			return count;
		}
		
		/**
		 * Each processNextWord must advance the iterator, or this loop never ends.
		 */
		public int processAll(ArrayList words) {
			init(words);
			while(iterator.hasNext()) {
				processNextWord();
			}				
			return getCount();
		}
	}


}
