/*
 * Fills a contract summary row with the name, the start and end dates, the term as a plural-aware
 * month count, and the creator footer. Date formatting can throw, so each group of dates sits in
 * its own try block. A failure there blanks or hides only that group while the rest of the row
 * still binds.
 */
package app.listitems

import android.view.View
import app.common.DateUtils2
import bindingitems.BindingItem
import contract.ContractDetail
import databinding.ContractDetailItemBinding
import java.text.ParseException
import resources.ItemViewTypes
import resources.PluralResources
import resources.StringResources
import zuper.features.shared.common.CreatedByView

class ContractDetailItem (
  private val contractDetail: ContractDetail,
  private val createdByImageLoader: CreatedByView.ImageLoader
) : BindingItem<ContractDetailItemBinding>() {

  override val layoutRes: Int
    get() = ItemViewTypes.contract_detail_item

  override fun bindView(viewBinding: ContractDetailItemBinding, position: Int) {
    viewBinding.contractDetail = contractDetail
    viewBinding.title.text = contractDetail.contractName
    // If the start date fails to parse, the end date is skipped too. Both fields are then
    // cleared.
    try {
      val startDate = contractDetail.startDate
      val endDate = contractDetail.endDate
      viewBinding.startDate.text = DateUtils2.formatUtcAsDate(startDate)
      viewBinding.endDate.text = DateUtils2.formatUtcAsDate(endDate)
    } catch (e: ParseException) {
      viewBinding.startDate.text = ""
      viewBinding.endDate.text = ""
    }
    // termMonths is passed twice, once to pick the plural form and once as the format argument, so
    // in English 1 selects the singular string and 12 the plural one.
    viewBinding.termMonths.text = viewBinding.root.context.resources.getQuantityString(PluralResources.months, contractDetail.termMonths, contractDetail.termMonths)
    viewBinding.createdBy.setListener(createdByImageLoader)
    // Any failure here skips the created-by binding and hides the view. The listener above stays set.
    try {
      val createdAtDisplay = DateUtils2.formatUtcAsDate(contractDetail.createdAt)
      viewBinding.createdBy.bind(
        prefix = viewBinding.root.context.getString(StringResources.created_by),
        imageUrl = contractDetail.createdBy.profilePicture,
        name = contractDetail.createdBy.fullName,
        date = createdAtDisplay
      )
      // VISIBLE has to be set again on success, because a recycled view may still be GONE from an
      // earlier failed bind.
      viewBinding.createdBy.visibility = View.VISIBLE
    } catch (e: Exception) {
      viewBinding.createdBy.visibility = View.GONE
    }
  }
}
