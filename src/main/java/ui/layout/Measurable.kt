package ui.layout

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Can be measured and queried for intrinsic measurements.
 *
 * @see MeasureScope
 * @see IntrinsicMeasureScope
 */
interface Measurable : IntrinsicMeasurable {
    /**
     * Measures the layout with the given [Constraints].
     *
     * @param constraints The constraints to measure the layout.
     * @return [Placeable] result of the measurement.
     */
    fun measure(constraints: Constraints): Placeable
}
