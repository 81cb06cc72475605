/*
 * Resolves checkbox colors from enabled, checked and pressed state and returns each one as Compose
 * State, so the composable reading it recomposes when the chosen color changes. Simple lookups
 * wrap a single choice in rememberUpdatedState. The two interactive lookups also watch presses on
 * the given InteractionSource and, while enabled, animate toward the chosen color over 150 ms.
 * Equality and hashing cover all 21 colors, so two separately built instances with the same colors
 * compare equal.
 */
package ui.checkbox

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Private at file level, so only code in this file can build one; every color is fixed at
 * construction and each method only selects among them.
 */
private class CheckboxColors(
    private val checkedContainerColor: Color,
    private val uncheckedContainerColor: Color,
    private val disabledUncheckedContainerColor: Color,
    private val disabledCheckedContainerColor: Color,
    private val enabledPressedColor: Color,
    private val enabledUncheckedColor: Color,
    private val enabledCheckedPressedColor: Color,
    private val disabledUncheckedColor: Color,
    private val uncheckedBorderColor: Color,
    private val disabledBorderColor: Color,
    private val checkedBorderColor: Color,
    private val enabledBorderColor: Color,
    private val disabledUncheckedBorderColor: Color,
    private val disabledCheckedBorderColor: Color,
    private val disabledCheckedCheckmarkColor: Color,
    private val checkedPressedColor: Color,
    private val uncheckedPressedColor: Color,
    private val disabledCheckmarkColor: Color,
    private val checkedCheckmarkPressedColor: Color,
    private val checkedCheckmarkColor: Color,
    private val uncheckedCheckmarkColor: Color,
): CheckboxStyle {
    /**
     * Depends on checked only; enabled and pressed state play no part.
     */
    @Composable
    override fun checkmarkColor(checked: Boolean): State<Color> = rememberUpdatedState(
        if (checked) checkedCheckmarkColor else uncheckedCheckmarkColor,
    )

    @Composable
    override fun containerColor(checked: Boolean): State<Color> = rememberUpdatedState(
        if (checked) checkedContainerColor else uncheckedContainerColor,
    )

    /**
     * Same checked-only choice as containerColor, taken from the disabled pair.
     */
    @Composable
    override fun disabledContainerColor(checked: Boolean): State<Color> = rememberUpdatedState(
        if (checked) disabledCheckedContainerColor else disabledUncheckedContainerColor,
    )

    @Composable
    override fun borderColor(
        enabled: Boolean,
        checked: Boolean,
    ): State<Color> = rememberUpdatedState(
        when {
            // Every enabled box, checked or not, gets enabledBorderColor; for example, enabled
            // with checked true still yields enabledBorderColor.
            !enabled && checked -> disabledCheckedBorderColor
            !enabled -> disabledUncheckedBorderColor
            else -> enabledBorderColor
        },
    )

    /**
     * Priority is disabled, then checked, then pressed, so a press changes the color only on an
     * enabled, unchecked box. For example, enabled, unchecked and pressed gives
     * enabledPressedColor, and releasing returns to enabledUncheckedColor.
     */
    @Composable
    override fun interactiveContainerColor(
        enabled: Boolean,
        checked: Boolean,
        interactionSource: InteractionSource,
    ): State<Color> {
        // Collected before any branch, so the press subscription stays in the composition whether
        // or not the box is enabled.
        val pressed = interactionSource.collectIsPressedAsState()
        val targetValue = when {
            !enabled -> disabledUncheckedColor
            checked -> enabledCheckedPressedColor
            pressed.value -> enabledPressedColor
            else -> enabledUncheckedColor
        }
        // The two branches call different composables, so toggling enabled drops the animation
        // state. Disabling snaps straight to the disabled color, and re-enabling starts at the new
        // target with no fade.
        return if (enabled) {
            animateColorAsState(
                targetValue = targetValue,
                animationSpec = tween(durationMillis = 150),
            )
        } else {
            rememberUpdatedState(targetValue)
        }
    }

    /**
     * Unlike borderColor, this tells checked from unchecked while enabled and uses one color for
     * every disabled box.
     */
    @Composable
    override fun stateBorderColor(
        enabled: Boolean,
        checked: Boolean,
    ): State<Color> = rememberUpdatedState(
        when {
            !enabled -> disabledBorderColor
            checked -> checkedBorderColor
            else -> uncheckedBorderColor
        }
    )

    @Composable
    override fun interactiveCheckmarkColor(
        enabled: Boolean,
        checked: Boolean,
        interactionSource: InteractionSource,
    ): State<Color> {
        // Holds the pressed state from collectIsPressedAsState.
        val focused = interactionSource.collectIsPressedAsState()
        // Same priority as interactiveContainerColor; the pressed branch is reached only when the
        // box is enabled and unchecked, so enabled, unchecked and pressed yields
        // checkedPressedColor.
        val targetValue = when {
            !enabled -> disabledCheckmarkColor
            checked -> checkedCheckmarkPressedColor
            focused.value -> checkedPressedColor
            else -> uncheckedPressedColor
        }
        // Animates over 150 ms only while enabled, the same duration as the container color.
        return if (enabled) {
            animateColorAsState(
                targetValue = targetValue,
                animationSpec = tween(durationMillis = 150),
            )
        } else {
            rememberUpdatedState(targetValue)
        }
    }

    /**
     * Returns the same checked/unchecked pair as checkmarkColor.
     */
    @Composable
    override fun iconColor(checked: Boolean): State<Color> = rememberUpdatedState(
        if (checked) checkedCheckmarkColor else uncheckedCheckmarkColor,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes exactly, so only another CheckboxColors can be equal and the
        // cast below cannot fail.
        if (other == null || this::class != other::class) return false

        other as CheckboxColors

        // All 21 colors must match; a color added to the constructor must be added here and in
        // hashCode to keep the two consistent.
        if (checkedContainerColor != other.checkedContainerColor) return false
        if (uncheckedContainerColor != other.uncheckedContainerColor) return false
        if (disabledUncheckedContainerColor != other.disabledUncheckedContainerColor) return false
        if (disabledCheckedContainerColor != other.disabledCheckedContainerColor) return false
        if (enabledPressedColor != other.enabledPressedColor) return false
        if (enabledUncheckedColor != other.enabledUncheckedColor) return false
        if (enabledCheckedPressedColor != other.enabledCheckedPressedColor) return false
        if (disabledUncheckedColor != other.disabledUncheckedColor) return false
        if (uncheckedBorderColor != other.uncheckedBorderColor) return false
        if (disabledBorderColor != other.disabledBorderColor) return false
        if (checkedBorderColor != other.checkedBorderColor) return false
        if (enabledBorderColor != other.enabledBorderColor) return false
        if (disabledUncheckedBorderColor != other.disabledUncheckedBorderColor) return false
        if (disabledCheckedBorderColor != other.disabledCheckedBorderColor) return false
        if (disabledCheckedCheckmarkColor != other.disabledCheckedCheckmarkColor) return false
        if (checkedPressedColor != other.checkedPressedColor) return false
        if (uncheckedPressedColor != other.uncheckedPressedColor) return false
        if (disabledCheckmarkColor != other.disabledCheckmarkColor) return false
        if (checkedCheckmarkPressedColor != other.checkedCheckmarkPressedColor) return false
        if (checkedCheckmarkColor != other.checkedCheckmarkColor) return false
        if (uncheckedCheckmarkColor != other.uncheckedCheckmarkColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same 21 colors in the same order with multiplier 31; Int overflow just wraps,
        // and equal instances always get equal hashes.
        var result = checkedContainerColor.hashCode()
        result = 31 * result + uncheckedContainerColor.hashCode()
        result = 31 * result + disabledUncheckedContainerColor.hashCode()
        result = 31 * result + disabledCheckedContainerColor.hashCode()
        result = 31 * result + enabledPressedColor.hashCode()
        result = 31 * result + enabledUncheckedColor.hashCode()
        result = 31 * result + enabledCheckedPressedColor.hashCode()
        result = 31 * result + disabledUncheckedColor.hashCode()
        result = 31 * result + uncheckedBorderColor.hashCode()
        result = 31 * result + disabledBorderColor.hashCode()
        result = 31 * result + checkedBorderColor.hashCode()
        result = 31 * result + enabledBorderColor.hashCode()
        result = 31 * result + disabledUncheckedBorderColor.hashCode()
        result = 31 * result + disabledCheckedBorderColor.hashCode()
        result = 31 * result + disabledCheckedCheckmarkColor.hashCode()
        result = 31 * result + checkedPressedColor.hashCode()
        result = 31 * result + uncheckedPressedColor.hashCode()
        result = 31 * result + disabledCheckmarkColor.hashCode()
        result = 31 * result + checkedCheckmarkPressedColor.hashCode()
        result = 31 * result + checkedCheckmarkColor.hashCode()
        result = 31 * result + uncheckedCheckmarkColor.hashCode()
        return result
    }
}
