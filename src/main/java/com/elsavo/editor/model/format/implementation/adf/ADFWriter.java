/*
 * Writes a TEDocument out as ADF. write checks that the params map holds a Swing Document under
 * "document". writeDocument then emits a signature block, a series of keyed blocks built in one
 * shared PackWriter, an end-of-file block, and raw trailers for exclusion rectangles, margins and
 * the column count. Because the PackWriter buffer is reused, each block must be written and
 * cleared before the next one is packed.
 */
package com.elsavo.editor.model.format.implementation.adf;

import com.elsavo.editor.exception.TEException;
import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEWriter;
import com.elsavo.editor.model.format.implementation.TEAbstractReaderWriter;
import com.elsavo.editor.model.format.implementation.adf.base.ADFDocumentSignature;
import com.elsavo.editor.model.format.implementation.adf.base.BlockHolder;
import com.elsavo.editor.model.format.implementation.adf.base.BorderInfo;
import com.elsavo.editor.model.format.implementation.adf.base.ExclusionRectInfo;
import com.elsavo.editor.model.format.implementation.adf.base.FontInfo;
import com.elsavo.editor.model.format.implementation.adf.base.GlobalHolder;
import com.elsavo.editor.model.format.implementation.adf.base.PackWriter;
import com.elsavo.editor.model.format.implementation.adf.base.ParagraphInfo;
import com.elsavo.editor.model.format.implementation.adf.base.StyleInfo;
import com.elsavo.editor.model.format.implementation.adf.base.StylesCollector;
import com.elsavo.editor.model.format.implementation.adf.base.TextBlock;
import com.elsavo.editor.model.format.implementation.adf.base.UsedStyle;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.Document;

/**
 * This class describes methods to write a TEDocument into ADF files.
 * 
 *
 */
public class ADFWriter extends TEAbstractReaderWriter implements TEWriter {

    /**
     * This is the only required parameter key, and requiredParameters returns a new ArrayList of
     * it, so callers cannot change this shared list.
     */
    private static List paramsList = Arrays.asList(new Object[] { "document" });

    public Collection requiredParameters() {
        return new ArrayList(paramsList);
    }
    
    public String[] getFormats() {
        return new String[] { ".adf" };
    }
    
    public void write( OutputStream out, Map params) throws IOException, TEException { 
        // A null stream or map makes write return without writing anything, while a missing or
        // non-Document value throws TEWrongParameterException.
        if( params == null || out == null )
            return;
        
        Object obj = params.get("document");
        if( obj == null || !( obj instanceof Document ) )
            throw new TEWrongParameterException();
        
        Document doc = ( Document ) obj;
        writeDocument( doc, out );
    }
    
