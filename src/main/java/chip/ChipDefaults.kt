package chip

/**
 * These are the default values used by [ChipView].
 */
internal object ChipDefaults {
    val defaultStyleRes: Int = R.style.ChipView_Default

    /**
     * Passed as the default style attribute to the AppCompatTextView constructor.
     */
    val defaultStyleAttr: Int = R.attr.chipStyle

}
