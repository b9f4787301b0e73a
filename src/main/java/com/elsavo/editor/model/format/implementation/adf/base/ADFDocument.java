/*
 * Collects the blocks of a packed document stream into fields and vectors, then replays them into
 * a TEDocument. Callers feed blocks through loadBlockObject, which dispatches on the block key,
 * plus loadExclusionRectInfo, loadMarginInfo and loadColumnCount, and then call doDisplay.
 * doDisplay first builds an attribute set for each text and paragraph style into mapStyles, then
 * inserts the text line by line with character runs, and afterwards applies paragraph runs, the
 * page border, section dimensions and background, and named styles. mapStyles and the run cursor
 * currentStylepos are shared state across these steps, so their order matters.
 */
package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.joinstyles.DiagonalJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.InvRoundedJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.JoinStyle;
import com.elsavo.editor.model.borders.joinstyles.RegularJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.RoundedJoinStyle;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.UnitsConverter;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

/**
 * Reads and stores ADF data.
 * Can apply ADF data to TEDocument.
 */
public class ADFDocument {

	/**
	 * Starts at the constructor default and is replaced by the key-0 header block. Each element
	 * reader receives the version current at the time it runs, so blocks read before the header
	 * see the default.
	 */
	private long version;
	private long platform;
	private long author;
	private long flags;
	private long flags2;
	private long shared_flags;
	private long pg_type;
	/**
	 * Two slots allocated in the constructor; loadPaigeObject fills them only when the header
	 * version is at least 65552.
	 */
	private long hdr_ftr_loc[];
	private long resolution;
	private long tab_base;
	private long doc_top;
	private long doc_bottom;
	private short unit_h, unit_v;
	private short append_h, append_v;
	private long scroll_align_h, scroll_align_v;
	private Point first_word = new Point(0, 0);
	private Point last_word = new Point(0, 0);
	private Point logical_scroll_pos = new Point(0, 0);
	private Point scale_factor_origin = new Point(0, 0);
	private long scale_factor_scaling;
	private Rectangle doc_bounds = new Rectangle(0, 0, 0, 0);
	/**
	 * Four color components; applyDocumentParams uses the first three, each shifted right by 8, so
	 * a stored 32768 becomes channel value 128.
	 */
	private int bk_color[] = {0,0,0,0};
	private Point graf_device_origin = new Point(0, 0);
	private Point base_vis_origin = new Point(0, 0);
	private long real_scaling;
	private long text_direction;
	private long next_id;
	private long hilite_flags;
	private long hilite_anchor;
	private long def_named_index;
	/**
	 * TextBlocks created by key-1 blocks in reading order; key-2 blocks attach text to them
	 * through findTextBlock.
	 */
	private Vector vec_blocks = new Vector();
	/**
	 * Character style runs in reading order. insertPortion only moves forward through them via
	 * currentStylepos.
	 */
	private Vector vec_t_styles = new Vector();
	private Vector vec_par_styles = new Vector();
	private Vector vec_fonts = new Vector();
	/**
	 * StyleInfo records indexed by a run's getStylePos(); the index also drives the fallback name
	 * in applyUsedStyles.
	 */
	private Vector used_styles = new Vector();
	private Vector used_par_styles = new Vector();
	/**
	 * NamedStyleInfo records indexed directly by the id passed to resolveNamedStyleName.
	 */
	private Vector named_styles = new Vector();
	private Vector custom_styles = new Vector();
	private int insert_style;
	private Vector wrap_area = null; // wrap area export data
	private Vector exclude_area = null; // exclude area export data
	private Vector exclusion_area = null; // exclusion area export data
	private Vector selections = null; // selection point export data
	private int num_selects; // number of selection points

	private GlobalHolder globalHolder = null;
	private BorderInfo borderInfo = null;

	private Vector hyperlinks;
	private Vector target_hyperlinks;

	private Vector embedobjects = null;

	/**
	 * Index in vec_t_styles of the character run for the text being inserted. It is only
	 * incremented and never reset, so it carries over between insertPortion calls and between
	 * blocks.
	 */
	private int currentStylepos = 0;
	/**
	 * Defaults to one column until loadColumnCount is called; used in applyDocumentParams.
	 */
	private int iColumnsCount = 1;

	private TEDocument target = null;
	/**
	 * Style name to attribute set, filled by applyUsedStyles. insertPortion and applyParagraphs
	 * look entries up by getInternalName(), and applyNamedStyles looks them up by resolved name.
	 */
	private Map mapStyles = new HashMap();