    protected void writeDocument( Document doc, OutputStream out ) throws IOException {
	 
	 ADFDocumentSignature ds = new ADFDocumentSignature();
	 ds.writeSignature();
	 ds.writeBlock( out );
	 
	 // A single PackWriter, built from the document and 256 * 1024 = 262144, collects the values
	 // for each block in turn.
	 PackWriter writer = new PackWriter( 256 * 1024L, (TEDocument)doc );
	 BlockHolder bh = null;
		
	 GlobalHolder gh = new GlobalHolder();
	 gh.writePaigeObjectHolder( writer );	
	 // Each BlockHolder takes a key, a second number and the packed values. The second number is 0
	 // or 1 here, and the item count for the list blocks further down.
	 bh = new BlockHolder(( short )0, 0, writer.getValuesVector() );
	 bh.writeBlock( out );
	 // clearData after every block stops the next block's payload from also carrying this block's
	 // values.
	 writer.clearData();
	 
	 gh.writeGlobalHolder( writer );
	 bh = new BlockHolder(( short )19, 0, writer.getValuesVector() );
	 bh.writeBlock( out );
	 writer.clearData();
	 
	 TextBlock txt = new TextBlock();
	 // The text block definition and the text itself are written as two separate blocks, with keys
	 // 1 and 2.
	 txt.writeBlockDefinition( writer );	 
	 bh = new BlockHolder(( short )1, 1, writer.getValuesVector() );
	 bh.writeBlock( out );
	 writer.clearData();
	 
	 txt.writeText( writer );	 
	 bh = new BlockHolder(( short )2, 0, writer.getValuesVector() );
	 bh.writeBlock( out );
	 writer.clearData();	  	   
	 
	 StylesCollector sc = new StylesCollector();
	 sc.collect((TEDocument)doc);
	 
	 Vector fonts = sc.getFonts();
	 int cf; 
	 for( cf = 0; cf < fonts.size(); cf++ ) {
	   FontInfo fi = ( FontInfo )fonts.elementAt( cf );
	   fi.writeFontInfo( writer );
	 }
	 bh = new BlockHolder(( short )8, fonts.size(), writer.getValuesVector() );
	 bh.writeBlock( out );
	 writer.clearData();	  	   	 
	 	 	
	 Vector chars = sc.getCharStyles();
	 // Unlike the font and used-style blocks, whose count appears only in the block header, the
	 // character style block also opens with its count packed into four bytes.
	 writer.packNum( chars.size(), 4 );
	 
	 int cc;
	 for( cc = 0; cc < chars.size(); cc++ ) {
	   StyleInfo si = ( StyleInfo )chars.elementAt( cc );
	   si.writeStyleInfo( writer );
	 }
	 bh = new BlockHolder(( short )6, chars.size(), writer.getValuesVector() );
	 bh.writeBlock( out );
	 writer.clearData();	  	   
 	
	 // Each list of used styles follows its style definitions: character styles use keys 6 then 4,
	 // and paragraph styles use keys 7 then 5.
	 Vector charsused = sc.getUsedCharStyles();
	 int cu;
	 for( cu = 0; cu < charsused.size(); cu++ ) {
	   UsedStyle cus = ( UsedStyle )charsused.elementAt( cu );
	   cus.writeUsedStyle( writer );
	 }
	 bh = new BlockHolder(( short )4, charsused.size(), writer.getValuesVector() );
	 bh.writeBlock( out );
	 writer.clearData();	  	   	 
	 	 	
	 Vector paras = sc.getParaStyles();
	 int cp;
	 for( cp = 0; cp < paras.size(); cp++ ) {
	   ParagraphInfo pi = ( ParagraphInfo )paras.elementAt( cp );
	   pi.writeParagraphInfo( writer );
	 }
	 bh = new BlockHolder(( short )7, paras.size(), writer.getValuesVector() );
	 bh.writeBlock( out );
	 writer.clearData();	  	   
	
	 Vector parasused = sc.getUsedParaStyles();
	 int cw;
	 for( cw = 0; cw < parasused.size(); cw++ ) {
	   UsedStyle pus = ( UsedStyle )parasused.elementAt( cw );
	   pus.writeUsedStyle( writer );
	 }
	 bh = new BlockHolder(( short )5, parasused.size(), writer.getValuesVector() );
	 bh.writeBlock( out );
	 writer.clearData();
	 
	 BorderInfo bi = new BorderInfo();
	 bi.writeBorderWidth( writer );
	 bh = new BlockHolder(( short )1062, 0, writer.getValuesVector() );
	 bh.writeBlock( out );
	 writer.clearData();
	
	 // After the end-of-file block, everything goes straight to out rather than into blocks, and
	 // ADFReader reads these trailers by how many bytes remain.
	 ADFDocumentSignature eof = new ADFDocumentSignature();
	 eof.writeEOF();
	 eof.writeBlock( out );
	 writer.clearData();  

	 ExclusionRectInfo ri = new ExclusionRectInfo();
	 ri.writeExclusionRectInfo(out, (TEDocument)doc );
	  
	 BorderInfo border = new BorderInfo();
	 border.writeMarginInfo(out, (TEDocument)doc );
	 
	 int cnt = ((TEDocument)doc).getDocumentColumns().getColumnCount();
	 DataOutputStream dous = new DataOutputStream( out );
	 // The column trailer is eight bytes: a zero int, then four bytes whose first byte holds the
	 // count. Only the low eight bits are kept, so 3 is stored as 3 and 258 as 2.
	 dous.writeInt( 0 );         
	 byte[] bts = new byte[4];
	 bts[0] = ( byte )cnt;
	 dous.write( bts );
	      
	
    }
}
