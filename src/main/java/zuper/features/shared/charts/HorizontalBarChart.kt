/*
 * Renders a vertical list of horizontal bar rows, each a progress indicator scaled against the
 * largest value in the list. setBars clears the container, finds the maximum once, and then
 * inflates one row per entry through createBarView. That method hands each row to the companion's
 * bindBar, which takes the row binding explicitly and so can be called without a chart instance.
 * bindBar sets the label, the value text, the fill, the text contrast, an optional image and click
 * handling keyed by the row's index. Each setBars call replaces every existing row.
 */
package zuper.features.shared.charts

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.binding9.ContainerBinding
import app.binding9.DetailBinding
import app.chat.getThemeColor
import app.charts.BarEntry
import resources.ColorRes
import resources.DrawableRes

class HorizontalBarChart constructor(
        context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, -1) {


    /**
     * Inflated straight into this layout; its container holds the bar rows added by setBars.
     */
    private val binding = ContainerBinding.inflate(LayoutInflater.from(context), this, true)


    /**
     * position is the index of the bar in the list last passed to setBars.
     */
    interface OnBarClickListener {
        fun onBarClick(position: Int)
    }


    /**
     * Builds one bar row (see [bindBar]).
     */
    private fun createBarView(bar: BarEntry, maxValue: Int, showImage: Boolean, position: Int, listener: OnBarClickListener?): View {
        val binding = DetailBinding.inflate(LayoutInflater.from(context))
        bindBar(binding, bar, maxValue, showImage, position, listener)
        return binding.root
    }


    fun clear() {
        binding.container.removeAllViews()
    }


    fun setBars(bars: List<BarEntry>, showImage: Boolean = false, listener: OnBarClickListener? = null) {
        binding.container.removeAllViews()

        // bars must be non-empty: maxOf throws NoSuchElementException on an empty list, and the
        // old rows are already gone by then.
        val maxValue = bars.maxOf { it.value }

        for ((index, bar) in bars.withIndex()) {
            binding.container.addView(createBarView(bar, maxValue, showImage, index, listener))
        }
    }

    companion object {
        /**
         * Fills one bar row. Its fill is bar.value against maxValue, so the largest bar spans the
         * full track; a tap reports position to the listener.
         */
        @JvmStatic
        fun bindBar(binding: DetailBinding, bar: BarEntry, maxValue: Int, showImage: Boolean, position: Int, listener: OnBarClickListener?) {
            val context = binding.root.context
            // The label is start-aligned when it sits beside the image and end-aligned when it
            // stands alone.
            binding.image.visibility = if (showImage) View.VISIBLE else View.GONE
            binding.subtitleText.text = bar.label
            if (showImage) {
                binding.subtitleText.gravity = Gravity.START
            } else {
                binding.subtitleText.gravity = Gravity.END
            }

            binding.titleText.text = bar.value.toString()

            binding.progress.setIndicatorColor(bar.color)
            // Progress is reset to 0 before the max changes, so a rebound row's animated fill
            // starts from empty and its old progress is not clamped against the new max.
            binding.progress.progress = 0
            binding.progress.max = maxValue
            if (maxValue > 0) {
                // Example: with value 6 and max 10 the share is 60%, which is at least 53, so the
                // number turns white; with value 5 it is 50% and keeps the secondary theme color.
                // When maxValue is 0 the text color is left as it was.
                val percentage = (bar.value.toFloat() / maxValue.toFloat()) * 100.0f
                // Bars filled past this share of the maximum get the contrast text color
                if (percentage >= 53.0f) {
                    binding.titleText.setTextColor(ContextCompat.getColor(context, ColorRes.WHITE))
                } else {
                    binding.titleText.setTextColor(context.getThemeColor(android.R.attr.textColorSecondary))
                }
            }

            // The animated setProgress(int, boolean) overload exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.progress.setProgress(bar.value, true)
            } else {
                binding.progress.progress = bar.value
            }

            // The placeholder is shown until Glide finishes loading the URL or if loading fails.
            if (showImage) {
                Glide.with(context)
                        .load(bar.imageUrl)
                        .placeholder(DrawableRes.dp_dark_3)
                        .into(binding.image)
            }

            // With a listener the row gets the theme's selectable ripple as its foreground, which
            // needs API 23 on this view. Without one the else branch turns off clickability and
            // the ripple, so a binding reused from a clickable row does not keep that look.
            if (listener != null) {
                with(binding.container) {
                    isClickable = true
                    isFocusable = true
                    val outValue = TypedValue()
                    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        foreground = ContextCompat.getDrawable(context, outValue.resourceId)
                    }
                    setOnClickListener { listener.onBarClick(position) }
                }
            } else {
                with(binding.container) {
                    isClickable = false
                    isFocusable = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        foreground = null
                    }
                }
            }
        }
    }
}
