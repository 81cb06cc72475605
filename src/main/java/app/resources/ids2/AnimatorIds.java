package app.resources.ids2;

/**
 * Compile-time constant: readers embed the value, so recompile them after changes.
 */
public final class AnimatorIds {
    public static final int animatorIdA = 2131820559;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int customTaxLines = app.R.plurals.customTaxLines;
}
