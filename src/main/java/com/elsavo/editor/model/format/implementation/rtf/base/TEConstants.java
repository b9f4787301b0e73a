/*
 * Collects the string names shared by the RTF reading and writing code: attribute keys, and RTF
 * control words written without their leading backslash. The class has no behaviour, only
 * constants.
 */
package com.elsavo.editor.model.format.implementation.rtf.base;

public class TEConstants{
    public static final String Tabs = "tabs";
    public static final String RTFCharacterSet = "rtfCharacterSet";

    public static final String StyleNext = "style:nextStyle";
    public static final String StyleAdditive = "style:additive";
    public static final String StyleHidden = "style:hidden";
    
    /**
     * Character-format words. These and the page words below are package-private, so only code in
     * this package can refer to them.
     */
    static final String Caps = "caps";
    static final String Deleted = "deleted";
    static final String Outline = "outl";
    static final String SmallCaps = "scaps";
    static final String Shadow = "shad";
    static final String Strikethrough = "strike";
    static final String Hidden = "v";
    
    /**
     * Page size, margin, gutter and widow-control words. The same strings appear again as the
     * public cw_document_ constants, so editing one set leaves the other unchanged.
     */
    static final String PaperWidth = "paperw";
    static final String PaperHeight = "paperh";
    static final String MarginLeft = "margl";
    static final String MarginRight = "margr";
    static final String MarginTop = "margt";
    static final String MarginBottom = "margb";
    static final String GutterWidth = "gutter";
    static final String WidowControl = "widowctrl";
    
    /**
     * Style references for character, section and paragraph styles. In RTF text each is followed
     * by a style number, for example s2.
     */
    public static final String cw_char_style = "cs";
    public static final String cw_sec_style = "ds";
    public static final String cw_par_style = "s";
    
    /**
     * In RTF, fs takes the size in half-points, so fs24 means 12 points. The jte-suffixed words
     * are separate names kept beside fs and charscalex.
     */
    public static final String cw_font_size = "fs";
    public static final String cw_font_size_jte = "fsjte";
    public static final String cw_font_width = "charscalex";
    public static final String cw_font_width_jte = "fwjte";

    /**
     * The sl value is in twips, twentieths of a point, so sl240 means 12 points.
     */
    public static final String cw_linespacing = "sl";
    
    /**
     * Both words refer to a colour by its number in the document colour table rather than carrying
     * the colour itself.
     */
    public static final String cw_char_foreground = "cf";
    public static final String cw_char_background = "chcbpat";

    public static final String cw_font_num = "f";

    public static final String cw_par_end = "par";
    public static final String cw_section_end = "sect";

    /**
     * The brdr words choose a line style, brdrw sets its width and brdrcf its colour-table index.
     * The pgbrdr words pick the page side a border applies to.
     */
    public static final String cw_border_simple = "brdrs";
    public static final String cw_border_dash = "brdrdash";
    public static final String cw_border_dashsm = "brdrdashsm";
    public static final String cw_border_double = "brdrdb";
    public static final String cw_border_thickthin = "brdrtnthsg";
    public static final String cw_border_thinthik = "brdrthtnsg";
    public static final String cw_border_triple = "brdrtriple";
    public static final String cw_border_triplethick = "brdrtnthtnsg";
    public static final String cw_border_triplethin = "brdrtnthtnlg";
    public static final String cw_border_js_simple = "brdrjssimple";
    public static final String cw_border_js_rounded = "brdrjsrounded";
    public static final String cw_border_js_invrounded = "brdrjsinvrounded";
    public static final String cw_border_js_diagonal = "brdrjsdiagonal";
    public static final String cw_border_thickness = "brdrw";
    public static final String cw_border_shadow = "brdrsh";
    public static final String cw_border_top = "pgbrdrt";
    public static final String cw_border_bottom = "pgbrdrb";
    public static final String cw_border_right = "pgbrdrr";
    public static final String cw_border_left = "pgbrdrl";
    public static final String cw_border_color = "brdrcf";
    public static final String cw_border_margin = "brsp";
    public static final String cw_border_marg_measure = "pgbrdropt";
    

    public static final String cw_document_dim_height = "paperh";
    public static final String cw_document_dim_width = "paperw";
    public static final String cw_document_marg_left = "margl";
    public static final String cw_document_marg_right = "margr";
    public static final String cw_document_marg_top = "margt";
    public static final String cw_document_marg_bottom = "margb";

    /**
     * Page background names. jtefillColor is a separate name from fillColor, so the two are not
     * interchangeable as map keys.
     */
    public static final String cw_document_background = "fBackground";
    public static final String cw_document_background_color_jte = "jtefillColor";
    public static final String cw_document_background_color = "fillColor";


}
