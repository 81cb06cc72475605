/*
 * Binds one assigned employee as a card with a round avatar, name and team name. Tapping the
 * background image passes the employee to onUnAssignClick. The letter drawable is shown as-is when
 * there is no image URL, or used as Glide's placeholder while the image loads. Every EmployeeItem
 * is the same entry as any other EmployeeItem, and employee equality decides whether it rebinds.
 */
package app.listing.items

import android.graphics.Typeface
import android.view.View
import app.job.model.AssignedEmployee
import adapter.AdapterItem2
import com.bumptech.glide.Glide
import adapter.BaseBindingAdapter
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import res.LayoutIds
import app.ui.binding6.CardItemBinding

class EmployeeItem(
    private val employee: AssignedEmployee,
    private val onUnAssignClick: (AssignedEmployee) -> Unit,
) : BaseBindingAdapter<CardItemBinding>() {

    override fun createViewBinding(view: View): CardItemBinding {
        return CardItemBinding.bind(view)
    }

    override fun layoutId(): Int = LayoutIds.ITEM_EMPLOYEE

    override fun bindViewHolder(viewBinding: CardItemBinding, position: Int) {
        // This needs a non-empty full name, because the first character becomes the avatar letter
        // and substring(0, 1) throws on an empty string. The colour is picked by userUid, so it
        // stays stable for the same user.
        val drawable = TextDrawable.builder()
            .beginConfig()
            .fontSize(56)
            .useFont(Typeface.SANS_SERIF)
            .bold()
            .endConfig()
            .buildRound(employee.getFullName().substring(0, 1), avatarColors.getColor(employee.userUid))

        if (employee.image.isNullOrBlank()) {
            viewBinding.coverImage.setImageDrawable(drawable)
        } else {
            Glide.with(viewBinding.root)
                .load(employee.image)
                .placeholder(drawable)
                .into(viewBinding.coverImage)
        }
        viewBinding.subtitleText.text = employee.getFullName()
        // The team name is read directly here, whereas the grouped employee rows use
        // displayName().
        viewBinding.titleText.text = employee.teamSummaryEntity.teamName
        viewBinding.backgroundImage.setOnClickListener {
            onUnAssignClick(employee)
        }
    }

    /**
     * Although it is declared after bindViewHolder, this property is initialised at construction,
     * so it is ready before any bind.
     */
    private val avatarColors = ColorGenerator.MATERIAL

    override fun isItemEqual(item: AdapterItem2<*>): Boolean {
        return if (item is EmployeeItem) {
            item.employee == employee
        } else {
            super.isItemEqual(item)
        }
    }

    override fun isItemSame(item: AdapterItem2<*>): Boolean {
        return if (item is EmployeeItem) {
            true
        } else {
            super.isItemSame(item)
        }
    }
}
