package app.waveform

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import kotlin.math.roundToInt

/**
 * Sizes in pixels for the screen's density, and the styling of status labels: a text
 * appearance with a colour, and drawables tinted with a colour resource.
 */
object DimensionUtils {
    fun dpToPx(context: Context?, dp: Int): Float {
        // A null context throws here. Example: 8 dp at density 2.0 gives 16f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context!!.resources.displayMetrics)
    }

    /** Height of a bottom button bar, without the system navigation bar. */
    private const val BAR_HEIGHT_DP = 56f

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
            .roundToInt()

    @JvmStatic
    fun toPx(context: Context, dp: Float): Int = dpToPx(context, dp)

    /**
     * How far a bottom bar moves down to leave the screen: its own height plus the system
     * navigation bar under it.
     */
    @JvmStatic
    fun getBarOffset(resources: Resources): Int {
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navigationBar = if (id > 0) resources.getDimensionPixelSize(id) else 0
        val bar = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, BAR_HEIGHT_DP, resources.displayMetrics
        ).roundToInt()
        return bar + navigationBar
    }

    @JvmStatic
    fun bottomOffset(resources: Resources): Int = getBarOffset(resources)

    /** The orientation of the current configuration (Configuration.ORIENTATION_*). */
    @JvmStatic
    fun getScreenOrientation(context: Context): Int = context.resources.configuration.orientation

    /** [text] with the first [part] in it set in bold; the text as it is when part is absent. */
    @JvmStatic
    fun highlight(context: Context, text: String, part: String?): CharSequence {
        val spannable = SpannableString(text)
        if (part.isNullOrEmpty()) return spannable
        val start = text.indexOf(part)
        if (start >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    @JvmStatic
    fun highlightSpan(context: Context, text: String, part: String?): CharSequence =
        highlight(context, text, part)

    @JvmStatic
    fun highlightText(context: Context, text: String, part: String?): CharSequence =
        highlight(context, text, part)

    /** The text appearance that the theme gives [styleAttr], then the text colour [colorRes]. */
    @JvmStatic
    fun applyStyle(view: TextView, @AttrRes styleAttr: Int, @ColorRes colorRes: Int) {
        val value = TypedValue()
        if (view.context.theme.resolveAttribute(styleAttr, value, true) && value.resourceId != 0) {
            TextViewCompat.setTextAppearance(view, value.resourceId)
        }
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    @JvmStatic
    fun applyColors(view: TextView, @AttrRes styleAttr: Int, @ColorRes colorRes: Int) =
        applyStyle(view, styleAttr, colorRes)

    /** The text appearance [styleRes], then the text colour [colorRes]. */
    @JvmStatic
    fun applyTextStyle(view: TextView, @StyleRes styleRes: Int, @ColorRes colorRes: Int) {
        TextViewCompat.setTextAppearance(view, styleRes)
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    /** Black or white, whichever reads better on [backgroundColor]. */
    @JvmStatic
    @ColorInt
    fun textColorFor(@ColorInt backgroundColor: Int): Int =
        if (ColorUtils.calculateLuminance(backgroundColor) > 0.5) Color.BLACK else Color.WHITE

    /** Background [drawableRes] tinted with the colour value [color]. */
    @JvmStatic
    fun setTintedBackground(view: View, @DrawableRes drawableRes: Int, @ColorInt color: Int) {
        view.background = tinted(view.context, drawableRes, color)
    }

    /** Background [drawableRes] tinted with the colour resource [colorRes]. */
    @JvmStatic
    fun setStatusBackground(view: View, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int) =
        setTintedBackground(view, drawableRes, ContextCompat.getColor(view.context, colorRes))

    @JvmStatic
    fun setBackgroundTint(view: View, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int) =
        setStatusBackground(view, drawableRes, colorRes)

    /** [drawableRes] tinted with [colorRes] at the start of the text. */
    @JvmStatic
    fun setDrawableWithTint(view: TextView, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int) {
        val drawable = tinted(view.context, drawableRes, ContextCompat.getColor(view.context, colorRes))
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /** Start icon [drawableRes] and text, both in [colorRes]. */
    @JvmStatic
    fun tint(view: TextView, @DrawableRes drawableRes: Int, @ColorRes colorRes: Int) {
        setDrawableWithTint(view, drawableRes, colorRes)
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }

    private fun tinted(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
}

/** Background [drawableRes] tinted with the colour resource [colorRes]. */
fun View.setTintedBackground(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int) =
    DimensionUtils.setStatusBackground(this, drawableRes, colorRes)

/** [text] with [name] in it set in bold. */
fun formatWithName(context: Context, text: String, name: String): CharSequence =
    DimensionUtils.highlight(context, text, name)

/** The dot [drawableRes], tinted with the colour resource [colorRes], before the text. */
fun TextView.setCircleColor(@DrawableRes drawableRes: Int, @ColorRes colorRes: Int) {
    val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return
    val dot = DrawableCompat.wrap(drawable.mutate())
    DrawableCompat.setTint(dot, ContextCompat.getColor(context, colorRes))
    setCompoundDrawablesRelativeWithIntrinsicBounds(dot, null, null, null)
}
