/*
 * Lays out one phrase on a page too narrow for its long word, optionally switches hyphenation on
 * through the editor's own action, and inspects how the first paragraph's rows break. layout does
 * all Swing work on the event thread: it paints once, toggles the mode if asked, paints again so
 * the rows reflect the current mode, then walks down first children to the paragraph view. One
 * test expects the first row to end at an allowed break offset with a hyphenated last label. The
 * other expects the whole word to move to the next row.
 */
package com.elsavo.editor.model.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.testing.action.document.hyphenation.TEHyphenationAction;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.View;

import org.junit.Test;

/**
 * Row breaking with and without the hyphenation mode, on a page too narrow for the long word
 * (run under Xvfb).
 */
public class TEHyphenationLayoutTest {

    private static final String TEXT = "Buy the best encyclopedia";
    /**
     * 13 is the length of "Buy the best ", the offset where the long word starts, so a first row
     * ending here means the word went whole to the second row. BREAKS adds the syllable lengths to
     * it: 13+2=15, +2=17, +3=20, +2=22.
     */
    private static final int WORD = 13;
    /** Break offsets the patterns allow: en-cy-clo-pe-dia. */
    private static final String BREAKS = ",15,17,20,22,";

    /**
     * Lays out TEXT on a 140 pt wide page (120 pt between the margins) and paints it; then, if
     * asked, toggles the mode with the action and paints again.
     */
    private View layout(final boolean hyphenation) throws Exception {
        // A one-element array lets the anonymous Runnable hand the view back out. invokeAndWait
        // returns only after run has finished, so result[0] is set when it is read. An exception
        // in run reaches the caller wrapped in an InvocationTargetException and fails the test.
        final View[] result = new View[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    TETextComponentBean bean = new TETextComponentBean();
                    SimpleAttributeSet sec = new SimpleAttributeSet();
                    TEStyleConstants.setDimensions(sec, new Dimensions(140, 300));
                    bean.setSelectionSectionAttribute(sec);
                    bean.insertString(TEXT, null, false);
                    JTextComponent tc = (JTextComponent) bean.getTETextComponent();
                    tc.setSize(tc.getPreferredSize());
                    // The first paint lays out the rows before the mode changes.
                    paint(tc);
                    if (hyphenation) {
                        TEHyphenationAction action = new TEHyphenationAction();
                        Map params = new HashMap();
                        // init takes the bean from this parameter key; without it the action has
                        // no component to act on.
                        params.put("Text.BeanComponent.Parameter", bean);
                        action.init(params);
                        action.actionPerformed(new ActionEvent(bean, 0, "hyphenation"));
                        // The action toggles the mode, so this confirms that one call turned it
                        // on.
                        assertEquals(Boolean.TRUE, action.getCurrentValue(null, null));
                    }
                    // Lays the rows out again so they follow the new mode.
                    paint(tc);
                    View v = tc.getUI().getRootView(tc);
                    while (!(v instanceof TEParagraphView)) {
                        v = v.getView(0);
                    }
                    result[0] = v;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return result[0];
    }

    private static void paint(JTextComponent tc) {
        // Painting into a throwaway image drives layout without a screen; the image itself is
        // never read.
        tc.paint(new BufferedImage(200, 400, BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    private static TELabelView lastLabel(View row) {
        return (TELabelView) row.getView(row.getViewCount() - 1);
    }

    @Test
    public void longWordBreaksAtPatternPointsWithHyphen() throws Exception {
        View par = layout(true);
        assertEquals(2, par.getViewCount());
        int end = par.getView(0).getEndOffset();
        // The offset is wrapped in commas so that, for example, 17 matches ",17," but "2" cannot
        // match inside ",20,".
        assertTrue("first row ends at " + end, BREAKS.indexOf("," + end + ",") >= 0);
        assertTrue(lastLabel(par.getView(0)).isHyphenated());
        // Only the broken row carries the hyphen; the row with the rest of the word does not.
        assertFalse(lastLabel(par.getView(1)).isHyphenated());
    }

    @Test
    public void withoutHyphenationTheWordMovesWhole() throws Exception {
        View par = layout(false);
        assertEquals(2, par.getViewCount());
        assertEquals(WORD, par.getView(0).getEndOffset());
        assertFalse(lastLabel(par.getView(0)).isHyphenated());
    }
}
