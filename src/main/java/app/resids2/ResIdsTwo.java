/*
 * Two compile-time int constants, inlined into callers.
 */
package app.resids2;

public final class ResIdsTwo {
    public static final int abc_action_bar_embed_tabs = 2130968962;
    public static final int abc_allow_stacked_button_bar = 2130968963;
}
