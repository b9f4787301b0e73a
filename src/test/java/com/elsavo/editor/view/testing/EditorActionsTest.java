/*
 * Drives the editor's menu and toolbar actions end to end on a real, visible bean in a JFrame, and
 * checks the text, attributes and messages that result. setUp builds the frame and a bean holding
 * "Hello big world" with "big" selected. Each test picks an action out of one of the kit's lists
 * with act, which initialises it with the bean and the frame, then fires it through run on the
 * event thread. The DialogDriver answers the dialogs that action opens from a queue of field-value
 * maps filled with answer(...), and records every message shown, which assertMessages compares in
 * order. tearDown finishes the driver and then disposes the frame.
 */
package com.elsavo.editor.view.testing;

import com.elsavo.editor.TETextComponentBean;
import com.elsavo.editor.model.TEEditorKit;
import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.model.columns.Columns;
import com.elsavo.editor.model.dimensions.Dimensions;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.dialog.margins.TEFirstLineIndentDialog;
import com.elsavo.editor.view.dialog.symbol.TEInsertSymbolDialog;
import com.elsavo.editor.view.testing.action.TEInitializableAction;
import com.elsavo.editor.view.testing.action.appletspecial.AppletAction;
import com.elsavo.editor.view.testing.action.component.TEZoomAction;
import com.elsavo.editor.view.testing.action.component.selection.TESelectAllAction;
import com.elsavo.editor.view.testing.action.document.dimensions.TEAutoDimensionAction;
import com.elsavo.editor.view.testing.action.document.dimensions.TEDimensionsAction;
import com.elsavo.editor.view.testing.action.document.hyphenation.TEHyphenationAction;
import com.elsavo.editor.view.testing.action.external.TEGetFrameAction;
import com.elsavo.editor.view.testing.action.external.TEIsInversedAction;
import com.elsavo.editor.view.testing.action.external.TEIsReversedAction;
import com.elsavo.editor.view.testing.action.format.TEOpenAction;
import com.elsavo.editor.view.testing.action.format.TESaveAction;
import com.elsavo.editor.view.testing.action.insert.image.TEInsertImageAction;
import com.elsavo.editor.view.testing.action.insert.symbol.TEInsertSymbolAction;
import com.elsavo.editor.view.testing.action.text.border.TEBorderAction;
import com.elsavo.editor.view.testing.action.text.columns.TEColumnsAction;
import com.elsavo.editor.view.testing.action.text.edit.TECopyAction;
import com.elsavo.editor.view.testing.action.text.edit.TECutAction;
import com.elsavo.editor.view.testing.action.text.edit.TEDeleteAction;
import com.elsavo.editor.view.testing.action.text.edit.TEInsertTextAction;
import com.elsavo.editor.view.testing.action.text.edit.TEPasteAction;
import com.elsavo.editor.view.testing.action.text.style.TEBoldAction;
import com.elsavo.editor.view.testing.action.text.style.TEStylesAction;
import com.elsavo.editor.view.testing.action.text.style.TESubscriptAction;
import com.elsavo.editor.view.testing.action.text.style.TESuperscriptAction;
import com.elsavo.editor.view.testing.action.text.style.alignment.TECenterAlignmentAction;
import com.elsavo.editor.view.testing.action.text.style.alignment.TELeftAlignmentAction;
import com.elsavo.editor.view.testing.action.text.style.color.TEExchangeAction;
import com.elsavo.editor.view.testing.action.text.style.color.TEForegroundAction;
import com.elsavo.editor.view.testing.action.text.style.color.TEReverseAction;
import com.elsavo.editor.view.testing.action.text.style.firstline.TEFirstLineIndentAction;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontSizeAction;
import com.elsavo.editor.view.testing.action.text.style.linespacing.TELineSpacingAction;
import com.elsavo.editor.view.testing.action.text.style.margins.TEMarginsAction;
import com.elsavo.editor.view.testing.action.text.style.margins.TEParagraphIndentsAction;
import com.elsavo.editor.view.testing.action.text.style.tabulation.TETabulationAction;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.text.AttributeSet;

import junit.framework.TestCase;

/**
 * The desktop editor's menu and toolbar entries, taken from the kit's lists as TestingFrame takes
 * them and run on a bean; dialogs are answered by a DialogDriver.
 */
public class EditorActionsTest extends TestCase {
    /**
     * Expected message texts are read from this same bundle through msg, so the assertions follow
     * whatever locale the bundle resolves to rather than fixed words.
     */
    static final ResourceBundle RES = ResourceBundle.getBundle("resources.jte");

    private JFrame frame;
    private TETextComponentBean bean;
    private TEEditorKit kit;
    /**
     * A fresh driver is made per test, so its recorded messages start empty and collect everything
     * shown during that one test.
     */
    private DialogDriver driver;

