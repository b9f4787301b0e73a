package com.elsavo.editor.model.format.implementation.adf.base;

import com.elsavo.editor.model.TEDocument;
import com.elsavo.editor.model.borders.borderstyles.BorderStyle;
import com.elsavo.editor.model.borders.joinstyles.DiagonalJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.InvRoundedJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.JoinStyle;
import com.elsavo.editor.model.borders.joinstyles.RegularJoinStyle;
import com.elsavo.editor.model.borders.joinstyles.RoundedJoinStyle;
import com.elsavo.editor.model.style.TEStyleConstants;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.swing.text.AttributeSet;

public class ExclusionRectInfo {
    //----------------------------
    // Static values
    //----------------------------
    protected static int EXCL_TYPE_TEXTBOXTOP = 0;
    protected static int EXCL_TYPE_TEXTBOXLEFT = 1;
    protected static int EXCL_TYPE_TEXTBOXRIGHT = 2;
    protected static int EXCL_TYPE_TEXTBOXBOTTOM = 3;
    protected static int EXCL_TYPE_GRAPHIC = 4;
    protected static int EXCL_TYPE_LINE = 5;
    protected static int EXCL_TYPE_DBGRAPHIC = 6;
    protected static int EXCL_TYPE_EPSGRAPHIC = 7;
    
    //----------------------------
    // Data
    //----------------------------
    protected int type;                             //  @type = Excl Rect Type (0..7)
    protected int handle;                           //  @style
    protected int joinType;
    protected int borderColor;                      //  @borderColor
    protected Color borderColor2;                   //  @borderColor in java.awt.Color Model
    protected int borderSetting;                    //  @borderSetting
    protected byte[] borderSetting2 = new byte[4];  //  @borderSetting in 4-bytes array
    protected int userData;
    protected int userData2;
    protected int CropLeft;                         //  @CropLeft
    protected int CropRight;                        //  @CropRight
    protected int CropTop;                          //  @CropTop
    protected int CropBottom;                       //  @CropBottom
    protected int HeightScale;
    protected int WidthScale;
    
    
    //----------------------------
    // Implementation
    //----------------------------
    
    /**
     * Get type of Exclusion Rect.
     */
    public int getExclusionType() {
        return this.type;
    }
    
    /**
     * Get handle of border Style applied to Exclusion Rect.
     */
    public int getBorderStyle() {
        return this.handle;
    }
    
    /**
     * Get Join Style.
     */
    public int getJoinStyle() {
        return this.joinType;
    }
    
    /**
     * Get Border Color.
     */
    public int getBorderColor() {
        return this.borderColor;
    }
    
    /**
     * Get Border Color in form of java.awt.Color instance.
     */
    public Color getBorderColor2() {
        return this.borderColor2;
    }
    
    /**
     * Get Border Setting in integer form.
     */
    public int getBorderSetting() {
        return this.borderSetting;
    }
    
    /**
     * Get Border Setting in byte array form (4 - bytes)
     */
    public byte[] getBorderSetting2() {
        return this.borderSetting2;
    }
    
    
    
    DataInputStream input = null;

    /**
     * Read Exclusion Rect Info from InputStream
     * @param is
     */
    public void readExclusionRectInfo(InputStream is) {
        
        try{
            // Skip the ExclInfo if Exclusion Attribute value not enough
            int size = is.available();
            if (size < 52) return;
            
            this.input = new DataInputStream(is);
            this.type         = getNextIntValue();
            this.handle         = getNextIntValue();
            this.joinType       = getNextIntValue();
            byte[] bts = new byte[4];
            input.readFully(bts);
            this.borderColor    = ADFUtil.BytesToInt(bts);
            this.borderColor2   = ADFUtil.BytesToColor(bts);
            
            input.readFully(this.borderSetting2);
            this.borderSetting  = ADFUtil.BytesToInt(this.borderSetting2);
            this.userData       = getNextIntValue();
            this.userData2      = getNextIntValue();
            this.CropLeft         = getNextIntValue();
            this.CropRight        = getNextIntValue();
            this.CropTop          = getNextIntValue();
            this.CropBottom       = getNextIntValue();
            this.HeightScale      = getNextIntValue();
            this.WidthScale       = getNextIntValue();
        } catch (Exception e){
            /* Do Nothing */
        }
    }
    
    
    /**
     * Write out the Exclusion Rect Info.
     */
    public void writeExclusionRectInfo(OutputStream os,TEDocument doc) {
        
        AttributeSet  attrs = doc.getAttributes(0,0,"section",null);
        BorderStyle border = ((BorderStyle)TEStyleConstants.
            getBorderStyle(attrs));
        
        if(null != border) {
            this.type = 0;
            while(this.type <= 0) {
                
                /* handle Join Style */
                JoinStyle join = border.getJoinStyle();

                /* Border Style handle: key of the matching border style class, zero-based */
                Iterator it = ADFUtil.BORDER_STYLES.keySet().iterator();
                while(it.hasNext()) {
                    String key = (String)it.next();
                    if(border.getClass().equals(ADFUtil.BORDER_STYLES.get(key)))
                        this.handle = Integer.parseInt(key, 10) - 1;
                }

                if(join instanceof DiagonalJoinStyle)
                    this.joinType = 3;
                else if(join instanceof InvRoundedJoinStyle)
                    this.joinType = 2;
                else if(join instanceof RegularJoinStyle)
                    this.joinType = 0;
                else if(join instanceof RoundedJoinStyle)
                    this.joinType = 1;
                
                /* Border Color */
                this.borderColor2 = border.getColor();
                
                /* Border Setting */
                int settings = border.getSetting();
                if(settings == 15) {
                    // Use Default Setting
                    this.borderSetting2[0] = 0;
                }
                else if(settings == 31) {
                    // Full Setting.
                    this.borderSetting2[0] = 1;
                } else {
                    // Custom Setting
                    this.borderSetting2[0] = 2;
                    this.borderSetting2[1] = 0;
                    // Weight
                    if((settings & 4) != 0) this.borderSetting2[1]++;
                    // Frame around
                    if((settings & 8) != 0) this.borderSetting2[1]+=2;
                    // Horizontal
                    if((settings & 1) != 0) this.borderSetting2[1]+=4;
                    // Vertical
                    if((settings & 2) != 0) this.borderSetting2[1]+=8;
                } /* Border Setting */
                
                writeOneCopy(os);
                ++this.type;
            }
        }
    }
    
    /**
     * Write out one instance of Exclusion Rect Info
     * using the current type, border style, join style,
     * border color and border setting.
     */
    protected void writeOneCopy(OutputStream os){
        try{
            os.write(ADFUtil.IntToBytes(this.type));
            os.write(ADFUtil.IntToBytes(this.handle));
            os.write(ADFUtil.IntToBytes(this.joinType));
            os.write(ADFUtil.ColorToBytes(this.borderColor2 != null ? this.borderColor2 : Color.black));
            os.write(this.borderSetting2);
            // The remaining exclusion attributes are written as zeros.
            byte[] stub = new byte[32];
            os.write(stub);
        } catch (Exception ex){
            throw new RuntimeException(ex);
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
