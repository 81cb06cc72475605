/*
 * Lets the user pick a property from a paged list, optionally limited to one customer, and returns
 * it to the caller as the "PROPERTY_OBJ" extra. The view model holds the filter and the current
 * selection, and loadProperties(page) is the only way a fetch starts: on create, on back, on
 * load-more, and on each search change or reset. Results come back through the properties LiveData
 * to handleState, which resets the adapter on page 1 and appends on every success. The toolbar
 * search edits the filter's keyword, and collapsing the search view clears it again.
 */
package zuper.features.property.evrelio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import app.chat.Severity
import app.chat.hideKeyboardOnScroll
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.jobs2.Property2
import pagination.PageInfo
import app.evrelio.PropertyAdapter
import app.evrelio.EvreLioViewModel
import app.di.modules.DrawableIds
import res.LayoutIds
import app.di.modules.MenuIds
import res.StringIds
import res.ViewIds
import resource.Resource
import resource.ResourceStatus
import app.search.queryTextChanges
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import app.includes.AppColors
import view.binding.activityViewBinding
import zuper.features.property.databinding.ActivityPropertyPickerBinding
import javax.inject.Inject

class EvreLioActivity : BaseActivity(LayoutIds.ACTIVITY_PROPERTY_PICKER) {
    companion object {
        /**
         * customerUid may be null; the extra key must match the one read in onCreate.
         */
        fun createIntent(context: Context, customerUid: String?): Intent {
            val intent = Intent(context, EvreLioActivity::class.java)
            intent.putExtra("ARGS_CUSTOMER_UID", customerUid)
            return intent
        }
    }

