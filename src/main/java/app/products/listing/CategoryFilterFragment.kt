package app.products.listing

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.inventory.ProductCategory
import app.inventory.ProductsFilter
import resource.ResourceStatus
import app.products.category.CategoryViewModel
import app.resources2.LayoutIds2
import app.resources2.StringIds
import app.resources2.ViewIds
import app.ui.binding3.FragmentFilterBinding
import ui.base.BaseBottomSheetDialog

class CategoryFilterFragment : BaseBottomSheetDialog(), View.OnClickListener {

    companion object Factory {
        /**
         * Stores the possibly null filter under the "FILTER_OBJECT" key that loadArguments reads
         * back; a null filter leaves the dialog on its default empty ProductsFilter.
         */
        fun newInstance(filter: ProductsFilter?): CategoryFilterFragment {
            val fragment = CategoryFilterFragment()
            val args = Bundle()
            args.putParcelable("FILTER_OBJECT", filter)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Obtained from the parent fragment in onViewCreated, so the category list and its load state
     * are shared with the parent and kept across showings of this dialog.
     */
    private lateinit var viewModel: CategoryViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentFilterBinding
    private var categoryAdapter: ArrayAdapter<String>? = null
    private var statusAdapter: ArrayAdapter<String>? = null
    /**
     * Must be set through setListener before apply or reset is pressed, because both paths
     * dereference it with !! and would throw on null.
     */
    private var listener: CategoryFilterFragment.FilterListener? = null
    /**
     * Working copy edited by the dropdown click handlers and handed to the listener on apply or
     * reset.
     */
    private var filter = ProductsFilter()

    /**
     * Display names in dropdown order; index 0 is always the "any category" entry, so positions
     * line up with the adapter.
     */
    private val categoryNames = ArrayList<String>()
    /**
     * Maps a display name to its category uid; the "any category" name maps to null, and if two
     * categories share a name the later uid overwrites the earlier one.
     */
    private val categoryIds = HashMap<String, String?>()
    private val statusOptions = ArrayList<String>()

    private fun applyFilter() {
        // An empty keyword is stored as null; TextUtils.isEmpty only tests length, so
        // whitespace-only text is kept as the keyword.
        if (!TextUtils.isEmpty(binding.keywordInput.text.toString())) {
            filter.keyword = binding.keywordInput.text.toString()
        } else {
            filter.keyword = null
        }
        filter.countActiveFilters()
        listener!!.onCategoryFilterApplied(filter)
        dismiss()
    }

    /**
     * Clears the category lists, then takes the filter passed to newInstance, if present, and
     * shows its keyword in the input; binding must already be inflated.
     */
    private fun loadArguments() {
        categoryNames.clear()
        categoryIds.clear()
        if (arguments != null) {
            val argFilter = arguments?.getParcelable<ProductsFilter>("FILTER_OBJECT")
            if (argFilter != null) {
                filter = argFilter
            }
            if (filter.keyword != null && !TextUtils.isEmpty(filter.keyword)) {
                binding.keywordInput.setText(filter.keyword)
            }
            if (filter.available != null) {
                filter.available = filter.available
            }
        }
    }

    private fun setupClickListeners() {
        binding.applyButton.setOnClickListener(this)
        binding.resetButton.setOnClickListener(this)
        binding.retryButton.setOnClickListener { viewModel.retry() }
    }

    private fun observeCategories() {
        // Each SUCCESS rebuilds the adapter from categoryNames and selects the previously chosen
        // category name if it is present.
        viewModel.getProductCategoryLivedata()
            .observe(
                viewLifecycleOwner,
                Observer { listResource ->
                    if (listResource != null) {
                        when (listResource.status) {
                            ResourceStatus.LOADING -> {
                                binding.loadingView.visibility = View.VISIBLE
                                binding.retryButton.visibility = View.GONE
                                binding.contentView.visibility = View.GONE
                            }
                            ResourceStatus.SUCCESS -> {
                                binding.loadingView.visibility = View.GONE
                                binding.retryButton.visibility = View.GONE
                                binding.contentView.visibility = View.VISIBLE
                                // The "any category" entry goes in before the fetched categories
                                // so it lands at index 0, which the category click handler treats
                                // as clearing the selection.
                                categoryNames.add(getString(StringIds.anyCategory))
                                categoryIds[getString(StringIds.anyCategory)] = null
                                if (listResource.data != null) {
                                    // Unchecked cast: the resource data is assumed to be a list of
                                    // ProductCategory.
                                    val data = listResource.data as List<ProductCategory>?
                                    if (data?.size ?: 0 > 0) {
                                        for (option in data!!) {
                                            categoryNames.add(option.categoryName)
                                            categoryIds[option.categoryName] = option.categoryUid
                                        }
                                    }
                                }
                                categoryAdapter =
                                    ArrayAdapter(requireContext(), LayoutIds2.dropdownItem, categoryNames)
                                binding.categoryDropdown.setAdapter(categoryAdapter)
                                if ((filter.productCategory != null) && (filter.productCategoryName != null)) {
                                    val index: Int =
                                        categoryNames.indexOf(filter.productCategoryName!!)
                                    // Passing false sets the text without filtering the dropdown
                                    // suggestions.
                                    binding.categoryDropdown.setText(categoryNames[index.coerceAtLeast(0)], false)
                                } else {
                                    binding.categoryDropdown.setText(categoryNames[0], false)
                                }
                            }
                            ResourceStatus.ERROR -> {
                                binding.loadingView.visibility = View.GONE
                                binding.retryButton.visibility = View.VISIBLE
                                binding.contentView.visibility = View.GONE
                                binding.errorText.text = getString(StringIds.genericError)
                                binding.errorText.visibility = View.VISIBLE
                            }
                            ResourceStatus.OFFLINE_ERROR -> {
                                binding.loadingView.visibility = View.GONE
                                binding.retryButton.visibility = View.VISIBLE
                                binding.contentView.visibility = View.GONE
                                binding.errorText.text = getString(StringIds.offlineError)
                                binding.errorText.visibility = View.VISIBLE
                            }
                            else -> {}
                        }
                    }
                }
            )
    }

    /**
     * Adds the three status options and preselects the one matching filter.available, so
     * loadArguments must run first to restore that value.
     */
    private fun setupDropdowns() {
        statusOptions.add(getString(StringIds.statusAny))
        statusOptions.add(getString(StringIds.statusAvailable))
        statusOptions.add(getString(StringIds.statusUnavailable))
        statusAdapter = ArrayAdapter(requireContext(), LayoutIds2.dropdownItem, statusOptions)
        binding.statusDropdown.setAdapter(statusAdapter)
        binding.statusDropdown.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                when (position) {
                    0 -> filter.available = null
                    1 -> filter.available = true
                    2 -> filter.available = false
                }
            }

        if (filter.available == null) {
            binding.statusDropdown.setText(statusOptions[0], false)
        } else if (filter.available == true) {
            binding.statusDropdown.setText(statusOptions[1], false)
        } else {
            binding.statusDropdown.setText(statusOptions[2], false)
        }

        binding.categoryDropdown.setOnItemClickListener { parent, view, position, id ->
            if (position > 0) {
                // Position greater than 0 is a real category; its uid is looked up by the name at
                // that position, so both fields stay in step.
                filter.productCategory = categoryIds[categoryNames[position]]
                filter.productCategoryName = categoryNames[position]
            } else {
                filter.productCategory = null
                filter.productCategoryName = null
            }
        }
    }

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this!!)
    }

    fun setListener(listener: CategoryFilterFragment.FilterListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFilterBinding.inflate(
            inflater, container, false
        )
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireParentFragment throws if this dialog is not hosted by a fragment.
        viewModel =
            ViewModelProviders.of(requireParentFragment(), viewModelFactory).get(
                CategoryViewModel::class.java
            )
        // Order matters: arguments restore the filter before the dropdowns and the category
        // observer read it to pick their initial selections.
        loadArguments()
        setupClickListeners()
        setupDropdowns()
        observeCategories()
        // Triggers a load only when nothing has been fetched yet or the last attempt failed; a
        // loading or successful result already held by the shared ViewModel is reused.
        if (viewModel.getProductCategoryLivedata()
            .getValue() == null || viewModel.getProductCategoryLivedata()
                .getValue()!!.status == ResourceStatus.ERROR || viewModel.getProductCategoryLivedata()
                .getValue()!!.status == ResourceStatus.OFFLINE_ERROR
        ) {
            viewModel.retry()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            (ViewIds.applyButton) -> {
                // Count is set to zero before applyFilter, which calls countActiveFilters on the
                // filter.
                filter.filterCount = 0
                applyFilter()
            }
            (ViewIds.resetButton) -> {
                // Reset sends a fresh default filter straight to the listener without reading the
                // keyword input or recounting.
                filter = ProductsFilter()
                listener!!.onCategoryFilterApplied(filter)
                dismiss()
            }
            else -> {}
        }
    }

    /**
     * Receives the filter when the dialog is applied or reset, just before it dismisses itself.
     */
    interface FilterListener {
        fun onCategoryFilterApplied(mFilter: ProductsFilter)
    }
}
