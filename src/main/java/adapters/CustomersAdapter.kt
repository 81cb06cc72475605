/*
 * Binds paged customers into rows. createItemViewHolder inflates a CustomerItemBinding into the
 * private Holder. bindItemViewHolder reads the customer at the position from the inherited items,
 * draws a round letter avatar and fills in the name and e-mail. Avatar colors cycle through the
 * array by position.
 */
package adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.address.Customer
import app.databinding4.CustomerItemBinding
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import com.amulyakhare.textdrawable.TextDrawable

/**
 * The paged customers of an organisation: a letter avatar tinted from [colors] by position, the
 * name and the e-mail.
 */
class CustomersAdapter(private val colors: IntArray) : PagedRecyclerAdapter<Customer>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        Holder(CustomerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for holders made by createItemViewHolder, which makes only Holder.
        val binding = (holder as Holder).binding
        val customer = items[position]
        binding.avatar.setImageDrawable(
            TextDrawable.builder().beginConfig().fontSize(56).useFont(Typeface.SANS_SERIF).endConfig()
                .buildRound(customer.customerFirstName.take(1), colors[position % colors.size])
        )
        binding.titleText.text = customer.getFullName()
        // Both rows are hidden on each bind, so the row shows only the avatar, title and e-mail.
        binding.textCustomerName.visibility = View.GONE
        binding.textNumberOfJobs.visibility = View.GONE
        binding.textCustomerEmail.text = customer.customerEmail
        // Visibility is set both ways on every bind, so a recycled row that hid a blank e-mail
        // shows the next customer's e-mail again.
        binding.textCustomerEmail.visibility = if (customer.customerEmail.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private class Holder(val binding: CustomerItemBinding) : ItemViewHolder(binding.root)
}
