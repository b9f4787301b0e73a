package com.elsavo.editor.view.testing.action.text.style.font;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.style.TESimpleAttributeSet;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.font.TEFontWidthDialog;
import com.elsavo.editor.view.testing.action.TEActionControlComponent;
import com.elsavo.editor.view.testing.action.TETestableAction;
import com.elsavo.editor.view.testing.action.text.TETextAction;
import com.elsavo.editor.view.testing.action.validation.rules.BoundaryValues;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;
import com.elsavo.editor.view.toolkit.TEComboBox;
import com.elsavo.editor.view.toolkit.editor.FloatEditor;
import com.elsavo.editor.view.toolkit.renderer.NumberCellRenderer;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;

/**
 *  Action to change font width
 *
 *
 * @see                 TETestableAction, TEStyleConstants, TEStyleAttributeKeys
 */

public class TEFontWidthAction extends TETestableAction implements TEStyleAttributeKeys {


    //Key for parameter, that pass array of FontWidthes from Action to Dialog
    public static final String     INIT_FONT_SIZES       = "Init.Font.Width";
    //Key for parameter, that pass current font size from Action to Dialog
    public static final String     INIT_CURR_FONT_SIZE   = "Init.Current.Font.Width";
    //Key for parameter, that pass special values map from Action to Dialog
    public static final String     INIT_SPECIAL_MAP = "Init.Font.Width.Special";
    //Special font width values accepted by validation
    public static Set              specValues = new HashSet(2);
    /**
     * Resource keys for title and tool tip
     */
    private static final String    RESORCE_KEY_FONT_WIDTH_TITLE  = "FONT_WIDTH_RES_TITLE";
    /**
     * Resource key for the tool tip text, read by getToolTipText.
     */
    private static final String    RESORCE_KEY_FONT_WIDTH_TIP = "FONT_WIDTH_RES_TIP";
    private static HashMap         dialogSpecValues;


    static {

        // Both values go to validation as special values under "SpecialValues.Key".
        specValues.add( ConstTEFontWidthes.AUTO_WIDTH );
        specValues.add( ConstTEFontWidthes.BLANK_WIDTH );

        // Labels for special widths. Only AUTO_WIDTH gets one ("Auto"), so BLANK_WIDTH has no
        // label here.
        dialogSpecValues = new HashMap( 1 );
        dialogSpecValues.put( ConstTEFontWidthes.AUTO_WIDTH, "Auto" );
    };


    /**
     * Creates this action
     */
    public TEFontWidthAction() {
        super( TETextAction.resources.getString( RESORCE_KEY_FONT_WIDTH_TITLE ));
    };


