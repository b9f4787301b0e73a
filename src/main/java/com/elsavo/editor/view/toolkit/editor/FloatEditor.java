/*
 * Combo-box text editor that swaps caller-supplied keys for display strings. setItem shows the
 * mapped string when the item is a key of the map. getItem turns typed text that equals a mapped
 * string back into its key. Anything else falls through to the standard BasicComboBoxEditor
 * behaviour.
 */
package com.elsavo.editor.view.toolkit.editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Класс для редактора вещественных чисел.
 * @see com.elsavo.editor.view.toolkit.renderer.ColorListCellRenderer
 */
public class FloatEditor extends BasicComboBoxEditor{
	protected Map specialMap;
	protected Map reflectMap;

	public FloatEditor(){
		this(null);
	}
	
	public FloatEditor(Map special){
		super();
		
		specialMap = special;
		if(special != null && special.size() > 0){
			// reflectMap is the inverse of special. If two keys share one value, the key iterated
			// last wins. It is built only for a non-null, non-empty map, so getItem and setItem
			// must check for null.
			reflectMap = new HashMap(special.size());
			Set keys = special.keySet();
			Iterator it = keys.iterator();
			while(it.hasNext()){
				Object key = it.next();
				reflectMap.put(special.get(key), key);
			}
		}
	}

	public Object getItem() {
		String value = editor.getText();
		// The lookup uses the raw text. For example, if special maps some key to "auto", typing
		// exactly "auto" makes getItem return that key instead of the text.
		if(reflectMap != null && reflectMap.get(value) != null)
			return reflectMap.get(value);
		return super.getItem();
	}

	public void setItem(Object anObject) {
		if(anObject != null && specialMap != null && specialMap.get(anObject) != null){
			editor.setText(specialMap.get(anObject).toString());
		}else{
			super.setItem(anObject);
		}
	}

}
