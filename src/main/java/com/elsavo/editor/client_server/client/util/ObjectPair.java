package com.elsavo.editor.client_server.client.util;

/**
 * Class <code>ObjectPair</code> agregates two Objects, usualy parameter 'name' and parametre 'value' 
 */
class ObjectPair {
	private Object mName = null;
	private Object mValue = null;

	/**
	 * Keeps the references as given. MultiContentSender always passes a String name, which its
	 * casts rely on.
	 */
	public ObjectPair(Object name,Object value){
		mName=name;
		mValue=value;
	}

	public Object getName(){
		return mName;
	}

	public Object getValue(){
		return mValue;
	}
}
