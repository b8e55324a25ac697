/*
 * Holds four fixed arrays of resource ids for other code to read. The arrays are public and their
 * elements can be written, so any change is seen by every reader.
 */
package app.premium;

/**
 * Styleable attribute id arrays.
 */
public final class ThemeAttrs {
    public static final int[] chipAttrs = {2130968687};
    public static final int[] textInputAttrs = {
            2130968969, 2130969143, 2130969341, 2130969342, 2130969343, 2130969344, 2130969777, 2130969778, 2130969931, 2130969984
    };
    public static final int[] cardAttrs = {
            2130969667, 2130969678
    };
    public static final int[] rippleAttrs = {
            2130969548, 2130969549, 2130969550, 2130969551
    };
}
