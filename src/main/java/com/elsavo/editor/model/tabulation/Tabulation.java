/*
 * Stores a paragraph's tab settings: a default tab spacing plus a list of Swing TabStop objects.
 * The constructors, setAdditionalTabList and clone all fill the list through addNewTabStop, which
 * keeps stops sorted by ascending position with at most one stop per exact position. Lookups by
 * position share one linear search that uses exact float comparison.
 */
package com.elsavo.editor.model.tabulation;

import com.elsavo.editor.util.UnitsConverter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.text.TabSet;
import javax.swing.text.TabStop;

public class Tabulation implements Serializable {

    private static final String PARAGRAPH_TABULATION_ATTRIBUTE_KEY = "paragraph.tabulation";

    /**
     * Default spacing, kept apart from the explicit stops; in this class it is only stored,
     * compared, hashed and printed as deftab.
     */
    protected float regularTabSpace;
    /**
     * Holds TabStop elements in ascending position order; the getter hands out this live list, so
     * changes made through it skip the ordering done by addNewTabStop.
     */
    ArrayList additionalTabList;

    public Tabulation(float regularTabSpace) {
        this.setRegularTabSpace(regularTabSpace);
        this.additionalTabList = new ArrayList();
    }

    public Tabulation(float regularTabSpace, ArrayList additionalTabList) {
        this.setRegularTabSpace(regularTabSpace);
        this.setAdditionalTabList(additionalTabList);
    }

    public float getRegularTabSpace() {
        return this.regularTabSpace;
    }

    public void setRegularTabSpace(float regularTabSpace) {
        this.regularTabSpace = regularTabSpace;
    }

    public ArrayList getAdditionalTabList() {
        return additionalTabList;
    }

    public void setAdditionalTabList(ArrayList additionalTabList) {
        // A null list counts as empty. Each stop is re-added through addNewTabStop, so the result
        // is a new, sorted list without duplicate positions: input 72, 36, 72 ends as 36, 72, and
        // the later 72 replaces the earlier one.
        int amountTabStop = additionalTabList == null ? 0 : additionalTabList.size();
        this.additionalTabList = new ArrayList(amountTabStop);
        for (int i = 0; i < amountTabStop; i++) {
            TabStop masterTabStop = (TabStop) additionalTabList.get(i);
            this.addNewTabStop(masterTabStop.getPosition(), masterTabStop.getAlignment(),
                    masterTabStop.getLeader());
        }
    }

    public Object clone() {
        // The constructor rebuilds the list stop by stop, so the clone shares neither the list nor
        // its TabStop objects with this instance.
        return new Tabulation(this.getRegularTabSpace(), this.getAdditionalTabList());
    }

    public boolean containsAdditionalTabStop(float additionalTabPos) {
        return this.getAdditionalTabStopIndex(additionalTabPos) >= 0;
    }

    public float[] getAdditionalTabPosArray() {
        Object[] tabStopArray = this.additionalTabList.toArray();
        float[] tabPosArray = new float[tabStopArray.length];
        for (int i = 0; i < tabStopArray.length; i++) {
            tabPosArray[i] = ((TabStop) tabStopArray[i]).getPosition();
        }
        return tabPosArray;
    }

    public void addNewTabStop(float additionalTabStopPos, int additionalTabStopAlignment,
            int additionalTabStopLeader) {
        TabStop newTabStop = new TabStop(additionalTabStopPos, additionalTabStopAlignment,
                additionalTabStopLeader);
        // Removing first means an existing stop at the same position is replaced rather than
        // duplicated.
        this.removeAdditionalTabStop(additionalTabStopPos);
        boolean isTabStopInserted = false;
        int listSize = this.additionalTabList.size();
        // Inserts before the first stop with a larger position: adding 50 to 36, 72 gives 36, 50,
        // 72. If no stop is larger, the new stop is appended at the end.
        for (int i = 0; i < listSize; i++) {
            TabStop tabStop = (TabStop) this.additionalTabList.get(i);
            if (tabStop.getPosition() > additionalTabStopPos) {
                this.additionalTabList.add(i, newTabStop);
                isTabStopInserted = true;
                break;
            }
        }
        if (!isTabStopInserted) {
            this.additionalTabList.add(newTabStop);
        }
    }

    public void removeAdditionalTabStop(float additionalTabPos) {
        int tabStopIndex = this.getAdditionalTabStopIndex(additionalTabPos);
        if (tabStopIndex >= 0) {
            this.additionalTabList.remove(tabStopIndex);
        }
    }

