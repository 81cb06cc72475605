/*
 * Shows the notes list of an estimate held in an activity-scoped EstimateDetailViewModel, and
 * reports progress while a note is saved. onViewCreated fetches the shared view model and then, in
 * order, sets up the list, the click listeners and two observers. The item-list observer drives
 * the state layout, hides the floating button while loading or failed, and replaces the adapter
 * contents on success. The note-saved observer shows a blocking loading dialog, then dismisses it
 * and shows a snackbar anchored above the button.
 */
package app.injection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.Severity
import app.customers.search.CustomerListAdapter
import app.customers.search.CustomerSearchSheet
import app.includes.AppColors
import app.resources.DrawableRes
import app.resources.LayoutRes
import app.resources.StringRes
import app.ui.binding.FabListBinding
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import resource.Resource
import resource.ResourceStatus
import javax.inject.Inject
import ui.base.BaseFragment
import view.binding.fragmentViewBinding

class EstimateNotesFragment : BaseFragment(LayoutRes.fragment_estimate_notes) {

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: EstimateDetailViewModel

    private val binding by fragmentViewBinding(FabListBinding::bind)

    private val adapter = CustomerListAdapter()

    /**
     * Built on first use, which is the first LOADING emission of getNoteSaved; requireActivity
     * throws if the fragment is detached at that moment. It cannot be cancelled, so it stays up
     * until a SUCCESS or error status dismisses it.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(requireActivity())
            .setCancelable(false)
            .setTitle(StringRes.loading_title)
            .setMessage(StringRes.loading_message)
            .showProgress(true, 0)
            .build()
    }

    override fun getScreenName(): String {
        return "ESTIMATE_NOTES"
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }

    /**
     * Back reloads the estimate in the shared view model instead of doing anything local to this
     * screen.
     */
    override fun onBackClicked() {
        viewModel.loadEstimate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares one EstimateDetailViewModel with the activity
        // and its other fragments. activity!! throws if the fragment is not attached.
        viewModel = ViewModelProviders.of(activity!!, appViewModelFactory).get(EstimateDetailViewModel::class.java)
        // Must run after the view model is assigned, because observeViewModel reads the lateinit
        // viewModel and would throw before that.
        initViews()
        setupClickListeners()
        observeViewModel()
    }

    private fun initViews() {
        binding.layoutStates.emptyImage.setImageDrawable(resources.getDrawable(DrawableRes.ic_empty_notes))
        binding.layoutStates.emptyText.text = getString(StringRes.no_notes_found)

        // Load-more is turned off; the observer below replaces the adapter's contents on each
        // successful emission instead.
        adapter.setLoadMoreEnabled(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    private fun setupClickListeners() {
        binding.layoutStates.retryButton.setOnClickListener(retryClickListener)
        binding.layoutStates.offlineRetryButton.setOnClickListener(retryClickListener)
        binding.fab.setOnClickListener {
            // fragmentManager is null once the fragment is detached; the tap is then ignored, with
            // no analytics event and no sheet.
            val fragmentManager = fragmentManager ?: return@setOnClickListener
            analyticsService.logEvent("quote_new_note")
            CustomerSearchSheet().show(fragmentManager, "NEW_NOTE_FRAGMENT")
        }
    }

    private fun observeViewModel() {
        viewModel.getItemListState().observe(viewLifecycleOwner, Observer {
            val resource = it
            // The status is applied first; a success with null or empty data is then overwritten
            // below with an empty resource.
            binding.setStates(resource)
            when (resource.status) {
                ResourceStatus.LOADING -> binding.fab.visibility = View.GONE
                ResourceStatus.OFFLINE_ERROR -> binding.fab.visibility = View.GONE
                ResourceStatus.ERROR -> binding.fab.visibility = View.GONE
                else -> binding.fab.visibility = View.VISIBLE
            }
            if (resource.status == ResourceStatus.SUCCESS) {
                val data = resource.data
                if (data.isNullOrEmpty())
                    binding.setStates(Resource.empty(null))
                else {
                    // Clearing first stops repeated emissions from appending duplicate rows; for
                    // example, two successes of 3 notes give 3 rows, not 6.
                    if (!adapter.isEmpty2()) adapter.clearItems()
                    adapter.addItems(data, true)
                }
            }
        })
        viewModel.getNoteSaved().observe(viewLifecycleOwner, Observer {
            val resource = it
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    // Shown on every LOADING; each end status below dismisses it, and any other
                    // status leaves it as it is.
                    loadingDialog.show()
                }
                ResourceStatus.SUCCESS -> {
                    loadingDialog.dismiss()
                    showSnackbar(binding.root, StringRes.note_added, anchorView = binding.fab)
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismiss()
                    showSnackbar(
                        binding.root,
                        StringRes.offline_error_message, anchorView = binding.fab
                    )
                }
                ResourceStatus.ERROR -> {
                    loadingDialog.dismiss()
                    showSnackbar(
                        binding.root,
                        StringRes.error_message, anchorView = binding.fab
                    )
                }
                else -> Unit
            }
        })
    }

    // Short snackbar with up to five lines of text, tinted for errors
    private fun showSnackbar(
        root: View,
        messageRes: Int,
        severity: Severity = Severity.DEFAULT,
        anchorView: View
    ) {
        val message = root.resources.getString(messageRes)
        val snack = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
        // No caller in this fragment passes a severity, so this error-tint branch is not taken for
        // its snackbars.
        if (severity == Severity.ERROR) {
            snack.setBackgroundTint(root.resources.getColor(AppColors.snackbar_error_background))
            snack.setActionTextColor(root.resources.getColor(AppColors.snackbar_error_action))
        }
        // Safe cast: if the view is missing or is not a TextView, the five-line limit is simply
        // skipped.
        val textView = snack.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        // Anchoring lifts the snackbar above the floating button instead of covering it.
        snack.anchorView = anchorView
        snack.show()
    }
}
