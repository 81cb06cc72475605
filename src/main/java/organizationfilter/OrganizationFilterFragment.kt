/*
 * A bottom sheet that edits organization filters held in the parent fragment's
 * OrganizationFilterViewModel. The keyword field and the status dropdown send every change to the
 * view model. The view model's state flow, observed as LiveData, renders the keyword and status
 * back into the views. Save updates the filter count and submit resets the filters; both then
 * dismiss the sheet.
 */
package organizationfilter

import adapters.DropdownAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import ui.base.BaseBottomSheetDialog
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.parentFragmentViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.intent.NavigationResolver
import organization.R
import app.databinding4.FormBinding
import app.binding2.setTextPreservingSelection

class OrganizationFilterFragment() : BaseBottomSheetDialog(), View.OnClickListener, MavericksView {

    @Inject
    lateinit var navigator: NavigationResolver
    /**
     * Scoped to the parent fragment, so the filter state outlives this sheet and is shared with
     * the parent.
     */
    private val viewModel by parentFragmentViewModel(OrganizationFilterViewModel::class)
    /**
     * Set in onCreateView; any access before that throws.
     */
    private lateinit var binding: FormBinding

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    private fun renderState(state: OrganizationFilterViewState) {
        // Each keystroke goes to setKeyword and comes back here as state.keyword, so the input is
        // rewritten on every emission.
        setTextPreservingSelection(binding.nameInput, state.keyword)
        // Passing false sets the text without opening filtered dropdown suggestions.
        binding.nameDropdown.setText(resources.getString(state.activeStatus.stringRes), false)
    }

    private fun bindListeners() {
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is forwarded as a null keyword.
                viewModel.setKeyword(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // Both buttons go through onClick: the save button applies, the submit button clears.
        binding.saveButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
    }

    private fun observeState() {
        // Bound to the fragment's lifecycle, so the flow is collected only while the lifecycle is
        // at least STARTED.
        viewModel.stateFlow.asLiveData().observe(this) { state ->
            renderState(state)
        }
    }

    private fun setupStatusDropdown() {
        // Positions follow declaration order: ANY_STATUS is 0, ACTIVE is 1 and INACTIVE is 2.
        val statusTypeTitles = StatusFilter.values().map { getString(it.stringRes) }

        requireContext().let {
            DropdownAdapter(it, R.layout.dropdown_menu_popup_item, statusTypeTitles)
        }.apply {
            binding.nameDropdown.setAdapter(this)
            binding.nameDropdown.setOnItemClickListener { _, _, position, _ ->
                viewModel.setActiveStatus(position)
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks from any other view id are ignored.
        when (v?.id) {
            R.id.saveButton -> {
                viewModel.updateFilterCount()
                dismiss()
            }

            R.id.submitButton -> {
                viewModel.resetFilters()
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dropdown adapter is set before the state observer starts, so the first render sets
        // text on a dropdown that already has its items.
        setupStatusDropdown()
        bindListeners()
        observeState()
    }

    companion object Factory {

        fun newInstance(): OrganizationFilterFragment {
            return OrganizationFilterFragment()
        }
    }

    /**
     * Rendering goes through observeState rather than Mavericks' invalidate callback.
     */
    override fun invalidate() = Unit
}