	/**
	 * Paragraph style names resolved from named or custom styles. It can hold the same name more
	 * than once if several paragraph infos resolve to it.
	 */
	private Vector vNamedStyles = new Vector();
	/**
	 * Passed unchanged to each embedded object's insert call.
	 */
	private Map params;

	protected static String TEXT_STYLE_MASK = "text style #"; //$NON-NLS-1$
	protected static String PARAGRAPH_STYLE_MASK = "paragraph style #"; //$NON-NLS-1$

	/**
	 * Added to every border margin in applyBorder; with this value the margins pass through
	 * unchanged.
	 */
	protected static float ADF_MARGIN_DELTA = -0.0F;

	/**
	 * Sets defaults that hold until a header block arrives. borderInfo and hdr_ftr_loc are created
	 * here because later loaders write into them without null checks.
	 */
	public ADFDocument() {
		this.platform = ADFUtil.GENERAL_WINDOWS;
		this.version = 262144L;
		this.author = 0;
		this.hdr_ftr_loc = new long[2];
		this.hyperlinks = new Vector();
		this.target_hyperlinks = new Vector();
		this.borderInfo = new BorderInfo();
		this.exclusion_area = new Vector();
	}

	/**
	 * Requires the loaders to have run. Styles are built before any text is inserted because
	 * insertPortion reads them from mapStyles. No text is inserted unless a key-19 block created
	 * globalHolder, since parseBlock reads its line wrap character.
	 */
	public void doDisplay(TEDocument destination) {
		target = destination;
		applyUsedStyles();
		destination.setHyphenationMode(new Boolean(true));
		if (vec_blocks != null && globalHolder != null) {

			long main_offset = 0;
			Enumeration e = vec_blocks.elements();
			while (e.hasMoreElements()) {
				// Any exception while handling a block drops the rest of that block silently, and
				// the loop moves on to the next block.
				try {
					TextBlock block = (TextBlock) e.nextElement();

					long offset = 0;
					// parseBlock returns -1 only once offset is at or past the end of the text.
					// For text "ab|c" with '|' as wrap character, it inserts "ab", then a newline,
					// then continues at 3, inserts "c", and ends on the next call.
					while (offset >= 0) {
						StringBuffer outStr = new StringBuffer();
						long line_start_pos = offset;
						offset = parseBlock(offset, block, outStr);

						if (offset >= 0) {

							// offset is the position of the wrap character, or the text length, so
							// the portion spans line_start_pos up to offset.
							insertPortion(outStr, line_start_pos, offset);

							if (offset < block.text.length()) {
								// Replaces the line wrap character with a line feed.
								insertPortion(new StringBuffer("\n"), line_start_pos, offset);
								offset++; // advance.
							}
						}
					}
					main_offset += block.text.length();
				} catch (Exception ex) {
				}
			}
			// Paragraph and section attributes need the final document length, so they run only
			// after every block is inserted.
			applyParagraphs();
			applyBorder();
			applyDocumentParams();
			applyNamedStyles();
		}
	}