    private val binding by activityViewBinding(ActivityPropertyPickerBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: EvreLioViewModel
    private lateinit var propertyAdapter: PropertyAdapter
    /**
     * Becomes true once a debounced query has been applied, so collapsing the search view reloads
     * only when a keyword was actually set.
     */
    private var searchActive = false
    override fun onBackClicked() {
        super.onBackClicked()
        // Reloads from page 1 after the base back handling runs, using the view model's current
        // filter.
        viewModel.loadProperties(1)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel = ViewModelProvider(this, viewModelFactory)[EvreLioViewModel::class.java]
        // Must run before the first loadProperties(1) so the first page is already limited to the
        // customer; a missing extra gives a null customer.
        viewModel.filter = viewModel.filter.copy(customer = intent.getStringExtra("ARGS_CUSTOMER_UID"))
        setupToolbar()
        setupViews()
        setupAdapter()
        observeViewModel()
        viewModel.loadProperties(1)
    }

    override fun getScreenName(): String = "PROPERTY_PICKER"

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getString(StringIds.PICKER_TITLE))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.statesLayout.emptyImage.setImageResource(DrawableIds.EMPTY_STATE_IMAGE)
        binding.statesLayout.emptyText.setText(
            resources.getString(StringIds.EMPTY_MESSAGE)
        )
    }

    private fun setupAdapter() {
        val glide = Glide.with(this)
        propertyAdapter = PropertyAdapter(glide).apply{
            setLoadMoreEnabled(true)
        }

        // Tapping a row returns that property at once under the same key that onDoneClicked uses,
        // so both exits give the caller the same result.
        propertyAdapter.setItemClickListener(object : ItemConsumer() { override fun consume(adapter: PagedRecyclerAdapter<*>?, i: Int) {
            val property = (adapter as PropertyAdapter).getItem(i)
            viewModel.selectedProperty = property
            val intent = Intent()
            intent.putExtra("PROPERTY_OBJ", viewModel.selectedProperty)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } })
        // The adapter asks for another page when it gets within 2 rows of the end, and it takes
        // the view model's currentPage as the page total.
        propertyAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                return viewModel.currentPage
            }

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })
        propertyAdapter.setLoadMoreListener { i -> requestPage(i) }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding.recyclerProperties.setLayoutManager(layoutManager)
        binding.recyclerProperties.setItemAnimator(null)
        binding.recyclerProperties.setAdapter(propertyAdapter)
    }

    private fun requestPage(i: Int) {
        viewModel.loadProperties(i)
    }

    private fun setupViews() {
        binding.recyclerProperties.hideKeyboardOnScroll()
        binding.statesLayout.retryButton.setOnClickListener(retryClickListener())
        binding.statesLayout.offlineRetryButton.setOnClickListener(retryClickListener())
        binding.fab.setOnClickListener(this::onDoneClicked)
    }

    private fun onDoneClicked(view: View?) {
        // With no selection the screen stays open and only shows a hint. Because severity is
        // DEFAULT, the hint keeps the default snackbar colours.
        if (viewModel.selectedProperty == null) {
            val root = binding.root
            val message = root.resources.getString(StringIds.SELECT_PROPERTY_MESSAGE)
            val severity = Severity.DEFAULT
            val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
            if (severity == Severity.ERROR) {
                snackbar.setBackgroundTint(root.resources.getColor(AppColors.ERROR_BACKGROUND))
                snackbar.setActionTextColor(root.resources.getColor(AppColors.ERROR_ACTION_TEXT))
            }
            // Let long messages wrap over several lines
            val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
            textView?.maxLines = 5
            snackbar.show()
            return
        }
        val intent = Intent()
        intent.putExtra("PROPERTY_OBJ", viewModel.selectedProperty)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun observeViewModel() {
        viewModel.properties.observe(
            this
        ) { state: Resource<List<Property2>?> ->
            this.handleState(
                state
            )
        }
    }

    private fun handleState(state: Resource<List<Property2>?>) {
        // Passes every state to the binding first, so the loading, empty, error and offline
        // layouts update even in the cases the when block ignores.
        binding.setViewModel(state)
        when (state.status) {
            ResourceStatus.SUCCESS -> {
                // A page-1 success is a fresh query (start, back, search or search cleared), so
                // old rows are dropped. Later pages, such as page 2 from load-more, skip this and
                // append.
                if (state.page == 1) {
                    if (!propertyAdapter.isEmpty2) propertyAdapter.reset()
                }
                // nextPage is called before addItems on every success, including page 1 right
                // after reset.
                propertyAdapter.nextPage()
                propertyAdapter.addItems(
                    state.data as List<Property2?>?,
                    false
                )
            }
            // The error and offline cases hand the adapter different codes, so the retry buttons
            // in the states layout can tell them apart.
            ResourceStatus.ERROR -> propertyAdapter.onLoadFailed(2)
            ResourceStatus.OFFLINE_ERROR -> propertyAdapter.onLoadFailed(3)
            else -> {}
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuIds.SEARCH_MENU, menu)
        val searchItem = menu?.findItem(ViewIds.ACTION_SEARCH)
        // Fails with a cast exception if the menu has no search item with an action view.
        val searchView = searchItem?.actionView as SearchView
        setupSearchListener(menu, searchView)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home arrow goes through the normal back path instead of being consumed here.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupSearchListener(menu: Menu?, searchView: SearchView) {
        // While the search view is in the window, every other menu item is hidden. On detach, the
        // keyword is cleared and page 1 reloaded only if a search had run. After that the flag is
        // reset and all items are shown again.
        searchView.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                menu?.showOnlyMenuItem(searchView.id)
            }

            override fun onViewDetachedFromWindow(view: View) {
                if (searchActive) {
                    viewModel.filter = viewModel.filter.copy(keyword = null)
                    viewModel.loadProperties(1)
                }
                searchActive = false
                menu?.showAllMenuItems()
            }
        })
        // The first emission is skipped
        searchView.queryTextChanges().map { charSequence -> charSequence.toString() }
            .drop(1).debounce(500).distinctUntilChanged().onEach { s: String ->
            searchActive = true
            // Only the keyword changes, so the customer from the launch intent stays in force
            // during search.
            viewModel.filter = viewModel.filter.copy(keyword = s)
            viewModel.loadProperties(1)
        }.launchIn(lifecycleScope)
    }
}
