package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.borders.Margins;
import com.elsavo.editor.util.UnitsConverter;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * This class provide ADF Margin Info data structure.
 *
 */
public class MarginInfo extends Margins {

    /**
     * Constructs new MarginInfo with zero margins.
     */
    public MarginInfo() {
        super(0.0F,0.0F,0.0F,0.0F);
    }

    DataInputStream input = null;

    /**
     * Read Margin Info from InputStream
     * @param is
     */
    public void readMarginInfo(InputStream is) {
        
        try{
            // Skip the Margin Info if the attribute value is not long enough
            int size = is.available();
            if (size < 16) return;
            
            this.input = new DataInputStream(is);
            /* Get values in twips units */
            int left = getNextIntValue();
            int right = getNextIntValue();
            int top = getNextIntValue();
            int bottom = getNextIntValue();
            /* Map values to Point (1/72 inch) */
            leftMargin = UnitsConverter.twipsToPoints(left);
            rightMargin = UnitsConverter.twipsToPoints(right);
            topMargin = UnitsConverter.twipsToPoints(top);
            bottomMargin = UnitsConverter.twipsToPoints(bottom);
        } catch (Exception e) {
            /* Do Nothing */
        }
    }
    
    /**
     * Get next integer value from stream and move to next position.
     * @return integer value of first for bytes in the stream
     */
    protected int getNextIntValue(){
        try{
            byte[] bts = new byte[4];
            input.readFully(bts);
            return ADFUtil.BytesToInt(bts);
        } catch (Exception e) {
            /* Do Nothing */
        }
        return 0;
    }
}