	/**
	 * Dispatches on the block key; keys not listed are ignored. For repeated records, the element
	 * info is the record count, and each record is read in turn from the same walker.
	 */
	public void loadBlockObject(BlockHolder block_holder) {
		int block_key = block_holder.getBlockKey();


		// Built for every key, although key 0 builds its own walker and key 1062 reads from the
		// holder directly.
		PackWalker walker = new PackWalker(block_holder.getBlockData(), block_holder.getDataSize(), 0);

		// Determine what to do based on block signature.
		switch (block_key) {

			case 0:
				loadPaigeObject(block_holder.getElementInfo(), block_holder.getDataSize(), block_holder.getBlockData());
				break;

			case 1:
				for (int pos = 0; pos < block_holder.getElementInfo(); pos++) {
					TextBlock block = new TextBlock();
					vec_blocks.add(block);
					block.readBlockDefinition(version, platform, walker);
				}
				break;

			case 2:
				{
					int ei = block_holder.getElementInfo();
					// Here the element info serves as a text offset. With exactly one block, that
					// block is returned whatever the offset.
					TextBlock block = findTextBlock(block_holder.getElementInfo());

					if (block != null && ei > (int) block.end) {
						// There is more text to process here.
					}
					if (block != null) {
						block.readText(walker);
					}
					break;
				}

			case 4: {
				for (int pos = 0; pos < block_holder.getElementInfo(); pos++) {
					UsedStyle style = new UsedStyle();
					style.readUsedStyle(walker);
					vec_t_styles.add(style);
				}
				break;
			}

			case 5: {
				for (int pos = 0; pos < block_holder.getElementInfo(); pos++) {
					UsedStyle style = new UsedStyle();
					style.readUsedStyle(walker);
					vec_par_styles.add(style);
				}
				break;
			}

			case 6: {
				// A single insert-style number precedes the records, so the count in the element
				// info excludes it.
				insert_style = walker.unpackNum();
				for (int pos = 0; pos < block_holder.getElementInfo(); pos++) {
					StyleInfo styleInfo = new StyleInfo();
					styleInfo.readStyleInfo(version, walker);
					used_styles.add(styleInfo);
				}
				break;
			}

			case 7: {
				for (int pos = 0; pos < block_holder.getElementInfo(); pos++) {
					ParagraphInfo info = new ParagraphInfo();
					info.readParagraphInfo(version, walker);
					used_par_styles.add(info);
				}
				break;
			}

			case 8: {
				for (int pos = 0; pos < block_holder.getElementInfo(); pos++) {
					FontInfo info = new FontInfo();
					info.readFontInfo(version, walker);
					vec_fonts.add(info);
				}
				break;
			}

			case 10: {
				if (wrap_area == null) {
					wrap_area = new Vector();
				}
				walker.unpackShape(wrap_area, block_holder.getElementInfo());
				break;
			}

			case 11: {
				if (exclude_area == null) {
					exclude_area = new Vector();
				}
				walker.unpackShape(exclude_area, block_holder.getElementInfo());
				break;
			}

			case 12: {
				if (selections == null) {
					selections = new Vector();
				}
				// The count is halved while every element is still read; for example, 6 elements
				// give num_selects 3 and 6 entries in selections.
				num_selects = block_holder.getElementInfo() / 2;
				for (int pos = 0; pos < block_holder.getElementInfo(); pos++) {
					SelectionPoint select = new SelectionPoint();
					select.readSelectionPoint(version, walker);
					selections.add(select);
				}
				break;
			}

			case 19: {
				// Created on first use; a second key-19 block reads into the same holder.
				if (globalHolder == null) {
					globalHolder = new GlobalHolder();
				}
				globalHolder.readGlobalHolder(version, walker);
				break;
			}

			case 20: {
				if (embedobjects == null) {
					embedobjects = new Vector();
				}
				ADFEmbedObj obj = new ADFEmbedObj();
				obj.read(version, platform, walker);
				embedobjects.add(obj);
				break;
			}

			case 23: {
				NamedStyleInfo nsi = new NamedStyleInfo();
				nsi.readNamedStyleInfo(version, walker);
				named_styles.add(nsi);
				break;
			}

			case 1061: {
				CustomStyleInfo csi = new CustomStyleInfo();
				// Custom styles use the same reading routine name as named styles but are kept in
				// their own list, which is searched by id.
				csi.readNamedStyleInfo(version, walker);
				custom_styles.add(csi);
				break;
			}

			case 1062: {
				borderInfo.readBorderWidth(block_holder);
				break;
			}

			case 296:
			// Both keys read identical HyperLink records; the key only decides which list receives
			// them.
			case 297: {
				for (int pos = 0; pos < block_holder.getElementInfo(); pos++) {
					HyperLink link = new HyperLink();
					link.readHyperLink(version, walker);

					if (block_key == 296) {
						hyperlinks.add(link);
					} else if (block_key == 297) {
						target_hyperlinks.add(link);
					}

				}
				break;
			}
		}
	}

	public void loadExclusionRectInfo(ExclusionRectInfo eri) {
		// Only exclusion types 0 to 3 feed border styles; other types are ignored.
		switch (eri.getExclusionType()) {
			case 0:
			case 1:
			case 2:
			case 3:
				borderInfo.readBorderStyles(eri);
				break;
		}
	}

	public void loadMarginInfo(MarginInfo mi) {
		borderInfo.readMarginInfo(mi);
	}

	public void loadColumnCount(int icc) {
		iColumnsCount = icc;
	}

	public void setReadingParams(Map params) {
		this.params = params;
	}

