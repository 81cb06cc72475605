/*
 * Holds a single layout resource identifier as a compile-time integer constant.
 */
package app.checklist2;

public final class LayoutResIds {

    public static final int LAYOUT_RES_ID = 2130968960;
}
