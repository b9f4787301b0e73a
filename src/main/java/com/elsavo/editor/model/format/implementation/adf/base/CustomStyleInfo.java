/*
 * Decodes one fixed-size named-style record from a PackWalker into a style ID, name, parent ID and
 * next-style name; only the ID and name have getters.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

public class CustomStyleInfo {
	protected int iStyleID;
	protected String strStyleName;
	protected int iParentStyleID;
	protected String strNextStyleName;

	public void readNamedStyleInfo(long version, PackWalker walker) {
	 // Reads one 56-byte record. Names are 25 bytes in the platform default charset, trimmed of
	 // padding.
	 byte[] data = new byte[ADFUtil.CUSTOM_STYLE_SIZE];
	 walker.unpackBytes(data, (long)ADFUtil.CUSTOM_STYLE_SIZE);
	 // Unsigned little-endian 16-bit value: bytes 0x05, 0x01 give 5 + 256 = 261.
	 iStyleID = (data[0] & 0xFF)+(data[1] & 0xFF)*256;
	 strStyleName = (new String(data, 2, 25)).trim();
	 // Byte 27, between the name and the parent ID, is skipped.
	 iParentStyleID = (data[28] & 0xFF)+(data[29] & 0xFF)*256;
	 strNextStyleName = (new String(data, 30, 25)).trim();
	}

	public int getStyleID() {
		return iStyleID;
	}

	public String getStyleName() {
		return strStyleName;
	}

}