	/**
	 * Header fields must be read in exactly this order because each unpack advances the walker.
	 * The version read first decides which optional fields are present.
	 */
	private void loadPaigeObject(int element_info, int data_size, byte block_data[]) {

		long flags2_save = 0L;

		PackWalker walker = new PackWalker(block_data, data_size, 0);

		this.version = walker.unpackNum();
		this.platform = walker.unpackNum();
		this.flags = walker.unpackNum();

		// flags2 is present only from version 65547 on; older headers keep the previous value.
		if (this.version >= 65547L) {
			flags2_save = this.flags2;
			this.flags2 = walker.unpackNum();
		}

		if (this.version >= 65552L) {
			this.pg_type = walker.unpackNum();
			this.hdr_ftr_loc[0] = walker.unpackNum();
			this.hdr_ftr_loc[1] = walker.unpackNum();
		}
		this.resolution = walker.unpackNum();
		this.tab_base = walker.unpackNum();
		this.doc_top = walker.unpackNum();
		this.doc_bottom = walker.unpackNum();
		this.unit_h = (short) walker.unpackNum();
		this.unit_v = (short) walker.unpackNum();
		this.append_h = (short) walker.unpackNum();
		this.append_v = (short) walker.unpackNum();
		this.scroll_align_h = walker.unpackNum();
		this.scroll_align_v = walker.unpackNum();
		walker.unpackSelectPair(this.first_word);
		walker.unpackSelectPair(this.last_word);
		walker.unpackCoOrdinate(this.logical_scroll_pos);
		walker.unpackCoOrdinate(this.scale_factor_origin);
		this.scale_factor_scaling = walker.unpackNum();

		this.real_scaling = this.scale_factor_scaling; // Make a copy.

		walker.unpackRect(this.doc_bounds);

		// Background color and device origin are read only when more than one unit remains,
		// otherwise bk_color keeps its zero defaults.
		if (walker.GetRemaining() > 1) {
			walker.unpackColor(this.bk_color);
			walker.unpackCoOrdinate(this.graf_device_origin);
		}
		this.text_direction = walker.unpackNum();

		this.author = walker.unpackNum();
		this.next_id = walker.unpackNum();
		this.hilite_flags = walker.unpackNum();
		walker.unpackCoOrdinate(this.base_vis_origin);
		this.hilite_anchor = walker.unpackNum();

		// Older headers carry one extra number here, which is read and discarded so
		// def_named_index lines up.
		if (this.version < 65559L) {
			walker.unpackNum();
		}
		this.def_named_index = walker.unpackNum();
	}

	/**
	 * Returns the only block without checking the offset, otherwise the first block that claims
	 * the offset. Because block is reset after each miss, the result is null when none matches.
	 */
	private TextBlock findTextBlock(long offset) {
		TextBlock block = null;
		if (vec_blocks.size() == 1) {
			return (TextBlock) vec_blocks.elementAt(0);
		}
		for (int pos = 0; pos < vec_blocks.size(); pos++) {
			block = (TextBlock) vec_blocks.elementAt(pos);

			// Indicates that the offset should be handled by this block.
			if (block.hasOffsetInBlock(offset)) {
				break;
			}
			block = null;
		}
		return block;
	}

	/**
	 * Copies characters from startpos up to but excluding the next wrap character into outStr, and
	 * returns that character's index or the text length. It returns -1 when startpos is already at
	 * or past the end, which ends the caller's loop.
	 */
	private long parseBlock(long startpos, TextBlock block, StringBuffer outStr) {
		long offset = startpos;
		if (offset >= block.text.length()) {
			return -1;
		}
		for (; offset < block.text.length(); offset++) {
			char c = block.text.charAt((int) offset);
			if (c == globalHolder.line_wrap_char) {
				break;
			}
			outStr.append(c);
		}
		return offset;
	}

