package com.elsavo.editor.view.testing.action.text.style.linespacing;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.linespacing.TELineSpacingDialog;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.editor.FloatEditor;
import com.elsavo.editor.view.toolkit.renderer.NumberCellRenderer;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;

/**
 * <b>Purpose of this class</b>
 *
 * Action class for change text linespacing.
 *
 */

public class TELineSpacingAction  extends TETestableAction implements ConstLineSpacingAction, TEStyleAttributeKeys {


	/**
	 * Special values passed to validation. -65536f must stay equal to the dialogSpecValues key and
	 * the first entry of allowableLineSpacings.
	 */
	public static final List allowedLS = Arrays.asList( new Object[] {new Float(-65536f)} );

	/**
	 * Map of special linespacing values. Key is Float linespacing and value is the String linespacing.
	 */
	private static HashMap dialogSpecValues = new HashMap( 1 );
	/**
	 * Capacity 31 holds the Auto entry plus the 30 values made from LINE_SPACING_RANGES.
	 */
	private ArrayList allowableLineSpacings = new ArrayList(31);
	/**
	 * Both bounds start at 0 and are set by applyValue before each validation.
	 */
	private Float minLineSpacing = new Float( 0 );
	private Float maxLineSpacing = new Float( 0 );

	 static {
	 	// Maps the special value to the "Auto" text for the dialog, renderer and editor.
	 	dialogSpecValues.put( new Float(-65536f), AUTO_LINE_SPACING_VALUE );

	 };

	/**
	 * Constructor
	 *
	 */
	public TELineSpacingAction() {
		super( TETextAction.resources.getString( ConstLineSpacingAction.ACTION_LINE_SPACING_NAME ));
		// The list is built once per instance, here.
		makeLineSpacingList();
	}

	/**
	 * Handles the mouse button action.
	 *
	 * @param ev event from mouse
	 */
	protected void realActionPerformed( ActionEvent ev ) {
		// With no document, an empty TEDocument is attached before the current value is read.
		document = ( TEDocument ) textComponentBean.getDocument();

		if ( document == null ) {
			document = new TEDocument();
			textComponentBean.setDocument( document );
		}


		Float currentLineSpacing = ( Float ) getCurrentValue( null, null );

 		TELineSpacingDialog dialog = new TELineSpacingDialog( frame , createDialogParameters( currentLineSpacing ));

 		//User can change value if validation falls
 		do {
 			// The dialog is shown again only while the user confirms with Ok and validation fails.
 			dialog.setVisible( true );
 			if( dialog.getActionResult().equals( "Action.Result.Ok" )) {
				Object lineSpacing = dialog.getLineSpacing();
				applyValue( lineSpacing );
 			}

 		} while(( dialog.getActionResult().equals( "Action.Result.Ok" ))&& !valCallback.isOk() );

 		dialog.dispose();
	}

