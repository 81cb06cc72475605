/*
 * Lets the user pick an invoice sort field and direction in a bottom sheet, then applies them to
 * an activity-scoped InvoicesViewModel. onCreateView gets the view model, and onViewCreated copies
 * its current sort order into a local selection. setupSortOptions then fills two dropdowns from
 * paired resource arrays of display names and stored constants. Dropdown picks change only the
 * local copy; the button writes it back, reloads page 1 and closes the sheet.
 */
package app.injection4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import ui.base.BaseBottomSheetDialog
import app.binding5.DropdownFormBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.intent.NavigationResolver
import res.ArrayIds
import res.LayoutIds
import app.invoice.InvoiceSortOrder

class InvoiceSortBottomSheet : BaseBottomSheetDialog() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationResolver

    private lateinit var viewModel: InvoicesViewModel

    private lateinit var binding: DropdownFormBinding
    /**
     * Working copy of the sort order; the view model sees it only once the button is pressed.
     */
    private var sortSelection: InvoiceSortOrder = InvoiceSortOrder()

    /**
     * Stored sort values, kept index-aligned with the display names so one dropdown position maps
     * to both.
     */
    private var sortByConstants: List<String> = arrayListOf()
    private var sortTypeConstants: List<String> = arrayListOf()

    /**
     * position must be valid in both the constants list and the names list, so the two resource
     * arrays need equal length.
     */
    private fun updateSortBy(position: Int, name: String) {
        sortSelection.sortBy = sortByConstants[position]
        binding.dropdownFirst.setText(name, false)
    }

    private fun updateSortType(position: Int, name: String) {
        sortSelection.sortType = sortTypeConstants[position]
        binding.dropdownSecond.setText(name, false)
    }

    private fun setupSortOptions() {
        val sortByNames = ArrayList(resources.getStringArray(ArrayIds.invoiceSortByTypes).toList())
        val sortTypeNames = ArrayList(resources.getStringArray(ArrayIds.sortTypes).toList())
        sortByConstants = ArrayList(resources.getStringArray(ArrayIds.invoiceSortByConstants).toList())
        sortTypeConstants = ArrayList(resources.getStringArray(ArrayIds.sortTypeConstants).toList())

        val sortByAdapter = ArrayAdapter(requireContext(), LayoutIds.dropdownItem, sortByNames)
        val sortTypeAdapter = ArrayAdapter(requireContext(), LayoutIds.dropdownItem, sortTypeNames)

        binding.dropdownFirst.setAdapter(sortByAdapter)
        binding.dropdownSecond.setAdapter(sortTypeAdapter)

        // indexOf gives -1 when the current value is null or not in the constants array.
        var sortByPosition = sortByConstants.indexOf(sortSelection.sortBy)
        var sortTypePosition = sortTypeConstants.indexOf(sortSelection.sortType)

        // Unknown stored values fall back to the first sort field and the second sort direction
        if (sortByPosition < 0) {
            sortByPosition = 0
        }
        if (sortTypePosition < 0) {
            sortTypePosition = 1
        }

        // Shows the resolved choice before listeners are set; a stored sortBy found at index 2
        // displays the third display name.
        updateSortBy(sortByPosition, sortByNames[sortByPosition])
        updateSortType(sortTypePosition, sortTypeNames[sortTypePosition])

        binding.dropdownFirst.setOnItemClickListener { _, _, position, _ ->
            updateSortBy(position, sortByNames[position])
        }
        binding.dropdownSecond.setOnItemClickListener { _, _, position, _ ->
            updateSortType(position, sortTypeNames[position])
        }

        binding.button.setOnClickListener {
            viewModel.sortOrder = sortSelection
            // Loading page 1 restarts the list under the new order.
            viewModel.loadPage(1)
            dismiss()
        }
    }

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DropdownFormBinding.inflate(inflater, container, false)
        // Scoping to the activity gives the same InvoicesViewModel instance to anything else that
        // asks that activity's provider.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(InvoicesViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh object rather than the view model's own, so dropdown changes stay local until
        // the button is pressed.
        sortSelection = InvoiceSortOrder().apply {
            sortBy = viewModel.sortOrder.sortBy
            sortType = viewModel.sortOrder.sortType
        }
        setupSortOptions()
    }
}
