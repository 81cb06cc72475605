package ui.layout

import androidx.compose.ui.unit.Constraints

/**
 * Defines the measuring behavior of a layout node. It should be implemented to
 * define a custom measuring logic for the layout node.
 *
 * The intrinsic measurements are computed by default by measuring the children wrapped
 * as intrinsic measurables.
 */
interface MeasurePolicy {
    /**
     * Function to measure the children of a layout node and decide its size by calling
     * [MeasureScope.layout], defining child's position.
     */
    fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult

    /**
     * Calculate the maximum possible height based on the maximum intrinsic height of all measurables
     */
    fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        // The policy's own measure is reused: children are wrapped tagged Max and Height, and the
        // resulting layout height is returned.
        val wrappedMeasurables = measurables.map {
            IntrinsicSizeWrapper(
                it,
                IntrinsicMinMax.Max,
                IntrinsicWidthHeight.Height
            )
        }
        // Only width is capped; height stays unbounded (0 to Infinity), so the policy alone
        // decides the height.
        val constraints = Constraints(maxWidth = width)
        // A fresh scope carries this scope's layout direction, so direction-dependent policies
        // answer as they do in layout.
        return MeasureScopeImpl(this, layoutDirection).measure(wrappedMeasurables,
            constraints).height
    }

    /**
     * Calculate the maximum possible width based on the maximum intrinsic width of all measurables
     */
    fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        // Axes swapped: children tagged Max and Width, height capped, and the resulting width is
        // returned.
        val wrappedMeasurables = measurables.map {
            IntrinsicSizeWrapper(
                it,
                IntrinsicMinMax.Max,
                IntrinsicWidthHeight.Width
            )
        }
        val constraints = Constraints(maxHeight = height)
        return MeasureScopeImpl(this, layoutDirection).measure(wrappedMeasurables,
            constraints).width
    }

    /**
     * Calculate the minimum possible height based on the minimum intrinsic height of all measurables
     */
    fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ): Int {
        // Children are tagged Min instead of Max; otherwise as in maxIntrinsicHeight.
        val wrappedMeasurables = measurables.map {
            IntrinsicSizeWrapper(
                it,
                IntrinsicMinMax.Min,
                IntrinsicWidthHeight.Height
            )
        }
        val constraints = Constraints(maxWidth = width)
        return MeasureScopeImpl(this, layoutDirection).measure(wrappedMeasurables,
            constraints).height
    }

    /**
     * Calculate the minimum possible width based on the minimum intrinsic width of all measurables
     */
    fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ): Int {
        // Children tagged Min and Width; height capped, resulting width returned.
        val wrappedMeasurables = measurables.map {
            IntrinsicSizeWrapper(
                it,
                IntrinsicMinMax.Min,
                IntrinsicWidthHeight.Width
            )
        }
        val constraints = Constraints(maxHeight = height)
        return MeasureScopeImpl(this, layoutDirection).measure(wrappedMeasurables,
            constraints).width
    }
}
