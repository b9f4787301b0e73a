package com.elsavo.editor.util.imageformats.emf;

/**
 * EMF record numbers. classesNames maps a record type (EMR_*) to the simple name of the class in
 * the functions package that loads and replays it; "" leaves the record to EMFFunctionImpl, which
 * skips it.
 */
public interface EMFConstants {

	String[] classesNames = {
		"",  // 0
		"",  // 1 EMR_HEADER
		"",  // 2
		"EMFPolygon",  // 3 EMR_POLYGON
		"EMFPolyline",  // 4 EMR_POLYLINE
		"",  // 5
		"",  // 6
		"",  // 7
		"EMFPolyPolygon",  // 8 EMR_POLYPOLYGON
		"EMFSetWindowExtEx",  // 9 EMR_SETWINDOWEXTEX
		"EMFSetWindowOrgEx",  // 10 EMR_SETWINDOWORGEX
		"EMFSetViewportExtEx",  // 11 EMR_SETVIEWPORTEXTEX
		"EMFSetViewportOrgEx",  // 12 EMR_SETVIEWPORTORGEX
		"",  // 13
		"EMFEOF",  // 14 EMR_EOF
		"",  // 15
		"",  // 16
		"EMFSetMapMode",  // 17 EMR_SETMAPMODE
		"EMFSetBkMode",  // 18 EMR_SETBKMODE
		"EMFSetPolyFillMode",  // 19 EMR_SETPOLYFILLMODE
		"EMFSetROP2",  // 20 EMR_SETROP2
		"",  // 21
		"",  // 22
		"",  // 23
		"EMFSetTextColor",  // 24 EMR_SETTEXTCOLOR
		"EMFSetBkColor",  // 25 EMR_SETBKCOLOR
		"",  // 26
		"EMFMoveToEx",  // 27 EMR_MOVETOEX
		"",  // 28
		"",  // 29
		"",  // 30
		"",  // 31
		"",  // 32
		"EMFSaveDC",  // 33 EMR_SAVEDC
		"EMFRestoreDC",  // 34 EMR_RESTOREDC
		"",  // 35
		"",  // 36
		"EMFSelectObject",  // 37 EMR_SELECTOBJECT
		"EMFCreatePen",  // 38 EMR_CREATEPEN
		"EMFCreateBrushIndirect",  // 39 EMR_CREATEBRUSHINDIRECT
		"EMFDeleteObject",  // 40 EMR_DELETEOBJECT
		"",  // 41
		"",  // 42
		"",  // 43
		"",  // 44
		"",  // 45
		"",  // 46
		"",  // 47
		"EMFSelectPalette",  // 48 EMR_SELECTPALETTE
		"EMFCreatePalette",  // 49 EMR_CREATEPALETTE
		"",  // 50
		"",  // 51
		"EMFRealizePalette",  // 52 EMR_REALIZEPALETTE
		"",  // 53
		"EMFLineTo",  // 54 EMR_LINETO
		"",  // 55
		"",  // 56
		"",  // 57
		"",  // 58
		"",  // 59
		"",  // 60
		"",  // 61
		"",  // 62
		"",  // 63
		"",  // 64
		"",  // 65
		"",  // 66
		"",  // 67
		"",  // 68
		"",  // 69
		"",  // 70
		"",  // 71
		"",  // 72
		"",  // 73
		"",  // 74
		"EMFExtSelectClipRgn",  // 75 EMR_EXTSELECTCLIPRGN
		"",  // 76
		"",  // 77
		"",  // 78
		"",  // 79
		"",  // 80
		"EMFStretchDIBits",  // 81 EMR_STRETCHDIBITS
		"EMFCreateFontIndirect",  // 82 EMR_EXTCREATEFONTINDIRECTW
		"EMFExtTextOut",  // 83 EMR_EXTTEXTOUTA
		"EMFExtTextOutW",  // 84 EMR_EXTTEXTOUTW
		"",  // 85
		"EMFPolygon16",  // 86 EMR_POLYGON16
		"EMFPolyline16",  // 87 EMR_POLYLINE16
		"",  // 88
		"",  // 89
		"",  // 90
		"EMFPolyPolygon16"   // 91 EMR_POLYPOLYGON16
	};
}
