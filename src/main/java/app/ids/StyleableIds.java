/*
 * Holds fifteen static int arrays, filled once in the static block, plus named int constants that
 * give positions within them. Each X_ATTRS_INDEX_n constant has the value n and is meaningful only
 * as an index into X_ATTRS. Every array's values are in ascending order. A position constant stays
 * correct only while its array keeps the same entries in the same order. Inserting or removing an
 * entry shifts every later position, so the matching constants must change with it.
 */
package app.ids;

public abstract class StyleableIds
{
    /**
     * Two entries, with no position constants for this array.
     */
    public static final int[] FIRST_ATTRS;
    /**
     * Positions 0 to 5 cover all six entries of SECOND_ATTRS.
     */
    public static final int SECOND_ATTRS_INDEX_0 = 0;
    public static final int SECOND_ATTRS_INDEX_1 = 1;
    public static final int SECOND_ATTRS_INDEX_2 = 2;
    public static final int SECOND_ATTRS_INDEX_3 = 3;
    public static final int SECOND_ATTRS_INDEX_4 = 4;
    public static final int SECOND_ATTRS_INDEX_5 = 5;
    /**
     * Positions 0 to 11 cover all twelve entries of THIRD_ATTRS.
     */
    public static final int THIRD_ATTRS_INDEX_0 = 0;
    public static final int THIRD_ATTRS_INDEX_1 = 1;
    public static final int THIRD_ATTRS_INDEX_2 = 2;
    public static final int THIRD_ATTRS_INDEX_3 = 3;
    public static final int THIRD_ATTRS_INDEX_4 = 4;
    public static final int THIRD_ATTRS_INDEX_5 = 5;
    public static final int THIRD_ATTRS_INDEX_6 = 6;
    public static final int THIRD_ATTRS_INDEX_7 = 7;
    public static final int THIRD_ATTRS_INDEX_8 = 8;
    public static final int THIRD_ATTRS_INDEX_9 = 9;
    public static final int THIRD_ATTRS_INDEX_10 = 10;
    public static final int THIRD_ATTRS_INDEX_11 = 11;
    /**
     * The only valid position in the one-entry FOURTH_ATTRS.
     */
    public static final int FOURTH_ATTRS_INDEX_0 = 0;
    /**
     * Positions 0 to 4 cover all five entries of FIFTH_ATTRS.
     */
    public static final int FIFTH_ATTRS_INDEX_0 = 0;
    public static final int FIFTH_ATTRS_INDEX_1 = 1;
    public static final int FIFTH_ATTRS_INDEX_2 = 2;
    public static final int FIFTH_ATTRS_INDEX_3 = 3;
    public static final int FIFTH_ATTRS_INDEX_4 = 4;
    /**
     * Positions 0 to 3 cover all four entries of SIXTH_ATTRS.
     */
    public static final int SIXTH_ATTRS_INDEX_0 = 0;
    public static final int SIXTH_ATTRS_INDEX_1 = 1;
    public static final int SIXTH_ATTRS_INDEX_2 = 2;
    public static final int SIXTH_ATTRS_INDEX_3 = 3;
    /**
     * Positions 0 to 35 cover all 36 entries of SEVENTH_ATTRS, the largest array here.
     */
    public static final int SEVENTH_ATTRS_INDEX_0 = 0;
    public static final int SEVENTH_ATTRS_INDEX_1 = 1;
    public static final int SEVENTH_ATTRS_INDEX_2 = 2;
    public static final int SEVENTH_ATTRS_INDEX_3 = 3;
    public static final int SEVENTH_ATTRS_INDEX_4 = 4;
    public static final int SEVENTH_ATTRS_INDEX_5 = 5;
    public static final int SEVENTH_ATTRS_INDEX_6 = 6;
    public static final int SEVENTH_ATTRS_INDEX_7 = 7;
    public static final int SEVENTH_ATTRS_INDEX_8 = 8;
    public static final int SEVENTH_ATTRS_INDEX_9 = 9;
    public static final int SEVENTH_ATTRS_INDEX_10 = 10;
    public static final int SEVENTH_ATTRS_INDEX_11 = 11;
    public static final int SEVENTH_ATTRS_INDEX_12 = 12;
    public static final int SEVENTH_ATTRS_INDEX_13 = 13;
    public static final int SEVENTH_ATTRS_INDEX_14 = 14;
    public static final int SEVENTH_ATTRS_INDEX_15 = 15;
    public static final int SEVENTH_ATTRS_INDEX_16 = 16;
    public static final int SEVENTH_ATTRS_INDEX_17 = 17;
    public static final int SEVENTH_ATTRS_INDEX_18 = 18;
    public static final int SEVENTH_ATTRS_INDEX_19 = 19;
    public static final int SEVENTH_ATTRS_INDEX_20 = 20;
    public static final int SEVENTH_ATTRS_INDEX_21 = 21;
    public static final int SEVENTH_ATTRS_INDEX_22 = 22;
    public static final int SEVENTH_ATTRS_INDEX_23 = 23;
    public static final int SEVENTH_ATTRS_INDEX_24 = 24;
    public static final int SEVENTH_ATTRS_INDEX_25 = 25;
    public static final int SEVENTH_ATTRS_INDEX_26 = 26;
    public static final int SEVENTH_ATTRS_INDEX_27 = 27;
    public static final int SEVENTH_ATTRS_INDEX_28 = 28;
    public static final int SEVENTH_ATTRS_INDEX_29 = 29;
    public static final int SEVENTH_ATTRS_INDEX_30 = 30;
    public static final int SEVENTH_ATTRS_INDEX_31 = 31;
    public static final int SEVENTH_ATTRS_INDEX_32 = 32;
    public static final int SEVENTH_ATTRS_INDEX_33 = 33;
    public static final int SEVENTH_ATTRS_INDEX_34 = 34;
    public static final int SEVENTH_ATTRS_INDEX_35 = 35;
    /**
     * TENTH_ATTRS has three entries, but only positions 1 and 2 are named; position 0 has no
     * constant.
     */
    public static final int TENTH_ATTRS_INDEX_1 = 1;
    public static final int TENTH_ATTRS_INDEX_2 = 2;
    /**
     * Only the last two of ELEVENTH_ATTRS's four positions are named.
     */
    public static final int ELEVENTH_ATTRS_INDEX_2 = 2;
    public static final int ELEVENTH_ATTRS_INDEX_3 = 3;
    /**
     * Positions 1 to 6 of the seven-entry THIRTEENTH_ATTRS; position 0 is not named.
     */
    public static final int THIRTEENTH_ATTRS_INDEX_1 = 1;
    public static final int THIRTEENTH_ATTRS_INDEX_2 = 2;
    public static final int THIRTEENTH_ATTRS_INDEX_3 = 3;
    public static final int THIRTEENTH_ATTRS_INDEX_4 = 4;
    public static final int THIRTEENTH_ATTRS_INDEX_5 = 5;
    public static final int THIRTEENTH_ATTRS_INDEX_6 = 6;
    /**
     * Positions 0 to 9 cover all ten entries of FOURTEENTH_ATTRS.
     */
    public static final int FOURTEENTH_ATTRS_INDEX_0 = 0;
    public static final int FOURTEENTH_ATTRS_INDEX_1 = 1;
    public static final int FOURTEENTH_ATTRS_INDEX_2 = 2;
    public static final int FOURTEENTH_ATTRS_INDEX_3 = 3;
    public static final int FOURTEENTH_ATTRS_INDEX_4 = 4;
    public static final int FOURTEENTH_ATTRS_INDEX_5 = 5;
    public static final int FOURTEENTH_ATTRS_INDEX_6 = 6;
    public static final int FOURTEENTH_ATTRS_INDEX_7 = 7;
    public static final int FOURTEENTH_ATTRS_INDEX_8 = 8;
    public static final int FOURTEENTH_ATTRS_INDEX_9 = 9;
    /**
     * Positions 0 to 9 cover all ten entries of FIFTEENTH_ATTRS; each gives the same value as the
     * same position in FOURTEENTH_ATTRS.
     */
    public static final int FIFTEENTH_ATTRS_INDEX_0 = 0;
    public static final int FIFTEENTH_ATTRS_INDEX_1 = 1;
    public static final int FIFTEENTH_ATTRS_INDEX_2 = 2;
    public static final int FIFTEENTH_ATTRS_INDEX_3 = 3;
    public static final int FIFTEENTH_ATTRS_INDEX_4 = 4;
    public static final int FIFTEENTH_ATTRS_INDEX_5 = 5;
    public static final int FIFTEENTH_ATTRS_INDEX_6 = 6;
    public static final int FIFTEENTH_ATTRS_INDEX_7 = 7;
    public static final int FIFTEENTH_ATTRS_INDEX_8 = 8;
    public static final int FIFTEENTH_ATTRS_INDEX_9 = 9;
    public static final int[] SECOND_ATTRS;
    public static final int[] THIRD_ATTRS;
    public static final int[] FOURTH_ATTRS;
    public static final int[] FIFTH_ATTRS;
    public static final int[] SIXTH_ATTRS;
    public static final int[] SEVENTH_ATTRS;
    public static final int[] EIGHTH_ATTRS;
    public static final int[] NINTH_ATTRS;
    public static final int[] TENTH_ATTRS;
    public static final int[] ELEVENTH_ATTRS;
    /**
     * Seventeen entries, with no position constants.
     */
    public static final int[] TWELFTH_ATTRS;
    public static final int[] THIRTEENTH_ATTRS;
    public static final int[] FOURTEENTH_ATTRS;
    public static final int[] FIFTEENTH_ATTRS;

