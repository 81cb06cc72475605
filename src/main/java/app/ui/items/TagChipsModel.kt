/*
 * Shows a list of strings as Material chips inside the layout's chip group, one chip per tag, in
 * list order. createBinding wraps an existing view, and bindView fills it with the chips.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.View
import app.databinding3.BaseBinding2
import app.resources.ids2.DorvaVanLayoutIds
import adapter.BaseBindingAdapter
import com.google.android.material.chip.Chip

class TagChipsModel(
    private val tags: List<String>
) : BaseBindingAdapter<BaseBinding2>() {

    override fun getLayoutId(): Int {
        return DorvaVanLayoutIds.tagChipsLayout
    }

    override fun bindView(viewBinding: BaseBinding2, position: Int) {
        // Old chips are removed first, so rebinding a recycled view does not duplicate tags.
        viewBinding.chipGroup.removeAllViews()
        for (tag in tags) {
            val chip = LayoutInflater.from(viewBinding.root.context)
                .inflate(DorvaVanLayoutIds.chipLayout, null) as Chip
            chip.text = tag
            viewBinding.chipGroup.addView(chip)
        }
    }

    override fun createBinding(view: View): BaseBinding2 {
        return BaseBinding2.bind(view)
    }
}
