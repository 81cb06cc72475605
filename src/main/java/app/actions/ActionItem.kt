package app.actions

import android.view.View
import adapter.BaseBindingAdapter
import app.actions.databinding.ItemActionBinding

/** A row of one tappable text under a shortened list (e.g. "+2 more"); a tap runs [action]. */
class ActionItem(
    private val text: String,
    private val action: ClickAction
) : BaseBindingAdapter<ItemActionBinding>() {

    override val layoutRes: Int
        get() = app.R.layout.item_action

    override fun createBinding(view: View) = ItemActionBinding.bind(view)

    override fun bindView(viewBinding: ItemActionBinding, position: Int) {
        viewBinding.actionText.text = text
        viewBinding.actionText.setOnClickListener { action.onClick() }
    }
}
