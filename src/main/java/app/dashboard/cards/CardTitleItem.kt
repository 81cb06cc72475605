/*
 * Shows a fixed title string as a list row: it inflates item_list and writes the constructor's
 * text into the title view on every bind.
 */
package app.dashboard.cards

import android.view.View
import app.R
import app.binding.ItemListBinding
import adapter.BaseBindingAdapter

class CardTitleItem(
    private val cardTitle: String
) : BaseBindingAdapter<ItemListBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_list
    }

    override fun bindView(viewBinding: ItemListBinding, position: Int) {
        viewBinding.title.text = cardTitle
    }

    override fun initializeViewBinding(view: View): ItemListBinding {
        return ItemListBinding.bind(view)
    }
}
