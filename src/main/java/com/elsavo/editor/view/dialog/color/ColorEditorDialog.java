/*
 * Edits a TEColor as either three RGB components or four CMYK components, chosen with a pair of
 * radio buttons. initMainPanelComponents builds the selector and both field panels, then loads any
 * initial color from the params map through setTEColor, which clicks the matching radio button and
 * fills that model's fields. processOkAction validates only the selected model's fields against
 * interval and digit-count rules. Only when the callback reports success does it replace curColor
 * with a TEColor built from the rounded field values. isAllCorrect exposes that outcome,
 * processCancelAction resets it, and the validator and its callback are created on the first OK.
 */
package com.elsavo.editor.view.dialog.color;

import com.elsavo.editor.model.color.TEColor;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.TEDialog;
import com.elsavo.editor.view.testing.action.validation.DefaultValidationCallback;
import com.elsavo.editor.view.testing.action.validation.ValidationCallback;
import com.elsavo.editor.view.testing.action.validation.Validator;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits;
import com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;
import com.elsavo.editor.view.toolkit.TELabel;
import com.elsavo.editor.view.toolkit.TEPanel;
import com.elsavo.editor.view.toolkit.TERadioButton;
import com.elsavo.editor.view.toolkit.TETextField;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ColorEditorDialog extends TEDialog {
    private static final String TECOLOR_DIALOG_TITLE = "TECOLOR_DIALOG_TITLE";
    private static final String TECOLOR_RGB = "TECOLOR_RGB";
    private static final String TECOLOR_RED = "TECOLOR_RED";
    private static final String TECOLOR_GREEN = "TECOLOR_GREEN";
    private static final String TECOLOR_BLUE = "TECOLOR_BLUE";
    private static final String TECOLOR_CMYK = "TECOLOR_CMYK";
    private static final String TECOLOR_CYAN = "TECOLOR_CYAN";
    private static final String TECOLOR_MAGENTA = "TECOLOR_MAGENTA";
    private static final String TECOLOR_YELLOW = "TECOLOR_YELLOW";
    private static final String TECOLOR_K = "TECOLOR_K";

    private final static String DIALOG_TITLE = resources.
            getString(TECOLOR_DIALOG_TITLE);


    /**
     * Returned by getTEColor; stays null until setTEColor is called or an OK passes validation,
     * and a failed OK leaves the previous value in place.
     */
    private TEColor curColor;

    /**
     * Outcome of the last OK validation; starts true, so a dialog that was never confirmed reports
     * success.
     */
    private boolean allIsCorrect = true;

    private JRadioButton rbRGB;
    private JRadioButton rbCMYK;
    private ButtonGroup gbColorType;

    private JPanel rgbPanel;
    private TETextField rText;
    private TETextField gText;
    private TETextField bText;

    private JPanel cmykPanel;
    private TETextField cText;
    private TETextField mText;
    private TETextField yText;
    private TETextField kText;

    /**
     * Shared by both radio buttons, so it must exist before initColorTypePanel registers it;
     * initComponents calls initListeners first for that reason.
     */
    private ActionListener rbListener;

    /**
     * Lower bound for every component in both models, passed to the validator as a Float.
     */
    private final static int minValue = 0;


    private Validator validator;
    private ValidationCallback valCallback;

    public ColorEditorDialog() {
    }

    public ColorEditorDialog(Frame frame) {
        super(frame);
    }

    public ColorEditorDialog(Frame frame, boolean mode, Map params) {
        super(frame, mode, params);
    }

    public ColorEditorDialog(Frame frame, Map params) {
        super(frame, params);
    }

    private void initValidation() {
        validator = new Validator();
        // The cast assumes the dialog's parent is a Frame; any other parent type throws
        // ClassCastException on the first OK.
        valCallback = new DefaultValidationCallback((Frame) this.getParent());
    }

    private void initListeners() {
        rbListener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Whichever button is selected enables its own panel and disables the other.
                if (rbRGB.isSelected()) {
                    rgbPanel.setEnabled(true);
                    cmykPanel.setEnabled(false);
                } else {
                    rgbPanel.setEnabled(false);
                    cmykPanel.setEnabled(true);
                }
            }
        };
    }

    /**
     * Layout: the radio-button panel spans both columns of row 0, and the RGB and CMYK panels sit
     * side by side in row 1.
     */
    private void initComponents() {
        Insets compInsets = new Insets(5, 5, 5, 2);

        initListeners();

// first we prepare panel for color type selection
        JPanel rbPanel = initColorTypePanel(compInsets);

// now prepare rgb panel
        initRGBPanel(compInsets);

//now prepare cmyk panel
        initCMYKPanel(compInsets);

// now we add components ...

        this.addToGridBag(componentPanel, rbPanel, 0, 0, 2, 1, 1, 1, new Insets(0, 0, 0, 0));
        this.addToGridBag(componentPanel, rgbPanel, 0, 1, 1, 1, 1, 1, new Insets(0, 0, 0, 0));
        this.addToGridBag(componentPanel, cmykPanel, 1, 1, 1, 1, 1, 1, new Insets(0, 0, 0, 0));
    }

    /**
     * The four fields created here are read by setTEColor and processOkAction, so those methods
     * need initComponents to have run. Labels go in column 0 and fields in column 1, rows 1 to 4,
     * with horizontal weight only.
     */
    private void initCMYKPanel(Insets compInsets) {
        TELabel cLabel = new TELabel(resources.getString(TECOLOR_CYAN));
        TELabel mLabel = new TELabel(resources.getString(TECOLOR_MAGENTA));
        TELabel yLabel = new TELabel(resources.getString(TECOLOR_YELLOW));
        TELabel kLabel = new TELabel(resources.getString(TECOLOR_K));

        cText = new TETextField(10);
        mText = new TETextField(10);
        yText = new TETextField(10);
        kText = new TETextField(10);

        cmykPanel = new TEPanel();
        cmykPanel.setLayout(new GridBagLayout());


        this.addToGridBag(cmykPanel, cLabel, 0, 1, 1, 1, 1, 0, compInsets);
        this.addToGridBag(cmykPanel, mLabel, 0, 2, 1, 1, 1, 0, compInsets);
        this.addToGridBag(cmykPanel, yLabel, 0, 3, 1, 1, 1, 0, compInsets);
        this.addToGridBag(cmykPanel, kLabel, 0, 4, 1, 1, 1, 0, compInsets);

        this.addToGridBag(cmykPanel, cText, 1, 1, 1, 1, 1, 0, compInsets);
        this.addToGridBag(cmykPanel, mText, 1, 2, 1, 1, 1, 0, compInsets);
        this.addToGridBag(cmykPanel, yText, 1, 3, 1, 1, 1, 0, compInsets);
        this.addToGridBag(cmykPanel, kText, 1, 4, 1, 1, 1, 0, compInsets);
    }

    /**
     * Same grid as the CMYK panel, but with three rows.
     */
    private void initRGBPanel(Insets compInsets) {
        TELabel rLabel = new TELabel(resources.getString(TECOLOR_RED));
        TELabel gLabel = new TELabel(resources.getString(TECOLOR_GREEN));
        TELabel bLabel = new TELabel(resources.getString(TECOLOR_BLUE));

        rText = new TETextField(10);
        gText = new TETextField(10);
        bText = new TETextField(10);

        rgbPanel = new TEPanel();
        rgbPanel.setLayout(new GridBagLayout());

        this.addToGridBag(rgbPanel, rLabel, 0, 1, 1, 1, 1, 0, compInsets);
        this.addToGridBag(rgbPanel, gLabel, 0, 2, 1, 1, 1, 0, compInsets);
        this.addToGridBag(rgbPanel, bLabel, 0, 3, 1, 1, 1, 0, compInsets);

        this.addToGridBag(rgbPanel, rText, 1, 1, 1, 1, 1, 0, compInsets);
        this.addToGridBag(rgbPanel, gText, 1, 2, 1, 1, 1, 0, compInsets);
        this.addToGridBag(rgbPanel, bText, 1, 3, 1, 1, 1, 0, compInsets);
    }

    private JPanel initColorTypePanel(Insets compInsets) {
        rbRGB = new TERadioButton(resources.getString(TECOLOR_RGB));
        rbCMYK = new TERadioButton(resources.getString(TECOLOR_CMYK));

        rbRGB.addActionListener(rbListener);
        rbCMYK.addActionListener(rbListener);

        // The group makes the buttons mutually exclusive. Neither is selected until setTEColor
        // clicks one, and in that state processOkAction takes the CMYK branch.
        gbColorType = new ButtonGroup();
        gbColorType.add(rbCMYK);
        gbColorType.add(rbRGB);

        JPanel rbPanel = new JPanel();
        rbPanel.setLayout(new GridBagLayout());

        this.addToGridBag(rbPanel, rbRGB, 0, 0, 1, 1, 1, 1, compInsets);
        this.addToGridBag(rbPanel, rbCMYK, 1, 0, 1, 1, 1, 1, compInsets);
        return rbPanel;
    }

    protected void initMainPanelComponents(Map params) {
        initComponents();

        // The value must be a TEColor, or the cast throws. When the key is absent, the fields stay
        // empty and curColor stays null.
        Object oColor = params.get("Init.Current.Font.Color");
        if (oColor != null) {
            setTEColor((TEColor) oColor);
        }
    }

    public void setTEColor(TEColor color) {
        this.curColor = color;
        // color model 1 is CMYK
        if (curColor.getColorModel() == 1) {
            // doClick fires rbListener, so the panels' enabled states follow the selection; any
            // model value other than 1 is handled as RGB.
            rbCMYK.doClick();
            // Array order is cyan, magenta, yellow, black, matching the field order.
            int[] parts = curColor.getCMYKColors();
            cText.setText(String.valueOf(parts[0]));
            mText.setText(String.valueOf(parts[1]));
            yText.setText(String.valueOf(parts[2]));
            kText.setText(String.valueOf(parts[3]));
        } else {
            rbRGB.doClick();
            rText.setText(String.valueOf(curColor.getRed()));
            gText.setText(String.valueOf(curColor.getGreen()));
            bText.setText(String.valueOf(curColor.getBlue()));
        }
    }

    public TEColor getTEColor() {
        return curColor;
    }

    protected String resourcedTitle() {
        return DIALOG_TITLE;
    }

    public void processCancelAction() {
        allIsCorrect = true;
    }

    public void processOkAction() {
        super.processOkAction();

        // Deferred until the first OK, when getParent is available for the callback.
        if (validator == null)
            initValidation();

        // A new map on each OK, filled with the maximum for the current model plus the common
        // keys.
        Map valParams = new HashMap();

        if (rbRGB.isSelected()) {
            valParams.put("MaximalValue.Key",
                    BoundaryValues.MAX_COLOR_RGB_COMPONENT);
            Collection values = Arrays.asList(new String[]{
                    rText.getText(),
                    gText.getText(),
                    bText.getText()
            });
            initCommonValidationParameters(valParams, values);

            // Both rules are named by class and report through valCallback, which is queried
            // immediately afterwards.
            validator.validate(Arrays.asList(new String[]{
                    CorrectFloatInterval.class.getName(),
                    CorrectFloatDigits.class.getName()
            }), valParams);
            // Only a successful validation replaces curColor.
            if (valCallback.isOk()) {
                allIsCorrect = true;
                curColor = new TEColor(
                        getIntFromString(rText.getText()),
                        getIntFromString(gText.getText()),
                        getIntFromString(bText.getText())
                );
            } else {
                allIsCorrect = false;
            }
        } else {
            valParams.put("MaximalValue.Key",
                    BoundaryValues.MAX_COLOR_CMYK_COMPONENT);
            Collection values = Arrays.asList(new String[]{
                    cText.getText(),
                    mText.getText(),
                    yText.getText(),
                    kText.getText()
            });
            initCommonValidationParameters(valParams, values);
            validator.validate(Arrays.asList(new String[]{
                    CorrectFloatInterval.class.getName(),
                    CorrectFloatDigits.class.getName()
            }), valParams);
            if (valCallback.isOk()) {
                allIsCorrect = true;
                // The four-argument constructor builds a CMYK color, unlike the three-argument RGB
                // one above.
                curColor = new TEColor(
                        getIntFromString(cText.getText()),
                        getIntFromString(mText.getText()),
                        getIntFromString(yText.getText()),
                        getIntFromString(kText.getText())
                );

            } else {
                allIsCorrect = false;
            }

        }
    }

    /**
     * Parses the text as a Float, rounds it to COLOR_COMPONENTS_DIGITS digits, then truncates to
     * int with the cast. Text that is not a number throws NumberFormatException, so this is only
     * called after validation passes.
     */
    private int getIntFromString(String text) {
        return (int) MathOperations.round(new Float(text), DigitsValues.COLOR_COMPONENTS_DIGITS);
    }

    /**
     * The value argument is the collection of raw field strings for the current model; the
     * minimum, digit count and callback are the same for both models.
     */
    private void initCommonValidationParameters(Map valParams, Object value) {
        valParams.put("MinimalValue.Key", new Float(minValue));
        valParams.put("Float.Digits.Key", DigitsValues.COLOR_COMPONENTS_DIGITS);
        valParams.put("Callback.Key", valCallback);
        valParams.put("Value.Key", value);
    }

    /**
     * Read after the dialog closes to decide whether getTEColor holds a confirmed color.
     */
    public boolean isAllCorrect() {
        return allIsCorrect;
    }
}
