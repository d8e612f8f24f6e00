/*
 * Constant int arrays, one per widget name; any code that reads them by index depends on entry
 * order, so reordering, inserting or removing entries changes what those indexes yield.
 */
package app.styleable;

public abstract class Styleable {
    public static final int[] CompoundButton = {16843173, 16843551, 16844359, 2130968627, 2130969215};
    public static final int[] CompoundButtonImageView = {2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111};
    public static final int[] AppCompatTextView = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969103, 2130969112, 2130969113, 2130969114, 2130969835};
    public static final int[] TabItem = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] View = {16843173, 16844052};
}
