/*
 * Renders a list header row that shows one ISO date string in the pattern "EEE, d MMM yyyy" for
 * the device locale. The header is also an ExpandableItem, so it receives and stores the
 * ExpandableGroup it heads.
 */
package tornero

import android.view.View
import app.common.DateUtils2
import app.binding7.DateHeaderBinding
import assignment.ItemLayoutIds
import adapter.BaseBindingAdapter
import java.text.SimpleDateFormat
import java.util.Locale
import adapter.AdapterItem2
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem

class DateHeaderItem(private val date: String) : BaseBindingAdapter<DateHeaderBinding>(), ExpandableItem {


    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.toggleListener = onToggleListener
    }


    /**
     * The formatter uses the default locale captured when the item is constructed.
     */
    private val dateFormat = SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault())

    private var toggleListener: ExpandableGroup? = null


    override val layoutRes: Int = ItemLayoutIds.DATE_HEADER


    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        return if (other is DateHeaderItem) {
            other.date == this.date
        } else super.isContentSame(other)
    }

    /**
     * Any two date headers count as the same item, so a header whose date changes is rebound in
     * place rather than replaced.
     */
    override fun isItemSame(other: AdapterItem2<*>): Boolean {
        return if (other is DateHeaderItem) {
            return true
        } else super.isItemSame(other)
    }

    override fun bind(binding: DateHeaderBinding, position: Int) {
        // The stored date must parse with DateUtils2.isoDateFormat, and it is parsed and
        // reformatted again on each bind.
        binding.dateText.text = dateFormat.format(DateUtils2.isoDateFormat.parse(date))
    }


    override fun createViewBinding(view: View): DateHeaderBinding = DateHeaderBinding.bind(view)

}