    public int getAdditionalTabStopAlignment(float additionalTabPos) {
        // When no stop sits at the position, 0 is returned, which equals TabStop.ALIGN_LEFT; the
        // leader getter below likewise falls back to 0, TabStop.LEAD_NONE.
        int tabStopAlignment = 0;
        int tabStopIndex = this.getAdditionalTabStopIndex(additionalTabPos);
        if (tabStopIndex >= 0) {
            Object[] tabStopArray = this.additionalTabList.toArray();
            tabStopAlignment = ((TabStop) tabStopArray[tabStopIndex]).getAlignment();
        }
        return tabStopAlignment;
    }

    public int getAdditionalTabStopLeader(float additionalTabPos) {
        int tabStopLeader = 0;
        int tabStopIndex = this.getAdditionalTabStopIndex(additionalTabPos);
        if (tabStopIndex >= 0) {
            Object[] tabStopArray = this.additionalTabList.toArray();
            tabStopLeader = ((TabStop) tabStopArray[tabStopIndex]).getLeader();
        }
        return tabStopLeader;
    }

    private int getAdditionalTabStopIndex(float additionalTabPos) {
        int index = -1;
        Object[] tabStopArray = this.additionalTabList.toArray();
        for (int i = 0; i < tabStopArray.length; i++) {
            // Positions must match exactly as floats, so 72.0f does not find a stop stored at
            // 72.001f. The method returns -1 when nothing matches.
            if (((TabStop) tabStopArray[i]).getPosition() == additionalTabPos) {
                index = i;
                break;
            }
        }
        return index;
    }

    public TabStop[] makeTabStopArray_Pixels() {
        ArrayList tabStopList = new ArrayList(this.getAdditionalTabList());
        TabStop[] tabStopArray = null;
        int listSize = tabStopList.size();
        // With no additional stops the result is null, not an empty array.
        if (listSize > 0) {
            tabStopArray = new TabStop[listSize];
            System.arraycopy(tabStopList.toArray(), 0, tabStopArray, 0, listSize);
            for (int i = 0; i < tabStopArray.length; i++) {
                float tabPosition = UnitsConverter.pointsToPixels(tabStopArray[i].getPosition());
                // Rounds half up to a whole number, so 10.5 becomes 11 and 10.4 becomes 10. The
                // array slot gets a new TabStop, so the stored list keeps its original positions.
                tabPosition = new BigDecimal(tabPosition).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                tabStopArray[i] = new TabStop(tabPosition, tabStopArray[i].getAlignment(),
                        tabStopArray[i].getLeader());
            }
            return tabStopArray;
        } else {
            return tabStopArray;
        }
    }

    /**
     * The hash is built from the contents that equals compares: the default spacing and the stops.
     */
    public int hashCode() {
        return Float.floatToIntBits(this.regularTabSpace) ^ this.additionalTabList.hashCode();
    }

    public boolean equals(Object objTabulation) {
        boolean result = false;
        if (objTabulation != null && objTabulation instanceof Tabulation) {
            Tabulation otherTabulation = (Tabulation) objTabulation;
            // Spacing is compared with ==, then the stops pairwise in list order; because both
            // lists are kept sorted, equal sets of stops line up index by index.
            result = this.regularTabSpace == otherTabulation.getRegularTabSpace();
            int amountTabStop = this.additionalTabList.size();
            result = result && (amountTabStop == otherTabulation.getAdditionalTabList().size());
            if (result) {
                for (int i = 0; i < amountTabStop; i++) {
                    TabStop thisTabStop = (TabStop) this.additionalTabList.get(i);
                    TabStop otherTabStop = (TabStop) otherTabulation.getAdditionalTabList().get(i);
                    result = result && (thisTabStop.getPosition() == otherTabStop.getPosition()
                            && thisTabStop.getAlignment() == otherTabStop.getAlignment()
                            && thisTabStop.getLeader() == otherTabStop.getLeader());
                    if (result == false) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    public TabSet getAdditionalTabSet() {
        // The TabSet wraps the stored TabStop objects themselves; an empty list yields a TabSet
        // with no stops, and null comes back only when the list field is null.
        Object[] arr = this.additionalTabList != null ? this.additionalTabList.toArray() : null;
        TabStop[] tabStopArr = arr != null ? new TabStop[arr.length] : null;
        if (tabStopArr != null) {
            for (int i = 0; i < arr.length; i++) {
                tabStopArr[i] = (TabStop) arr[i];
            }
        }
        return tabStopArr != null ? new TabSet(tabStopArr) : null;
    }

    public static String getAttrKey() {
        return PARAGRAPH_TABULATION_ATTRIBUTE_KEY;
    }

    public String toString() {
        String res = "deftab = " + this.getRegularTabSpace();
        // The stop list is appended only when it has entries, so a tabulation without stops prints
        // just the deftab part.
        if (this.additionalTabList != null && this.additionalTabList.size() > 0) {
            res += "; additional = " + this.additionalTabList;
        }
        return res;
    }


}
