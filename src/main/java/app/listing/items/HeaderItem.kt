/*
 * Binds a section title into a header row. Headers match each other by equal title text, and any
 * two headers report the same content.
 */
package app.listing.items

import android.view.View
import adapter.BaseBindingAdapter
import adapter.AdapterItem2
import app.ids.LayoutIds
import app.ui.binding6.HeaderBinding

class HeaderItem(private val title: String) : BaseBindingAdapter<HeaderBinding>() {
    override fun getLayout(): Int {
        return LayoutIds.header
    }

    override fun isSameAs(otherItem: AdapterItem2<*>): Boolean {
        return if (otherItem is HeaderItem) {
            otherItem.title == title
        } else super.isSameAs(otherItem)
    }

    override fun hasSameContentAs(otherItem: AdapterItem2<*>): Boolean {
        return if (otherItem is HeaderItem) {
            true
        } else super.hasSameContentAs(otherItem)
    }

    override fun initializeViewBinding(view: View): HeaderBinding {
        return HeaderBinding.bind(view)
    }

    /**
     * The title is the only data shown, so equal titles give identical rows.
     */
    override fun bind(viewBinding: HeaderBinding, position: Int) {
        viewBinding.textTitle.text = title
    }
}
