/*
 * Shows the assets filter as a bottom sheet and forwards each change straight to the list's
 * AssetFilterViewModel, which holds all of the filter state. Text and dropdown choices are sent as
 * they happen, and the sheet re-renders from the view model's state flow. Apply and reset each
 * call the view model once and then dismiss the sheet.
 */
package app.presenter2

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.asLiveData
import app.helpers.formatDate
import app.ui.binding5.DialogAssetFilterBinding
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import java.time.LocalDate
import organizationfilter.StatusFilter
import ui.base.BaseBottomSheetDialog

/**
 * Filter sheet of the assets list: keyword, category, warranty expiry range and active status. The
 * view model belongs to the list, which reloads on the events that apply and reset emit.
 */
class AssetFilterDialog : BaseBottomSheetDialog(), MavericksView {

    /**
     * Resolved from the parent fragment, so the sheet and the list read and write one instance.
     */
    private val viewModel: AssetFilterViewModel by parentFragmentViewModel()
    private lateinit var binding: DialogAssetFilterBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAssetFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyword is filled in once, before the text listener exists, so prefilling does not
        // echo back into setQuery. bindState never sets it, so it cannot overwrite what the user
        // types.
        withState(viewModel) { binding.keywordInput.setText(it.keyword) }
        binding.keywordInput.addTextChangedListener { viewModel.setQuery(it?.toString()) }
        // The clicked position is passed as the preset index, so the labels must stay in
        // DatePreset.values() order.
        setUpDropdown(binding.expiryDropdown, DatePreset.values().map { getString(it.stringRes) }) {
            viewModel.selectDatePreset(it)
        }
        // Here the position indexes StatusFilter.values(), following that enum's declaration
        // order.
        setUpDropdown(binding.statusDropdown, StatusFilter.values().map { getString(it.stringRes) }) {
            viewModel.setActiveStatus(it)
        }
        // The index refers to the adapter bindState set most recently, which follows the order of
        // state.assetCategories.
        binding.categoryDropdown.setOnItemClickListener { _, _, i, _ -> viewModel.selectCategory(i) }
        binding.fromDate.setOnClickListener { pickDate { viewModel.setFromDate(it) } }
        binding.toDate.setOnClickListener { pickDate { viewModel.setToDate(it) } }
        binding.applyButton.setOnClickListener {
            viewModel.countActiveFilters()
            dismiss()
        }
        binding.resetButton.setOnClickListener {
            viewModel.resetFilters()
            dismiss()
        }
        // Rendering happens here rather than in invalidate. Observing with viewLifecycleOwner
        // stops updates once the sheet's view is destroyed.
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner) { bindState(it) }
    }

    override fun invalidate() = Unit

    private fun bindState(state: AssetFilterViewState) {
        val categories = state.assetCategories.map { it.name }
        binding.categoryDropdown.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, categories))
        // Passing false sets the text without running the dropdown's filtering, so no suggestion
        // list pops up.
        binding.categoryDropdown.setText(state.selectedCategoryName, false)
        binding.expiryDropdown.setText(getString(state.expiryDate.stringRes), false)
        binding.statusDropdown.setText(getString(state.activeStatus.stringRes), false)
        binding.dateRangeContainer.visibility =
            if (state.expiryDate == DatePreset.CUSTOM_DATE_RANGE) View.VISIBLE else View.GONE
        binding.fromDate.text = state.expiryFromDate?.formatDate()
        binding.toDate.text = state.expiryToDate?.formatDate()
    }

    private fun setUpDropdown(view: AutoCompleteTextView, labels: List<String>, onSelected: (Int) -> Unit) {
        view.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, labels))
        view.setOnItemClickListener { _, _, i, _ -> onSelected(i) }
    }

    private fun pickDate(onPicked: (LocalDate) -> Unit) {
        val today = LocalDate.now()
        // The picker's month is zero-based, so choosing March arrives as month 2 and becomes
        // LocalDate month 3. The picker opens on today's date.
        DatePickerDialog(requireContext(), { _, year, month, day -> onPicked(LocalDate.of(year, month + 1, day)) },
            today.year, today.monthValue - 1, today.dayOfMonth).show()
    }

    companion object {
        fun newInstance(): AssetFilterDialog = AssetFilterDialog()
    }
}
