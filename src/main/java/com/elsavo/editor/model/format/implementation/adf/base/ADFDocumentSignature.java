/*
 * Checks and builds the special signature and end-of-file blocks of an ADF stream, using the
 * header, data, key, size and sub-block fields that this class inherits.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

public class ADFDocumentSignature extends BlockHolder
{
	public ADFDocumentSignature()
	{
		
	}

	public boolean verifySignature()
	{
		boolean bResult = false;
		// The first 12 header bytes, decoded with the platform charset, must match the fixed key
		// ignoring case, and all six data bytes must match too.
		String s_key = new String(block_header, 0, 12);
		if (s_key.compareToIgnoreCase("FFFF00000006") == 0) {
			if (block_data[0] == 1 && block_data[1] == 55 && block_data[2] == 55 && block_data[3] == 65 && 
			    block_data[4] == 65 && block_data[5] == 3) {
				bResult = true;
			}
		}
		return bResult;
	}
	
	public void writeSignature()
	{
		block_key = -1;
		data_size = 6;
		element_info = 262144;
		byte[] bts = new byte[6];
		bts[0] = 1;
		bts[1] = '7';
		bts[2] = '7';
		bts[3] = 'A';
		bts[4] = 'A';
		bts[5] = 3;
		vSubBlocks.add(bts);
	}
	
	public void writeEOF()
	{
		// Key -2 marks end of file; its six data bytes stay zero because Java zero-fills new
		// arrays.
		block_key = -2;
		data_size = 6;
		element_info = 262144;
		byte[] bts = new byte[6];
		vSubBlocks.add(bts);
	}
}
