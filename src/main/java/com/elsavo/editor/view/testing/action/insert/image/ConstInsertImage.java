package com.elsavo.editor.view.testing.action.insert.image;

public interface ConstInsertImage {
	static final String ACTION_INSERT_IMAGE_NAME = "INSERT_IMAGE_RES_TITLE";
	static final String ACTION_INSERT_IMAGE_TIP = "INSERT_IMAGE_RES_TIP";
	static final String ACTION_INSERT_IMAGE_ICON = "INSERT_IMAGE_RES_ICON";
	public static final String EMPTY_STRING = "";
	public static final char PICTURE_CHAR = '\u0001';


	public static final String GIF_PICTURE_FILE_EXTENSION = "gif";
	public static final String BMP_PICTURE_FILE_EXTENSION = "bmp";
	public static final String WMF_PICTURE_FILE_EXTENSION = "wmf";
	public static final String[] JPEG_PICTURE_FILE_EXTENSION = {"jpg", "jpeg"};
	public static final String PNG_PICTURE_FILE_EXTENSION = "png";
	public static final String TIFF_PICTURE_FILE_EXTENSION = "tif";
	public static final String EPS_PICTURE_FILE_EXTENSION = "eps";
	public static final String[] PICTURE_FILE_EXTENSIONS = {GIF_PICTURE_FILE_EXTENSION,
		JPEG_PICTURE_FILE_EXTENSION[0], JPEG_PICTURE_FILE_EXTENSION[1], PNG_PICTURE_FILE_EXTENSION,
		BMP_PICTURE_FILE_EXTENSION, WMF_PICTURE_FILE_EXTENSION, TIFF_PICTURE_FILE_EXTENSION,
		EPS_PICTURE_FILE_EXTENSION
	};
	public static final String PICTURE_FILE_EXTENSIONS_DESCRIPTION = "INSERT_IMAGE_RES_PICTURE_FILE_EXTENSIONS";
	public static final String ERR_MSG_WRONG_PICTURE_FILE_FORMAT = "MSG_WRONG_PICTURE_FILE_FORMAT";

}