	private void insertPortion(StringBuffer strBuf, long start_line_pos, long last_line_pos) {
		// Any exception from a lookup or insertion is swallowed, and the rest of this portion is
		// not inserted.
		try {

			long start = 0L;
			long last = 0L;
			boolean bRepeat = true;

			// Splits strBuf into pieces at character run boundaries. Each piece is inserted with
			// the attributes of the run covering it, or replaced by an embedded object when that
			// style carries a positive object id.
			if (vec_t_styles.size() > 0) {

				UsedStyle usedStyle1 = (UsedStyle) vec_t_styles.get(currentStylepos);

				// When the current run reports a long run at the line start, bRepeat is cleared so
				// the loop body runs only once.
				if (usedStyle1.isStyleLongRun(start_line_pos)) {
					bRepeat = false;
					last = strBuf.length();
				}

				// Repeat the cycle by styles
				do {

					UsedStyle usedStyle2 = null;

					// checks that style exists.
					if (currentStylepos + 1 < vec_t_styles.size()) {

						usedStyle2 = (UsedStyle) vec_t_styles.get(currentStylepos + 1);

						if (usedStyle2.isStyleLongRun(last_line_pos)) {
							bRepeat = false;
							last = strBuf.length();
						} else {
							// Run offsets are absolute, so subtracting the line start gives a
							// buffer index. For a line at 10 of 11 characters with the next run at
							// 16, last is 6: "hello " goes out with the current style, and the
							// cursor advances.
							last = usedStyle2.getStyleOffset() - start_line_pos;
							currentStylepos++;
						}
					} else {
						// With no later run, the remainder of the buffer is the last piece.
						bRepeat = false;
						last = strBuf.length();
					}

					// Empty pieces are skipped, for example when the next run begins exactly at
					// the line start.
					if (last > start) {

						int style_pos = usedStyle1.getStylePos();

						if (style_pos < used_styles.size()) {
							StyleInfo styleInfo = (StyleInfo) used_styles.get(style_pos);
							long embed_obj = styleInfo.GetEmbedObjectId();
							if (embed_obj <= 0) {
								String str = strBuf.substring((int) start, (int) last);
								SimpleAttributeSet attrs = (SimpleAttributeSet) mapStyles.get(styleInfo.getInternalName());
								target.insertString(target.getLength(), str, attrs);
							} else {
								SimpleAttributeSet attrs = (SimpleAttributeSet) mapStyles.get(styleInfo.getInternalName());
								insertEmbeddedObject(embed_obj, attrs);
							}
						} else {
							target.insertString(target.getLength(), strBuf.toString(), null);
						}
					}

					// The next piece starts where this one ended, and the next run becomes the
					// current one only if the loop continues.
					start = last;
					if (bRepeat) {
						usedStyle1 = usedStyle2;
					}
				} while (bRepeat);
			} else {
				// Without any character runs, the line goes in with no attributes.
				target.insertString(target.getLength(), strBuf.toString(), null);
			}

		} catch (Exception ex) {
		}
	}

	/**
	 * Walks the paragraph runs in order. Each run covers the range from its offset to the next
	 * run's offset, or to the document end for the last run. For runs at 0 and 5 in a 12-character
	 * document, the ranges are [0,5) and [5,12).
	 */
	private void applyParagraphs() {

		if (vec_par_styles.size() > 0) {

			UsedStyle usedStyle1 = (UsedStyle) vec_par_styles.get(0);
			// The first range begins at the first run's offset, not at 0.
			int start = (int) usedStyle1.getStyleOffset();
			int last = target.getLength();

			// Repeat the cycle by styles
			for (int pos = 0; pos < vec_par_styles.size(); pos++) {
				UsedStyle usedStyle2 = null;

				// checks that style exists.
				if (start >= target.getLength()) {
					// Stops once the ranges reach the end of the inserted text.
					return;
				}

				if (pos < vec_par_styles.size() - 1) {
					usedStyle2 = (UsedStyle) vec_par_styles.get(pos + 1);
					if (usedStyle2 != null) {
						last = (int) usedStyle2.getStyleOffset();
					}
				} else {
					last = target.getLength();
				}

				// Apply the paragraph style to the range.
				int style_pos = usedStyle1.getStylePos();
				if (style_pos < used_par_styles.size()) {
					ParagraphInfo styleInfo = (ParagraphInfo) used_par_styles.get(style_pos);

					if (styleInfo != null) {
						SimpleAttributeSet paragraphStyle = (SimpleAttributeSet) mapStyles.get(styleInfo.getInternalName());

						Style pst = null;
						// A resolved name is registered as a paragraph Style and linked as the
						// resolve parent. Other styles are applied directly, in both cases with
						// replace false.
						if (styleInfo.isNameResolved()) {
							pst = target.addStyle(styleInfo.getInternalName(), null, "paragraph", paragraphStyle); //$NON-NLS-1$
						}
						if (pst != null) {

							SimpleAttributeSet sats = new SimpleAttributeSet();
							sats.setResolveParent(pst);
							target.setParagraphAttributes(start, last - start, sats, false);

						} else {
							target.setParagraphAttributes(start, last - start, paragraphStyle, false);
						}
						// start advances only when a ParagraphInfo was found, so a run with an
						// out-of-range index extends the next range backwards.
						start = last;
					}
				}
				usedStyle1 = usedStyle2;
			}
		}
	}

	/**
	 * Falls back to the error text both when no object has the id and when the object's insert
	 * returns false.
	 */
	private void insertEmbeddedObject(long embed_obj, AttributeSet attrs) {
		boolean bResult = false;
		ADFEmbedObj obj = null;
		if ((obj = getEmbeddedObject(embed_obj)) != null) {
			bResult = obj.insert(target, params, attrs);
		}
		if (!bResult) {
			insertErrorEmbeddedObject();
		}
	}

