/*
 * Holds a color as either a literal int or a color resource id and applies it to a drawable or
 * text view, with the literal checked first. A color of 0, which is fully transparent, counts as
 * unset, as does a colorRes of -1.
 */
package view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat

open class ColorSpec {
    private var color: Int = 0
    private var colorRes: Int = -1

    open fun applyToDrawable(ctx: Context, drawable: GradientDrawable) {
        if (color != 0) {
            drawable.setColor(color)
        } else if (colorRes != -1) {
            drawable.setColor(ContextCompat.getColor(ctx, colorRes))
        }
    }

    /**
     * The state list is used only when neither color is set; if it is null as well, the text color
     * is left unchanged.
     */
    open fun applyToText(textView: TextView, colorStateList: ColorStateList?) {
        if (color != 0) {
            textView.setTextColor(color)
        } else if (colorRes != -1) {
            textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
        } else if (colorStateList != null) {
            textView.setTextColor(colorStateList)
        }
    }

    /**
     * Caches the resource color into color, so later calls take the literal branch; returns 0 when
     * nothing is set.
     */
    open fun resolveColor(ctx: Context): Int {
        if (color == 0 && colorRes != -1) {
            color = ContextCompat.getColor(ctx, colorRes)
        }

        return color
    }

    fun setColor(color: Int) {
        this.color = color
    }

    companion object {
        fun fromColor(color: Int): ColorSpec {
            val spec = ColorSpec()
            spec.setColor(color)
            return spec
        }

        /**
         * With a null spec, a non-null drawable is painted transparent; a null drawable is
         * ignored.
         */
        fun apply(spec: ColorSpec?, ctx: Context, drawable: GradientDrawable?) {
            if (spec != null && drawable != null) {
                spec.applyToDrawable(ctx, drawable)
            } else {
                drawable?.setColor(Color.TRANSPARENT)
            }
        }
    }
}
