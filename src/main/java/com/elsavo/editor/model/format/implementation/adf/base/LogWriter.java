package com.elsavo.editor.model.format.implementation.adf.base;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.FileWriter;
import java.text.MessageFormat;

/**
 * This class provide the ability to log information about state
 * ADF Package generator.
 *
 */
public class LogWriter {

    //---------------
    // Statics
    //---------------
    private static FileWriter fw=null;
    public static final int LOG_NONE = 1;
    public static final int LOG_ERROR = 2;
    public static final int LOG_INFO = 3;
    public static final int LOG_DEBUG = 4;
    private static String s_logFileName = "d:\\Projects\\1\\ADF\\Logs\\adfjava.log";
    
    //---------------
    // Implementation
    //---------------
        
    public LogWriter() {
        
	try{
            if(fw == null)
                fw = new FileWriter( s_logFileName );
	} catch (Exception e) {
	    fw = null;
  	}
    }
       
    // Write some strings to the log
    //---------------------------------
        
    public void outlog( String strLog ){ 
        writeLog(LOG_DEBUG, strLog);
    }
           
    // Write some strings to the log with some category (err\inf\dbg)
    //---------------------------------
        
    public void outlog( int mask, String strLog ){ 
        writeLog(mask, strLog);
    }
        
    // --- Some variants of logger with indicate some type of the variables
    //---------------------------------
        
    // Write parameter name and string value to the log.
    public void outlog( String strValueName, String strValue ) {

	Object[] args = new Object[2];
	args[0] = strValueName;
	args[1] = strValue;

	String st = MessageFormat.format("value {0} = {1}", args);
	writeLog(LOG_DEBUG, st);
    }
    
    // Write parameter name and long value to the log.
    public void outlog( String strValueName, long lValue1 ) {
        
      	Object[] args = new Object[2];
      	args[0] = strValueName;
      	args[1] = new Long(lValue1);
        
      	String st = MessageFormat.format("value {0} = {1}", args);
      	writeLog(LOG_DEBUG, st);
    }
        
    // Write parameter name and Point value to the log.
    public void outlog( String strValueName, Point point ) {
        
	Object[] args = new Object[3];
	args[0] = strValueName;
	args[1] = new Long(point.y);
	args[2] = new Long(point.x);

	String st = MessageFormat.format("pair(co_ordinate) {0} : v={1}; h={2}", args);
	writeLog(LOG_DEBUG, st);
    }
        
    // Write parameter name and Rectangle value to the log.
    public void outlog( String strValueName, Rectangle rect ) {
        
	Object[] args = new Object[5];
	args[0] = strValueName;
	args[1] = new Long(rect.y);			//v1 = rect.top
	args[2] = new Long(rect.x);			//h1 = rect.left
	args[3] = new Long(rect.height);
	args[4] = new Long(rect.width);
        
	String st = MessageFormat.format("rectangle {0} : top={1}; left={2}; bottom={3}; right={4}", args);
	writeLog(LOG_DEBUG, st);
    }
        
    // Write parameter to the log.
    public void outlog( String strValueName, int intArr[], int arr_size ) {
        
	Object[] args = new Object[arr_size+1];
	args[0] = strValueName;
	for (int i=0; i<arr_size; i++) {
	    args[i+1] = new Long(intArr[i]);
	}
        
	String st = MessageFormat.format("color_value {0} : red={1}; green={2}; blue={3}; alpha={4}", args);
	writeLog(LOG_DEBUG, st);
    }
        
    // Write parameter to the log.
    public void outlog( String strValueName, Color color) {
        
	Object[] args = new Object[5];
	args[0] = strValueName;
	args[1] = new Long(color.getRed());
	args[2] = new Long(color.getGreen());
	args[3] = new Long(color.getBlue());
	args[4] = new Long(color.getAlpha());
        
	String st = MessageFormat.format("color_value {0} : red={1}; green={2}; blue={3}; alpha={4}", args);
	writeLog(LOG_DEBUG, st);
    }
    
    
    // Internal function for writing to log.
    private static void writeLog( int mask, String strLog ) {
        
        try{
            if(fw != null) {
                fw.write("<Mask " + mask + "> ");
                fw.write(strLog + "\n");
                fw.flush();
            }
        } catch (Exception e) {
            System.out.println("Exception in LogWriter::writeLog: " + e.getMessage());
        }
    }
}
