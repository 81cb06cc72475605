/*
 * Declares the colour lookups a checkbox draws its checkmark, container, border and icon with.
 * Each is composable and returns a Compose State, so a caller that reads the value during
 * composition is recomposed when the held colour changes.
 */
package ui.checkbox

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * The colours of a checkbox in each of its states, as [CheckboxColors] gives them.
 */
interface CheckboxStyle {
    @Composable fun checkmarkColor(checked: Boolean): State<Color>
    @Composable fun containerColor(checked: Boolean): State<Color>
    @Composable fun disabledContainerColor(checked: Boolean): State<Color>
    @Composable fun borderColor(enabled: Boolean, checked: Boolean): State<Color>
    /**
     * Takes the interaction source so that the container colour can follow the checkbox's
     * interactions.
     */
    @Composable fun interactiveContainerColor(enabled: Boolean, checked: Boolean, interactionSource: InteractionSource): State<Color>
    @Composable fun stateBorderColor(enabled: Boolean, checked: Boolean): State<Color>
    @Composable fun interactiveCheckmarkColor(enabled: Boolean, checked: Boolean, interactionSource: InteractionSource): State<Color>
    @Composable fun iconColor(checked: Boolean): State<Color>
}
