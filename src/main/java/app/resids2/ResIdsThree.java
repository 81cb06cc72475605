/*
 * Three named int constants; as compile-time constants, their values are copied into callers.
 */
package app.resids2;

public final class ResIdsThree {
    public static final int abc_secondary_text_material_light = 2131099693;
    public static final int secondary_text_default_material_dark = 2131099695;
    public static final int secondary_text_default_material_light = 2131099696;
}
