/*
 * Lays out one cell per glyph of the current font in a 28-column grid and tracks a selected glyph
 * index shared with an optional preview cell. Clicking or dragging on a grid cell goes through
 * cellSelected, which stores the index in curSymb, repaints the old and new highlighted cells and
 * pushes the index to the preview cell. When painting, cells read the panel's font, curSymb and
 * prevCell directly, so highlight and glyph follow the panel's state. setFont grows or shrinks the
 * cell list to the font's glyph count. Cell i always shows glyph i, so existing cells are reused.
 */
package com.elsavo.editor.view.dialog.symbol;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.font.GlyphVector;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TESymbolsPanel extends JPanel {

    /**
     * GridLayout(0, 28) adds rows as needed; for example 200 glyphs give 7 full rows plus one row
     * of 4.
     */
    private static final int cellsInRow = 28;
    private static final Insets cellsInsets = new Insets(0, 0, 0, 0);
    private static final int fontSize = 16;

    private Font font;
    /**
     * -1 means no selection, since grid cells hold indices from 0 up.
     */
    private int curSymb = -1;
    private ArrayList cells = new ArrayList();
    /**
     * The highlighted cell seen last, kept so it can be repainted white when the highlight moves.
     */
    private TECell prevCell;
    /**
     * Created lazily by getTECell and null until then, in which case setSymbol skips it.
     */
    private TECell extCell;

    /**
     * Grid cells (inTable true) take the mouse listeners and can be highlighted. The preview cell
     * draws its glyph at double size.
     */
    public static  class TECell extends JPanel {
        private int symb;      // номер в шрифте
        private boolean inTable;
        private static final int cellWidth = 25;
        private final TESymbolsPanel symbolsPanel;

        public TECell(TESymbolsPanel symbolsPanel, boolean inTable, int symb) {
            this.symbolsPanel = symbolsPanel;
            this.inTable = inTable;
            this.symb = symb;
            setBorder(BorderFactory.createLineBorder(Color.black));
            setPreferredSize(new Dimension(cellWidth, cellWidth));
            setMinimumSize(new Dimension(cellWidth, cellWidth));
            if(inTable) {
                // The panel's listener fields are set before its constructor body calls setFont,
                // so cells created there see non-null listeners. All cells share the same two
                // listener instances.
                addMouseListener(symbolsPanel.listener);
                addMouseMotionListener(symbolsPanel.listener1);
            }
        }

        public TECell(TESymbolsPanel symbolsPanel, int symb) {
            this(symbolsPanel, true, symb);
        }

        protected void paintComponent(Graphics g) {
            // Painting the selected cell also moves prevCell and repaints the old one. This clears
            // a stale highlight when the selection changed through setSymbol rather than a click.
            if(inTable && symb == symbolsPanel.curSymb) {
                setBackground(Color.black);
                if(symbolsPanel.prevCell != this) {
                    if(symbolsPanel.prevCell != null)
                        symbolsPanel.prevCell.repaint();
                    symbolsPanel.prevCell = this;
                }
            } else
                setBackground(Color.white);
            super.paintComponent(g);
            if(inTable && symb == symbolsPanel.curSymb)
                g.setColor(Color.white);
            else
                g.setColor(Color.black);
            Graphics2D g2 = (Graphics2D)g;

            // symb is a glyph index in the font, not a character code, so createGlyphVector with
            // an int array draws it directly.
            int[] glVec = new int[] {symb};
            // For the preview cell the font is derived at twice the size, for example 16 to 32.
            Font fontToDraw = inTable ? symbolsPanel.font : symbolsPanel.font.deriveFont(
                    symbolsPanel.font.getStyle(), symbolsPanel.font.getSize() * 2);
            GlyphVector gv = fontToDraw.createGlyphVector(g2.getFontRenderContext(), glVec);

            // Centres the glyph's visual box. With a width of 25 and a glyph 11 wide, x = 7. With
            // a height of 25 and a glyph 10 high, the baseline y = 17.
            int x = (int)(getWidth() - gv.getVisualBounds().getWidth()) / 2;
            int y = (int)(getHeight() + gv.getVisualBounds().getHeight()) / 2;
            g2.drawGlyphVector(gv, x, y);
        }

        public int getSymb() {
            return symb;
        }

        /**
         * Private, so only the enclosing panel changes a cell's glyph. The repaint makes the
         * preview show the new glyph.
         */
        private void setSymb(int symb) {
            this.symb = symb;
            repaint();
        }
    }

    public TESymbolsPanel() {
        this(new Font("Symbol", Font.PLAIN, fontSize), -1);
    }

    public TESymbolsPanel(Font font, int curSymb) {
        super(new GridLayout(0, cellsInRow));
        // Runs before setFont. At this point extCell is still null, so only curSymb is stored.
        setSymbol(curSymb);
        if(font != null)
            this.setFont(font);
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
        int numGlyphs = font.getNumGlyphs();
        // JPanel's own constructor may call setFont while look-and-feel defaults are installed,
        // before this class's field initializers run. Then cells is still null and only the font
        // is kept. Any font passed here must be non-null.
        if(cells != null) {
            int cellsCount = cells.size();
            if(numGlyphs > cellsCount) {
                for(int i = cellsCount; i < numGlyphs; i++) {
                    TECell cell = new TECell(this, i);
                    cells.add(cell);
                    add(cell);
                }
            } else if(numGlyphs < cellsCount) {
                // Runs cellsCount - numGlyphs times, each time dropping the cell at index
                // numGlyphs. For example 300 cells and 200 glyphs remove 100 cells.
                for(int i = cellsCount; i > numGlyphs; i--) {
                    TECell cell = (TECell)cells.get(numGlyphs);
                    remove(cell);
                    cells.remove(numGlyphs);
                }
            }
            // Assumes 30 px per cell. For example 200 glyphs give 840 x 210, because integer
            // division drops the partial row. doLayout then lays the cells out at that size.
            setSize(new Dimension(cellsInRow * 30, (numGlyphs / cellsInRow) * 30));
            doLayout();
        }
    }

    /**
     * Only the preview cell repaints here. Grid cells pick up the new curSymb the next time they
     * paint.
     */
    public void setSymbol(int symbol) {
        curSymb = symbol;
        if(extCell != null)
            extCell.setSymb(symbol);
    }

	private MouseListener listener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
            cellSelected(e);
		}
	};

    private MouseMotionListener listener1 = new MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
            cellSelected(e);
        }
    };

    /**
     * Listeners sit only on grid cells, so the source is always a TECell. Swing sends drag events
     * to the cell where the press began. extCell must already exist through getTECell.
     */
    final void cellSelected(MouseEvent e) {
        TECell comp = (TECell)e.getComponent();
        curSymb = comp.getSymb();
        if(prevCell != null)
            prevCell.repaint();
        comp.repaint();
        prevCell = comp;
        extCell.setSymb(curSymb);
    }

    /**
     * Creates the single preview cell on first call, starting on glyph 0 and outside the grid.
     */
    public TECell getTECell() {
        if(extCell == null)
            extCell = new TECell(this, false, 0);
        return extCell;
    }

}
