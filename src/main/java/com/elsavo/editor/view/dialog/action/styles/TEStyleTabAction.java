/*
 * Edits the tab settings of one named paragraph style instead of the document text. init must run
 * first: it takes the frame, style name and paragraph tab from the parameters map.
 * realActionPerformed then makes sure a document exists and computes the tab limits. It shows a
 * TETabulationDialog again and again until the user cancels or enters a valid regular tab space.
 * The rounded tabulation is written into the style and handed back to the paragraph tab.
 */
package com.elsavo.editor.view.dialog.action.styles;

import com.elsavo.editor.exception.TEWrongParameterException;
import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.model.tabulation.Tabulation;
import com.elsavo.editor.util.MathOperations;
import com.elsavo.editor.view.dialog.style.TEParagraphStyleTab;
import com.elsavo.editor.view.dialog.tabulation.TETabulationDialog;
import com.elsavo.editor.view.testing.action.text.style.tabulation.TETabulationAction;
import com.elsavo.editor.view.testing.action.validation.rules.DigitsValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.Style;

public class TEStyleTabAction extends TETabulationAction{
    String styleName;
    TEParagraphStyleTab parentDialog;
    
    // overridden public methods
    public void init(Map actionParams) throws TEWrongParameterException {
        super.init(actionParams);
        try {
            frame = (Frame) actionParams.get("Frame.Component.Parameter");
            styleName = (String) actionParams.get("STYLE_NAME");
            parentDialog = (TEParagraphStyleTab) actionParams.get(TEParagraphStyleTab.PARAGRAPH_TAB_PARAM);
        }
        catch(Exception err){
            // A cast failure on any of the three parameters lands here, so a wrongly typed value
            // throws just like a missing frame.
            frame = null;
        }
        finally{
            // Only the frame is checked, so a missing style name or paragraph tab passes init.
            if( frame == null ) throw new TEWrongParameterException();
        }                
    }
    
    protected void realActionPerformed(ActionEvent ev){
        document = (TEDocument) textComponentBean.getDocument();
        if(document == null){
            // Installing an empty document gives the later getStyle calls something to query.
            document = new TEDocument();
            textComponentBean.setDocument(document);
        }

        maxTabSpace = defineMaxTabSpace();
        // Both limits must be known before createDialogParameters, which passes
        // maxAdditionalTabStop to the dialog as its maximum.
        maxAdditionalTabStop = defineMaxAdditionalTabStop();

        TETabulationDialog stylesDialog = new TETabulationDialog(frame, createDialogParameters());
        // Every continue shows the same dialog again with the user's entries, while break leaves
        // the block so the dialog is disposed once.
        dialogCycle: {
            do{
                stylesDialog.setVisible(true);
                String dialogResult = stylesDialog.getActionResult();
                if(!dialogResult.equals("Action.Result.Ok")) break dialogCycle;
                // not synchronized tab stops test
                if(!stylesDialog.storeUnsavedAdditionalTabStop()) continue;

                String strTabSpace = stylesDialog.getStringRegularTabSpace();
                // isValid decides on the raw text; rejected text sends the user back to the
                // dialog.
                if(!isValid(strTabSpace)) continue;

                // Parsing happens only after isValid, and the value is rounded with
                // MathOperations.round to DigitsValues.TABULATION_DIGITS before it is stored.
                float regularTabSpace = MathOperations.round( Float.parseFloat(strTabSpace), DigitsValues.TABULATION_DIGITS );
                Tabulation currentTabulation = stylesDialog.getTabulation();
                currentTabulation.setRegularTabSpace( regularTabSpace );
                try{
                    Style style = document.getStyle(styleName);
                    TEStyleConstants.setTabulation(style, currentTabulation);
                }catch(Exception ex) { }
                parentDialog.setTabulation( currentTabulation );
                break dialogCycle;
            } while(true);
        }
        stylesDialog.dispose();
    }

    protected Map createDialogParameters(){
        Map dialogParameters = new HashMap();
            
        Tabulation currentTabulation = getCurrentTabulation();
        dialogParameters.put("INIT.CURRENT.TABULATION", currentTabulation);
        dialogParameters.put("INIT.PARAM.MAX.TABULATION.VALUE", new Float(maxAdditionalTabStop));
            
        return dialogParameters;
    }

    /**
     * Falls back to the paragraph tab's tabulation only when getStyle throws; a style it returns,
     * even null, goes straight to getTabulation.
     */
    protected Tabulation getCurrentTabulation(){
        Style style;
        try{
            style = document.getStyle(styleName);
        }catch(Exception ex){
            return parentDialog.getTabulation();
        }
        return (Tabulation) TEStyleConstants.getTabulation(style, false);
    }
}