    /**
     * Init caller parameters
     */
    public void init( Map actionParams ) throws TEWrongParameterException {
        super.init( actionParams );
        // Rule classes are loaded by name on first use and kept in the static fields. A missing
        // class is raised as NoClassDefFoundError.
        validator.addRule( ((correctFloatIntervalClass!=null)?correctFloatIntervalClass:(correctFloatIntervalClass=loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatInterval"))).getName() );
	validator.addRule( ((correctFloatDigitsClass!=null)?correctFloatDigitsClass:(correctFloatDigitsClass=loadClass("com.elsavo.editor.view.testing.action.validation.rules.CorrectFloatDigits"))).getName() );
        // Built after super.init so the base map exists. applyValue writes into this map, so init
        // must run before any value is applied.
        ruleMap = makeValidationMap();
    };


    /**
     * Action's behavior
     */
    protected void realActionPerformed( ActionEvent e ) {

        // Null when the selection holds several widths, and the dialog then gets null as its
        // current width.
        Float textFontWidth = ( Float ) getCurrentValue( null, null );
        TEFontWidthDialog dialog = new TEFontWidthDialog( frame, createDialogParameters( textFontWidth ));

        //User can change value if validation falls
        do {
            // The dialog is shown again only while the user confirms with Ok and validation fails.
            // Any other result ends the loop.
            dialog.show();
            if( dialog.getActionResult().equals( "Action.Result.Ok" ))
                applyValue( dialog.getStringFontWidth() );

        } while(( dialog.getActionResult().equals( "Action.Result.Ok" ))&& !valCallback.isOk() );


        dialog.dispose();
    };


    /**
     * Make and fill map with values for validation
     *
     * @return  Map with values for validation.
     */
    protected Map makeValidationMap() {

        // Starts from the base map and adds the width bounds, special values and digit count for
        // the rules added in init.
        Map ruleMap = super.makeValidationMap();

        // add values, that must determines in subclasses
        ruleMap.put( "MaximalValue.Key", BoundaryValues.MAX_FONT_WIDTH );
        ruleMap.put( "MinimalValue.Key", BoundaryValues.MIN_FONT_WIDTH );
        ruleMap.put( "SpecialValues.Key", specValues );

        ruleMap.put( "Float.Digits.Key", DigitsValues.FONT_WIDTH_DIGITS );

        return ruleMap;
    };


    /**
     *  Creates Map with parameters to Font Width Dialog. Parameters given to Dialog are:
     *  <DL>
     *  <DT> INIT_FONT_SIZES <DD> FontWidthes (Float[],String[]);
     *  <DT> INIT_CURR_FONT_SIZE <DD> current font width (Float);
     *  <DT> INIT_SPECIAL_MAP <DD> special values map (HashMap);
     *  </DL>
     *
     *@return Map with parameters presents above
     */
    private Map createDialogParameters( Float fWidth ) {

        HashMap map = new HashMap(3);
        // The dialog gets the shared constant array and label map themselves, not copies.
        map.put( INIT_FONT_SIZES, ConstTEFontWidthes.FONT_WIDTHES );
        map.put( INIT_CURR_FONT_SIZE, fWidth );
        map.put( INIT_SPECIAL_MAP, dialogSpecValues );

        return map;
    };


    /**
     * Creates and sets up GUI component to control this Action
     */
    public JComponent getControlComponent() {
    	// Built once. Later calls return the same combo box.
    	if( actionControlComponent == null ) {
            TEComboBox res = new TEComboBox();
            res.setEditable( true );

            // Renderer and editor use the same label map as the dialog.
            res.setRenderer( new NumberCellRenderer( dialogSpecValues ));
            res.setEditor( new FloatEditor( dialogSpecValues ));
            res.initControlComponent( this );
            actionControlComponent = res;
    	}
    	return actionControlComponent;
    };


    /**
     *  Returns Object with initial parameters for Control component given by subclasses
     */
    public Object getInitControlParameters() {

        List fontWidthesList =
            Arrays.asList( ConstTEFontWidthes.FONT_WIDTHES );

        return fontWidthesList;
    };


    /**
     * Returns current value of this action (font width). If there is single font width
     * in text fragment Float will be returned, otherwise null.
     *
     */
    public Object getCurrentValue( Class returnType, Object defValue ) {
        //Retrieve textFontWidth from Textfragment.
        AttributeSet textAttrSet = textComponentBean.getSelectionTextAttributes();

        // A Collection result is reported as null, so a Float comes back only for a single width.
        // returnType and defValue are not used.
        Object objFontWidthAttribute = TEStyleConstants.getFontWidth( textAttrSet, false );

        Float textFontWidth = null;
        if( objFontWidthAttribute instanceof Collection )
            textFontWidth = null;
        else textFontWidth = ( Float ) objFontWidthAttribute;

        return textFontWidth;
    };


    /**
     * Apply assigned action to the text.
     */
    public void applyValue( Object result ) {

        // The one ruleMap is reused on every call, and "Value.Key" is overwritten each time.
        ruleMap.put( "Value.Key", result );
        validator.validate( ruleMap );
        if( valCallback.isOk() ) {


            // Falls back to AUTO_WIDTH when result is neither a String nor a Float.
            Float res = ConstTEFontWidthes.AUTO_WIDTH;

            if( result instanceof String )
            	res = new Float(Float.parseFloat((String)result));
            else if( result instanceof Float )
            	res = ( Float ) result;

            // Rounded to FONT_WIDTH_DIGITS places before it is stored.
            res = new Float(MathOperations.round( res.floatValue(), DigitsValues.FONT_WIDTH_DIGITS.intValue() ));

            TESimpleAttributeSet resultAttrSet = new TESimpleAttributeSet();
            TEStyleConstants.setFontWidth( resultAttrSet, res );
            textComponentBean.setSelectionCharacterAttributes( resultAttrSet, false, false );
        }
        else {
            // On failed validation the control component is reset instead of applying anything.
            if( this.actionControlComponent instanceof TEActionControlComponent )
            	( ( TEActionControlComponent )this.actionControlComponent ).reset();
        }
    
        // Runs whether or not validation passed.
        afterAction();
    };


    /**
     * Gets tool tip text
     */
    public String getToolTipText() {
        return TETextAction.resources.getString( RESORCE_KEY_FONT_WIDTH_TIP );
    };

	private Map ruleMap;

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
};
