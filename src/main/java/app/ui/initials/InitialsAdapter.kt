/*
 * Binds customers from the paged item list into rows with a round initial avatar, full name,
 * optional company line, job count, and selection and inactive markers. createItemViewHolder
 * inflates a data-bound row and wraps it in InitialsViewHolder; bindItemViewHolder casts each
 * holder back to that type and fills it from items[position], which must be non-null there. The
 * selectedId given at construction marks every row whose customerUid equals it.
 */
package app.ui.initials

import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.address.Customer
import binding.CustomerBRBinding
import com.amulyakhare.textdrawable.TextDrawable
import app.paging.ItemViewHolder
import app.paging.PagedRecyclerAdapter
import app.resourceids.CustomerBR
import app.resourceids.ResourceIds

class InitialsAdapter(
        private val avatarColors: IntArray,
        private val selectedId: String?
) : PagedRecyclerAdapter<Customer>() {

    /**
     * Inflates without attaching to the parent, since RecyclerView adds the row itself.
     */
    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val binding: CustomerBRBinding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.context), CustomerBR.layoutId, viewGroup, false
        )
        return InitialsViewHolder(binding)
    }

    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val customerViewHolder = viewHolder as InitialsViewHolder
        // Each branch sets the indicator because recycled holders keep the previous row's
        // visibility; a null selectedId hides it on every row.
        if (selectedId != null) {
            if (selectedId == items[position]!!.customerUid) {
                customerViewHolder.binding.selectedIndicator.visibility = View.VISIBLE
            } else {
                customerViewHolder.binding.selectedIndicator.visibility = View.GONE

            }
        } else {
            customerViewHolder.binding.selectedIndicator.visibility = View.GONE

        }
        val avatarView = customerViewHolder.binding.avatarImage
        val drawableBuilder = TextDrawable.builder()
                .beginConfig()
                .fontSize(56)
                .useFont(Typeface.SANS_SERIF)
                .bold()
                .endConfig()
        // An empty firstName gives an empty avatar text; only the first character goes on the
        // avatar.
        val firstNameSubstring = items[position]!!.customerFirstName.take(1)
        // Colors cycle by position, e.g. position 23 takes avatarColors[3], so the array needs at
        // least ten entries.
        val tintColor: Int = avatarColors[position % 10]
        avatarView.setImageDrawable(drawableBuilder.buildRound(firstNameSubstring, tintColor))
        val nameView = customerViewHolder.binding.nameText
        nameView.text = items[position]!!.getFullName()

        // isEmpty treats null and empty alike, so either one hides the company line.
        if (!TextUtils.isEmpty(items[position]!!.customerCompanyName)) {
            customerViewHolder.binding.companyText.visibility = View.VISIBLE

            val companyView = customerViewHolder.binding.companyText
            companyView.text = items[position]!!.customerCompanyName
        } else {
            customerViewHolder.binding.companyText.visibility = View.GONE

        }
        val jobsView = customerViewHolder.binding.jobsCountText
        val resources: Resources = customerViewHolder.binding.root.context.resources
        // noOfJobs fills the format argument of the customerJobCount string.
        jobsView.text = resources.getString(ResourceIds.customerJobCount, items[position]!!.noOfJobs)
        // With ?. a null item gives null, not false, so the label stays hidden; only an inactive
        // customer shows it.
        if (items[position]?.isActive == false) {
            customerViewHolder.binding.inactiveLabel.visibility = View.VISIBLE
        } else {
            customerViewHolder.binding.inactiveLabel.visibility = View.GONE
        }
    }

    /**
     * View holder for child item.
     */
    class InitialsViewHolder
    /**
     * Public constructor.
     *
     * @param binding                `view binding` object
     */
        (var binding: CustomerBRBinding) : ItemViewHolder(binding.root)
}
