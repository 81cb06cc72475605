/*
 * Binds each paged estimate into a tagged details row, showing the estimate number as subtitle,
 * the expiry date as note and the total amount. When the adapter was built with filter text, the
 * amount is shown through a label that includes that text. Rows are inflated through data binding,
 * and each is held in an EstimateViewHolder.
 */
package app.filter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.common.DateUtils2
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resources.LayoutRes
import app.resources.StringRes
import app.ui.binding.TaggedDetailsBinding
import formatting.DateFormats
import estimate.Estimate
import java.text.ParseException

class EstimateListAdapter(
    private val filterText: String?,
) : PagedRecyclerAdapter<Estimate>() {

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = (holder as EstimateViewHolder)
        val binding = myHolder.binding
        binding.setData(getItem(position))
        // A non-blank prefix goes before the number, so prefix "Q" with number 12 gives "#Q12",
        // while a null or blank prefix gives "#12".
        binding.subtitleText.text = if (!getItem(position).prefix.isNullOrBlank()) "#" + getItem(position).prefix +
                getItem(position).estimateNo else "#" + getItem(position).estimateNo
        // If the expiry date fails to parse, noteText is cleared.
        try{
            binding.noteText.text = DateUtils2.formatUtcAsLocalDate(getItem(position).expiryDate)
        }catch (e:ParseException){
            binding.noteText.text = ""
        }

        // A null or empty filterText shows only the formatted total; any other value fills the
        // label_with_amount string with filterText and that total.
        if (filterText == null || filterText.isEmpty()) {
            binding.dateText.text = DateFormats.amountFormat.format(getItem(position).total)
        } else {
            binding.dateText.text = myHolder.binding.root.context.resources.getString(
                StringRes.label_with_amount,
                filterText,
                DateFormats.amountFormat.format(getItem(position).total)
            )
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, LayoutRes.tagged_details, parent, false)
        // bindItemViewHolder casts every holder back to EstimateViewHolder, so this factory must
        // keep returning that type.
        return EstimateViewHolder(binding as TaggedDetailsBinding)
    }

}
