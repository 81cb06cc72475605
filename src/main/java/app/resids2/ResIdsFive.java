/*
 * Holds named int constants; as static final ints they are inlined into referencing code at
 * compile time.
 */
package app.resids2;

public final class ResIdsFive {
    public static final int design_bottom_navigation_item_background = 2131492867;
    public static final int design_password_eye = 2131492868;
    public static final int design_snackbar_background = 2131492869;
    public static final int notification_action_background = 2131492870;
}
