/*
 * Warns when text in the document uses font families that are not in TEFontFamily.FONT_FAMILY.
 * Only the font-family attribute of the content elements over the whole document is gathered.
 * Unknown families go into a set, so each is listed once. They are joined into the message from
 * "Msg.Key", or the resource default, which is stored under "Message.Key", and warning() is
 * called. The result is null when every family is known or when there is no document.
 */
package com.elsavo.editor.view.testing.action.validation.rules;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.style.TEStyleAttributeKeys;
import com.elsavo.editor.model.style.TEStyleConstants;
import com.elsavo.editor.view.testing.action.text.style.font.TEFontFamily;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;

/**
 * Fonts existence rule.
 */
public class FontsExistenceRule extends AbstractValidationRule {

    private static final String DEFAULT_MSG_KEY = "MSG_DOCUMENT_MISSING_FONTS";

    /**
     * Attribute filter, so getAttributes collects only font families.
     */
    private List attributesNames = Arrays.asList(TEStyleAttributeKeys.FONT_FAMILY);

    protected String applyRuleImplementation(Map parameters) {
        String res = null;
        TEDocument doc = (TEDocument)parameters.get("TEDocument.Key");
        if(doc != null){
            AttributeSet attrs = doc.getAttributes(0, doc.getLength() - 1,
                                                                            AbstractDocument.ContentElementName, attributesNames);
            if(attrs != null) {
                // The result may be a single family or a Collection of them; both forms are
                // checked below.
                Object fonts = TEStyleConstants.getFontFamily(attrs, true);
                Set wrongFonts = new HashSet();
                if(fonts instanceof Collection){
                    for (Iterator iterator = ((Collection) fonts).iterator(); iterator.hasNext();) {
                        Object font = iterator.next();
                        if(!TEFontFamily.FONT_FAMILY.contains(font)){
                            wrongFonts.add(font);
                        }
                    }
                } else if(fonts != null){
                    if(!TEFontFamily.FONT_FAMILY.contains(fonts)){
                        wrongFonts.add(fonts);
                    }
                }
                if(wrongFonts.size() > 0){
                    String msg = (String)parameters.get("Msg.Key");
                    if(msg == null) {
                        msg = resources.getString(DEFAULT_MSG_KEY);
                    }
                    StringBuffer buf = new StringBuffer("");
                    for (Iterator iterator = wrongFonts.iterator(); iterator.hasNext();) {
                        Object o = iterator.next();
                        buf.append(o + ", ");                        
                    }                    
                    // Drops the trailing ", ", so "A, B, " becomes "A, B", which fills placeholder
                    // {0} of the message.
                    res = MessageFormat.format(msg, new String[]{buf.substring(0, buf.length() - 2)});
                    returnParams.put("Message.Key", res);
                    warning();
                    return res;
                }
            }
        }
        return res;
    }
}
