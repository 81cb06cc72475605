/*
 * Holds fixed int arrays of attribute resource ids, with index constants for reading positions
 * within them. The index constants are plain positions: firstIndex through thirdIndex run from 0
 * to 2, matching the three entries of attrsFirst, and firstFlag and secondFlag are 0 and 1.
 */
package app.ids;

public final class StyleableResources {

    public static final int[] attrsFirst = {16843173, 16843551, 2130968629};

    public static final int firstIndex = 0;

    public static final int secondIndex = 1;

    public static final int thirdIndex = 2;

    public static final int[] attrsSecond = {2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453};

    public static final int firstFlag = 0;

    public static final int secondFlag = 1;

    public static final int[] attrsThird = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969445, 2130969454, 2130969455, 2130969456, 2130970419};

    public static final int[] attrsFourth = {16842755, 16842960, 16842961};

    public static final int[] attrsFifth = {16842755, 16842961};

    public static final int[] attrsSixth = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] attrsSeventh = {16843173, 16844052};
}
