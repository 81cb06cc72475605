/*
 * Appends a LayoutModifierElement that runs the given measure lambda. It records an inspector name
 * and properties only when debug inspector info is enabled.
 */
package ui.layout

import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.Modifier

/**
 * Creates a custom modifier that allows measuring and laying out the modified layout.
 */
fun Modifier.layout(
    measure: MeasureScope.(Measurable, Constraints) -> MeasureResult
): Modifier =
    then(
        LayoutModifierElement(
            measure,
            if (isDebugInspectorInfoEnabled) {
                {
                    name = "layout"
                    properties["measure"] = measure
                }
            } else {
                // With inspection off, this shared empty value is used and no inspector lambda is
                // created.
                NoInspectorInfo
            }
        )
    )
