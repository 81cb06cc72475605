/*
 * Renders a text chip whose padding, layout params, gravity, text colour and background are
 * rebuilt by applyStyle whenever isChecked or actionChip is assigned. The colour and icon
 * properties are read only inside applyStyle, so changes to them show up on the next assignment of
 * one of those two flags. applyStyle picks one of three looks, with the action look taking
 * precedence over the checked one. It loads a drawable resource, then recolours it according to
 * its drawable type. Pixel sizes are converted from dp once at construction.
 */
package chip

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class ChipView(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, ChipDefaults.defaultStyleAttr) {

    /**
     * Assigning re-runs applyStyle even when the value is unchanged, and it changes the look only
     * while actionChip is false.
     */
    public var isChecked: Boolean = false
        set(value) {
            field = value
            applyStyle()
        }

    /**
     * When true, the action look is used whatever isChecked holds.
     */
    public var actionChip: Boolean = false
        set(value) {
            field = value
            applyStyle()
        }

    public var actionColor: Int = ContextCompat.getColor(context, R.color.chip_action_color)

    public var chipTextColor: Int = ContextCompat.getColor(context, R.color.chip_text_color)

    public var chipStrokeColor: Int = ContextCompat.getColor(context, R.color.chip_stroke_color)

    public var selectedChipBackgroundColor: Int =
        ContextCompat.getColor(context, R.color.selected_chip_background_color)

    public var selectedChipTextColor: Int = ContextCompat.getColor(context, R.color.selected_chip_text_color)

    public var chipIcon: Drawable? = null

    public var chipIconVisible: Boolean = true

    private val verticalPadding: Int = dpToPx(context, 4f)
    private val horizontalPadding: Int = dpToPx(context, 8f)
    private val endMargin: Int = dpToPx(context, 4f)
    /**
     * Built once and reused by every applyStyle call, so the chip always gets the same end margin
     * of endMargin pixels.
     */
    private val layoutParams: LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .also { it.setMarginEnd(endMargin) }

    private fun applyStyle() {
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        setLayoutParams(layoutParams)
        this.gravity = Gravity.CENTER

        if (actionChip) {
            // The icon is tinted with actionColor and attached only here, when it is set and
            // visible; the other branches leave any existing compound drawable as it is.
            if (chipIcon != null && chipIconVisible) {
                chipIcon?.setTint(actionColor)

                this.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    chipIcon,
                    null,
                    null,
                    null
                )
                this.compoundDrawablePadding = verticalPadding
            }
            this.setTextColor(actionColor)
            this.setStrokeBackground(this, DrawableRes.actionChipBackground, actionColor)
        } else if (isChecked) {
            this.setTextColor(selectedChipTextColor)
            this.setSolidBackground(this, DrawableRes.selectedChipBackground, selectedChipBackgroundColor)
        } else {
            this.setTextColor(chipTextColor)
            this.setStrokeBackground(this, DrawableRes.chipBackground, chipStrokeColor)
        }
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 4dp gives
        // 11.5 and becomes 11 px, and 8dp gives 22.5 and becomes 22 px.
        return (dp * density + 0.5f).toInt()
    }

    private fun setSolidBackground(view: View, resId: Int, color: Int) {
        view.setBackgroundResource(resId)
        // Shapes and plain colours get the colour as their paint or colour, and gradients get it
        // as their fill; any other drawable type keeps its resource colours.
        when (val drawable = view.background) {
            is ShapeDrawable -> drawable.paint.color = color
            is GradientDrawable -> drawable.setColor(color)
            is ColorDrawable -> drawable.color = color
        }
    }

    private fun setStrokeBackground(view: View, resId: Int, color: Int) {
        view.setBackgroundResource(resId)
        // Gradients get a 1dp stroke in the given colour and keep their fill, while shapes and
        // plain colours are filled with the colour instead.
        when (val drawable = view.background) {
            is ShapeDrawable -> drawable.paint.color = color
            is GradientDrawable -> drawable.setStroke(dpToPx(context, 1f), color)
            is ColorDrawable -> drawable.color = color
        }
    }
}
