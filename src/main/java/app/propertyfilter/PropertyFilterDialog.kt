/*
 * Shows a bottom-sheet form for filtering properties by keyword, expiry-date preset or custom
 * range, and active status, backed by a view model shared with the parent fragment. After
 * injection and inflation, onViewCreated fills the two dropdowns, wires input listeners that push
 * every edit into the view model, and then observes the view model's state flow. Each emitted
 * state is redrawn through bindState, so the view model, not the widgets, holds the filter values.
 * Save and cancel both close the sheet: save updates the filter count first, while cancel resets
 * the filters first.
 */
package app.propertyfilter

import app.presenter2.DatePreset
import organizationfilter.StatusFilter
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.asLiveData
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.parentFragmentViewModel
import ui.base.BaseBottomSheetDialog
import ui.base.PageState
import dagger.android.support.AndroidSupportInjection
import app.chat.enableClearMode
import app.intent.NavigationResolver
import java.util.Calendar
import javax.inject.Inject
import app.binding2.setTextPreservingSelection
import helpers.formatDate
import org.threeten.bp.LocalDate
import adapters.DropdownAdapter
import app.di.modules.R
import app.databinding5.FormDialogBinding

/**
 * Property filter dialog
 */
class PropertyFilterDialog : BaseBottomSheetDialog(), View.OnClickListener, MavericksView {
    /**
     * Takes no arguments, so the dialog's filter values come only from the shared view model.
     */
    companion object {
        fun create(): PropertyFilterDialog {
            return PropertyFilterDialog()
        }
    }

    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Resolved from the parent fragment, so the dialog reads and edits the parent's filter state
     * rather than a private copy.
     */
    private val viewModel: PropertyFilterViewModel by parentFragmentViewModel()

    /**
     * viewBinding
     */
    private lateinit var binding: FormDialogBinding

    /**
     * navigator is lateinit and is only set by this injection, so reading it before this runs
     * would throw.
     */
    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The other setup methods read binding, so it must be assigned here before onViewCreated
        // runs.
        binding = FormDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters and listeners are attached before observing, so the first emitted state
        // lands on dropdowns that already have their item lists.
        setUpAdapters()
        setUpListeners()
        observeState()
    }

    /**
     * Rendering runs through the LiveData observer in observeState, so the Mavericks invalidate
     * hook has nothing to do.
     */
    override fun invalidate() = Unit

    private fun setUpAdapters() {
        setUpAssetTypeAdapter()
        setUpDateRangeAdapter()
    }

    private fun bindState(state: PropertyFilterViewState) {
        setTextPreservingSelection(binding.descriptionInput, state.keyword)
        // Passing false as the filter argument sets the label without filtering the dropdown's
        // suggestion list.
        binding.typeDropdown.setText(getString(state.expiryDate.stringRes), false)

        binding.typeContainer.visibility =
            if (state.expiryDate == DatePreset.CUSTOM_DATE_RANGE) View.VISIBLE else View.GONE

        // A null date gives setText(null), which leaves the field empty.
        binding.nameInput.setText(state.expiryFromDate?.formatDate())
        binding.notesInput.setText(state.expiryToDate?.formatDate())

        binding.statusDropdown.setText(getString(state.activeStatus.stringRes), false)

        // Loading, Success and Error or OfflineError each show one container, and any other page
        // state hides all three.
        binding.notesContainer.visibility =
            if (state.screenState is PageState.Loading) View.VISIBLE else View.GONE
        binding.scrollView.visibility =
            if (state.screenState is PageState.Success) View.VISIBLE else View.GONE
        binding.statusContainer.visibility =
            if (state.screenState is PageState.Error || state.screenState is PageState.OfflineError) View.VISIBLE else View.GONE

        // The title changes only for the two error states and otherwise keeps its last text.
        if (state.screenState is PageState.Error) {
            binding.titleText.text = getString(R.string.error_generic)
        } else if (state.screenState is PageState.OfflineError) {
            binding.titleText.text = getString(R.string.error_no_internet)
        }
    }

    private fun setUpListeners() {
        // Clear keyword
        binding.notesLayout.enableClearMode {
            // Clearing sends null, while the text watcher below sends the current text, which can
            // be an empty string.
            viewModel.setKeyword(null)
        }

        // Keyword update
        binding.descriptionInput.addTextChangedListener { text ->
            viewModel.setKeyword(text?.toString())
        }

        // Expire range - start date
        binding.nameInput.setOnClickListener {
            showDatePicker(true)
        }

        // Expire range - end date
        binding.notesInput.setOnClickListener {
            showDatePicker(false)
        }

        // Save
        binding.saveButton.setOnClickListener(this)

        // Cancel
        binding.cancelButton.setOnClickListener(this)
    }

    private fun observeState() {
        // It is observed with the dialog as lifecycle owner, so states are only delivered while
        // the dialog is started.
        viewModel.stateFlow.asLiveData()
            .observe(this) { state ->
                bindState(state)
            }
    }

    private fun setUpDateRangeAdapter() {
        // The labels are built in enum order, which is the position order the item click listener
        // relies on.
        DatePreset.values().map {
            getString(it.stringRes)
        }.let {
            DropdownAdapter(requireContext(), R.layout.item_dropdown, it)
        }.also {
            binding.typeDropdown.setAdapter(it)
            // The position i is passed through as-is and matches DatePreset.values() order, so
            // reordering that enum changes which filter each row selects.
            binding.typeDropdown.setOnItemClickListener { _, _, i, _ ->
                viewModel.selectExpiryDate(i)
            }
        }
    }

    private fun setUpAssetTypeAdapter() {
        StatusFilter.values().map {
            getString(it.stringRes)
        }.let {
            DropdownAdapter(requireContext(), R.layout.item_dropdown, it)
        }.also {
            binding.statusDropdown.setAdapter(it)
            // The position i matches StatusFilter.values() order, the same list the adapter shows.
            binding.statusDropdown.setOnItemClickListener { _, _, i, _ ->
                viewModel.setActiveStatus(i)
            }
        }
    }

    private fun showDatePicker(isStart: Boolean) {
        // The picker always opens on today's date, not on a date already chosen.
        val calendar = Calendar.getInstance()

        // Calendar months are zero-based, so picking March gives month 2, which becomes LocalDate
        // month 3.
        DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                val date = LocalDate.of(year, month + 1, day)
                if (isStart) {
                    viewModel.setFromDate(date)
                } else {
                    viewModel.setToDate(date)
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        ).show()
    }

    /**
     * Views are told apart by id, and clicks from any other view do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.form_save_button -> {
                // The count is updated before dismiss so the parent's filter state is settled when
                // the sheet closes.
                viewModel.updateFilterCount()
                dismiss()
            }
            R.id.form_cancel_button -> {
                // Cancel discards the edits by resetting the shared filters rather than keeping
                // the changes made in the form.
                viewModel.resetFilters()
                dismiss()
            }
        }
    }
}
