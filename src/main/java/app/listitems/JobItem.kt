/*
 * Shows a job asset row with a title, an optional category subtitle and an action button that
 * passes the asset to the ResultCallback. The diff checks compare two JobItems by asset equality
 * and by assetUid, and hand any other item type to the base class.
 */
package app.listitems

import android.view.View
import app.callbacks2.ResultCallback
import app.jobs2.JobAsset
import adapter.AdapterItem2
import bindingitems.BindingItem
import databinding.JobItemBinding
import resources.ItemViewTypes

class JobItem(
  val jobAsset: JobAsset,
  private val listener: ResultCallback,
) : BindingItem<JobItemBinding>() {

  override val layoutRes: Int
    get() = ItemViewTypes.job_item

  override fun isItemIdentical(other: AdapterItem2<*>): Boolean {
    return if (other is JobItem) {
      other.jobAsset == jobAsset
    } else {
      super.isItemIdentical(other)
    }
  }

  override fun isContentIdentical(other: AdapterItem2<*>): Boolean {
    return if (other is JobItem) {
      other.jobAsset.assetUid == this.jobAsset.assetUid
    } else {
      super.isContentIdentical(other)
    }
  }

  override fun bindView(viewBinding: JobItemBinding, position: Int) {
    viewBinding.jobAsset = jobAsset

    with(jobAsset) {
      // Title
      if (assetCode != null) {
        // For example, code "A1" and name "Pump" give "A1 Pump"; without a code only the name
        // shows.
        viewBinding.title.text = "$assetCode ${assetName}"
      } else {
        viewBinding.title.text = assetName
      }

      // let runs even when the chain yields null, and isNullOrBlank then hides the subtitle for a
      // null, empty or blank category name.
      assetCategory?.categoryName.let {
        if (it.isNullOrBlank()) {
          viewBinding.subtitle.visibility = View.GONE
        } else {
          viewBinding.subtitle.text = it
          viewBinding.subtitle.visibility = View.VISIBLE
        }
      }
      viewBinding.actionButton.setOnClickListener {
        listener.onResult(jobAsset)
      }
    }
  }
}