	/**
	 * Linear search that returns the first object with a matching id, or null when no key-20 block
	 * was read.
	 */
	private ADFEmbedObj getEmbeddedObject(long embed_obj) {
		if (embedobjects == null) {
			return null;
		}

		Enumeration e = embedobjects.elements();
		while (e.hasMoreElements()) {
			ADFEmbedObj obj = (ADFEmbedObj) e.nextElement();
			if (obj.getObjId() == embed_obj) {
				return obj;
			}
		}

		return null;
	}

	private void insertErrorEmbeddedObject() {

		try {
			// Inserted at the end of the document in place of the object; a failure here is
			// swallowed.
			target.insertString(target.getLength(), "[Error displaying graphic object]", null); //$NON-NLS-1$
		} catch (Exception ex) {
		}
	}

	// Translate border.
	private void applyBorder() {
		BorderStyle border = null;
		Margins margins = null;
		JoinStyle join = null;

		// There is no border applies.
		if (borderInfo == null) {
			return;
		}

		// Border styles are looked up by the stored index plus one as a string key. Index 0 uses
		// key "1", and the class is instantiated reflectively; any failure leaves no border.
		if (borderInfo.getBorderStyle() >= 0 && borderInfo.getBorderStyle() < ADFUtil.BORDER_STYLES.size()) {
			try {
				border = (BorderStyle) ((Class) ADFUtil.BORDER_STYLES.get(String.valueOf(borderInfo.getBorderStyle() + 1))).newInstance();
			} catch (Exception e) {
				border = null;
			}
		}
		if (border != null) {
			// Join styles 0 to 3 map to the four join classes; any other value leaves join null.
			switch (borderInfo.getJoinStyle()) {
				case 0:
					join = new RegularJoinStyle(border);
					break;
				case 1:
					join = new RoundedJoinStyle(border);
					break;
				case 2:
					join = new InvRoundedJoinStyle(border);
					break;
				case 3:
					join = new DiagonalJoinStyle(border);
					break;
			}
			
			
			margins = new Margins(
				borderInfo.getTopMargin() + ADF_MARGIN_DELTA, 
				borderInfo.getBottomMargin() + ADF_MARGIN_DELTA, 
				borderInfo.getLeftMargin() + ADF_MARGIN_DELTA, 
				borderInfo.getRightMargin() + ADF_MARGIN_DELTA);

			border.setColor(borderInfo.getBorderColor());
			border.setThickness(borderInfo.getBorderThinkness());
			border.setJoinStyle(join);
			border.setSetting(borderInfo.getBorderSetting());
			border.setMargins(margins);

			// Starts from a copy of the root element's attributes, adds the border, and sets it as
			// section attributes over a zero-length range at 0 with replace true.
			SimpleAttributeSet attr = new SimpleAttributeSet(target.getDefaultRootElement().getAttributes());
			border.setUseKind(0);
			attr.addAttribute(TEStyleAttributeKeys.DOCUMENT_BORDER_STYLE, border);
			target.setSectionAttributes(0, 0, attr, true);
		}
	}

	// Apply named styles to the paragraph style set.

	protected void applyNamedStyles() {

		// Registers each resolved paragraph style name with its attribute set from mapStyles. It
		// runs after applyParagraphs, so a name may be passed to addStyle again.
		for (int ii = 0; ii < vNamedStyles.size(); ii++) {
			String name = (String) vNamedStyles.elementAt(ii);
			MutableAttributeSet attrs = (MutableAttributeSet) mapStyles.get(name);
			target.addStyle(name, null, "paragraph", attrs); //$NON-NLS-1$
		}
	}

