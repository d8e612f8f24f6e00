/*
 * Holds two fixed, public integer arrays of attribute identifiers, twenty entries in pagerAttrIds
 * and thirteen in toolbarAttrIds, kept in exactly the listed order.
 */
package app.ui2;

public abstract class AttributeIds {

    /**
     * Being final only fixes the array reference; any code holding the array can still reassign
     * its elements.
     */
    public static final int[] pagerAttrIds = new int[]{
            2130968746,
            2130968862,
            2130969032,
            2130969033,
            2130969034,
            2130969035,
            2130969125,
            2130969126,
            2130969128,
            2130969129,
            2130969147,
            2130969307,
            2130969308,
            2130969445,
            2130969455,
            2130969550,
            2130969551,
            2130969762,
            2130969854,
            2130969881
    };

    public static final int[] toolbarAttrIds = new int[]{
            16843037,
            2130969533,
            2130969534,
            2130969535,
            2130969536,
            2130969537,
            2130969538,
            2130969539,
            2130969540,
            2130969541,
            2130969542,
            2130969543,
            2130969544};
}
