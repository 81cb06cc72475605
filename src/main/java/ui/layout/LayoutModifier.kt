package ui.layout

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.Modifier

/**
 * A [Modifier.Element] that changes how its wrapped content is measured.
 *
 * The intrinsic measurements are delegated to [LayoutModifierIntrinsics] unless an
 * implementation overrides them.
 */
interface LayoutModifier : Modifier.Element {
    /**
     * The measure block of this LayoutModifier. It receives a [MeasureScope], the wrapped
     * [measurable] and the incoming [constraints], and produces a [MeasureResult].
     */
    fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult

    /**
     * The minimum intrinsic height of the layout with [Modifier] applied. By default, it is
     * computed by [LayoutModifierIntrinsics] from the [measurable] and the provided [width].
     */
    fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = LayoutModifierIntrinsics.minIntrinsicHeight(this@LayoutModifier,
            this@minIntrinsicHeight, measurable, width)

    /**
     * The minimum intrinsic width of the layout with [Modifier] applied. By default, it is
     * computed by [LayoutModifierIntrinsics] from the [measurable] and the provided [height].
     */
    fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int = LayoutModifierIntrinsics.minIntrinsicWidth(this@LayoutModifier,
            this@minIntrinsicWidth, measurable, height)

    /**
     * The maximum intrinsic height of the layout with [Modifier] applied. By default, it is
     * computed by [LayoutModifierIntrinsics] from the [measurable] and the provided [width].
     */
    fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int = LayoutModifierIntrinsics.maxIntrinsicHeight(this@LayoutModifier,
            this@maxIntrinsicHeight, measurable, width)

    /**
     * The maximum intrinsic width of the layout with [Modifier] applied. By default, it is
     * computed by [LayoutModifierIntrinsics] from the [measurable] and the provided [height].
     */
    fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int = LayoutModifierIntrinsics.maxIntrinsicWidth(this@LayoutModifier,
            this@maxIntrinsicWidth, measurable, height)

}