	// Apply paramters of the document: document dimension, margins, background etc.
	protected void applyDocumentParams() {
		// Width subtracts the bounds' x from its width, and height uses the bounds' height alone,
		// both converted with twipsToPoints.
		float doc_width = UnitsConverter.twipsToPoints(doc_bounds.width) - UnitsConverter.twipsToPoints(doc_bounds.x);
		float doc_height = UnitsConverter.twipsToPoints(doc_bounds.height);
		Margins mrgs = new Margins(0, 0, 0, 0);

		// Corrects the dimensions of the document.
		if (borderInfo != null && borderInfo.getBorderStyle() >= 0 &&
			doc_width > borderInfo.getRightMargin() && 
			doc_width > borderInfo.getRightMargin()&&
			doc_height > borderInfo.getTopMargin()&&
			doc_height > borderInfo.getBottomMargin()
		) {
			mrgs.setRightMargin(borderInfo.getRightMargin() + borderInfo.getBorderThinkness2(8));
			mrgs.setLeftMargin(borderInfo.getLeftMargin() + borderInfo.getBorderThinkness2(4));
			mrgs.setTopMargin(borderInfo.getTopMargin() + borderInfo.getBorderThinkness2(1));
			mrgs.setBottomMargin(borderInfo.getBottomMargin() + borderInfo.getBorderThinkness2(2));
			// Only the width grows by the added left and right margins; the height is kept.
			doc_width += mrgs.getRightMargin() + mrgs.getLeftMargin();
		}

		SimpleAttributeSet attrs = new SimpleAttributeSet();
		TEStyleConstants.setDimensions(attrs, new Dimensions(doc_width, doc_height));
		TEStyleConstants.setMargins(attrs, mrgs);
		// Column count comes from loadColumnCount, with a fixed gap value of 10.
		TEStyleConstants.setColumns(attrs, new Columns(iColumnsCount, 10.0f));

		Color c = new Color(bk_color[0] >> 8, bk_color[1] >> 8, bk_color[2] >> 8);
		TEStyleConstants.setBackground(attrs, c);
		// Dimensions, margins, columns and background apply to the whole document with replace
		// false.
		target.setSectionAttributes(0, target.getLength(), attrs, false);
	}

	// Applys used styles. Creates as SimpleAttributeSet associated
	// with every applied style.

	protected void applyUsedStyles() {

		// Character style names are resolved first by named style id, then by custom stylesheet
		// id, and otherwise fall back to the mask plus index, so an unnamed third style becomes
		// "text style #2". A later style with the same name replaces the earlier map entry.
		for (int ii = 0; ii < used_styles.size(); ii++) {
			StyleInfo si = (StyleInfo) used_styles.elementAt(ii);
			String name = resolveNamedStyleName(si.getNamedStyleID());
            if (name.length() == 0) {
                name = resolveCustomStyleName(si.getStylesheetID());
            }
			if (name.length() == 0) {
				name = new StringBuffer().append(TEXT_STYLE_MASK).append(ii).toString();
			}

			MutableAttributeSet style = new SimpleAttributeSet();
			mapStyles.put(name, style);

			TEStyleConstants.setStyleType(style, "character"); //$NON-NLS-1$
			si.fillStyleAttributes(style, vec_fonts, resolution, name);
		}

		// Paragraph names resolve the same way. An unnamed paragraph style also records its
		// parent's name. A resolved name is queued in vNamedStyles and marked; otherwise the
		// fallback is "paragraph style #" plus the index.
		for (int ii = 0; ii < used_par_styles.size(); ii++) {
			ParagraphInfo pi = (ParagraphInfo) used_par_styles.elementAt(ii);
			String name = resolveNamedStyleName(pi.getNamedStyleID());
			if (name.length() == 0) {
				name = resolveCustomStyleName(pi.getStylesheetID());
			}
			if (name.length() == 0) {
				String parentname = resolveParentName(pi.getStylesheetID());
				pi.setParentName(parentname);
			}

			if (name.length() == 0) {
				name = new StringBuffer().append(PARAGRAPH_STYLE_MASK).append(ii).toString();
			} else {
				vNamedStyles.add(name);
				pi.setNameResolved();
			}

			// An existing entry under the same name is reused, so paragraph attributes are filled
			// into that set instead of a new one.
			MutableAttributeSet style = (MutableAttributeSet) mapStyles.get(name);
			if (style == null) {
				style = new SimpleAttributeSet();

				// Named style must resolves itself with the default style of
				// document.
				if (pi.isNameResolved()) {
					// Resolved names inherit from the document's default paragraph style. Child
					// styles inherit from the parent's set, which is found only if it is already
					// in mapStyles.
					Style styleParaParent = target.getStyle("Default paragraph style"); //$NON-NLS-1$
					style.setResolveParent(styleParaParent);
				} else if (pi.isChieldStyle()) {
					SimpleAttributeSet styleParaParent = (SimpleAttributeSet) mapStyles.get(pi.getParentName());
					style.setResolveParent(styleParaParent);
				}
				mapStyles.put(name, style);
			}
			TEStyleConstants.setStyleType(style, "paragraph"); //$NON-NLS-1$
			pi.fillStyleAttributes(style, vec_fonts, resolution, name);
		}
	}

