/*
 * Shows a fixed title string in a card header row, with no click handling or other state.
 */
package app.property.ui

import adapter.BaseBindingAdapter
import android.view.View
import databinding.CardTitleBinding
import propertymodule.R

class CardTitleItem(
    private val cardTitle: String
) : BaseBindingAdapter<CardTitleBinding>() {

    override val layoutRes: Int
        get() = R.layout.item_card_title

    override fun bind(viewBinding: CardTitleBinding, position: Int) {
        viewBinding.titleText.text = cardTitle
    }

    override fun createBinding(view: View): CardTitleBinding {
        return CardTitleBinding.bind(view)
    }
}
