/*
 * Lists notes for the invoice held by the activity-scoped InvoiceDetailViewModel and lets the user
 * add a new one. onViewCreated gets the shared view model and then sets up the recycler, the
 * listeners and the observers in that order, because the observers write into the adapter and the
 * fab. The fab opens a CustomerSearchSheet, whose submitted text reaches onQuerySubmitted and is
 * passed to addNote. The progress of that request returns through noteLiveDataPublic as a loading
 * dialog and a snackbar, while paymentMethodsLiveData drives the list and the state layout.
 */
package app.detail.injection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.Severity
import app.customers.search.CustomerListAdapter
import app.customers.search.CustomerSearchSheet
import app.includes.AppColors
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.invoice.R
import zuper.features.invoice.databinding.FragmentInvoiceNotesBinding

class InvoiceNotesFragment : BaseFragment(R.layout.fragment_invoice_notes),
    CustomerSearchSheet.SearchListener {

    private val binding: FragmentInvoiceNotesBinding by fragmentViewBinding(FragmentInvoiceNotesBinding::bind)
    private lateinit var viewModel: InvoiceDetailViewModel
    /**
     * Created once per fragment instance rather than per view, so items from an earlier emission
     * can remain; the success branch clears them before adding new ones.
     */
    private val adapter = CustomerListAdapter()

    @Inject
    lateinit var appViewModelFactory: ViewModelProvider.Factory
    /**
     * Built lazily, so requireActivity is only called when the dialog is first shown. Because the
     * dialog is not cancelable, only the ERROR, OFFLINE_ERROR and SUCCESS branches below can close
     * it.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog.Builder(requireActivity())
            .cancelable(false)
            .title(R.string.loadingTitle)
            .content(R.string.loadingMessage)
            .progress(true, 0)
            .build()
    }

    override fun getScreenName(): String {
        return "INVOICE_NOTES"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if this runs while the fragment is detached; the activity scope shares
        // state with InvoiceActionsDialog.
        viewModel = ViewModelProviders.of(activity!!, appViewModelFactory)
            .get(InvoiceDetailViewModel::class.java)
        setupRecycler()
        setupListeners()
        observeViewModel()
    }

    private fun setupRecycler() {
        // These preset the empty-state icon and text, which the state layout uses when the list
        // turns out empty.
        binding.layoutStates.icon.setImageDrawable(resources.getDrawable(R.drawable.ic_empty))
        binding.layoutStates.message.text = getString(R.string.noNotes)
        // Each SUCCESS emission replaces the whole list, so paging is turned off.
        adapter.setLoadMoreEnabled(false)

        binding.recycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@InvoiceNotesFragment.adapter
        }
    }

    private fun setupListeners() {
        binding.layoutStates.primaryButton.setOnClickListener(clickListener)
        binding.layoutStates.secondaryButton.setOnClickListener(clickListener)
        binding.fab.setOnClickListener { view: View? -> onNewNoteClick(view) }
    }

    private fun onNewNoteClick(view: View?) {
        // fragmentManager is null when the fragment is detached, and then the tap does nothing.
        fragmentManager?.let { fragmentManager ->
            CustomerSearchSheet().show(fragmentManager, "NEW_NOTE_FRAGMENT")
        }
    }

    private fun observeViewModel() {

        viewModel.paymentMethodsLiveData.observe(viewLifecycleOwner, {
            // The state layout is updated first, and the fab is then hidden for every status
            // except SUCCESS and any others that fall to else.
            binding.setState(it)
            // The add button is hidden while the notes are loading or failed to load
            when (it.status) {
                ResourceStatus.LOADING,
                ResourceStatus.ERROR,
                ResourceStatus.OFFLINE_ERROR -> binding.fab.visibility = View.GONE
                else -> binding.fab.visibility = View.VISIBLE
            }
            if (it.status == ResourceStatus.SUCCESS) {
                // Assumes data is a Collection. A null list and an empty list are treated alike:
                // both replace the state with an empty resource instead of touching the adapter.
                if (it.data != null && (it.data as Collection<*>).isNotEmpty()) {
                    if (!adapter.isEmpty2()) {
                        adapter.clearItems()
                    }
                    adapter.addItems(it.data, true)
                } else {
                    binding.state = Resource.empty(null)
                }
            }
        })

        // Reports the request started by addNote; the dialog opens on LOADING and is dismissed on
        // every other status handled here.
        viewModel.noteLiveDataPublic.observe(viewLifecycleOwner, {
            when (it.status) {
                ResourceStatus.LOADING -> loadingDialog.show()
                ResourceStatus.ERROR -> {
                    loadingDialog.dismiss()
                    val root = binding.root
                    val severity = Severity.DEFAULT
                    val snackbar = Snackbar.make(
                        root,
                        root.resources.getString(R.string.genericError),
                        Snackbar.LENGTH_SHORT
                    )
                    if (severity == Severity.ERROR) {
                        snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
                        snackbar.setActionTextColor(root.resources.getColor(AppColors.errorAction))
                    }
                    // Lets the snackbar text wrap to up to five lines.
                    val textView = snackbar.view
                        .findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    // Anchored to the fab so the snackbar appears above the add button instead of
                    // covering it.
                    snackbar.anchorView = binding.fab
                    snackbar.show()
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog.dismiss()
                    val root = binding.root
                    val severity = Severity.DEFAULT
                    val snackbar = Snackbar.make(
                        root,
                        root.resources.getString(R.string.offlineError),
                        Snackbar.LENGTH_SHORT
                    )
                    if (severity == Severity.ERROR) {
                        snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
                        snackbar.setActionTextColor(root.resources.getColor(AppColors.errorAction))
                    }
                    val textView = snackbar.view
                        .findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snackbar.anchorView = binding.fab
                    snackbar.show()
                }
                ResourceStatus.SUCCESS -> {
                    // The analytics event is logged only when the note is actually saved.
                    analyticsService.logEvent("invoice_new_note")
                    loadingDialog.dismiss()
                    val root = binding.root
                    val severity = Severity.DEFAULT
                    val snackbar = Snackbar.make(
                        root,
                        root.resources.getString(R.string.noteAdded),
                        Snackbar.LENGTH_SHORT
                    )
                    if (severity == Severity.ERROR) {
                        snackbar.setBackgroundTint(root.resources.getColor(AppColors.errorBackground))
                        snackbar.setActionTextColor(root.resources.getColor(AppColors.errorAction))
                    }
                    val textView = snackbar.view
                        .findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snackbar.anchorView = binding.fab
                    snackbar.show()
                }
                else -> {
                }
            }
        })
    }

    override fun onBackClicked() {
        // Leaving this screen reloads the invoice through the shared view model, so the activity
        // sees notes added here.
        viewModel.loadInvoiceDetails()
    }


    override fun onQuerySubmitted(note: String) {
        // The sheet's submitted query text becomes the note body, and the outcome arrives through
        // noteLiveDataPublic.
        viewModel.addNote(note)
    }

    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }
}
