/*
 * A bottom sheet that edits the contract filters held by the parent fragment's
 * OrderFilterViewModel. Each control writes straight into the view model: search text, date
 * preset, custom from and to dates, status, and a customer chosen in a separate picker activity.
 * Every state change is drawn back onto the views by bindState through a LiveData view of the
 * state flow. Apply and reset each call the view model and then close the sheet. The navigator
 * used to open the picker comes from the injection in prepareDialog.
 */
package contractfilter

import analytics.AnalyticsManager
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.asLiveData
import adapters.DropdownAdapter
import app.address.Customer
import app.binding2.setTextPreservingSelection
import app.chat.enableClearMode
import app.di.modules.R
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.orderfilter.OrderFilterState
import app.orderfilter.OrderFilterViewModel
import app.orderfilter.StatusFilter
import app.presenter2.DatePreset
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.parentFragmentViewModel
import dagger.android.support.AndroidSupportInjection
import databinding.DialogOrderFilterBinding
import helpers.formatDate
import java.util.Calendar
import javax.inject.Inject
import org.threeten.bp.LocalDate
import ui.base.BaseBottomSheetDialog

/**
 * Contract filter sheet; its view model belongs to the contracts list, which reloads on its effects.
 */
class OrderFilterDialog : BaseBottomSheetDialog(), MavericksView {
    companion object {
        /**
         * Request code that ties the customer picker's result in onActivityResult back to this
         * sheet.
         */
        private const val CUSTOMER_REQUEST = 912

        fun newInstance(): OrderFilterDialog = OrderFilterDialog()
    }

    @Inject
    lateinit var tracker: AnalyticsManager

    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Shared with the parent fragment, so the choices made here are the ones the list reads; the
     * sheet holds no filter values of its own.
     */
    private val viewModel: OrderFilterViewModel by parentFragmentViewModel()

    private lateinit var binding: DialogOrderFilterBinding

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogOrderFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUpDropdowns()
        setUpListeners()
        // All rendering happens in this observer, which is why invalidate is left empty.
        viewModel.stateFlow.asLiveData().observe(this) { bindState(it) }
    }

    override fun invalidate() = Unit

    private fun bindState(state: OrderFilterState) {
        setTextPreservingSelection(binding.searchInput, state.searchText)
        binding.customerInput.setText(state.customer?.name)
        // Passing false keeps the AutoCompleteTextView from filtering its list by the new text, so
        // every preset stays offered in the dropdown.
        binding.dateRangeDropdown.setText(getString(state.dateRange.stringRes), false)
        // The from and to fields only show for the custom range, but their dates are still bound
        // below while hidden.
        binding.customDateContainer.visibility =
            if (state.dateRange == DatePreset.CUSTOM_DATE_RANGE) View.VISIBLE else View.GONE
        // A null date leaves the field empty.
        binding.fromDateInput.setText(state.fromDate?.formatDate())
        binding.toDateInput.setText(state.toDate?.formatDate())
        binding.statusDropdown.setText(getString(state.status.stringRes), false)
    }

    private fun setUpDropdowns() {
        // The entries follow DatePreset.values() in declaration order, so the clicked position i
        // is an index into that array; the list and the enum must keep the same order.
        binding.dateRangeDropdown.setAdapter(
            DropdownAdapter(requireContext(), R.layout.item_dropdown, DatePreset.values().map { getString(it.stringRes) })
        )
        binding.dateRangeDropdown.setOnItemClickListener { _, _, i, _ -> viewModel.setDateRange(i) }
        // Built the same way from StatusFilter.values(), so the position passed to setStatus
        // indexes that array.
        binding.statusDropdown.setAdapter(
            DropdownAdapter(requireContext(), R.layout.item_dropdown, StatusFilter.values().map { getString(it.stringRes) })
        )
        binding.statusDropdown.setOnItemClickListener { _, _, i, _ -> viewModel.setStatus(i) }
    }

    private fun setUpListeners() {
        binding.searchLayout.enableClearMode { viewModel.resetPage() }
        // Each edit goes to the view model, and the stored text comes back to the field through
        // bindState.
        binding.searchInput.addTextChangedListener { viewModel.setSearchText(it?.toString()) }
        binding.customerLayout.enableClearMode { viewModel.resetSort() }
        // Tapping the customer field starts the picker for a result, and the chosen customer
        // arrives in onActivityResult.
        binding.customerInput.setOnClickListener {
            startActivityForResult(navigator.createIntent(ViewIntent.CustomerDraft()), CUSTOMER_REQUEST)
        }
        binding.fromDateInput.setOnClickListener { showDatePicker(true) }
        binding.toDateInput.setOnClickListener { showDatePicker(false) }
        // Both buttons change the shared view model before dismissing, so the parent still sees
        // the change after this sheet is gone.
        binding.applyButton.setOnClickListener {
            viewModel.applyFilters()
            dismiss()
        }
        binding.resetButton.setOnClickListener {
            viewModel.resetAll()
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker or another request code changes nothing, and a result without a
        // CUSTOMER_ITEM extra is ignored as well.
        if (requestCode == CUSTOMER_REQUEST && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<Customer>("CUSTOMER_ITEM")?.let {
                viewModel.setCustomer(it.getFullName(), it.customerUid)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showDatePicker(isFrom: Boolean) {
        // The picker always opens on today's date, not on the date already in the field.
        val calendar = Calendar.getInstance()
        // DatePickerDialog counts months from 0, so the callback adds 1: picking March gives month
        // 2, which becomes LocalDate month 3.
        DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                val date = LocalDate.of(year, month + 1, day)
                // isFrom decides which end of the custom range the picked date sets.
                if (isFrom) viewModel.setFromDate(date) else viewModel.setToDate(date)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        ).show()
    }
}
