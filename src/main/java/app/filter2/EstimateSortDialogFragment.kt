/*
 * Bottom sheet that lets the user pick an estimate sort field and direction from two dropdowns,
 * then applies them to the EstimateListViewModel shared at activity scope. When the view is
 * created, it copies the model's current sort and preselects the matching items. Each pick then
 * updates that copy. The action button writes the copy back to the model, calls loadEstimates(1)
 * and closes the sheet, so the model's sort is left unchanged if the sheet is dismissed any other
 * way.
 */
package app.filter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.estimate.EstimateSort
import dagger.android.support.AndroidSupportInjection
import app.intent.NavigationResolver
import app.resources.ArrayRes
import app.resources.LayoutRes
import app.ui.binding.DropdownFormBinding
import ui.base.BaseBottomSheetDialog
import javax.inject.Inject

class EstimateSortDialogFragment : BaseBottomSheetDialog() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    private lateinit var viewModel: EstimateListViewModel

    private lateinit var binding: DropdownFormBinding

    private var filterState: EstimateSort = EstimateSort()

    /**
     * Holds the constants that line up with the estimate_sort_by_types labels: a dropdown position
     * maps to the constant at the same index, so both arrays must keep the same length and order.
     */
    private var sortByConstants: List<String> = ArrayList()

    /**
     * Holds the direction constants that line up by index with the sort_types labels shown in the
     * second dropdown.
     */
    private var sortTypeConstants: List<String> = ArrayList()

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DropdownFormBinding.inflate(inflater, container, false)
        // Scoping to the activity means this sheet shares the view model instance with anything
        // else in that activity that uses the same scope.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(EstimateListViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dropdown picks write into a copy of the applied sort. It is handed back to the view model only
        // when the action button is pressed.
        filterState = viewModel.sort.copy()
        setupDropdowns()
    }

    private fun selectSortBy(position: Int, item: String) {
        // Stores the constant at that index rather than the shown label, and setText with false
        // leaves the dropdown's list closed.
        filterState.sortBy = sortByConstants[position]
        binding.firstDropdown.setText(item, false)
    }

    private fun selectSortType(position: Int, item: String) {
        filterState.sortType = sortTypeConstants[position]
        binding.secondDropdown.setText(item, false)
    }

    private fun setupDropdowns() {
        val sortTypes = ArrayList(listOf(*resources.getStringArray(ArrayRes.estimate_sort_by_types)))
        val sortDirectionTypes = ArrayList(listOf(*resources.getStringArray(ArrayRes.sort_types)))

        // Prepare reverse map
        sortByConstants = ArrayList(listOf(*resources.getStringArray(ArrayRes.estimate_sort_by_constants)))
        sortTypeConstants = ArrayList(listOf(*resources.getStringArray(ArrayRes.sort_type_constants)))

        // Create dropdown adapter
        val dropdown1Adapter = ArrayAdapter(requireContext(), LayoutRes.dropdown_item, sortTypes)
        val dropdown2Adapter = ArrayAdapter(requireContext(), LayoutRes.dropdown_item, sortDirectionTypes)

        // Assign the adapter
        binding.firstDropdown.setAdapter(dropdown1Adapter)
        binding.secondDropdown.setAdapter(dropdown2Adapter)

        // Set selection of first dropdown
        val selectedFirstDropdownIndex = sortByConstants.indexOf(filterState.sortBy)
        val selectedSecondDropdownIndex = sortTypeConstants.indexOf(filterState.sortType)
        if (selectedFirstDropdownIndex < 0) {
            // indexOf returns -1 when the current sortBy is not among the constants, and the first
            // option is used in that case.
            selectSortBy(0, sortTypes[0])
        } else {
            selectSortBy(selectedFirstDropdownIndex, sortTypes[selectedFirstDropdownIndex])
        }

        // Set selection of second dropdown
        if (selectedSecondDropdownIndex < 0) {
            // When the direction is not found, the second entry (index 1) is picked, so sort_types
            // must hold at least two items.
            selectSortType(1, sortDirectionTypes[1])
        } else {
            selectSortType(selectedSecondDropdownIndex, sortDirectionTypes[selectedSecondDropdownIndex])
        }

        // Set dropdown listener
        binding.firstDropdown.setOnItemClickListener { _, _, position, _ ->
            val item = sortTypes[position]
            selectSortBy(position, item)
        }
        binding.secondDropdown.setOnItemClickListener { _, _, position, _ ->
            val item = sortDirectionTypes[position]
            selectSortType(position, item)
        }

        binding.actionButton.setOnClickListener {
            // The edited copy object itself is handed to the model, and the load happens before
            // the sheet closes.
            viewModel.sort = filterState
            viewModel.loadEstimates(1)
            dismiss()
        }
    }

}