	/**
	 * Returns "" when the id is past the list. A negative id throws inside the try and also yields
	 * "".
	 */
	protected String resolveNamedStyleName(int id) {
		String name = ""; //$NON-NLS-1$
		try {
			if (id < named_styles.size()) {
				name = ((NamedStyleInfo) named_styles.elementAt(id)).getStyleName();
			}
		} catch (Exception ex) {
		}
		return name;
	}

	/**
	 * A negative id refers to the paragraph style whose stylesheet id is its negation, so -3
	 * matches id 3. The last match wins, and non-negative ids give "".
	 */
	protected String resolveParentName(int id) {
		String name = ""; //$NON-NLS-1$
		if (id < 0) {
			for (int ii = 0; ii < used_par_styles.size(); ii++) {
				ParagraphInfo pci = (ParagraphInfo) used_par_styles.elementAt(ii);
				if (pci.getStylesheetID() == -id) {
					name = pci.getInternalName();
				}
			}
		}
		return name;
	}

	/**
	 * Returns the name of the last custom style with a matching id, or "" when none matches.
	 */
	protected String resolveCustomStyleName(int id) {
		String name = ""; //$NON-NLS-1$
		try {
			for (int ii = 0; ii < custom_styles.size(); ii++) {
				CustomStyleInfo csi = (CustomStyleInfo) custom_styles.elementAt(ii);
				if (id == csi.getStyleID()) {
					name = csi.getStyleName();
				}
			}
		} catch (Exception ex) {
		}
		return name;
	}

	/**
	 * Writes the header fields to a LogWriter in the order loadPaigeObject reads them, between
	 * start and end markers.
	 */
	public void logging() {
		LogWriter lw = new LogWriter();
		lw.outlog("Reads block with key = paige_key"); //$NON-NLS-1$
		lw.outlog("version", this.version); //$NON-NLS-1$
		lw.outlog("platform", this.platform); //$NON-NLS-1$
		lw.outlog("flags", this.flags); //$NON-NLS-1$
		lw.outlog("flags2", this.flags2); //$NON-NLS-1$
		lw.outlog("pg_type", this.pg_type); //$NON-NLS-1$
		lw.outlog("hdr_ftr_loc[0]", this.hdr_ftr_loc[0]); //$NON-NLS-1$
		lw.outlog("hdr_ftr_loc[1]", this.hdr_ftr_loc[1]); //$NON-NLS-1$
		lw.outlog("resolution", this.resolution); //$NON-NLS-1$
		lw.outlog("tab_base", this.tab_base); //$NON-NLS-1$
		lw.outlog("doc_top", this.doc_top); //$NON-NLS-1$
		lw.outlog("doc_bottom", this.doc_bottom); //$NON-NLS-1$
		lw.outlog("unit_h", this.unit_h); //$NON-NLS-1$
		lw.outlog("unit_v", this.unit_v); //$NON-NLS-1$
		lw.outlog("append_h", this.append_h); //$NON-NLS-1$
		lw.outlog("append_v", this.append_v); //$NON-NLS-1$
		lw.outlog("scroll_align_h", this.scroll_align_h); //$NON-NLS-1$
		lw.outlog("scroll_align_v", this.scroll_align_v); //$NON-NLS-1$
		lw.outlog("first_word", this.first_word); //$NON-NLS-1$
		lw.outlog("last_word", this.last_word); //$NON-NLS-1$
		lw.outlog("logical_scroll_pos", this.logical_scroll_pos); //$NON-NLS-1$
		lw.outlog("scale_factor.origin", this.scale_factor_origin); //$NON-NLS-1$
		lw.outlog("scale_factor.scaling", this.scale_factor_scaling); //$NON-NLS-1$
		lw.outlog("doc_bounds", this.doc_bounds); //$NON-NLS-1$
		lw.outlog("bk_color", this.bk_color, 4); //$NON-NLS-1$
		lw.outlog("port.origin", this.graf_device_origin); //$NON-NLS-1$
		lw.outlog("text_direction", this.text_direction); //$NON-NLS-1$
		lw.outlog("author", this.author); //$NON-NLS-1$
		lw.outlog("next_id", this.next_id); //$NON-NLS-1$
		lw.outlog("hilite_flags", this.hilite_flags); //$NON-NLS-1$
		lw.outlog("base_vis_origin", this.base_vis_origin); //$NON-NLS-1$
		lw.outlog("hilite_anchor", this.hilite_anchor); //$NON-NLS-1$
		lw.outlog("def_named_index", this.def_named_index); //$NON-NLS-1$
		lw.outlog("Ends of block with key = paige_key"); //$NON-NLS-1$
	}
}
