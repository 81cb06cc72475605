/*
 * Shows a paged list of properties with pull-to-refresh, retry, a filter dialog and a menu badge
 * for the active filter count. Two Mavericks view models come from hand-written delegate and
 * factory pairs, both keyed by class name. The listing one supplies page state and detail-redirect
 * effects. The filter one emits apply and reset effects, which push sort and filter settings into
 * the listing view model and reload page 1. onViewCreated builds the toolbar, adapter and
 * listeners before it observes the flows, because rendering writes to the adapter and binding. A
 * first page replaces the adapter's rows, and later pages append to them.
 */
@file:OptIn(InternalMavericksApi::class)

package app.property.viewstate

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.showResourceState
import app.databinding5.FragmentPropertiesListingBinding
import app.di.modules.DrawableIds
import app.di.modules.LayoutIds
import app.di.modules.MenuIds
import app.di.modules.StringIds
import app.di.modules.ViewIds
import app.helpers.LokaliseStringProvider
import app.jobs2.Property2
import pagination.PageInfo
import app.propertyfilter.PropertyFilterDialog
import app.propertyfilter.FilterEffect
import app.propertyfilter.PropertyFilterViewModel
import app.propertyfilter.PropertyFilterViewState
import co.zuper.android.view.DefaultStatesView
import com.bumptech.glide.Glide
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import javax.inject.Inject
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.withState
import com.airbnb.mvrx.MavericksDelegateProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import ui.base.BaseFragment
import ui.base.PageState
import view.binding.fragmentViewBinding
import zuper.features.property.propertydetails.PropertyDetailActivity

