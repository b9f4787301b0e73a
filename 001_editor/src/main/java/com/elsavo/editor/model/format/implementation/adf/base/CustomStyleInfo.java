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
	 iStyleID = (int)data[0]+(int)data[1]*255;
	 strStyleName = (new String(data, 2, 25)).trim();
	 iParentStyleID = (int)data[28]+(int)data[29]*255;
	 strNextStyleName = (new String(data, 27, 25)).trim();
	}

	public int getStyleID() {
		return iStyleID;
	}

	public String getStyleName() {
		return strStyleName;
	}

}
