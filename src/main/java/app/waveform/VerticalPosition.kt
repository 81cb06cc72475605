package app.waveform

/**
 * Vertical position options.
 */
enum class VerticalPosition {
    /**
     * Declaration order fixes each ordinal. If ordinals are stored, add new values at the end.
     */
    TOP,
    CENTER,
    BOTTOM
}
