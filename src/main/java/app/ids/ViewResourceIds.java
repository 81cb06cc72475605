/*
 * Three fixed int resource ids kept as constants.
 */
package app.ids;

public final class ViewResourceIds {

    public static final int firstResId = 2131428400;
    
    public static final int secondResId = 2131429885;
    
    public static final int thirdResId = 2131430848;
}
