/*
 * Shows a job's checklist in a RecyclerView. newInstance stores the items as a parcelable list in
 * the arguments; onViewCreated reads them, builds a CheckListAdapter and adds them to it. When the
 * adapter reports a question with its products, a ProductQuestionFragment is shown as a child
 * fragment. gson is passed to the adapter, so it must be injected before setupAdapter runs.
 */
package app.jobdetail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.jobs.productlookup.ProductQuestionFragment
import app.jobs2.JobCheckList
import app.res.LayoutIds
import app.ui.binding2.JobChecklistBinding
import checklist.ui.CheckListAdapter
import com.google.gson.Gson
import javax.inject.Inject
import ui.base.BaseBindingFragment

class JobChecklistFragment : BaseBindingFragment<JobChecklistBinding>() {
  @Inject
  lateinit var gson: Gson

  private var adapter: CheckListAdapter? = null
  private var items: List<JobCheckList> = ArrayList()

  private fun loadArguments() {
    if (arguments != null) {
      // With no arguments or no CHECK_LIST entry, items stays an empty list and the adapter gets
      // nothing.
      items = arguments?.getParcelableArrayList<JobCheckList>(CHECK_LIST) ?: emptyList()
    }
  }

  override fun getLayoutId(): Int = LayoutIds.JOB_CHECKLIST

  override fun onActionClicked() {
  }

  override fun onDetach() {
    super.onDetach()
  }

  override fun onStart() {
    super.onStart()
    // dialog is null when this fragment is not shown as a dialog, and the resize is then skipped.
    dialog?.window?.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
  }

  private fun setupExtras() {
  }

  private fun setupAdapter() {

    adapter = CheckListAdapter(gson) { products, question ->

      ProductQuestionFragment.newInstance(
        question,
        products
      )
        .show(childFragmentManager, "LOOKUP_PRODUCTS_FRAGMENT")
    }
    with(binding.recyclerView) {

      layoutManager = LinearLayoutManager(this@JobChecklistFragment.context)
      // Inside with, a bare adapter would mean the RecyclerView's own property, so the fragment's
      // field is named through the qualified this.
      adapter = this@JobChecklistFragment.adapter
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loadArguments()
    setupExtras()
    setupAdapter()
    adapter?.addItems(items, true)
  }

  companion object {

    private val CHECK_LIST = "CHECK_LIST"
    private val FRAGMENT_TAG = "JobChecklistAnswerFragm"

    /**
     * Returns the same Bundle key that newInstance writes and loadArguments reads.
     */
    val checkListKey: String
      get() = CHECK_LIST

    val fragmentTag: String
      get() = FRAGMENT_TAG

    fun newInstance(items: List<JobCheckList>?): JobChecklistFragment {
      return JobChecklistFragment().apply {
        arguments = Bundle().apply {
          // items is copied into an ArrayList; a null list stays null.
          putParcelableArrayList(checkListKey, items?.let { ArrayList(it) })
        }
      }
    }
  }
}
