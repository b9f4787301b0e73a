package com.elsavo.editor.model.format.implementation;

import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.exceptions.UnknownFormatException;

/**
 * Factory for TEReader interface  
 * 
 *
 */
public class TEReaderFactory
{
		
	/**
	 * Created on the first getInstance() call and then reused for every later call.
	 */
	private static TEReaderFactory instance = null;
	
    private TEReaderFactory()
    {

    }
    
    /**
     * Get reader by it's default extension. 
     *
     * @param			ID default extension like ".rtf" 
     * @return			TEReader Reader for the given <code>ID</code>.
     * @throws			UnknownFormatException if no reader found for the <code>ID</code>
     *                                    
     */
    public TEReader getReader(String ID) throws UnknownFormatException
    {
    	
    	// A null ID passes the two equals() checks but then throws NullPointerException at
    	// startsWith, not UnknownFormatException.
    	TEReader reader = null;
    	try
    	{
	    	if (".rtf".equals(ID))
	    	{
	    		// Readers are loaded by name, so a reader class that cannot be found or built is
	    		// reported as UnknownFormatException.
	    		Class readerClass = Class.forName("com.elsavo.editor.model.format.implementation.rtf.RTFReader");
	    		reader = (TEReader)readerClass.newInstance();	    		
	    	}
	    	else if (".adf".equals(ID))
	    	{
	    		Class readerClass = Class.forName("com.elsavo.editor.model.format.implementation.adf.ADFReader");
	    		reader = (TEReader)readerClass.newInstance();	    		
	    	}
	    	else if (ID.startsWith(".htm"))
	    	{
	    		// This prefix test matches ".htm", ".html" and any other ID that begins with
	    		// ".htm".
	    		Class readerClass = Class.forName("com.elsavo.editor.model.format.implementation.html.HTMLReader");
	    		reader = (TEReader)readerClass.newInstance();	    		
	    	}
	    	else throw new UnknownFormatException();
	    	
	    	return reader;
    	}
    	catch (ClassNotFoundException e){
    		throw new UnknownFormatException();
    	}
    	catch (InstantiationException e){
    		throw new UnknownFormatException();
    	}
    	catch (IllegalAccessException e){
    		throw new UnknownFormatException();
    	}    	
    }
    
    /**
     * Get reader by it's class name. 
     *
     * @param			className  TEReader class to get instance.
     * @return			TEReader Reader for the given <code>className</code>.
     * @throws			UnknownFormatException if no reader found for the <code>className</code>
     *                                    
     */
    public TEReader getReaderByClassName(String className) throws UnknownFormatException
    {
        TEReader reader = null;
        try
        {
            // The class needs an accessible no-argument constructor. Any failure, including a
            // class that is not a TEReader, is reported as UnknownFormatException.
            Class readerClass = Class.forName(className);
            reader = (TEReader)readerClass.newInstance();          
            return reader;
        }
        catch(Exception e)
        {
            throw new UnknownFormatException();
        }    	
    }    
    
    public static TEReaderFactory getInstance() {
        if( instance == null ) {
            instance = new TEReaderFactory();
        }
        return instance;
    }	
}