class PropertiesListingFragment : BaseFragment(LayoutIds.FRAGMENT_PROPERTIES_LISTING),
    MavericksView {
    /**
     * Bound to the fragment's view through ViewBinder, which calls the generated bind on the
     * inflated layout.
     */
    private val binding: FragmentPropertiesListingBinding by fragmentViewBinding(ViewBinder)
    /**
     * provideDelegate is called by hand with this property's reference, so the view model is built
     * lazily on first access through ListingViewModelFactory.
     */
    private val viewModel: PropertyListingViewModel by ListingViewModelDelegate(
        PropertyListingViewModel::class,
        ListingViewModelFactory(this, PropertyListingViewModel::class)
    ).provideDelegate(this, PropertiesListingFragment::viewModel)
    /**
     * Built the same way, but for the filter view model and its state; its effects and filterCount
     * drive reloading and the menu badge.
     */
    private val filterViewModel: PropertyFilterViewModel by CartViewModelDelegate(
        PropertyFilterViewModel::class,
        CartViewModelFactory(this, PropertyFilterViewModel::class)
    ).provideDelegate(this, PropertiesListingFragment::filterViewModel)

    companion object

    /**
     * Must be injected before onViewCreated, since setupRecyclerView passes it straight into the
     * adapter.
     */
    @Inject
    lateinit var resourceProvider: LokaliseStringProvider
    /**
     * Created in setupRecyclerView; renderPropertiesState depends on it, so observation has to
     * start after that setup.
     */
    private lateinit var propertiesAdapter: PropertyListAdapter

    /**
     * Assigned in onCreateOptionsMenu; the click handlers that read it are only attached there,
     * after the assignment.
     */
    private lateinit var menuItemFilter: MenuItem
    private lateinit var cartCount: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        setupRefreshAndStates()
        observeViewModels()
    }

    private fun setupToolbar() {
        val activity = (activity as AppCompatActivity?)
        activity?.setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(DrawableIds.TOOLBAR_NAVIGATION)
        binding.toolbar.title = getString(StringIds.PROPERTIES_TITLE)
    }
    private fun onFilterButtonClick(view: View) {
        onOptionsItemSelected(menuItemFilter)
    }
    private fun onFilterLayoutClick(view: View) {
        onOptionsItemSelected(menuItemFilter)
    }
    private fun setupRecyclerView() {
        // Glide.with(this) ties the adapter's image requests to this fragment's lifecycle.
        propertiesAdapter = PropertyListAdapter(resourceProvider, Glide.with(this))
        binding.recyclerView.apply {
            adapter = propertiesAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, rows change with no animation when pages are replaced or
            // appended.
            itemAnimator = null
        }

        propertiesAdapter.apply {
            setLoadMoreEnabled(true)
            // Total pages are read from the listing state each time the adapter asks, so the
            // adapter always sees the latest server count; the threshold handed back is 2.
            setPageInfo(object : PageInfo {
                override fun getTotalPages(): Int {
                    return withState(viewModel) { state: PropertyViewState -> state.totalPropertyPages }
                }

                override fun getVisibleThreshold(): Int {
                    return 2
                }
            })
            // The adapter passes the page number it wants next, and that page is requested from
            // the listing view model.
            setLoadMoreListener { nextPage: Int ->
                viewModel.loadProperties(page = nextPage)
            }
            setItemClickListener(object : ItemConsumer() {
                override fun consume(adapter: PagedRecyclerAdapter<*>?, position: Int) {
                // The clicked row is looked up by position; a null adapter or null item opens
                // nothing.
                val property: Property2? =
                    adapter?.items?.get(position) as Property2?
                property?.let { prop ->
                    startActivity(
                        PropertyDetailActivity.newIntent(
                            requireContext(),
                            prop.propertyUid
                        )
                    )
                }
                }
            })
        }
    }

    private fun setupRefreshAndStates() {
        // Pull-to-refresh asks for page 1 again, so rendering resets the adapter rather than
        // appending.
        binding.swipeRefreshLayout.setOnRefreshListener { onRefresh() }

        // Default state view retry
        binding.defaultStatesView.setRetryListener(object : DefaultStatesView.Listener {
            override fun onRetry() {
                // Retry from the default states view also restarts at page 1.
                viewModel.loadProperties(1)
            }
        })
    }

    private fun onRefresh() {
        viewModel.loadProperties(1)
    }

    private fun observeViewModels() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched afterwards.
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner) { renderPropertiesState(it) }
        filterViewModel.effectFlow.asLiveData().observe(viewLifecycleOwner) { handleFilterState(it) }
        viewModel.effectFlow.asLiveData().observe(viewLifecycleOwner) {handleDetailRedirect(it)}
    }
    /**
     * Inside the block, page 1 calls reset, nextPage and updateData to replace all rows; any other
     * page calls nextPage and addItems to append. For example, page 1 with 20 properties leaves 20
     * rows, and page 2 with 20 more leaves 40.
     */
    private fun renderPropertiesState(state: PropertyViewState) {
        binding.defaultStatesView.showResourceState(state.screenLceState) {
            stopRefreshing()
            updateTitle(state.totalPropertyRecords)
            if (state.screenLceState.pageNo == 1) {
                propertiesAdapter.reset()
                propertiesAdapter.nextPage()
                propertiesAdapter.updateData(state.properties)
            } else {
                propertiesAdapter.nextPage()
                propertiesAdapter.addItems(state.properties, false)
            }
        }

        // This runs after the block for every state; on failure the adapter gets code 2 for Error
        // and 3 for OfflineError, and Loading or Success fall through unchanged.
        when (state.screenLceState) {
            is PageState.Error -> propertiesAdapter.onLoadFailed(2)
            is PageState.OfflineError -> propertiesAdapter.onLoadFailed(3)
            is PageState.Empty -> {
                binding.toolbar.title = getString(StringIds.PROPERTIES_TITLE)
                // An empty first page (a keyword with no match) leaves no rows of the list before it.
                if (state.screenLceState.pageNo == 1) propertiesAdapter.reset()
            }
            else -> {}
        }
    }
    /**
     * In both branches invalidateOptionsMenu reruns onCreateOptionsMenu, which redraws the badge.
     * The new sort and filter settings are stored before the reload so that the request uses them.
     */
    private fun handleFilterState(effect: FilterEffect) {
        when (effect) {
            is FilterEffect.Apply -> {
                requireActivity().invalidateOptionsMenu()
                viewModel.setSortAndFilter(effect.sortAndFilter)
                viewModel.loadProperties(page = 1)
            }
            is FilterEffect.Reset -> {
                requireActivity().invalidateOptionsMenu()
                viewModel.setSortAndFilter(effect.sortAndFilter)
                // Reset reloads by way of onBackClicked, which requests page 1.
                onBackClicked()
            }
        }
    }
    private fun handleDetailRedirect(effect: ListingEffect){
        when(effect){
            is ListingEffect.RedirectToPropertyDetail ->{
                startActivity(
                    PropertyDetailActivity.newIntent(
                        requireContext(),
                        effect.propertyUid
                    )
                )
            }
        }
    }
    /**
     * Reloads from page 1, keeping whatever sort and filter settings the listing view model holds.
     */
    override fun onBackClicked() {
        viewModel.loadProperties(1)
    }
    private fun stopRefreshing() {
        // The flag is only cleared when a refresh is showing, so renders from paging or retry
        // leave the refresh indicator alone.
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * A count of 12 yields the counted title with "12" as its argument; 0 or a negative count
     * falls back to the plain title.
     */
    private fun updateTitle(count: Int) {
        //update the toolbar title
        if (count > 0) {
            binding.toolbar.title = getString(StringIds.PROPERTIES_TITLE_WITH_COUNT, count.toString())
        } else {
            binding.toolbar.title = getString(StringIds.PROPERTIES_TITLE)
        }
    }
    /**
     * Runs again after each invalidateOptionsMenu call, which re-reads the filter state. A
     * filterCount of 3 shows "3" on a visible badge, while 0 hides it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.PROPERTIES_LISTING_MENU, menu)
        menuItemFilter = menu.findItem(ViewIds.MENU_BUTTON_FILTER)
        // The filter item uses a custom action view, so its clicks are routed to
        // onOptionsItemSelected by the two listeners below. The cast relies on the menu layout's
        // root being a FrameLayout.
        val actionView = menuItemFilter.actionView as FrameLayout
        val imageButton = actionView.findViewById<ImageButton>(ViewIds.FILTER_IMAGE_BUTTON)
        cartCount = actionView.findViewById(ViewIds.CART_BADGE)
        imageButton.setOnClickListener { onFilterButtonClick(it) }
        actionView.setOnClickListener { onFilterLayoutClick(it) }
        withState(filterViewModel) { state: PropertyFilterViewState ->
            cartCount.text = state.filterCount.toString()
            cartCount.visibility = if (state.filterCount < 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * Returns true for any item, so every selection is reported as handled. Each filter click
     * creates a new dialog in childFragmentManager under the tag "FILTER_DIALOG".
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        /* handle button activities */
        if (item.itemId == ViewIds.MENU_BUTTON_FILTER) {
            val filterDialog = PropertyFilterDialog.create()
            filterDialog.show(childFragmentManager, "FILTER_DIALOG")
        }
        return true
    }

    /**
     * Forwards to MavericksView's default implementation.
     */
    override fun postInvalidate() {
        super<MavericksView>.postInvalidate()
    }

    /**
     * Left empty because rendering is driven by the LiveData observers in observeViewModels.
     */
    override fun invalidate() {}

    private object ViewBinder : (View) -> FragmentPropertiesListingBinding {
        override fun invoke(view: View): FragmentPropertiesListingBinding {
            return FragmentPropertiesListingBinding.bind(view)
        }
    }
    /**
     * Fetches the listing view model through MavericksViewModelProvider in a
     * FragmentViewModelContext built from this fragment's activity, arguments and the fragment
     * itself. The class name serves as the store key.
     */
    private class ListingViewModelFactory(
        private val fragment: Fragment,
        private val viewModelClass: KClass<PropertyListingViewModel>
    ) : (MavericksStateFactory<PropertyListingViewModel, PropertyViewState>) -> PropertyListingViewModel {
        override fun invoke(stateFactory: MavericksStateFactory<PropertyListingViewModel, PropertyViewState>): PropertyListingViewModel {
            return MavericksViewModelProvider.get(
                viewModelClass.java,
                PropertyViewState::class.java,
                FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
                viewModelClass.java.name,
                false,
                stateFactory
            )
        }
    }

    /**
     * Wraps the factory in a Lazy from Mavericks' delegate factory, with the same class-name key,
     * so the view model is fetched only when first read.
     */
    private class ListingViewModelDelegate(
        private val viewModelClass: KClass<PropertyListingViewModel>,
        private val factory: (MavericksStateFactory<PropertyListingViewModel, PropertyViewState>) -> PropertyListingViewModel
    ) : MavericksDelegateProvider<PropertiesListingFragment, PropertyListingViewModel>() {
        override fun provideDelegate(thisRef: PropertiesListingFragment, property: KProperty<*>): Lazy<PropertyListingViewModel> {
            return Mavericks.viewModelDelegateFactory.createLazyViewModel(
                thisRef,
                property,
                viewModelClass,
                { viewModelClass.java.name }, // This key matches the explicit factory's key string.
                PropertyViewState::class,
                false,
                factory
            )
        }
    }

    /**
     * Mirrors ListingViewModelFactory for the filter view model, again keyed by class name under
     * this fragment's context.
     */
    private class CartViewModelFactory(
        private val fragment: Fragment,
        private val viewModelClass: KClass<PropertyFilterViewModel>
    ) : (MavericksStateFactory<PropertyFilterViewModel, PropertyFilterViewState>) -> PropertyFilterViewModel {
        override fun invoke(stateFactory: MavericksStateFactory<PropertyFilterViewModel, PropertyFilterViewState>): PropertyFilterViewModel {
            return MavericksViewModelProvider.get(
                viewModelClass.java,
                PropertyFilterViewState::class.java,
                FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
                viewModelClass.java.name,
                false,
                stateFactory
            )
        }
    }

    /**
     * Mirrors ListingViewModelDelegate for the filter view model and its state class.
     */
    private class CartViewModelDelegate(
        private val viewModelClass: KClass<PropertyFilterViewModel>,
        private val factory: (MavericksStateFactory<PropertyFilterViewModel, PropertyFilterViewState>) -> PropertyFilterViewModel
    ) : MavericksDelegateProvider<PropertiesListingFragment, PropertyFilterViewModel>() {
        override fun provideDelegate(thisRef: PropertiesListingFragment, property: KProperty<*>): Lazy<PropertyFilterViewModel> {
            return Mavericks.viewModelDelegateFactory.createLazyViewModel(
                thisRef,
                property,
                viewModelClass,
                { viewModelClass.java.name }, // This key matches the explicit factory's key string.
                PropertyFilterViewState::class,
                false,
                factory
            )
        }
    }

}
