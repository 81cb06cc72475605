/*
 * Shows a horizontally scrolling row of month labels for a range of months. Each month is held as
 * a single index, year * 12 + month, so the range is the indexes from start to end and a label's
 * position is its index minus start. Every range change calls rebuild, which recreates all labels
 * and then reapplies the selection. select bolds the chosen label and scrolls it to the middle. A
 * tap additionally calls the listener with the year, month and position.
 */
package co.zuper.monthtimelineview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A horizontal strip of months from the range start to the range end (months are zero-based, as
 * in [Calendar.MONTH]). A tap selects a month and reports it; [setSelectedMonth] selects one
 * without reporting it.
 */
class MonthTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    fun interface OnMonthSelectedListener {
        fun onMonthSelected(year: Int, month: Int, position: Int)
    }

    private val strip = LinearLayout(context)
    private val labelFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
    /**
     * The default range is January to December of the current year: start is this year's January
     * index and end is eleven months later.
     */
    private var start = monthIndex(Calendar.getInstance().get(Calendar.YEAR), 0)
    private var end = start + 11
    /**
     * The position of the selected label, counted from start, or -1 when no month is selected.
     */
    private var selected = -1
    private var listener: OnMonthSelectedListener? = null

    init {
        isHorizontalScrollBarEnabled = false
        addView(strip)
        rebuild()
    }

    fun setRangeStart(year: Int, month: Int) {
        val oldStart = start
        start = monthIndex(year, month)
        // Shifts the stored position so it still names the same month. For example, with start at
        // January and April selected (position 3), a new start of March gives 3 + (0 - 2) = 1,
        // which is still April.
        if (selected >= 0) selected += oldStart - start
        rebuild()
    }

    fun setRangeEnd(year: Int, month: Int) {
        // Moving the end leaves the positions unchanged. rebuild's select drops the selection if
        // its month now falls outside the range.
        end = monthIndex(year, month)
        rebuild()
    }

    fun setOnMonthSelectedListener(listener: OnMonthSelectedListener?) {
        this.listener = listener
    }

    fun setSelectedMonth(year: Int, month: Int) {
        // A month outside the range gives a position that select turns into -1, which clears the
        // selection. No listener is called.
        select(monthIndex(year, month) - start)
    }

    private fun monthIndex(year: Int, month: Int) = year * 12 + month

    private fun rebuild() {
        strip.removeAllViews()
        val calendar = Calendar.getInstance()
        // If end is before start, the loop adds no labels and the selection ends up as -1.
        for (index in start..end) {
            calendar.clear()
            // Converts the index back to year and month. For example, 24291 / 12 = 2024 and 24291
            // % 12 = 3, which is April 2024. clear beforehand removes the time fields left over
            // from the last month.
            calendar.set(index / 12, index % 12, 1)
            val position = index - start
            strip.addView(TextView(context).apply {
                text = labelFormat.format(calendar.time)
                gravity = Gravity.CENTER
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    select(position)
                    // Reads start at tap time. This matches the labels because every range change
                    // rebuilds them.
                    listener?.onMonthSelected((start + position) / 12, (start + position) % 12, position)
                }
            })
        }
        select(selected)
    }

    private fun select(position: Int) {
        selected = if (position in 0 until strip.childCount) position else -1
        for (i in 0 until strip.childCount) {
            (strip.getChildAt(i) as TextView).setTypeface(null, if (i == selected) Typeface.BOLD else Typeface.NORMAL)
        }
        if (selected >= 0) {
            val child = strip.getChildAt(selected)
            // Posted so the scroll runs after layout has given the child its size. For example,
            // with a width of 1000, a child of width 200 and a left edge of 1400, the target is
            // 1400 - 400 = 1000, which puts the child at 400 to 600 in view.
            post { smoothScrollTo(child.left - (width - child.width) / 2, 0) }
        }
    }
}
