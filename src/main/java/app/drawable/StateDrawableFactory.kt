/*
 * Builds a button background from a ShapeStyle with one drawable for the pressed state and one for
 * every other state. Both come from the drawable obtained for style.drawableRes, each as its own
 * mutated copy, so coloring one leaves the other unchanged.
 */
package app.drawable

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import view.ColorSpec
import view.ShapeStyle

internal class StateDrawableFactory(private val style: ShapeStyle) {

    fun createStateDrawable(ctx: Context): StateListDrawable {
        val result = StateListDrawable()
        val backDrawable = g.a_2.d(ctx, style.drawableRes)?.mutate() as GradientDrawable?
        // The pressed state uses its own mutable copy so its color can differ from the normal one
        val pressedStateDrawable = backDrawable?.constantState?.newDrawable()?.mutate() as GradientDrawable?

        ColorSpec.apply(style.normalColor, ctx, backDrawable)

        // With no pressed color, the pressed copy gets the normal color, so pressing shows no
        // change of color.
        if (style.pressedColor == null) {
            ColorSpec.apply(style.normalColor, ctx, pressedStateDrawable)
        } else {
            ColorSpec.apply(style.pressedColor, ctx, pressedStateDrawable)
        }
        style.cornerRadius?.let { cornerRadius ->
            backDrawable?.cornerRadius = cornerRadius.resolve(ctx)
            pressedStateDrawable?.cornerRadius = cornerRadius.resolve(ctx)
        }

        // StateListDrawable uses the first state that matches, so the pressed entry must come
        // before the wildcard, which matches every state.
        result.addState(
            intArrayOf(android.R.attr.state_pressed),
            pressedStateDrawable)
        result.addState(StateSet.WILD_CARD, backDrawable)
        return result
    }
}