    /**
     * Runs once at class initialization; each final array field is assigned exactly once here.
     */
    static
    {
        FIRST_ATTRS = new int[] { 16843534, 2130969737 };
        // Its first three values reappear at positions 0 to 2 of FOURTEENTH_ATTRS, and its last
        // three at positions 5 to 7.
        SECOND_ATTRS = new int[] { 16843247, 16843248, 16843249, 2130969063, 2130969871, 2130969872 };
        THIRD_ATTRS = new int[]
        { 16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969056, 2130969057, 2130969058,
          2130969062, 2130969601, 2130969665 };
        FOURTH_ATTRS = new int[] { 2130970075 };
        // Its last value equals FOURTH_ATTRS's only entry, and SIXTH_ATTRS is this array without
        // that last value.
        FIFTH_ATTRS = new int[] { 16842930, 16843256, 2130969120, 2130969121, 2130970075 };
        SIXTH_ATTRS = new int[] { 16842930, 16843256, 2130969120, 2130969121 };
        SEVENTH_ATTRS = new int[]
        { 16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243,
          16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968633, 2130968635, 2130969048,
          2130969052, 2130969105, 2130969107, 2130969220, 2130969257, 2130969262, 2130969293, 2130969324,
          2130969339, 2130969616, 2130969645, 2130969736, 2130969774, 2130969804, 2130969870, 2130970007,
          2130970098 };
        // EIGHTH_ATTRS and NINTH_ATTRS are separate arrays with identical contents and no position
        // constants, so changing one leaves the other as it is.
        EIGHTH_ATTRS = new int[] { 16842994, 16843049, 16843050, 2130968634 };
        NINTH_ATTRS = new int[] { 16842994, 16843049, 16843050, 2130968634 };
        TENTH_ATTRS = new int[] { 16843239, 2130969285, 2130969617 };
        ELEVENTH_ATTRS = new int[] { 16843039, 16843040, 2130969524, 2130969528 };
        TWELFTH_ATTRS = new int[]
        { 2130968784, 2130969059, 2130969091, 2130969097, 2130969667, 2130969668, 2130969669, 2130969670,
          2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969734, 2130969876,
          2130969877 };
        THIRTEENTH_ATTRS = new int[]
        { 16842994, 16843062, 2130968626, 2130969535, 2130969733, 2130969782, 2130970070 };
        FOURTEENTH_ATTRS = new int[]
        { 16843247, 16843248, 16843249, 16843627, 16843628, 2130969063, 2130969871, 2130969872, 2130969880,
          2130969881 };
        // A separate array with the same ten values as FOURTEENTH_ATTRS; editing one does not
        // change the other.
        FIFTEENTH_ATTRS = new int[]
        { 16843247, 16843248, 16843249, 16843627, 16843628, 2130969063, 2130969871, 2130969872, 2130969880,
          2130969881 };
    }
}
