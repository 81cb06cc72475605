/*
 * Shows customers as checkable picker cards. Each row inflates a CardItemBaseBinding, is checked
 * when its position equals selectedIndex, shows a badge for an inactive customer, and gets a round
 * avatar of the first letter of the customer's first name, colored from the supplied array by
 * position.
 */
package app.customer

import app.address.Customer
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding8.CardItemBaseBinding
import com.amulyakhare.textdrawable.TextDrawable
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resourceids.CustomerBR

class AvatarColorAdapter(private val colors: IntArray) :
    PagedRecyclerAdapter<Customer>() {
    /**
     * -1 matches no position, because positions start at 0, so no card is checked until this is
     * set.
     */
    private var selectedIndex = -1

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            CustomerBR.customerPickerItem,
            parent,
            false
        )

        // The cast holds only while customerPickerItem inflates to CardItemBaseBinding; any other
        // binding throws ClassCastException.
        return ViewHolder(binding as CardItemBaseBinding)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        viewHolder.binding.setItem(items[position])
        viewHolder.binding.card.isChecked = position == selectedIndex

        // A null item makes this null rather than false, so the badge stays hidden.
        if (items[position]?.isActive == false) {
            viewHolder.binding.badgeView.visibility = View.VISIBLE
        } else {
            viewHolder.binding.badgeView.visibility = View.GONE
        }

        // Only indexes 0 to 9 are used, so colors needs at least 10 entries; position 23 takes
        // colors[3]. substring(0, 1) throws on an empty first name.
        viewHolder.binding.image.setImageDrawable(
            TextDrawable.builder().beginConfig().fontSize(56).useFont(Typeface.SANS_SERIF).bold()
                .endConfig().buildRound(
                    items[position].customerFirstName
                        .substring(0, 1),
                    colors[position % 10]
                )
        )
    }

    class ViewHolder(val binding: CardItemBaseBinding) : ItemViewHolder(binding.root)
}
