package com.elsavo.editor.model.format.implementation.adf.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Holds one block element of the ADF format.
 */
public class BlockHolder {
	/**
	 *  Block header: key, data size and element info as hex text
	 */
	protected byte[]		block_header;
	
	/**
	 *  Block data
	 */
	protected byte[]		block_data;
	
	/**
	 *  Block key
	 */
	protected short 	block_key;

	/**
	 * Third header field, parsed from the last 8 hex digits.
	 */
	protected int 		element_info;
	
	/**
	 *  Length of the block data
	 */
	protected int			data_size;
	
	/**
	 * Holds the byte arrays that writeBlock writes after the header; readBlock never fills it.
	 */
	protected Vector	vSubBlocks;

	public BlockHolder() {
		block_key = (short)ADFUtil.pg_unknown_key;
		element_info = 0;
		data_size = 0;
		vSubBlocks = new Vector();
	}

	/**
	 *  @param key block key
	 *  @param info element info of the block
	 *  @param subs sub blocks (byte arrays)
	 */
	public BlockHolder(short key, int info, Vector subs) {
		// Leaves data_size at 0 and block_data null. subs must hold only byte arrays, because
		// writeBlock casts each element.
		block_key = key;
		element_info = info;
		vSubBlocks = subs;
	}		
	
	public short getBlockKey() {
		return block_key;
	}
	
	public int getElementInfo() {
		return element_info;
	}
	
	public int getDataSize() {
		return data_size;
	}
	
	public byte[] getBlockData() {
		return block_data;
	}
	
	/**
	 * Reads the block header, then allocates and reads the block data.
	 * @param fis stream of the ADF file
	 * @return true if reading succeeded, false otherwise
	 */
	public boolean readBlock(InputStream fis ) throws IOException {

		block_header = new byte[ADFUtil.PG_HEADER_SIZE];
		if (ADFUtil.readFileBytes(fis, ADFUtil.PG_HEADER_SIZE, block_header)) {
	
			block_key = (short)ADFUtil.HexToByte(block_header, 0, ADFUtil.KEY_HEADER_SIZE);
			data_size = ADFUtil.HexToByte(block_header, ADFUtil.KEY_HEADER_SIZE, ADFUtil.DATA_HEADER_SIZE);
			element_info = ADFUtil.HexToByte(block_header, ADFUtil.KEY_HEADER_SIZE+ADFUtil.DATA_HEADER_SIZE, ADFUtil.ELEMENT_HEADER_SIZE);
				
			// The size is negative only if its digits carry a minus sign. Digits that cannot be
			// parsed give 0 and an empty data array.
			if (data_size < 0) {
				return false;
			}
			block_data = readBlockData(fis, data_size);
			return block_data != null;
		}
		return false;
	}

	/**
	 * Reads in 8 KB chunks so a large size from the header does not allocate its full length up
	 * front. Returns null if the stream ends first; size 0 gives an empty array.
	 */
	private static byte[] readBlockData(InputStream fis, int size) throws IOException {
		byte[] chunk = new byte[8192];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(size, chunk.length));
		int remaining = size;
		while (remaining > 0) {
			int n = fis.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) {
				return null;
			}
			bos.write(chunk, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}
	
	public void writeBlock(OutputStream out) throws IOException {
		// The size is recomputed from the sub-blocks. When it is 0, nothing is written, not even
		// the header.
		data_size = 0;
		for (int i = 0; i < vSubBlocks.size(); i ++) {
			data_size += ((byte[])vSubBlocks.elementAt(i)).length;
		}
		if (data_size > 0) {
			byte[] bts = ADFUtil.ByteToHex(block_key, ADFUtil.KEY_HEADER_SIZE);
			out.write(bts);
			bts = ADFUtil.ByteToHex(data_size, ADFUtil.DATA_HEADER_SIZE);
			out.write(bts);
			bts = ADFUtil.ByteToHex(element_info, ADFUtil.ELEMENT_HEADER_SIZE);
			out.write(bts);
			for (int i = 0; i < vSubBlocks.size(); i ++) {
				out.write((byte[])vSubBlocks.elementAt(i));
			}
		}
	}	
}
