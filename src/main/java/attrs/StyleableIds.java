/*
 * Holds fixed int arrays of resource ids. Each array is strictly ascending with no repeated
 * values, and other code reads each entry by its position, so a lookup depends on an entry's index
 * rather than its value. Several ids appear in more than one array at different indexes. The
 * values fall into two ranges, near 16.8 million and near 2.13 billion, and every lower-range
 * entry comes first. Reordering, inserting or removing an entry shifts the index of every later
 * entry in that array only.
 */
package attrs;

/**
 * The class cannot be instantiated directly, so all access goes through the static fields.
 */
public abstract class StyleableIds {

    /**
     * Index example: 2130969516 is entry 21 here, but it is entry 0 in MATERIAL_SHAPE and entry 6
     * in SIDE_SHEET_BEHAVIOR_LAYOUT, so an index taken from one array is not valid in another.
     */
    public static final int[] BOTTOM_SHEET_BEHAVIOR_LAYOUT = new int[]{
            16843039, 16843040, 16843840, 2130968657, 2130968684, 2130968685, 2130968686,
            2130968687, 2130968688, 2130968690, 2130968691, 2130968692, 2130968693, 2130969087, 2130969293, 2130969294,
            2130969295, 2130969429, 2130969431, 2130969432, 2130969436, 2130969516, 2130969524, 2130969528
    };

    public static final int[] BUTTON_BAR_LAYOUT = new int[]{
            2130968739
    };

    public static final int[] CHIP = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968748,
            2130968749, 2130968753, 2130968754, 2130968757, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763,
            2130968764, 2130968765, 2130968766, 2130968767, 2130968772, 2130968773, 2130968774, 2130968776, 2130968784,
            2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968988, 2130969098, 2130969114,
            2130969118, 2130969495, 2130969516, 2130969524, 2130969533, 2130969688, 2130969698
    };

    public static final int[] CLOCK_FACE_VIEW = new int[]{
            2130968780, 2130968783
    };

    public static final int[] CLOCK_HAND_VIEW = new int[]{
            2130968781, 2130969324, 2130969515
    };

    public static final int[] EXTENDED_FAB_BEHAVIOR_LAYOUT = new int[]{
            2130968682, 2130968683
    };

    /**
     * Its only value, 2130968682, is also entry 0 of EXTENDED_FAB_BEHAVIOR_LAYOUT, so index 0
     * names the same id in both arrays.
     */
    public static final int[] FAB_BEHAVIOR_LAYOUT = new int[]{
            2130968682
    };

    public static final int[] FOREGROUND_LINEAR_LAYOUT = new int[]{
            16843017, 16843264, 2130969082
    };

    public static final int[] MATERIAL_AUTO_COMPLETE_TEXT_VIEW = new int[]{
            16843296, 16843916, 2130968964, 2130969552, 2130969553, 2130969554, 2130969555
    };

    public static final int[] MATERIAL_BUTTON = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658,
            2130968897, 2130968972, 2130969113, 2130969115, 2130969116, 2130969117, 2130969119, 2130969120, 2130969495,
            2130969516, 2130969524, 2130969591, 2130969592, 2130969741
    };

    public static final int[] MATERIAL_BUTTON_TOGGLE_GROUP = new int[]{
            16842766, 2130968746, 2130969514, 2130969558
    };

    public static final int[] MATERIAL_CALENDAR = new int[]{
            16843277, 2130968657, 2130968923, 2130968924, 2130968925, 2130968926, 2130969415,
            2130969478, 2130969805, 2130969806, 2130969807
    };

    public static final int[] MATERIAL_CALENDAR_ITEM = new int[]{
            16843191, 16843192, 16843193, 16843194, 2130969139, 2130969151, 2130969152,
            2130969159, 2130969160, 2130969165
    };

    public static final int[] MATERIAL_CHECK_BOX = new int[]{
            16843015, 2130968720, 2130968722, 2130968724, 2130968725, 2130968729, 2130968740,
            2130968755, 2130968989, 2130968996, 2130969779
    };

    /**
     * Both values also appear in MATERIAL_CHECK_BOX, at indexes 5 and 10 there rather than 0 and
     * 1.
     */
    public static final int[] MATERIAL_RADIO_BUTTON = new int[]{
            2130968729, 2130969779
    };

    public static final int[] MATERIAL_SHAPE = new int[]{
            2130969516, 2130969524
    };

    public static final int[] MATERIAL_TEXT_APPEARANCE = new int[]{
            16843958, 16844159, 2130969248
    };

    /**
     * Shares its entries at indexes 1 and 2 with MATERIAL_TEXT_APPEARANCE and differs from it only
     * at index 0.
     */
    public static final int[] MATERIAL_TEXT_VIEW = new int[]{
            16842804, 16844159, 2130969248
    };

    public static final int[] MATERIAL_TOOLBAR = new int[]{
            2130969267, 2130969269, 2130969409, 2130969600, 2130969727
    };

    /**
     * The single entry is also index 1 of CLOCK_HAND_VIEW.
     */
    public static final int[] RADIAL_VIEW_GROUP = new int[]{
            2130969324
    };

    public static final int[] SCROLLING_VIEW_BEHAVIOR_LAYOUT = new int[]{
            2130968689
    };

    /**
     * Positions are not offsets from the first value: 2130968897 is absent, so 2130968898 sits at
     * index 5, not 6.
     */
    public static final int[] SHAPE_APPEARANCE = new int[]{
            2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968898, 2130968899,
            2130968900, 2130968901, 2130968902
    };

    /**
     * Its first five entries match the first five of BOTTOM_SHEET_BEHAVIOR_LAYOUT at the same
     * indexes, 0 to 4, and the two arrays differ after that.
     */
    public static final int[] SIDE_SHEET_BEHAVIOR_LAYOUT = new int[]{
            16843039, 16843040, 16843840, 2130968657, 2130968684, 2130968891, 2130969516,
            2130969524
    };

    public static final int[] SNACKBAR_LAYOUT = new int[]{
            16843039, 2130968610, 2130968628, 2130968654, 2130968657, 2130968658, 2130968972,
            2130969344, 2130969516, 2130969524
    };

    public static final int[] TEXT_APPEARANCE = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969069, 2130969078, 2130969648, 2130969697
    };

    public static final int[] TEXT_INPUT_EDIT_TEXT = new int[]{
            2130969692
    };

    /**
     * The largest array, with 74 entries; because of the many gaps in its values, find an index by
     * counting positions, not by subtracting values.
     */
    public static final int[] TEXT_INPUT_LAYOUT = new int[]{
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968702,
            2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711,
            2130968712, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968911, 2130968912,
            2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130968990,
            2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968997, 2130968998, 2130969001, 2130969093,
            2130969094, 2130969095, 2130969096, 2130969104, 2130969105, 2130969106, 2130969107, 2130969440, 2130969441,
            2130969442, 2130969443, 2130969444, 2130969454, 2130969455, 2130969456, 2130969466, 2130969467, 2130969468,
            2130969516, 2130969524, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578,
            2130969606, 2130969607, 2130969608
    };

    /**
     * Index 0 is 16842804, the same value that opens CHIP and MATERIAL_TEXT_VIEW.
     */
    public static final int[] THEME_ENFORCEMENT = new int[]{
            16842804, 2130968986, 2130968987
    };
}
