/*
 * Rebuilds a wrapping row of chips from a list of tag strings: a leading add-tag chip, then one
 * closable chip per tag. Each call clears all existing children first, and both callbacks receive
 * this view's working copy of the list, not the caller's list.
 */
package zuper.features.shared.mastertags

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import res.LayoutIds
import res.StringRes
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip

class TagsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {
    /**
     * Id for the next tag chip; it grows with every chip and is never reset, so ids keep rising
     * across updateTags calls.
     */
    var chipId = 911
    fun updateTags(
        tagsToUpdate: List<String>,
        onTagsUpdated: (List<String>) -> Unit,
        onAddTagClicked: (List<String>) -> Unit
    ) {
        // Removals change only this copy, so onAddTagClicked sees tags closed since the last
        // rebuild.
        val tags = arrayListOf<String>()
        val inflater = LayoutInflater.from(context)
        tags.clear()
        tags.addAll(tagsToUpdate)
        this.removeAllViews()
        inflater.inflate(LayoutIds.addTagChip, null)
            .let { it as Chip }
            .apply {
                text = context.getString(StringRes.addTag)
                isClickable = true
                setOnClickListener {
                    onAddTagClicked.invoke(tags)
                }
                val tagsParam = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                tagsParam.setMargins(0, 0, 20, 0)
                // Inside apply, addView resolves to the enclosing TagsView, so the chip is
                // appended with a 20 px right margin.
                addView(this, tagsParam)
            }


        tags.forEach { str ->
            inflater.inflate(LayoutIds.tagChip, null)
                .let { it as Chip }
                .apply {
                    id = this@TagsView.chipId++
                    text = str
                    setOnCloseIconClickListener {
                        // Only the list changes; the chip stays visible until updateTags runs
                        // again.
                        tags.remove(str)
                        onTagsUpdated.invoke(tags)
                    }
                    val tagsParam = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    tagsParam.setMargins(0, 0, 20, 0)
                    addView(this, tagsParam)
                }
        }
        invalidate()
    }


}
