/*
 * Holds one paragraph's formatting record and moves it between a packed binary stream and Swing
 * attribute sets. readParagraphInfo pulls fields from a PackWalker in a fixed order and skips
 * those that the given version predates. writeParagraphInfo emits them in the same order to a
 * PackWriter, using the writer's version, so a field added to one must be added at the same
 * position in the other. fillStyleAttributes converts the stored twip values to points and sets
 * alignment, indents, tabs and line spacing on a style. extractStyleAttributes does the reverse,
 * and logging reports the record through LogWriter.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.util.UnitsConverter;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

public class ParagraphInfo implements TEStyleAttributeKeys{
	/* paragraph info structure */
	private int				justification;
	private int				direction;
	private int				class_info;
	private int				style_num;
	private int				style_basedon;
	private int				next_style;
	private int				outline_level;
	/**
	 * Tab count, capped at 32 on read and set to the vector size on extract; it bounds the loop in
	 * applyTabulation, so it must not exceed vec_tabs.size() or elementAt throws.
	 */
	private int				num_tabs;
	/**
	 * TabStop elements with positions in twips; null until a read finds at least one tab or
	 * extractStyleAttributes runs, and writeParagraphInfo then packs a zero count.
	 */
	private Vector			vec_tabs;
	private TableInfo		table;
	private long			style_sheet_id;
	private long			named_style_index;
	private int				def_tab_space;
	private ParagraphIndent	indents;
	private int				spacing;
	private int				leading_extra;
	private int				leading_fixed;
	private int				leading_variable;
	private int				top_extra;
	private int				bot_extra;
	private int				left_extra;
	private int				right_extra;
	private long			user_id;
	private long			user_data;
	private long			user_data2;
	private long			partial_just;
	private long			key_equiv;
	private long			html_style;
	private long			clipboard_key;
	private long			print_key;
	/**
	 * Eight reserved numbers collected on read; writeParagraphInfo emits eight zeros rather than
	 * these.
	 */
	private Vector			future;
	private long			html_bullet;
	private long			html_numbers;
	private long			maintenance;
	private long			column_var;
	private long			used_ctr;

	public final static int	justify_left	= 0;
	public final static int	justify_center	= 1;
	public final static int	justify_right	= 2;
	public final static int justify_full	= 3;
	
	// additional fields
	protected String 		internalName="";
	/**
	 * Empty by default, so isChieldStyle returns false until a parent name is set.
	 */
	protected String 		parentName="";
    protected boolean 		NameResolved=false;

	/**
	 * The table is created up front because reading and writing use it for version 0x00020003 and
	 * later. indents start at zero and a read replaces them.
	 */
	public ParagraphInfo(){
		table = new TableInfo();
		indents = new ParagraphIndent(0, 0, 0);
	}
	
	public String getInternalName(){
		return internalName;
	}
	public void setInternalName(String name){
		internalName=name;
	}
	
	public String getParentName() {
		return parentName;
	}
	public void setParentName(String name) {
		this.parentName = name;
	}

	public boolean isChieldStyle() {
		return parentName.length()!=0;
	}
	
	public int getNamedStyleID(){
		// The cast keeps only the low 32 bits of the stored long, as does getStylesheetID.
		return (int)named_style_index;
	}

	public int getStylesheetID(){
		return (int)style_sheet_id;
	}

	public boolean isNameResolved() {
		return NameResolved;
	}

	public void setNameResolved() {
		NameResolved = true;
	}
	
	/**
	 * Fields are read purely by position, so each version check here must match the same check in
	 * writeParagraphInfo; a skipped or extra value shifts every later field.
	 */
	public void readParagraphInfo(long version, PackWalker pw){
		long tab_qty = 0;

		justification = pw.unpackNum();
		direction = pw.unpackNum();
		style_sheet_id = pw.unpackNum();
		indents = pw.unpackIndents();
		spacing = pw.unpackNum();
		leading_extra = pw.unpackNum();
		leading_fixed = pw.unpackNum();
		if (version >= 0x0001000B)
			leading_variable = pw.unpackNum();
		top_extra = pw.unpackNum();
		bot_extra = pw.unpackNum();
		left_extra = pw.unpackNum();
		right_extra = pw.unpackNum();
		user_id = pw.unpackNum();
		user_data = pw.unpackNum();
		user_data2 = pw.unpackNum();
		partial_just = pw.unpackNum();

		if (version >= 0x00010010)
			outline_level = pw.unpackNum();
		// The refcon value is consumed to keep the stream position but is not stored.
		pw.unpack_refcon();

		used_ctr = pw.unpackNum();
		future = new Vector();
		pw.unpackNumbers(future, 8);
		
		// Example: a count of 40 stores 32 tabs in vec_tabs, then makes 8 further unpackNum calls
		// before the default tab space is read.
		if ((tab_qty = pw.unpackNum()) > 0){
			num_tabs = (int)tab_qty;
			if (num_tabs > 32)
				num_tabs = 32;
			
			vec_tabs = new Vector();
			pw.unpackTabs(vec_tabs, num_tabs);
			// skip tabs beyond the supported maximum
			while (tab_qty > 32){
				pw.unpackNum();
				tab_qty--;
			}
		}

		if (version >= 0x00000008)
			def_tab_space = pw.unpackNum();
		
		if (version >= 0x0001000C)
			class_info = pw.unpackNum();
		
		if (version >= 0x00010010){
			key_equiv = pw.unpackNum();
			style_num = pw.unpackNum();
			style_basedon = pw.unpackNum();
			next_style = pw.unpackNum();
		}
		
		if (version >= 0x00010013)
			named_style_index = pw.unpackNum();
		
		// Below 0x00020003 the empty TableInfo from the constructor is kept.
		if (version >= 0x00020003)
			table.readTableInfo(pw);
		if (version >= 0x00020012)
			html_style = pw.unpackNum();
		if (version >= 0x00020013)
			table.readTableInfoExtra(version, pw);
	}

	public void writeParagraphInfo(PackWriter pw){
		// The version gates come from the writer, not from the last read, so a record read at one
		// version can be written at another, with gated fields taking their current or zero
		// values.
		long version=pw.getVersion();
		long tab_qty = 0;

		pw.packNum(justification, 4);
		pw.packNum(direction, 4);
		pw.packNum(style_sheet_id, 4);
		pw.packIndents(indents);
		pw.packNum(spacing, 4);
		pw.packNum(leading_extra, 4);
		pw.packNum(leading_fixed, 4);
		if (version >= 0x0001000B)
			pw.packNum(leading_variable,4);
		pw.packNum(top_extra, 4);
		pw.packNum(bot_extra, 4);
		pw.packNum(left_extra, 4);
		pw.packNum(right_extra, 4);
		pw.packNum(user_id, 4);
		pw.packNum(user_data, 4);
		pw.packNum(user_data, 4);//sic!
		pw.packNum(partial_just, 4);
		
		if (version >= 0x00010010)
			pw.packNum(outline_level, 4);
		// Zero is written in the refcon slot that readParagraphInfo consumes.
		pw.packNum(0,4);//p_refcon
		
		pw.packNum(used_ctr, 4);
		for (int ii=0; ii<8; ii++)
			pw.packNum(0,4);

		// Vector of tabs
		if (null != vec_tabs){
			// The count written is the vector size rather than num_tabs, with no 32 cap at this
			// point.
			pw.packNum(vec_tabs.size(), 4);
			for (int ii = 0; ii < vec_tabs.size(); ii++){
				TabStop tab = (TabStop)vec_tabs.elementAt(ii);
				pw.packTab(tab);
			}
		}else{
			pw.packNum(0, 4);
		}

		if (version >= 0x00000008)
			pw.packNum(def_tab_space, 4);

		if (version >= 0x0001000C)
			pw.packNum(class_info, 4);
		
		if (version >= 0x00010010){
			pw.packNum(key_equiv, 4);
			pw.packNum(style_num, 4);
			pw.packNum(style_basedon, 4);
			pw.packNum(next_style, 4);
		}
		
		if (version >= 0x00010013)
			pw.packNum(named_style_index, 4);
		
		if (version >= 0x00020003)
			table.writeTableInfo(pw);
		if (version >= 0x00020012)
			pw.packNum(html_style, 4);
		if (version >= 0x00020013)
			table.writeTableInfoExtra(pw);
	}
	
	
	
	/**
	 * Fill style with information read from CwpFile. 
	 * This method add all paragraphs's related attributes to specified Style 
	 * 
	 * @param style		[I/O] Style to which need to add attributes.
	 * @param vecFonts	[I] Vector of font <code>CwpFont</code>'s objects. 
	 * @param resolution [I] Document's resolution.
	 * @param name Paragraph's style name
	 */
	public void fillStyleAttributes(MutableAttributeSet style, Vector vecFonts, long resolution, String name) {
		// The name is recorded even when it is not resolved; the style name attributes are set
		// only after setNameResolved has been called.
		internalName=name;
	
    	if (isNameResolved()){
    		style.addAttribute(TEStyleAttributeKeys.STYLE_NAME, name);
			style.addAttribute(TEStyleAttributeKeys.NAME_ATTRIBUTE, name);
			TEStyleConstants.setStyleName(style, name);
		}
    	
		applyAligment(style);
		applyIndents(style);
		applyTabulation(style);
		applyLineSpacing(style);
	}

	/**
	 * Extract attributes from <code>SimpleAttributeSet</code> and build 
	 * <code>this</code> object.
	 * 
	 * @param style [I] <code>SimpleAttributeSet</code> with paragraphs's
	 * attributes
	 */
	public void extractStyleAttributes(SimpleAttributeSet style) {
		// Any alignment outside the four constants falls through to justify_left.
		int align = ((Integer)TEStyleConstants.getAlignment(style, false)).intValue();
		switch (align){
			case TEStyleConstants.ALIGN_LEFT:
				justification = ParagraphInfo.justify_left;
				break;
			case TEStyleConstants.ALIGN_CENTER:
				justification = ParagraphInfo.justify_center;
				break;
			case TEStyleConstants.ALIGN_RIGHT:
				justification = ParagraphInfo.justify_right;
				break;
			case TEStyleConstants.ALIGN_JUSTIFIED:
				justification = ParagraphInfo.justify_full;
				break;
			default:
				justification = ParagraphInfo.justify_left;
				break;
		}

		// indents come from the constructor or from readParagraphInfo.
		indents.first_indent = (int)UnitsConverter.pointsToTwips(((Float)TEStyleConstants.getFirstLineIndent(style, false)).floatValue());
		indents.left_indent = (int)UnitsConverter.pointsToTwips(((Float)TEStyleConstants.getLeftIndent(style, false)).floatValue());
		indents.right_indent = (int)UnitsConverter.pointsToTwips(((Float)TEStyleConstants.getRightIndent(style, false)).floatValue());

		// Tabs are rebuilt from scratch from the Tabulation's additional stops. Each Swing leader
		// style becomes the matching character, and none or unknown styles map to a space; for
		// example, LEAD_DOTS gives '.'.
		vec_tabs = new Vector();
		Tabulation tab = (Tabulation)TEStyleConstants.getTabulation(style, false);
		ArrayList atbss = tab.getAdditionalTabList();
		for (int ii = 0; ii < atbss.size(); ii++) {
			javax.swing.text.TabStop ts = (javax.swing.text.TabStop) atbss.get(ii);
			// The position is converted to twips and truncated to int before widening to long.
			long pos = (int)UnitsConverter.pointsToTwips(ts.getPosition());
			long leader = 0;
			switch (ts.getLeader()){
				case javax.swing.text.TabStop.LEAD_DOTS:
					leader = '.';
					break;
				case javax.swing.text.TabStop.LEAD_HYPHENS:
					leader = '-';
					break;
				case javax.swing.text.TabStop.LEAD_UNDERLINE:
					leader = '_';
					break;
				case javax.swing.text.TabStop.LEAD_EQUALS:
					leader = '=';
					break;
				case javax.swing.text.TabStop.LEAD_NONE:
				default:
					leader = ' ';
					break;
			}
			TabStop ats = new TabStop(0,pos,leader,0);
			vec_tabs.add(ats);
		}
		num_tabs = vec_tabs.size();
		
		// Regular tab spacing, fixed line spacing and space above and below are converted to
		// twips; leading_variable and the other fields keep their previous values.
		def_tab_space = (int)UnitsConverter.pointsToTwips(tab.getRegularTabSpace());
		leading_fixed = (int)UnitsConverter.pointsToTwips(((Float)TEStyleConstants.getLineSpacing(style, false)).floatValue());
		top_extra = (int)UnitsConverter.pointsToTwips(((Float)TEStyleConstants.getSpaceAbove(style, false)).floatValue());
		bot_extra = (int)UnitsConverter.pointsToTwips(((Float)TEStyleConstants.getSpaceBelow(style, false)).floatValue());
	}

	private void applyAligment(MutableAttributeSet paragraphStyle){
		int alignment = TEStyleConstants.ALIGN_LEFT;
		// Example: justification 2 yields ALIGN_RIGHT, while 0 or any unknown value keeps
		// ALIGN_LEFT.
		switch (justification) {
			case justify_center:
				alignment = TEStyleConstants.ALIGN_CENTER;
				break;
			case justify_right:
				alignment = TEStyleConstants.ALIGN_RIGHT;
				break;
			case justify_full:
				alignment = TEStyleConstants.ALIGN_JUSTIFIED;
				break;
		}
		TEStyleConstants.setAlignment(paragraphStyle, new Integer(alignment));
	}

	private void applyIndents(MutableAttributeSet paragraphStyle){
		TEStyleConstants.setFirstLineIndent(paragraphStyle, new Float(UnitsConverter.twipsToPoints(indents.first_indent)));
		TEStyleConstants.setLeftIndent(paragraphStyle, new Float(UnitsConverter.twipsToPoints(indents.left_indent)));
		TEStyleConstants.setRightIndent(paragraphStyle, new Float(UnitsConverter.twipsToPoints(indents.right_indent)));
	}

	private void applyTabulation(MutableAttributeSet paragraphStyle){
		// TODO: Do this method for a full tabulation feature
		
		Tabulation tabulation = new Tabulation(UnitsConverter.twipsToPoints(def_tab_space));
		SimpleAttributeSet simpleAttributeSet = new SimpleAttributeSet(); 
		simpleAttributeSet.addAttribute(PARAGRAPH_TABULATION, tabulation);

		// Every stop is added left-aligned, with its leader character translated back to the Swing
		// constant, so stop alignment is always left here.
		for (int ii = 0; ii < num_tabs; ii++) {
			TabStop tab = (TabStop)vec_tabs.elementAt(ii);

			// The leader char is mapped to the Swing leader constant. The TabStop keeps
			// the character.
			int leader;
			switch (tab.leader) {
				case '.':
					leader = javax.swing.text.TabStop.LEAD_DOTS;
					break;
				case '-':
					leader = javax.swing.text.TabStop.LEAD_HYPHENS;
					break;
				case '_':
					leader = javax.swing.text.TabStop.LEAD_UNDERLINE;
					break;
				case '=':
					leader = javax.swing.text.TabStop.LEAD_EQUALS;
					break;
				case ' ':
				default:
					leader = javax.swing.text.TabStop.LEAD_NONE;
			}

			tabulation.addNewTabStop(UnitsConverter.twipsToPoints(tab.position),
							javax.swing.text.TabStop.ALIGN_LEFT, leader);
		}

		paragraphStyle.addAttributes(simpleAttributeSet);
	}

	private void applyLineSpacing(MutableAttributeSet paragraphStyle){
		// TODO: Need to implement the leading_variable feature
		
		if (leading_fixed > 0){
			TEStyleConstants.setLineSpacing(paragraphStyle, new Float(UnitsConverter.twipsToPoints(leading_fixed)));
		}else{
			TEStyleConstants.setLineSpacing(paragraphStyle, new Float(-65536f));
		}
		TEStyleConstants.setSpaceAbove(paragraphStyle, new Float(UnitsConverter.twipsToPoints(top_extra)));
		TEStyleConstants.setSpaceBelow(paragraphStyle, new Float(UnitsConverter.twipsToPoints(bot_extra)));
	}
	
	public void logging(int nNumber) {
		LogWriter lw = new LogWriter();
		
		lw.outlog("begin info about Paragraph Info",nNumber);
			lw.outlog("justification",justification);
			lw.outlog("direction",direction);
			lw.outlog("style_sheet_id",style_sheet_id);
			// The indents and the table log themselves through their own logging methods.
			indents.logging();
			lw.outlog("spacing",spacing);
			lw.outlog("leading_extra",leading_extra);
			lw.outlog("leading_fixed",leading_fixed);
			lw.outlog("leading_variable",leading_variable);
			lw.outlog("top_extra",top_extra);
			lw.outlog("bot_extra",bot_extra);
			lw.outlog("left_extra",left_extra);
			lw.outlog("right_extra",right_extra);
			lw.outlog("user_id",user_id);
			lw.outlog("user_data",user_data);
			lw.outlog("user_data2",user_data2);
			lw.outlog("partial_just",partial_just);
			lw.outlog("outline_level",outline_level);
			lw.outlog("used_ctr",used_ctr);
			lw.outlog("num_tabs",num_tabs);
			if (num_tabs > 0){
				TabStop tab = null;
				// The loop runs over vec_tabs.size(), not num_tabs. extractStyleAttributes
				// sets num_tabs to the new vector size.
				for (int pos = 0; pos < vec_tabs.size(); pos++) {
					tab = (TabStop)vec_tabs.elementAt(pos);
					tab.logging(pos);
				}
			}
			lw.outlog("def_tab_space",def_tab_space);
			lw.outlog("class_info",class_info);
			lw.outlog("key_equiv",key_equiv);
			lw.outlog("style_num",style_num);
			lw.outlog("style_basedon",style_basedon);
			lw.outlog("next_style",next_style);
			lw.outlog("named_style_index",named_style_index);
			lw.outlog("html_style",html_style);
			table.logging();
		lw.outlog("end info about Paragraph Info",nNumber);
	}
}
