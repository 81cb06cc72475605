/*
 * Shows a customer's payment transactions as a paged list that can be refreshed. onCreate reads
 * the customer uid from the intent and requests page 1. It then wires the toolbar, the adapter
 * callbacks, and the retry and refresh listeners. Finally it observes the view model's state flow,
 * which drives the title count, list pages, footer and spinner, and its event flow, which shows
 * one-off snackbars. Retry, swipe-to-refresh, load-more and reloadFirstPage all go through
 * loadTransactions, so customerUid must be set before any of them runs.
 */
package zuper.features.customers.customerpayments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.asLiveData
import androidx.lifecycle.ViewModelProvider
import co.zuper.android.view.DefaultStatesView
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.google.android.material.snackbar.Snackbar
import customertransactions.CustomerTransactionsAdapter
import ui.base.BaseActivity
import base.LoadState
import views.SnackbarType
import views.bindLoadState
import design.R as DesignR
import view.binding.viewBinding
import paging.PaginationConfig
import navigation.NavigationDestination
import navigation.Navigator
import modules.ModuleType
import javax.inject.Inject
import zuper.features.customers.R
import zuper.features.customers.databinding.ActivityCustomerPaymentTransactionBinding

class CustomerPaymentTransactionActivity : BaseActivity(
    R.layout.activity_customer_payment_transaction
), MavericksView {

    companion object {
        private const val CUSTOMER_UID = "CUSTOMER_UID"

        /**
         * Puts the uid under the same key that onCreate reads; an intent built without it makes
         * onCreate throw.
         */
        fun newIntent(context: Context?, customerUid: String): Intent {
            return Intent(context,
                    CustomerPaymentTransactionActivity::class.java).apply {
                putExtra(CUSTOMER_UID, customerUid)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: Navigator

    private val viewModel: TransactionsViewModel by viewModel()

    private val binding by viewBinding(ActivityCustomerPaymentTransactionBinding::bind)
    private lateinit var customerTransactionsAdapter: CustomerTransactionsAdapter
    /**
     * Set once in onCreate and reused by every later page request, so all pages belong to the same
     * customer.
     */
    private lateinit var customerUid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast when the extra is missing, before any load or view setup happens.
        customerUid = intent.getStringExtra(CUSTOMER_UID) ?: throw IllegalArgumentException(
                "Customer UID must not be null")

        binding.toolbar.setTitle(getString(R.string.customer_payments_title))

        // Requested before the observers exist; the result still shows because the state flow
        // holds the latest value and asLiveData delivers it once observeState subscribes.
        viewModel.loadPage(customerUid, 1)

        setupToolbar()
        setupAdapter()
        setupStates()
        observeState()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.customer_payments_title)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun loadTransactions(page: Int) {
        viewModel.loadPage(customerUid, page)
    }

    private fun setupAdapter() {
        // Takes three callbacks: a user tap opens that user's profile, a module tap picks a screen
        // by module type, and a status reload logs analytics and then asks the view model to
        // update that action's status.
        customerTransactionsAdapter = CustomerTransactionsAdapter(
                { userId ->
                    startActivity(navigator.createIntent(
                            NavigationDestination.UserProfile(userId)))
                }, { moduleType, moduleId ->
            when (moduleType) {
                // Matching is on the raw type string; any value other than the invoice module name
                // or "ESTIMATE" does nothing.
                ModuleType.INVOICE.moduleName -> {
                    startActivity(navigator.createIntent(
                            NavigationDestination.Invoice(moduleId, true)))
                }
                "ESTIMATE" -> {
                    startActivity(navigator.createIntent(
                            NavigationDestination.Estimate(moduleId, true, true)))
                }
            }
        }, { actionUid, status ->
            analytics.logEvent(
                    "customer_payments_reload_payment_status")
            // A null status skips the update, but the analytics event above has already been
            // logged.
            status?.let {
                viewModel.updateStatus(actionUid, status)
            }
        })

        customerTransactionsAdapter.setPaginationEnabled(true)
        customerTransactionsAdapter.setPaginationConfig(object : PaginationConfig {
            // Reads the total from the view model's current state on each call, so it follows the
            // latest load rather than a value captured at setup.
            override fun getTotalCount(): Int = withState(viewModel) { it.total }
            override fun getVisibleThreshold(): Int = 2
        })
        // The adapter chooses the page number, and the request reuses the stored customerUid.
        customerTransactionsAdapter.setOnLoadMoreListener { page ->
            loadTransactions(page)
        }

        binding.recyclerView.adapter = customerTransactionsAdapter
        // With no item animator, submitted pages and status changes appear without change
        // animations.
        binding.recyclerView.itemAnimator = null
    }

    private fun setupStates() {
        binding.defaultStatesView
                .setOnRetryListener(object : DefaultStatesView.OnRetryListener {
                    override fun onRetry() {
                        // Retry and pull-to-refresh both restart from page 1 instead of reloading
                        // the current page.
                        loadTransactions(1)
                    }
                })
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadTransactions(1)
        }
    }

    private fun observeState() {
        viewModel.stateFlow.asLiveData().observe(this) { state ->
            binding.defaultStatesView.bindLoadState(state.loadState) {
                binding.toolbar.title = getString(R.string.customer_payments_title_with_count,
                        state.count)
                if (binding.swipeRefreshLayout.isRefreshing) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
                customerTransactionsAdapter.submitPage(state.items, state.hasMore)
            }
            // Runs on every state after the block, so the state's isRefreshing flag has the final
            // say over the spinner.
            binding.swipeRefreshLayout.isRefreshing = state.isRefreshing

            // Loading and Error set the footer to codes 2 and 3; any other load state leaves the
            // footer as it was.
            when (state.loadState) {
                is LoadState.Loading -> customerTransactionsAdapter.setFooterState(2)
                is LoadState.Error -> customerTransactionsAdapter.setFooterState(3)

                else -> {
                }
            }
        }
        // Each event becomes a snackbar whose text may wrap to five lines; Error and Success take
        // a string resource, while Text carries literal text.
        viewModel.eventFlow().asLiveData().observe(this) { event ->
            when (event) {
                is CustomerPaymentEvent.Error -> {
                    val root = binding.root
                    val message = getString(event.messageRes)
                    val type = SnackbarType.DEFAULT
                    // Error snackbars use the short duration, while Success and Text use the long
                    // one.
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
                    if (type == SnackbarType.ERROR) {
                        snackbar.setBackgroundTint(root.resources.getColor(DesignR.color.snackbar_background))
                        snackbar.setActionTextColor(root.resources.getColor(DesignR.color.snackbar_action_text))
                    }
                    val textView = snackbar.view.findViewById<View>(
                            com.google.android.material.R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snackbar.show()
                }
                is CustomerPaymentEvent.Success -> {
                    val root = binding.root
                    val message = getString(event.messageRes)
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    snackbar.setBackgroundTint(root.resources.getColor(DesignR.color.snackbar_background))
                    snackbar.setActionTextColor(root.resources.getColor(DesignR.color.snackbar_action_text))
                    val textView = snackbar.view.findViewById<View>(
                            com.google.android.material.R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snackbar.show()
                }
                is CustomerPaymentEvent.Text -> {
                    val root = binding.root
                    val message = event.text
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    snackbar.setBackgroundTint(root.resources.getColor(DesignR.color.snackbar_background))
                    snackbar.setActionTextColor(root.resources.getColor(DesignR.color.snackbar_action_text))
                    val textView = snackbar.view.findViewById<View>(
                            com.google.android.material.R.id.snackbar_text) as? TextView
                    textView?.maxLines = 5
                    snackbar.show()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow acts like back, and the item is still passed to super.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads from page 1 for the same customer, matching retry and refresh.
     */
    override fun reloadFirstPage() {
        loadTransactions(1)
    }

    /**
     * Left empty because the LiveData observers in observeState do all the rendering.
     */
    override fun invalidate() {
    }

}