 	/**
 	 * Check whether the allowed line spacing is valid.
	 *
	 * @param strLineSpacing line spacing value.
	 * @return whether the value is valid
 	 */
 	 private boolean isValid( Object strLineSpacing ) {
		boolean result = false;
		// A fresh map on each call, so nothing from an earlier validation carries over. The rules
		// are passed per call rather than added in init.
		Map validationMap = super.makeValidationMap();

        // add values, that must determines in subclasses
        validationMap.put( "SpecialValues.Key", allowedLS );
        // Reads the fields, so applyValue must set them first, or both bounds are 0.
        validationMap.put( "MinimalValue.Key", minLineSpacing );
        validationMap.put( "MaximalValue.Key", maxLineSpacing );

        validationMap.put( "Float.Digits.Key", DigitsValues.PARAGRAPH_LINESPACING_DIGITS );

        validationMap.put( "Value.Key", strLineSpacing );
        // Rule classes are loaded by name on first use and kept in the static fields.
        validator.validate(Arrays.asList(	new Object[]
								{
									((correctFloatIntervalClass!=null)?correctFloatIntervalClass:(correctFloatIntervalClass=loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval"))).getName(),
									((correctFloatDigitsClass!=null)?correctFloatDigitsClass:(correctFloatDigitsClass=loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits"))).getName()
								}),
		                   validationMap );

 		// The outcome arrives through valCallback, read right after validate.
 		result = valCallback.isOk();
		return result;

	}

	/**
	 * Creates Map with parameters for Line Spacing Dialog. Parameters given to dialog are:
	 * <DL>
	 * <DT> INIT_PARAM_ALLOWABLE_LINE_SPACINGS <DD> allowable linespacing list (ArrayList)
	 * <DT> INIT_PARAM_CURRENT_LINE_SPACING <DD> Current paragraph line spacing (Float)
	 * <DT> INIT_PARAM_SPEC_VALUES <DD> special values map (HashMap)
	 * </DL>
	 *
	 * @param currentLineSpacing - current linespacing
	 * @return a map of the params.
	 */

	private Map createDialogParameters( Float currentLineSpacing ) {
	 	HashMap map = new HashMap();


		map.put( INIT_PARAM_ALLOWABLE_LINE_SPACINGS, this.allowableLineSpacings );
		map.put( INIT_PARAM_CURRENT_LINE_SPACING, currentLineSpacing );
		map.put( INIT_PARAM_SPEC_VALUES, dialogSpecValues );

		return map;
	}

	/**
	 * Defines min value of line spacing
	 *
	 * @return min line spacing
	 */

	private Float defineMinLineSpacing() {
		return BoundaryValues.MIN_LINE_SPACING;

	};


	/**
	 * Defines max value of line spacing
	 *
	 * @return max line spacing
	 */

	private Float defineMaxLineSpacing() {
		return BoundaryValues.MAX_LINE_SPACING;

	}

	/**
	 * Make 'ArrayList' of allowable linespacing values.
	 */
	private void makeLineSpacingList() {

		// The special Auto value goes first, ahead of the numeric steps.
		allowableLineSpacings.add( new Float(-65536f) );


		for( int i = 0; i < LINE_SPACING_RANGES.length; i++ ) {
			// A BigDecimal built from a float keeps its binary error, and 0.1f is slightly above
			// 0.1.
			BigDecimal lineSpacing = new BigDecimal( LINE_SPACING_RANGES[i][ARRAY_ITEM_MIN_LINE_SPACING] );
			BigDecimal maxValue = new BigDecimal( LINE_SPACING_RANGES[i][ARRAY_ITEM_MAX_LINE_SPACING] );


			// Max is exclusive. This gives 5.0 to 5.9 by 0.1 (10 values), 6.0 to 13.5 by 0.5 (16),
			// and 14, 16, 18, 20 by 2, since 20 < 20.1 (4). That makes 30 in all.
			while( lineSpacing.compareTo( maxValue ) == -1 ) {

				// Snapping to one decimal, half up, keeps the float step error from piling up. The
				// loop test sees the unrounded sum, so 5.9 plus 0.1f is above 6.0 and ends that
				// range.
				lineSpacing = lineSpacing.setScale( 1, BigDecimal.ROUND_HALF_UP );
				allowableLineSpacings.add(new Float( lineSpacing.floatValue() ));
				lineSpacing = lineSpacing.add( new BigDecimal( LINE_SPACING_RANGES[i][ARRAY_ITEM_LINE_SPACING_STEP] ));

			}

		}


	}


	/**
	 * Apply given linespacing to selected paragraphs
	 */
	public void applyValue( Object result ) {

		// Bounds are refreshed here because isValid reads the fields.
		minLineSpacing = defineMinLineSpacing();

		maxLineSpacing = defineMaxLineSpacing();

        // Validation
		if( isValid( result )) {
			Float lineSpacing = null;

			// Anything that is not a String must be a Float, or the cast throws.
			if ( result instanceof String )
				lineSpacing = new Float( Float.parseFloat( ( String ) result ));
			else
				lineSpacing = ( Float )result;

			// Rounded to PARAGRAPH_LINESPACING_DIGITS places before it is stored.
			lineSpacing = new Float(MathOperations.round( lineSpacing.floatValue(), DigitsValues.PARAGRAPH_LINESPACING_DIGITS.intValue() ));

			TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
			TEStyleConstants.setLineSpacing( resultAttrSet, lineSpacing );
			textComponentBean.setSelectionParagraphAttributes( resultAttrSet, false, false, true );
		}

		else {

			// On failed validation the control component is reset instead of applying anything.
			if( this.actionControlComponent instanceof TEActionControlComponent )
            	( ( TEActionControlComponent )this.actionControlComponent ).reset();
		}

		this.afterAction();
	}

	/**
	 * Get current paragraph linespacing
	 */
	public Object getCurrentValue( Class returnType, Object defValue ) {

		//Retrieves current attributes of the paragraph
		AttributeSet attrSet = textComponentBean.getSelectionParAttributes();
		//Retrieve paragraph line spacing from paragraph attributes

		Object objLineSpacingAttribute = TEStyleConstants.getLineSpacing( attrSet, false );

		Float lineSpacing = null;
		// A Collection result is reported as null, so a Float comes back only for a single
		// spacing. returnType and defValue are not used.
		if( objLineSpacingAttribute instanceof Collection )
			lineSpacing = null;
		else lineSpacing = ( Float ) objLineSpacingAttribute;

		return lineSpacing;
	};

	/**
	 * Gets Action's combobox list parameters
	 */
	public Object getInitControlParameters() {
		// Returns the list itself, the same object the dialog receives.
		return this.allowableLineSpacings;
	};


	/**
	 * Returns control component to setup this action.
	 */

	public JComponent getControlComponent() {

		// A new combo box is made on every call and replaces the stored component.
		TEComboBox res = new TEComboBox();
		res.initControlComponent( this );
		res.setEditable( true );
		res.setRenderer( new NumberCellRenderer( dialogSpecValues ));
		res.setEditor( new FloatEditor( dialogSpecValues ));

		this.actionControlComponent = res;

		return  actionControlComponent;
	}

	/**
	 * Gets tool tip text
	 */
	public String getToolTipText() {
		return	TETextAction.resources.getString( ConstLineSpacingAction.ACTION_LINE_SPACING_TIP );
	};

	static Class correctFloatIntervalClass;
	static Class correctFloatDigitsClass;

	static Class loadClass(String className) {

		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Turns the checked exception into an Error so the inline lookups need no try block.
			throw new NoClassDefFoundError(ex.getMessage());
		}

	}
}
