/*
 * Renders a group title as a card label and gives the card the group's corner shape: a rounded top
 * at position 0, a rounded bottom at count - 1 and flat corners in between.
 */
package app.customfield

import bindingitems.BindingItem
import app.binding9.CardVisibilityBindingBase
import app.layout.LayoutIds
import com.google.android.material.R
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Title row shown inside a group of custom field cards.
 */
class TitleFieldItem(
    private val title: String,
    private val position: Int,
    private val count: Int,
) : BindingItem<CardVisibilityBindingBase>() {

    override fun getLayoutId(): Int = LayoutIds.item_title_field

    override fun bind(viewBinding: CardVisibilityBindingBase, index: Int) {
        viewBinding.label.text = title

        // Only the first and last cards of the group get rounded corners
        val radius = viewBinding.root.context.resources.getDimension(
            R.dimen.mtrl_card_corner_radius,
        )
        when (position) {
            0 -> {
                viewBinding.card.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                    .setTopRightCorner(CornerFamily.ROUNDED, radius)
                    .build()
                // setVisible gets false only at the last position, as in the other field cards. In
                // a one-item group position 0 wins, so the flag stays true.
                viewBinding.setVisible(true)
            }
            count - 1 -> {
                viewBinding.card.shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setBottomLeftCorner(CornerFamily.ROUNDED, radius)
                    .setBottomRightCorner(CornerFamily.ROUNDED, radius)
                    .build()
                viewBinding.setVisible(false)
            }
            else -> {
                viewBinding.setVisible(true)
                // Middle cards clear the corner radius directly instead of building a new shape
                // model.
                viewBinding.card.radius = 0f
            }
        }
    }
}
