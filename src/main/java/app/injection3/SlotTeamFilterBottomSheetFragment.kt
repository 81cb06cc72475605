/*
 * Lets the user pick one team to filter slots by, using the view model it shares with the host
 * activity. When the view is created it copies the current slot filter into a local selection and
 * sends debounced search text to the view model. It also observes the view model's state, which
 * sets the panel's load state and rebuilds the team cards. Tapping a card toggles the local
 * selection, and the save button sends that selection through setSearchRange. The clear icon
 * clears slots only when a team filter is already stored.
 */
package app.injection3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.obtadex.ObtaDexViewModel
import app.garsarix.ObtaDexViewState
import app.binding7.SearchPanelBinding
import tornero.TeamCardItem
import reactivecircus.flowbinding.android.widget.textChanges
import dagger.android.support.AndroidSupportInjection
import adapter.AdapterItem
import listadapter.DiffableList
import resource.Resource
import resources.R
import ui.base.BaseBottomSheetDialog
import ui.base.PageState
import utils.ToastUtils

class SlotTeamFilterBottomSheetFragment : BaseBottomSheetDialog(), MavericksView {
    /**
     * Pending choice that save sends on; renderState resets both fields to the stored filter on
     * every state emission.
     */
    private var selectedTeamName: String? = null
    private var selectedTeamKey: String? = null
    private lateinit var binding: SearchPanelBinding

    /**
     * Scoped to the activity, so setSearchRange and clearSlots change state the host screen also
     * reads.
     */
    private val viewModel: ObtaDexViewModel by activityViewModel()
    private val adapter = DiffableList<AdapterItem>()

    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogCustomTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The show listener runs after the dialog is shown, when the design_bottom_sheet view can
        // be found.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            this.setOnShowListener {
                val bottomSheetDialog = it as BottomSheetDialog
                expandBottomSheet(bottomSheetDialog)
            }
        }
    }

    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // Opens the sheet fully expanded instead of at its peek height; the !! throws if the sheet
        // view is not found.
        BottomSheetBehavior.from(bottomSheet!!).setState(STATE_EXPANDED)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        binding = SearchPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupListeners()
        observeState()

        withState(viewModel) {
            // Fetches teams unless the stored page state equals Success(), so reopening after a
            // successful load reuses the list.
            if (it.teamFilterLceState.pageState != PageState.Success()) viewModel.fetchTeams()
        }
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // Reloads the full team list after the parent's back handling runs.
        viewModel.fetchTeams()
    }

    private fun setupRecyclerView() {
        // The sheet cannot be cancelled by touching outside it or pressing back, so it closes only
        // through save, clear or dismiss calls.
        isCancelable = false
        withState(viewModel) {
            // Seeds the selection so the currently filtered team shows as selected before the
            // first state emission.
            selectedTeamName = it.slotsLceState.filter.teamName
            selectedTeamKey = it.slotsLceState.filter.teamUid
        }
        binding.listView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@SlotTeamFilterBottomSheetFragment.adapter
        }
    }

    @ExperimentalCoroutinesApi
    private fun setupListeners() {
        binding.button.setOnClickListener(::onSaveClick)
        binding.clearIcon.setOnClickListener(::onSelectionClick)
        // Skip the initial text emission and wait for typing to settle before searching
        binding.searchView.textChanges().drop(1).debounce(500).onEach {
            // Text that is empty or only spaces clears slots instead of filtering, so deleting a
            // query back to nothing resets results.
            if (it.isNotBlank()) {
                viewModel.filterTeams(it.toString())
            } else {
                viewModel.clearSlots()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onSaveClick(view: View) {
        val name = selectedTeamName
        val key = selectedTeamKey
        // Both values are needed; deselecting the current card sets both to null, so save then
        // only shows the toast.
        if (name == null || key == null) {
            ToastUtils.show(requireContext(), getString(R.string.please_select_a_team), Toast.LENGTH_SHORT)
        } else {
            viewModel.setSearchRange(name,key)
            dismiss()
        }
    }

    private fun onSelectionClick(view: View) {
        withState(viewModel) {
            // Checks the filter stored in the view model, not the local selection, so a team
            // tapped but not saved does not count.
            if(it.slotsLceState.filter.teamUid == null || it.slotsLceState.filter.teamName == null) {
                ToastUtils.show(requireContext(), getString(R.string.please_select_a_team), Toast.LENGTH_SHORT)
            } else {
                viewModel.clearSlots()
                dismiss()
            }
        }
    }

    private fun observeState() {
        // Observing with viewLifecycleOwner stops renderState calls once the view is destroyed.
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner, ::renderState)
    }

    private fun renderState(state: ObtaDexViewState) {
        val teamFilterLceState = state.teamFilterLceState.pageState
        // Both Error and OfflineError map to the same error resource, so the layout cannot tell
        // them apart.
        when (teamFilterLceState) {
            is PageState.Success -> binding.state = Resource.success(null)
            is PageState.Empty -> binding.state = Resource.empty(null)
            is PageState.Loading -> binding.state = Resource.loading(null)
            is PageState.Error -> binding.state = Resource.error(null, null)
            is PageState.OfflineError -> binding.state = Resource.error(null, null)
        }

        // A card chosen but not saved is replaced here by the stored filter whenever any new state
        // arrives.
        selectedTeamName = state.slotsLceState.filter.teamName
        selectedTeamKey = state.slotsLceState.filter.teamUid
        updateTeamList(state)
    }

    /**
     * Rendering is driven by the LiveData observer, so Mavericks invalidation does nothing here.
     */
    override fun invalidate() {}

    companion object {
        fun create() : SlotTeamFilterBottomSheetFragment {
            return SlotTeamFilterBottomSheetFragment()
        }
    }

    fun updateTeamList(state: ObtaDexViewState) {
        val items: MutableList<AdapterItem> = mutableListOf()

        items.addAll(
            state.teamFilterLceState.teams?.map {
                // A card is marked selected when its teamUid equals the local key; a null key
                // matches only teams whose uid is also null.
                val isSelected = it.teamUid == selectedTeamKey
                TeamCardItem(it, isSelected) { team ->
                    if (team.teamUid != selectedTeamKey) {
                        selectedTeamName = team.teamName
                        selectedTeamKey = team.teamUid
                    } else {
                        selectedTeamName = null
                        selectedTeamKey = null
                    }
                    // Rebuilds from the captured state so the selection mark moves at once without
                    // waiting for a new emission.
                    updateTeamList(state)
                }
            } ?: emptyList()
        )
        adapter.setItems(items)
    }
}
