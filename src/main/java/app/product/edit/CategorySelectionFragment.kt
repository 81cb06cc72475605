/*
 * Shows a two-column, paged grid of product categories from an activity-scoped
 * AddLineItemViewModel and writes the tapped category back into that view model. The adapter's
 * load-more callback asks the view model for further pages, and each categoriesState emission
 * passes through handleResourceState, which appends the page or reports a load failure. A toolbar
 * SearchView filters the view model's already loaded categoryList in place of the paged list. When
 * the search view detaches from the window, page 1 is requested again.
 */
package app.product.edit

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.chat.showAllMenuItems
import app.chat.showOnlyMenuItem
import app.di.addlineitem.AddLineItemViewModel
import app.inventory.ProductCategory
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import pagination.PageInfo
import app.product.list.ImageTextAdapter
import resource.Resource
import resource.ResourceStatus
import app.resources2.LayoutIds2
import app.resources2.MenuIds
import app.resources2.ViewIds
import app.search.queryTextChanges
import app.ui.binding3.FragmentCategorySelectionBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import ui.base.BaseFragment
import view.binding.fragmentViewBinding

class CategorySelectionFragment : BaseFragment(LayoutIds2.fragment_category_selection) {

    companion object {
        private val TAG: String = CategorySelectionFragment::class.java.simpleName
        val tag: String
            get() = TAG
    }

    private val binding by fragmentViewBinding(FragmentCategorySelectionBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AddLineItemViewModel
    private lateinit var categorySelectionAdapter: ImageTextAdapter

    private var searchExpanded = false
    /**
     * True only while the search view is attached to the window; it keeps query emissions from
     * rewriting the list at other times.
     */
    private var attached = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Order matters: the adapter and viewModel must exist before setupAdapter and observeViewModel
     * use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categorySelectionAdapter = ImageTextAdapter()
        initViewModel()
        setupViews()
        setupAdapter()
        observeViewModel()
    }

    private fun initViewModel() {
        // Using the activity as owner shares one view model instance with other screens of the
        // same activity, so the selection is visible outside this fragment.
        viewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[AddLineItemViewModel::class.java]
    }

    private fun setupViews() {

    }

    private fun setupAdapter() {
        categorySelectionAdapter.setLoadMoreEnabled(true)
        categorySelectionAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
            val item = (adapter as ImageTextAdapter).getItem(position)
            viewModel.setSelectedCategory(item)
            }
        })

        categorySelectionAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages(): Int {
                return viewModel.categoriesTotalPages
            }

            // Load-more fires once the user scrolls within two items of the end, while
            // getTotalPages stops further requests after the view model's last page.
            override fun getVisibleThreshold(): Int {
                return 2
            }
        })

        // The callback receives the next page number, and onCategoryClicked passes it to
        // loadCategories.
        categorySelectionAdapter.setLoadMoreListener {
            onCategoryClicked(it)
        }
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.setLayoutManager(gridLayoutManager)
        binding.recyclerView.setAdapter(categorySelectionAdapter)
    }

    private fun onCategoryClicked(nextPageNo: Int) {
        viewModel.loadCategories(nextPageNo)
    }

    private fun observeViewModel() {
        viewModel.categoriesState.observe(viewLifecycleOwner) {
            handleResourceState(it)
        }
    }

    private fun handleResourceState(resource: Resource<List<ProductCategory>>) {
        binding.setResource(resource)
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // Page 1 marks a fresh load, so existing items are reset before the new page is
                // appended rather than added after stale data.
                if (resource.page == 1) {
                    if (!categorySelectionAdapter.isEmpty2) {
                        categorySelectionAdapter.reset()
                        // A single category is selected right away
                        if (resource.data != null && resource.data!!.size == 1) {
                            viewModel.setSelectedCategory(
                                resource.data!!.first()
                            )
                        }
                    }
                }
                // Advancing the adapter's page counter before appending keeps its next load-more
                // request one page ahead of what it has shown.
                categorySelectionAdapter.nextPage()
                categorySelectionAdapter.addItems(resource.data, false)
            }
            // Errors and offline errors go to the adapter with different codes so it can show the
            // matching failure state.
            ResourceStatus.ERROR -> {
                categorySelectionAdapter.onLoadFailed(2)
            }
            ResourceStatus.OFFLINE_ERROR -> {
                categorySelectionAdapter.onLoadFailed(3)
            }
            else -> {
            }
        }
    }

    /**
     * Typing "sa" then "saw" within 500 ms sends only "saw" downstream. mapLatest cancels a filter
     * still running when a newer query arrives, and distinctUntilChanged drops repeats of the same
     * text.
     */
    private fun setupSearchListener(
        menu: Menu,
        searchView: SearchView
    ) {
        // Filters the already loaded categories while the search view is shown
        searchView.queryTextChanges()
            .map { it.toString() }
            .buffer(1)
            .debounce(500)
            .distinctUntilChanged()
            .mapLatest {
                if (attached) {
                    // Matching ignores case, so the query "Saw" keeps a category named "hacksaw".
                    val categories = viewModel.categoryList.filter { category ->
                        category.categoryName.contains(it, true)
                    }
                    // The grid is cleared first so that filtered results replace the paged items.
                    // An empty result shows the empty state instead.
                    categorySelectionAdapter.clearItems()
                    if (categories.isNotEmpty()) {
                        binding.setResource(Resource.success(null))
                        categorySelectionAdapter.addItems(categories, true)
                    } else {
                        binding.setResource(Resource.empty(null))
                    }
                }
            }
            .launchIn(lifecycleScope)

        searchView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                attached = true
                // While searching, every menu item except the search view is hidden.
                menu.showOnlyMenuItem(searchView.id)
            }

            // Detaching ends the search, so the full list is restored by reloading page 1 and all
            // menu items are shown again.
            override fun onViewDetachedFromWindow(v: View) {
                attached = false
                viewModel.isEditMode = true
                viewModel.loadCategories(1)
                searchExpanded = false
                menu.showAllMenuItems()
            }
        })

        searchView.setOnSearchClickListener { onSearchClicked(it) }
    }

    private fun onSearchClicked(view: View) {
        analyticsService.logEvent("job_add_item_search_item")
    }

    /**
     * Going back also reloads page 1, so the category list starts from its first page again.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        viewModel.loadCategories(1)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops items contributed by others so that only this screen's menu is
        // shown.
        menu.clear()
        inflater.inflate(MenuIds.menu_category_selection, menu)
        val searchMenuItem = menu.findItem(ViewIds.action_search)

        val searchView = searchMenuItem?.actionView as SearchView
        setupSearchListener(menu, searchView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Scanning is tracked with this screen's name. It then pushes true into refreshEvents and
        // returns true to mark the item as handled.
        if (item.itemId == ViewIds.action_scan) {
            analyticsService.track("job_add_item_scan") {
                put("SCREEN", "CATEGORY_SELECTION")
            }
            viewModel.refreshEvents.offer(true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Automatic screen tracking is turned off for this fragment.
     */
    override fun isScreenTrackingEnabled(): Boolean {
        return false
    }
}
