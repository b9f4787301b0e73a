/*
 * Reads an ADF stream into a new TEDocument. A signature block is read and verified first. Keyed
 * blocks are then loaded into an ADFDocument until the end key. After that, trailing exclusion
 * rectangles, margins and a column count are read according to how many bytes remain, and the
 * ADFDocument is merged into the result. The finally block closes the stream even when reading
 * throws.
 */
package com.elsavo.editor.model.format.implementation.adf;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.format.TEReader;
import com.elsavo.editor.model.format.implementation.TEAbstractReaderWriter;
import com.elsavo.editor.model.format.implementation.adf.base.ADFDocument;
import com.elsavo.editor.model.format.implementation.adf.base.ADFDocumentSignature;
import com.elsavo.editor.model.format.implementation.adf.base.ADFUtil;
import com.elsavo.editor.model.format.implementation.adf.base.BlockHolder;
import com.elsavo.editor.model.format.implementation.adf.base.ExclusionRectInfo;
import com.elsavo.editor.model.format.implementation.adf.base.MarginInfo;

import java.io.InputStream;
import java.util.Map;

/**
 * This class describes methods to read ADF files into a TEDocument.
 * 
 *
 */
public class ADFReader extends TEAbstractReaderWriter implements TEReader
{
    public String[] getFormats()
    {
        return new String[] { ".adf" };
    }

	public TEDocument read( InputStream fis, Map params)
			throws java.io.IOException
	{
		TEDocument destination = new TEDocument();
		ADFDocument adfdoc = new ADFDocument();
		ADFDocumentSignature docSign = new ADFDocumentSignature();
		adfdoc.setReadingParams(params);
		try
		{
		docSign.readBlock(fis);
		if (docSign.verifySignature())
		{
			BlockHolder block;
			while (true)
			{
				block = new BlockHolder();
				if (block.readBlock(fis))
				{
					// Key -2 marks the end of the block list, and any other key is loaded. A block
					// that fails to read also stops the loop, but the trailing data is still
					// parsed afterwards.
					if (block.getBlockKey() != -2)
						adfdoc.loadBlockObject(block);
					else
						break;
				}
				else
				{
					System.out.println("ADF format incompatible");
					break;
				}
			}
			ExclusionRectInfo excl_info;
			// Exclusion records are read while more than 52 bytes remain. available() is the only
			// length check here, so each trailing section is told apart only by the remaining
			// size.
			while( fis.available() > 52 ) {
				excl_info = new ExclusionRectInfo();
				excl_info.readExclusionRectInfo(fis);
				adfdoc.loadExclusionRectInfo(excl_info);
			}

			MarginInfo margin_info;
			if(fis.available() >= 16)
			{
				margin_info = new MarginInfo();
				margin_info.readMarginInfo(fis);
				adfdoc.loadMarginInfo(margin_info);
			}
			if(fis.available() >= 8)
			{
				byte[] bts = new byte[4];
				// The first four bytes are read and thrown away, and the column count comes from
				// the second four, matching the zero int that ADFWriter writes first.
				ADFUtil.readFileBytes(fis, 4, bts);
				ADFUtil.readFileBytes(fis, 4, bts);
				int columnCount = ADFUtil.BytesToInt(bts);
				adfdoc.loadColumnCount(columnCount);
			}

			adfdoc.doDisplay(destination); // merged into TEDocument
		}
		else
		{
			System.out.println("ADF signature verification failed");
		}
		}
		finally
		{
			fis.close();
		}
		// If the signature check fails, an empty TEDocument is returned rather than an error.
		return destination;
	}
}