    /**
     * The frame is sized and shown before any action runs, because several tests click, focus or
     * lay out real components inside it.
     */
    protected void setUp() throws Exception {
        frame = new JFrame();
        bean = new TETextComponentBean();
        frame.getContentPane().add(bean);
        frame.setSize(900, 500);
        frame.setVisible(true);
        // Every action list the tests use comes from this kit, the one installed in the bean.
        kit = (TEEditorKit) bean.getEditorKit();
        driver = new DialogDriver();
        bean.insertString("Hello big world", null, false);
        // Offsets 6 to 9 cover "big" (H=0 … space=5, b=6, i=7, g=8), so tests that do not reselect
        // copy or format that word.
        bean.select(6, 9);
    }

    protected void tearDown() throws Exception {
        driver.finish();
        frame.dispose();
    }

    /** The entry of this class in the list, initialised as TestingFrame does. */
    private Action act(Action[] list, Class type) throws Exception {
        // The first entry that is an instance of the class is taken, so a subclass also matches;
        // init runs on every call, so fetching the same entry again re-initialises it with this
        // bean and frame.
        for (int i = 0; i < list.length; i++) {
            if (type.isInstance(list[i])) {
                Map map = new HashMap();
                map.put("Text.BeanComponent.Parameter", bean);
                map.put("Frame.Component.Parameter", frame);
                ((TEInitializableAction) list[i]).init(map);
                return list[i];
            }
        }
        // fail throws, so the return below is never reached at run time; it only satisfies the
        // compiler.
        fail(type.getName() + " is not listed");
        return null;
    }

