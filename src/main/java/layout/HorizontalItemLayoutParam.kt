/*
 * Groups a per-row item count with two integer text appearance settings.
 */
package layout

data class HorizontalItemLayoutParam(
    val itemsInRow: Int,
    val horizontalTextAppearance: Int,
    val headerTextAppearance: Int,
)
