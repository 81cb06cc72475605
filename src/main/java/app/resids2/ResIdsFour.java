/*
 * Named int constants. The compiler copies each value into the code that uses it, so an edit needs
 * those users recompiled.
 */
package app.resids2;

public final class ResIdsFour {
    public static final int abc_text_size_menu_material = 2131165276;
    public static final int abc_text_size_small_material = 2131165278;
    public static final int abc_text_size_subhead_material = 2131165280;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165282;
}