    /** Runs the action on the event thread, as a menu does (a document edited off it can deadlock the highlighter). */
    private void run(final Action a) throws Exception {
        // invokeAndWait blocks until actionPerformed has returned, so the assertions that follow
        // see the action's whole effect, including any dialogs it opened and closed.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                a.actionPerformed(new ActionEvent(bean, ActionEvent.ACTION_PERFORMED, ""));
            }
        });
    }

    /**
     * Reads the array as name, value pairs into a map; for example {"a", "1", "b", "2"} gives a=1
     * and b=2. A repeated name keeps its last value, and an odd length throws at nameValue[i + 1].
     */
    private static Map values(String[] nameValue) {
        Map m = new HashMap();
        for (int i = 0; i < nameValue.length; i += 2) {
            m.put(nameValue[i], nameValue[i + 1]);
        }
        return m;
    }

    /**
     * Section-level attributes of the selection, where columns, borders, margins, dimensions and
     * hyphenation are read back.
     */
    private AttributeSet sec() {
        return bean.getSelectionSecAttributes();
    }

    private String msg(String key) {
        return RES.getString(key);
    }

    /**
     * Compares List.toString of the expected texts with the driver's text, so both count and order
     * must match; {"message: File was saved"} must equal "[message: File was saved]".
     */
    private void assertMessages(String[] expected) {
        assertEquals(java.util.Arrays.asList(expected).toString(), driver.messagesText());
    }

    /**
     * Checks that the local toolbar holds no applet entries, that each expected action is present,
     * and that TEGetFrameAction occurs exactly once among the tool actions.
     */
    public void testFrameListsHoldLocalActionsEachOnce() throws Exception {
        Action[] bar = kit.getLocalToolbarMainActions();
        for (int i = 0; i < bar.length; i++) {
            assertFalse(bar[i] instanceof AppletAction);
        }
        act(bar, TESaveAction.class);
        act(bar, TEOpenAction.class);
        assertEquals(RES.getString("AUTO_DIMENSIONS_RES_TITLE"),
                act(bar, TEAutoDimensionAction.class).getValue(Action.NAME));
        // The applet lists, asked first or not, leave the local ones alone.
        kit.getFileActions(null);
        TEEditorKit.getInsertActions();
        act(kit.getLocalFileActions(), TESaveAction.class);
        Action[] insert = TEEditorKit.getLocalInsertActions();
        act(insert, TEInsertImageAction.class);
        act(insert, TEInsertSymbolAction.class);
        act(insert, TEInsertTextAction.class);
        act(kit.getFormatActions(), TESubscriptAction.class);
        act(kit.getFormatActions(), TEReverseAction.class);
        act(kit.getToolActions(), TEGetFrameAction.class);
        // The reversed and inversed tool entries must carry different menu names.
        assertFalse(act(kit.getToolActions(), TEIsReversedAction.class).getValue(Action.NAME).equals(
                act(kit.getToolActions(), TEIsInversedAction.class).getValue(Action.NAME)));
        // Counts the TEGetFrameAction entries by hand, since act only proves at least one is
        // present.
        int frames = 0;
        Action[] tools = kit.getToolActions();
        for (int i = 0; i < tools.length; i++) {
            frames += tools[i] instanceof TEGetFrameAction ? 1 : 0;
        }
        assertEquals(1, frames);
    }

    /**
     * A driver answer holding only a file, used for file choosers and for the replace question.
     */
    private static Map file(File f) {
        Map m = new HashMap();
        m.put("file", f);
        return m;
    }

    /** Registers the formats as TestingFrame does. */
    private void formats() {
        // Registers an RTF reader and RTF and EPS writers under these fully qualified class names,
        // so open and save have formats to offer.
        String p = "com.elsavo.editor.model.format.implementation.";
        bean.setTEDocumentReaders(new String[] {p + "rtf.RTFReader"});
        bean.setTEDocumentWriters(new String[] {p + "rtf.RTFWriter", p + "eps.EPSWriter"});
    }

    public void testCancellingTheEpsOptionsKeepsAReplacedFileAndLeavesNoNewOne() throws Exception {
        // The temp file starts with the three bytes "old"; a length still equal to 3 after each
        // save shows its content was not overwritten.
        File eps = File.createTempFile("old", ".eps");
        eps.deleteOnExit();
        java.io.FileOutputStream out = new java.io.FileOutputStream(eps);
        out.write("old".getBytes());
        out.close();
        formats();
        ((com.elsavo.editor.model.TEDocument) bean.getDocument()).setSavedFormat(".eps");
        // The replace question is answered yes, the EPS options dialogs are cancelled.
        driver.answer(file(eps));
        // Save and external save are each given the existing EPS file; the options dialog that
        // follows is cancelled.
        run(act(kit.getLocalFileActions(), TESaveAction.class));
        assertEquals(3, eps.length());
        driver.answer(file(eps));
        run(act(kit.getLocalFileActions(), com.elsavo.editor.view.testing.action.external.TEExternalSaveAction.class));
        assertEquals(3, eps.length());
        // A new file is not left behind empty.
        eps.delete();
        driver.answer(file(eps));
        run(act(kit.getLocalFileActions(), com.elsavo.editor.view.testing.action.external.TEExternalSaveAction.class));
        assertFalse(eps.exists());
    }

    public void testOpenedFileWithoutExtensionInADottedFolderKeepsItsName() throws Exception {
        // createTempFile gives a name containing a dot; the file is deleted and remade as a
        // folder, so the folder name holds a dot while the file inside it has none.
        File folder = File.createTempFile("in.dir", "");
        folder.delete();
        folder.mkdir();
        File ad = new File(folder, "ad");
        formats();
        driver.answer(file(ad));
        // Saving as "ad" writes "ad.rtf", as the rename below expects; the rename gives the file
        // back its bare name before it is opened.
        run(act(kit.getLocalFileActions(), com.elsavo.editor.view.testing.action.external.TEExternalSaveAction.class));
        assertMessages(new String[] {"message: File was saved"});
        assertTrue(new File(folder, "ad.rtf").renameTo(ad));
        driver.answer(file(ad));
        run(act(kit.getLocalFileActions(), TEOpenAction.class));
        // The saved file name must be the bare path, with no extension cut at the dot in the
        // folder's name.
        assertEquals(ad.getAbsolutePath(), ((com.elsavo.editor.model.TEDocument) bean.getDocument()).getSavedFileName());
        ad.delete();
        folder.delete();
    }

    public void testEditEntries() throws Exception {
        Action[] edit = kit.getEditActions();
        Action paste = act(edit, TEPasteAction.class);
        // A menu item bound to the paste action mirrors the action's enabled state, which is what
        // waitFor polls.
        JMenuItem pasteItem = new JMenuItem(paste);
        // A transferable offering no flavours leaves nothing to paste, so paste is expected to
        // turn disabled.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[0];
            }

            public boolean isDataFlavorSupported(DataFlavor f) {
                return false;
            }

            public Object getTransferData(DataFlavor f) {
                return null;
            }
        }, null);
        waitFor(pasteItem, false);
        // Copying "big" puts text on the clipboard, so paste is expected to turn enabled again.
        run(act(edit, TECopyAction.class));
        waitFor(pasteItem, true);
        bean.select(0, 5);
        // Cutting "Hello" (0 to 5) leaves " big world" and replaces "big" on the clipboard with
        // "Hello".
        run(act(edit, TECutAction.class));
        assertEquals(" big world", bean.getText());
        // Offset 4 sits just after " big", so pasting gives " bigHello world"; deleting offsets 0
        // to 4 then leaves "Hello world", whose 11 characters select-all must cover.
        bean.select(4, 4);
        run(paste);
        assertEquals(" bigHello world", bean.getText());
        bean.select(0, 4);
        run(act(edit, TEDeleteAction.class));
        assertEquals("Hello world", bean.getText());
        run(act(edit, TESelectAllAction.class));
        assertEquals(11, bean.getSelectionEnd() - bean.getSelectionStart());
    }

    private void waitFor(JMenuItem item, boolean enabled) throws Exception {
        // Polls up to 100 times with 20 ms sleeps, about two seconds, because the clipboard change
        // can reach the item's enabled state later; the assertion reports the state at timeout.
        for (int i = 0; i < 100 && item.isEnabled() != enabled; i++) {
            Thread.sleep(20);
        }
        assertEquals(enabled, item.isEnabled());
    }

    public void testZoomFromMenuDialogAndToolbarBox() throws Exception {
        TEZoomAction zoom = (TEZoomAction) act(TEEditorKit.getViewActions(), TEZoomAction.class);
        // The first answer "x" is refused as not a number and the dialog is answered again with
        // 150, giving 1.5 times AUTO_FACTOR.
        driver.answer(values(new String[] {"cbZoomFactor", "x"}))
              .answer(values(new String[] {"cbZoomFactor", "150"}));
        run(zoom);
        assertEquals(1.5f * TEZoomAction.AUTO_FACTOR, bean.getZoomFactor(), 0.001f);
        // The toolbar path: "20000" is refused as above 10000 and leaves the factor alone, while
        // the Float 200 gives 2 times AUTO_FACTOR.
        zoom.applyValue("20000");
        zoom.applyValue(new Float(200));
        assertEquals(2f * TEZoomAction.AUTO_FACTOR, bean.getZoomFactor(), 0.001f);
        assertMessages(new String[] {"error: " + msg("MSG_WRONG_NUMBER_VALUE"),
                "error: " + msg("MSG_VALUE_MORE_MAX") + " 10000.0"});
        // The two zoom rules are added once, not on every change.
        assertEquals(2, ((List) DialogDriver.field(DialogDriver.field(zoom, "validator"), "rules")).size());
    }

    public void testInsertEntries() throws Exception {
        Action[] insert = TEEditorKit.getLocalInsertActions();
        // The inserted text must appear somewhere in the bean; the failure message shows the whole
        // text.
        driver.answer(values(new String[] {"textareaText", "new "}));
        run(act(insert, TEInsertTextAction.class));
        assertTrue(bean.getText(), bean.getText().indexOf("new ") >= 0);

        Map columns = values(new String[] {"textfieldColumnGutter", "0"});
        columns.put("cbColumnCount", new Integer(2));
        // Gutter 0 is refused as below 1.0. The retry sets only the gutter to 12, yet count 2 is
        // expected, so the count from the first answer must carry over.
        driver.answer(columns).answer(values(new String[] {"textfieldColumnGutter", "12"}));
        run(act(insert, TEColumnsAction.class));
        Columns c = (Columns) TEStyleConstants.getColumns(sec(), false);
        assertEquals(2, c.getColumnCount());
        assertEquals(12f, c.getColumnGutter(), 0f);
        assertMessages(new String[] {"error: " + msg("MSG_VALUE_SMALLER_MIN") + " 1.0"});
        // A count beyond the listed ones (as a read file may hold) is shown and kept.
        com.elsavo.editor.model.style.TESimpleAttributeSet twelve = new com.elsavo.editor.model.style.TESimpleAttributeSet();
        // Twelve columns are set directly on the section; the dialog is answered with only a
        // gutter, and the count must still read 12.
        TEStyleConstants.setColumns(twelve, new Columns(12, 1));
        bean.setSelectionSectionAttribute(twelve);
        driver.answer(values(new String[] {"textfieldColumnGutter", "2"}));
        run(act(insert, TEColumnsAction.class));
        assertEquals(12, ((Columns) TEStyleConstants.getColumns(sec(), false)).getColumnCount());

        Map border = values(new String[] {"tfTopMargin", "500"});
        border.put("styleList", new Integer(1));
        Map border2 = values(new String[] {"tfTopMargin", "150"});
        border2.put("styleList", new Integer(1));
        // Top margin 500 is refused as above 200.0; 150 is accepted. A border wider than the page
        // margins only yields a message.
        driver.answer(border).answer(border2);
        run(act(insert, TEBorderAction.class));
        assertEquals(150f, ((com.elsavo.editor.model.borders.borderstyles.BorderStyle) TEStyleConstants
                .getBorderStyle(sec())).getMargins().getTopMargin(), 0f);
        // A bad border margin is an error; a border wider than the page margins is only a warning.
        assertMessages(new String[] {"error: " + msg("MSG_VALUE_SMALLER_MIN") + " 1.0",
                "error: " + msg("MSG_VALUE_MORE_MAX") + " 200.0", "message: " + msg("MSG_NON_CORRELATE_MARGINS")});

        bean.select(0, 0);
        int length = bean.getText().length();
        Map symbol = new HashMap();
        // The symbol dialog's panel is reached by reflection and given code 36 through setSymbol,
        // so one character is inserted at offset 0.
        symbol.put("#call", new DialogDriver.Call() {
            public void call(java.awt.Dialog d) throws Exception {
                Object panel = DialogDriver.field(d, "panel");
                panel.getClass().getMethod("setSymbol", new Class[] {int.class})
                     .invoke(panel, new Object[] {new Integer(36)});
            }
        });
        driver.answer(symbol);
        run(act(insert, TEInsertSymbolAction.class));
        assertEquals(length + 1, bean.getText().length());

        File png = File.createTempFile("pic", ".png");
        png.deleteOnExit();
        // An 8 by 8 image is written so the image action has a real file; the expected total of
        // length + 2 shows the image takes one character position.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Map picture = new HashMap();
        picture.put("file", png);
        driver.answer(picture);
        run(act(insert, TEInsertImageAction.class));
        assertEquals(length + 2, bean.getText().length());
    }

    public void testCharacterFormatEntries() throws Exception {
        Action[] format = kit.getFormatActions();
        TEFontSizeAction size = (TEFontSizeAction) act(format, TEFontSizeAction.class);
        // "14.25" is rounded to 14.3 with a rounding message, then "0" is refused as below 1.0 and
        // leaves 14.3 in place.
        size.applyValue("14.25");
        size.applyValue("0");
        AttributeSet chr = bean.getSelectionTextAttributes();
        assertEquals(new Float(14.3f), TEStyleConstants.getFontSize(chr, false));
        assertMessages(new String[] {"message: " + java.text.MessageFormat.format(msg("MSG_VALUE_WILL_ROUNDED"),
                new Object[] {new Integer(1)}), "error: " + msg("MSG_VALUE_SMALLER_MIN") + " 1.0"});
        run(act(format, TEBoldAction.class));
        // Subscript and then superscript are applied; only superscript is asserted afterwards.
        run(act(format, TESubscriptAction.class));
        run(act(format, TESuperscriptAction.class));
        ((TEForegroundAction) act(format, TEForegroundAction.class)).applyValue(Color.red);
        chr = bean.getSelectionTextAttributes();
        assertEquals(Boolean.TRUE, TEStyleConstants.isBold(chr, false));
        assertEquals(Boolean.TRUE, TEStyleConstants.isSuperscript(chr, false));
        assertEquals(Color.red.getRGB(), ((Color) TEStyleConstants.getForeground(chr, false)).getRGB());
        // The exchange action is expected to move the red foreground into the background.
        run(act(format, TEExchangeAction.class));
        assertEquals(Color.red.getRGB(),
                ((Color) TEStyleConstants.getBackground(bean.getSelectionTextAttributes(), false)).getRGB());
    }

    public void testColourEditorFromTheToolbarColourBox() throws Exception {
        // The colour action's toolbar control is a combo box; a double-click on its editor
        // component opens the colour dialog.
        TEForegroundAction fg = (TEForegroundAction) act(kit.getToolbarFormatActions(), TEForegroundAction.class);
        javax.swing.JComboBox box = (javax.swing.JComboBox) fg.getControlComponent();
        box.setSelectedItem(new com.elsavo.editor.model.color.TEColor(255, 0, 0));
        final java.awt.Component label = box.getEditor().getEditorComponent();
        final List enabled = new java.util.ArrayList();
        Map cmyk = values(new String[] {"cText", "150", "mText", "0", "yText", "0", "kText", "0"});
        // Records whether the CMYK field is enabled, clicks the CMYK button, then records whether
        // the RGB field is enabled; both must be false.
        cmyk.put("#call", new DialogDriver.Call() {
            public void call(java.awt.Dialog d) throws Exception {
                enabled.add("" + ((java.awt.Component) DialogDriver.field(d, "cText")).isEnabled());
                ((javax.swing.AbstractButton) DialogDriver.field(d, "rbCMYK")).doClick(0);
                enabled.add("" + ((java.awt.Component) DialogDriver.field(d, "rText")).isEnabled());
            }
        });
        // Cyan 150 is refused as above 100.0 and the retry sets cyan to 100, so the colour ends in
        // model 1 with CMYK values 100, 0, 0, 0.
        driver.answer(cmyk).answer(values(new String[] {"cText", "100"}));
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The click count of 2 in this MouseEvent makes it a double-click; it is
                // dispatched on the event thread.
                label.dispatchEvent(new java.awt.event.MouseEvent(label, java.awt.event.MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, 1, 1, 2, false));
            }
        });
        // Only the panel of the chosen colour model is enabled.
        assertEquals("[false, false]", enabled.toString());
        assertMessages(new String[] {"error: " + msg("MSG_VALUE_MORE_MAX") + " 100.0"});
        com.elsavo.editor.model.color.TEColor c = (com.elsavo.editor.model.color.TEColor) TEStyleConstants
                .getForeground(bean.getSelectionTextAttributes(), false);
        assertEquals(1, c.getColorModel());
        assertEquals("[100, 0, 0, 0]", java.util.Arrays.toString(c.getCMYKColors()));
    }

    public void testParagraphFormatEntries() throws Exception {
        Action[] format = kit.getFormatActions();
        run(act(format, TECenterAlignmentAction.class));
        // Right indent -1 is refused as below 0.0; the second answer gives left 5 and right 2.
        driver.answer(values(new String[] {"textfieldLeftIndent", "5", "textfieldRightIndent", "-1"}))
              .answer(values(new String[] {"textfieldLeftIndent", "5", "textfieldRightIndent", "2"}));
        run(act(format, TEParagraphIndentsAction.class));
        // First-line indent 500 is refused against the paragraph width; 7.5 is accepted.
        driver.answer(values(new String[] {"textfieldIndent", "500"}))
              .answer(values(new String[] {"textfieldIndent", "7.5"}));
        run(act(format, TEFirstLineIndentAction.class));
        final List shown = new java.util.ArrayList();
        Map spacing = values(new String[] {"comboboxLineSpacing", "300"});
        // Asks the line-spacing combo's renderer how it shows -65536 and 14; the expected texts
        // are "Auto" and "14.0".
        spacing.put("#call", new DialogDriver.Call() {
            public void call(java.awt.Dialog d) throws Exception {
                shown.add(rendered((javax.swing.JComboBox) DialogDriver.field(d, "comboboxLineSpacing"), new Float(-65536)));
                shown.add(rendered((javax.swing.JComboBox) DialogDriver.field(d, "comboboxLineSpacing"), new Float(14)));
            }
        });
        // Spacing 300 is refused as above 200.0, then 14 is applied.
        driver.answer(spacing)
              .answer(values(new String[] {"comboboxLineSpacing", "14"}));
        run(act(format, TELineSpacingAction.class));
        AttributeSet par = bean.getSelectionParAttributes();
        // Centre alignment is expected to read back as 1.
        assertEquals(new Integer(1), TEStyleConstants.getAlignment(par, false));
        assertEquals(driver.messagesText(), new Float(5), TEStyleConstants.getLeftIndent(par, false));
        assertEquals(new Float(2), TEStyleConstants.getRightIndent(par, false));
        assertEquals(new Float(7.5f), TEStyleConstants.getFirstLineIndent(par, false));
        assertEquals(new Float(14), TEStyleConstants.getLineSpacing(par, false));
        assertEquals("[Auto, 14.0]", shown.toString());
        List messages = driver.messages;
        assertEquals(driver.messagesText(), 3, messages.size());
        assertEquals("error: " + msg("MSG_VALUE_SMALLER_MIN") + " 0.0", messages.get(0));
        // The first-line indent is checked against the paragraph width.
        assertTrue(messages.get(1).toString().startsWith(
                "error: " + java.text.MessageFormat.format(msg("MSG_WRONG_FIRSTLINE"), new Object[] {"500"})));
        assertEquals("error: " + msg("MSG_VALUE_MORE_MAX") + " 200.0", messages.get(2));
    }

    public void testTabSpaceBoundIsTheTabSpaceMaximum() throws Exception {
        TETabulationAction tab = (TETabulationAction) act(kit.getFormatActions(), TETabulationAction.class);
        // 50 lies above maxTabSpace but below maxAdditionalTabStop, so the error must name the
        // tab-space maximum; 20 is then accepted.
        driver.answer(values(new String[] {"textfieldRegularTabSpace", "50"}))
              .answer(values(new String[] {"textfieldRegularTabSpace", "20"}));
        run(tab);
        // Both bounds are read by reflection to show which of the two the dialog checked against.
        float max = ((Float) DialogDriver.field(tab, "maxTabSpace")).floatValue();
        assertTrue(max < 50 && 50 < ((Float) DialogDriver.field(tab, "maxAdditionalTabStop")).floatValue());
        assertMessages(new String[] {"error: " + msg("MSG_VALUE_MORE_MAX") + " " + max});
        assertEquals(20f, ((com.elsavo.editor.model.tabulation.Tabulation) TEStyleConstants.getTabulation(
                bean.getSelectionParAttributes(), false)).getRegularTabSpace(), 0f);
    }

    public void testTabulationKeptAfterAnAlignment() throws Exception {
        bean.select(15, 15);
        // The text becomes "Hello big world\ntwo\nthree\nfour"; offset 17 lies in "two" and offset
        // 27 lies in "four".
        bean.insertString("\ntwo\nthree\nfour", null, false);
        bean.select(17, 17);
        run(act(kit.getFormatActions(), TELeftAlignmentAction.class));
        bean.select(27, 27);
        driver.answer(values(new String[] {"textfieldRegularTabSpace", "20"}));
        run(act(kit.getFormatActions(), TETabulationAction.class));
        // After left alignment is applied to "two", the tabulation set on "four" must still read
        // back as 20.
        assertEquals("deftab = 20.0", String.valueOf(TEStyleConstants.getTabulation(
                bean.getSelectionParAttributes(), false)));
    }

    public void testSectionFormatEntriesAndCrossRules() throws Exception {
        Action[] format = kit.getFormatActions();
        TEDimensionsAction dims = (TEDimensionsAction) act(format, TEDimensionsAction.class);
        // Width 6 is refused as below 7.0, which is the first message checked later; 300 by 100 is
        // then applied.
        dims.applyValue(new String[] {"6", "100"});
        dims.applyValue(new String[] {"300", "100"});
        Dimensions d = (Dimensions) TEStyleConstants.getDimensions(sec(), false);
        assertEquals(300f, d.getWidth(), 0f);
        // The toolbar field changes the height and keeps the width.
        final TETextField heightField = (TETextField) dims.getControlComponent();
        // typed on the event thread, after the field's own update from the change above
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                heightField.setText("150");
                heightField.postActionEvent();
            }
        });
        assertEquals(300f, ((Dimensions) TEStyleConstants.getDimensions(sec(), false)).getWidth(), 0f);
        assertEquals(150f, ((Dimensions) TEStyleConstants.getDimensions(sec(), false)).getHeight(), 0f);

        // "a" is refused as not a number; left 200 and right 150 leave too little column width on
        // a page 300 wide; 10 and 10 are accepted.
        driver.answer(values(new String[] {"textfieldTopMargin", "a"}))
              .answer(values(new String[] {"textfieldTopMargin", "1", "textfieldLeftMargin", "200",
                      "textfieldRightMargin", "150"}))
              .answer(values(new String[] {"textfieldTopMargin", "1", "textfieldLeftMargin", "10",
                      "textfieldRightMargin", "10"}));
        run(act(format, TEMarginsAction.class));
        Margins m = (Margins) TEStyleConstants.getMargins(sec(), false);
        assertEquals(10f, m.getLeftMargin(), 0f);
        assertEquals(1f, m.getTopMargin(), 0f);
        List messages = driver.messages;
        assertEquals(driver.messagesText(), 3, messages.size());
        assertEquals("error: " + msg("MSG_VALUE_SMALLER_MIN") + " 7.0", messages.get(0));
        assertEquals("error: " + msg("MSG_WRONG_NUMBER_VALUE"), messages.get(1));
        assertTrue(messages.get(2).toString(), messages.get(2).toString().startsWith("error: Column width"));

        // Running the hyphenation action once is expected to turn hyphenation mode on for the
        // section.
        run(act(format, TEHyphenationAction.class));
        assertEquals(Boolean.TRUE, TEStyleConstants.getHyphenationMode(sec(), false));
    }

    /** A call that selects a style of the styles dialog and notes the Modify and Remove states. */
    private DialogDriver.Call select(final String style, final List states) {
        // The returned call selects the style in lbStyles and, when states is non-null, records
        // the Modify and Remove enabled states as "name: edit remove".
        return new DialogDriver.Call() {
            public void call(java.awt.Dialog d) throws Exception {
                javax.swing.JList list = (javax.swing.JList) DialogDriver.field(d, "lbStyles");
                list.setSelectedValue(style, false);
                if (states != null) {
                    states.add(style + ": " + ((JButton) DialogDriver.field(d, "buttonEdit")).isEnabled() + " "
                            + ((JButton) DialogDriver.field(d, "buttonRemove")).isEnabled());
                }
            }
        };
    }

    /**
     * Puts the call and the button name under the "#call" and "#button" keys, so the driver runs
     * the call and then presses that button.
     */
    private Map styleStep(DialogDriver.Call call, String button) {
        Map m = new HashMap();
        m.put("#call", call);
        m.put("#button", button);
        return m;
    }

    public void testNamedStylesNewModifySaveApply() throws Exception {
        File folder = File.createTempFile("styles", "");
        folder.delete();
        // The styles folder is pointed at a new, not-yet-created temp path, so a saved style can
        // be found under it afterwards.
        System.setProperty("jte.styles.path", folder.getPath());
        List states = new java.util.ArrayList();
        // Answers are consumed in dialog order: create paragraph style "Bad" (left indent "x"
        // refused, then 5), create character style "Mine", rename it to "Renamed", save, then
        // select it and press OK.
        driver.answer(styleStep(select("Default paragraph font", states), "buttonNew"))
              .answer(values(new String[] {"cbType", "paragraph"}))
              .answer(values(new String[] {"tabText.dfName", "Bad", "tabParagraph.dfLeftIndent", "x"}))
              .answer(values(new String[] {"tabParagraph.dfLeftIndent", "5"}))
              .answer(styleStep(select("Default paragraph style", states), "buttonNew"))
              .answer(values(new String[] {"cbType", "character"}))
              .answer(values(new String[] {"tabText.dfName", "Mine"}))
              .answer(styleStep(select("Mine", null), "buttonEdit"))
              .answer(values(new String[] {"tabText.dfName", "Renamed"}))
              .answer(styleStep(null, "buttonSave"))
              .answer(new HashMap())
              .answer(styleStep(select("Renamed", null), "buttonOK"));
        run(act(kit.getFormatActions(), TEStylesAction.class));
        // A default font style may be removed but not modified, and a default paragraph style the
        // reverse.
        assertEquals("[Default paragraph font: false true, Default paragraph style: true false]",
                states.toString());
        assertEquals(1, driver.messages.size());
        assertTrue(driver.messagesText(), driver.messagesText().startsWith("[error: "));
        com.elsavo.editor.model.TEDocument doc = (com.elsavo.editor.model.TEDocument) bean.getDocument();
        // the refused value re-opened the dialog, and the corrected one made the style
        assertEquals(new Float(5), TEStyleConstants.getLeftIndent(doc.getStyle("Bad"), false));
        // After the rename no style named "Mine" remains.
        assertNull(doc.getStyle("Mine"));
        // The renamed style holds its own type, not only its parent's.
        assertTrue(doc.getStyle("Renamed").isDefined(com.elsavo.editor.model.style.TEStyleAttributeKeys.STYLE_TYPE));
        assertEquals("character", TEStyleConstants.getStyleType(doc.getStyle("Renamed"), false));
        // Saving writes the style to styles0/Renamed inside the chosen folder.
        assertTrue(new File(folder, "styles0/Renamed").isFile());
        assertEquals("Renamed", TEStyleConstants.getStyleName(bean.getSelectionTextAttributes(), false));
    }

    /** The text a combo box's renderer shows for the value. */
    static String rendered(javax.swing.JComboBox box, Object value) {
        // Takes the renderer component for the value at index 0, neither selected nor focused, and
        // reads its label text; a renderer that is not a JLabel makes the cast fail.
        return ((javax.swing.JLabel) box.getRenderer().getListCellRendererComponent(new javax.swing.JList(), value, 0,
                false, false)).getText();
    }

    public void testEnterInAFieldReachesOk() throws Exception {
        Map params = new HashMap();
        params.put("Init.Current.FirstLineIndent", new Float(5));
        // The dialog is built with an initial indent of 5 but is never shown; events go straight
        // to its field.
        TEFirstLineIndentDialog dialog = new TEFirstLineIndentDialog(frame, params);
        TETextField field = (TETextField) DialogDriver.field(dialog, "textfieldIndent");
        // The field gets the focus and then the key, as when the user types in it.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(field,
                new java.awt.event.FocusEvent(field, java.awt.event.FocusEvent.FOCUS_GAINED));
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(field,
                new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        assertEquals("Action.Result.Ok", dialog.getActionResult());
        dialog.dispose();
    }

    public void testSymbolGridShowsTheReturnedFont() throws Exception {
        Font first = new Font("Dialog", Font.PLAIN, 14);
        Map params = new HashMap();
        // Two fonts are offered with "Dialog" as current; the symbol panel must use the dialog's
        // font and the combo must render the first font by its name.
        params.put("Init.Fonts", java.util.Arrays.asList(new Font[] {first, new Font("Serif", Font.PLAIN, 14)}));
        params.put("Init.Current.Font", first);
        TEInsertSymbolDialog dialog = new TEInsertSymbolDialog(frame, params);
        assertEquals(dialog.getFont().getName(), ((java.awt.Component) DialogDriver.field(dialog, "panel")).getFont().getName());
        assertEquals("Dialog", rendered((javax.swing.JComboBox) DialogDriver.field(dialog, "jcbFonts"), first));
        dialog.dispose();
    }

    public void testToolsCountsAndQueries() throws Exception {
        Action[] tools = kit.getToolActions();
        int runs = 0;
        // Each initializable entry other than the dummy is fetched on its own through a one-entry
        // array, so it is initialised, and is then run once.
        for (int i = 0; i < tools.length; i++) {
            if (tools[i] instanceof TEInitializableAction && !(tools[i] instanceof com.elsavo.editor.view.testing.action.TEDummyAction)) {
                run(act(new Action[] {tools[i]}, tools[i].getClass()));
                runs++;
            }
        }
        // Each run is expected to show exactly one message; the first, the word count, reads 3 for
        // "Hello big world".
        assertEquals(driver.messagesText(), runs, driver.messages.size());
        assertEquals("message: " + msg("GET_WORDS_COUNT_MSG") + " 3", driver.messages.get(0));
    }
}
