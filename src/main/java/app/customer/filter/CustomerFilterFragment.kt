/*
 * Takes a CustomerSortAndFilter from its arguments, loads the customer categories and custom
 * fields through DashboardViewModel, and fills one dropdown with each. The choices are held in
 * category and customField until a button calls post. Post writes them into that same filter
 * object, posts it on the default EventBus and dismisses the sheet.
 */
package app.customer.filter

import adapters.DropdownAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.address.CustomerFilterDataWrapper
import app.customer.R
import app.customers.CustomerSortAndFilter
import app.databinding.FragmentCustomerFilterBinding
import app.intent.NavigationResolver
import app.prefs.PreferencesHelper
import com.google.gson.Gson
import dagger.android.support.AndroidSupportInjection
import org.greenrobot.eventbus.EventBus
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseBottomSheetDialog
import javax.inject.Inject

/**
 * Bottom sheet that edits the category and custom-field filter of a CustomerSortAndFilter (the
 * company's customer categories and customer custom fields come from DashboardViewModel) and posts
 * it tagged "FILTER"; clear posts it with both filters removed.
 */
class CustomerFilterFragment : BaseBottomSheetDialog() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentCustomerFilterBinding
    /**
     * Replaced by the argument in onViewCreated; it stays a new empty filter if no argument was
     * passed.
     */
    private var sortAndFilter = CustomerSortAndFilter()
    private var filterData: CustomerFilterDataWrapper? = null
    private var category: String? = null
    /**
     * Index of the picked field in customerMasterCustomFields; -1 means none is picked, and
     * getOrNull in post turns it into null.
     */
    private var customField: Int = -1

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    companion object {
        fun newInstance(sortAndFilter: CustomerSortAndFilter): CustomerFilterFragment =
            CustomerFilterFragment().apply {
                // This is the same key that onViewCreated reads back.
                arguments = Bundle().apply { putParcelable("FILTER_OBJECT", sortAndFilter) }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCustomerFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelable<CustomerSortAndFilter>("FILTER_OBJECT")?.let { sortAndFilter = it }
        // Seeded from the incoming filter, so applying without touching the dropdown keeps the
        // current category.
        category = sortAndFilter.category
        val viewModel = ViewModelProvider(this, viewModelFactory).get(DashboardViewModel::class.java)
        viewModel.resultLiveData.observe(viewLifecycleOwner) { showFilterData(it) }
        // Clear passes two nulls, which post turns into removing both the category and the custom
        // field.
        binding.applyButton.setOnClickListener { post(category, binding.customFieldValue.text?.toString()) }
        binding.clearButton.setOnClickListener { post(null, null) }
        viewModel.loadCategories()
    }

    private fun showFilterData(resource: Resource<CustomerFilterDataWrapper>?) {
        // Loading and failed results change nothing, so the dropdowns stay empty until a load
        // succeeds.
        if (resource?.status != ResourceStatus.SUCCESS) return
        filterData = resource.data
        val categories = filterData?.customerCategories.orEmpty()
        binding.categoryDropdown.setAdapter(DropdownAdapter(requireContext(), R.layout.dropdown_menu_item,
            categories.map { it.categoryName }))
        // The position indexes the same list the adapter was built from, which turns a shown name
        // into a uid.
        binding.categoryDropdown.setOnItemClickListener { _, _, position, _ -> category = categories[position].categoryUid }
        // Passing false sets the text without filtering the dropdown; a uid with no match leaves
        // the text untouched.
        categories.firstOrNull { it.categoryUid == category }?.let { binding.categoryDropdown.setText(it.categoryName, false) }
        val fields = filterData?.customerMasterCustomFields.orEmpty()
        binding.customFieldDropdown.setAdapter(DropdownAdapter(requireContext(), R.layout.dropdown_menu_item,
            fields.map { it.fieldName }))
        binding.customFieldDropdown.setOnItemClickListener { _, _, position, _ -> customField = position }
    }

    /** A custom field counts only with both a field picked and a value typed. */
    private fun post(category: String?, value: String?) {
        sortAndFilter.category = category
        val field = filterData?.customerMasterCustomFields?.getOrNull(customField)
        // Example: a field picked at index 2 with a blank value takes the else branch, which
        // clears the custom field.
        if (field != null && !value.isNullOrBlank()) {
            sortAndFilter.setCustomField(value, value, field.id, field.fieldName)
            sortAndFilter.customFieldJson = gson.toJson(mapOf("label" to field.fieldName, "value" to value))
        } else {
            sortAndFilter.setCustomField(null, null, null, null)
            sortAndFilter.customFieldJson = null
        }
        // The posted object is the same instance that was read from the arguments.
        EventBus.getDefault().post(ServiceConfig(sortAndFilter, "FILTER"))
        dismiss()
    }
}
