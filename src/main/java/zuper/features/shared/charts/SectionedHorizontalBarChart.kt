/*
 * Draws a header followed by one row per section. Each row pairs a track of equal-width segment
 * slots with a strip of count labels whose widths follow each segment's count. setSections clears
 * the container, adds the header and then builds rows through createSectionRow. A section's
 * segments are destructured as (count, color) pairs, and the row label shows the section label
 * together with the sum of those counts.
 */
package zuper.features.shared.charts

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import app.binding9.ContainerBinding
import databinding.SectionHeaderBinding
import databinding.SectionRowBinding
import databinding.SegmentBinding
import app.binding9.SingleTextBinding
import app.charts.BarSection
import resources.DrawableRes
import resources.StringRes

class SectionedHorizontalBarChart constructor(
        context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, -1) {


    private val binding = ContainerBinding.inflate(LayoutInflater.from(context), this, true)


    private fun createSectionRow(section: BarSection, segmentCount: Int, showImage: Boolean): View {
        val binding = SectionRowBinding.inflate(LayoutInflater.from(context), this, false)

        binding.imageLabel.visibility = if (showImage) View.VISIBLE else View.GONE
        // The total is the sum of the first element (the count) of every segment pair, formatted
        // into LABEL_WITH_TOTAL after the label.
        binding.labelText.text = context.resources.getString(StringRes.LABEL_WITH_TOTAL, section.label, section.segments.sumOf { it.first })
        if (showImage) {
            binding.labelText.gravity = Gravity.START
        } else {
            binding.labelText.gravity = Gravity.END
        }


        // weightSum equals segmentCount and every slot has weight 1, so slots share the width
        // equally; for example, 4 slots get a quarter each. A segmentCount of 0 or less adds no
        // slots.
        binding.segmentsLayout.weightSum = segmentCount.toFloat()
        binding.segmentsLayout.removeAllViews()
        if (segmentCount > 0) {
            for (i in 0 until segmentCount) {
                val segmentBinding = SegmentBinding.inflate(LayoutInflater.from(context), binding.segmentsLayout, false)
                binding.segmentsLayout.addView(segmentBinding.root)
                (segmentBinding.bar.layoutParams as LinearLayout.LayoutParams).weight = 1f
                // Assigning the params back to the view makes the changed weight take effect in
                // layout.
                segmentBinding.bar.layoutParams = segmentBinding.bar.layoutParams
            }
        }


        // The counts strip uses the same weightSum, but each label's weight is its count. With
        // segmentCount 4 and counts 2 and 1, the labels take half and a quarter of the width, and
        // the last quarter stays empty.
        binding.countsLayout.weightSum = segmentCount.toFloat()
        binding.countsLayout.removeAllViews()
        for ((count, color) in section.segments) {
            val textViewBinding = SingleTextBinding.inflate(LayoutInflater.from(context), binding.countsLayout, false)
            // A zero count gets weight 0 and is hidden while still keeping its place in the strip.
            if (count > 0) {
                textViewBinding.textView.text = count.toString()
                textViewBinding.textView.setBackgroundColor(color)
                textViewBinding.textView.visibility = View.VISIBLE
            } else {
                textViewBinding.textView.visibility = View.INVISIBLE
            }
            binding.countsLayout.addView(textViewBinding.root)
            (textViewBinding.textView.layoutParams as LinearLayout.LayoutParams).weight = count.toFloat()
            textViewBinding.textView.layoutParams = textViewBinding.textView.layoutParams
        }

        if (showImage) {
            Glide.with(binding.root.context)
                    .load(section.imageUrl)
                    .placeholder(DrawableRes.dp_dark_3)
                    .into(binding.imageLabel)
        }

        return binding.root
    }


    fun clear() {
        binding.container.removeAllViews()
    }


    fun setSections(sections: List<BarSection>, segmentCount: Int, showImage: Boolean = false) {
        binding.container.removeAllViews()

        // The header is added first, so it stays above every section row.
        val headerBinding = SectionHeaderBinding.inflate(LayoutInflater.from(context))
        binding.container.addView(headerBinding.root)

        for (section in sections) {
            binding.container.addView(createSectionRow(section, segmentCount, showImage))
        }
    }

}
