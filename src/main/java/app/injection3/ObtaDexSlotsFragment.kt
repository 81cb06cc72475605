/*
 * Shows the slot-selection screen: it turns the per-date slot availability held in the
 * activity-scoped view model into expandable date groups, each holding one row of slots.
 * onViewCreated attaches the adapter and the retry handling first, then subscribes to the state
 * flow, so the first render finds the list ready. Each state emission rebuilds every group and
 * hands the list to the Groupie adapter, which diffs it against what is shown. All rows share one
 * recycled view pool and the savedStates map, which is cleared when the number of dates changes.
 * Picking a slot in a row reports it back to the view model.
 */
package app.injection3

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obtadex.ObtaDexViewModel
import app.garsarix.SlotsLceState
import app.binding7.FragmentObtaDexSlotsBinding
import app.chat.showResourceState
import app.config2.ConfigManager
import app.intent.NavigationResolver
import app.jobs.R
import app.prefs.PreferencesHelper
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import tornero.DateHeaderItem
import tornero.SlotsRowItem
import co.zuper.android.view.DefaultStatesView
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.transition.platform.MaterialFadeThrough
import javax.inject.Inject
import ui.base.BaseFragment
import ui.base.PageState
import view.binding.viewBinding

class ObtaDexSlotsFragment : BaseFragment(R.layout.fragment_assisted_scheduling_slots), MavericksView {
    override fun getScreenName(): String = "ASSISTED_SCHEDULING_SLOT_SELECTION"

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var configManager: ConfigManager
    @Inject lateinit var navigator: NavigationResolver
    @Inject lateinit var preferencesHelper: PreferencesHelper

    private val binding by viewBinding(FragmentObtaDexSlotsBinding::bind)
    /**
     * activityViewModel scopes the instance to the hosting activity, so any fragment in that
     * activity asking for ObtaDexViewModel gets the same state.
     */
    private val viewModel: ObtaDexViewModel by activityViewModel()

    private var slotsAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Replaced on every view creation in setupViews. It must exist before renderSlots runs, which
     * holds because setupViewModel is called after setupViews.
     */
    lateinit var sharedViewPool: RecyclerView.RecycledViewPool
    /**
     * Handed to every SlotsRowItem as scrollStates. This fragment only clears it, and as a
     * fragment field it outlives a recreated view.
     */
    val savedStates = mutableMapOf<Int, Parcelable?>()

    companion object {
        fun newInstance() = ObtaDexSlotsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = MaterialFadeThrough()
        enterTransition = MaterialFadeThrough()
        reenterTransition = MaterialFadeThrough()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(R.color.z_background)
        setupViews()
        setupViewModel()
    }

    /**
     * Left empty because rendering is driven by the stateFlow observer in setupViewModel, not by
     * Mavericks' invalidate callback.
     */
    override fun invalidate() {}

    // RECYCLERVIEW
    // ********************************************************************************************

    private fun setupViews() {
        sharedViewPool = RecyclerView.RecycledViewPool()
        binding.recyclerSlots.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerSlots.adapter = slotsAdapter

        // Text that defaultStatesView shows for the empty state.
        val content: String = getString(R.string.no_slots_found)

        binding.defaultStatesView.setEmptyStateContent(content)
        binding.defaultStatesView.setOnRetryListener(
            object : DefaultStatesView.OnRetryListener {
                override fun onRetry() {
                    // Slots and teams failing with the same error kind means the first load failed,
                    // so both are loaded again. Any other failure only refetches the slots.
                    withState(viewModel) { state ->
                        if ((state.slotsLceState.pageState is PageState.Error && state.teamFilterLceState.pageState is PageState.Error) ||
                            (state.slotsLceState.pageState is PageState.OfflineError && state.teamFilterLceState.pageState is PageState.OfflineError)
                        ) {
                            viewModel.loadSlotsAndTeams(state.obtaDexArgs.shouldFilterByJobCategorySkills)
                        } else {
                            viewModel.fetchSlots(state)
                        }
                    }
                }
            },
        )
    }

    private fun setupViewModel() {
        // Observing through viewLifecycleOwner delivers only while the view is active and stops
        // when it is destroyed, so binding is never used without a view. Any change to the whole
        // state re-renders the slots.
        viewModel.stateFlow.asLiveData()
            .observe(viewLifecycleOwner) { renderSlots(it.slotsLceState) }
    }

    private fun renderSlots(state: SlotsLceState) {
        // A null list and an empty list both hide the recycler.
        binding.recyclerSlots.isVisible = !state.slots.isNullOrEmpty()
        binding.defaultStatesView.showResourceState(state.pageState)
        val items = mutableListOf<ExpandableGroup>()
        // Each date shows a header and a slots row, so a changed date count makes the saved row states stale.
        if (slotsAdapter.itemCount.div(2) != state.slots?.size ?: 0) {
            // Example: 3 dates shown give itemCount 6, so 6 / 2 = 3. A new state with 4 dates
            // fails the match and clears the map. A null slots list compares against 0.
            savedStates.clear()
        }

        state.slots?.forEach { slotAvailability ->
            val expandableItem = ExpandableGroup(DateHeaderItem(slotAvailability.date), true)
            // Each slot is paired with its date, so the row and its selection callback carry both.
            val dateToSlotPair = slotAvailability.slots.map { Pair(first = slotAvailability.date, second = it) }

            // selectedSlot comes from state, so every rebuilt row can mark the current choice. A
            // tap is forwarded to updateSelectedUser.
            val slotRowItem =
                SlotsRowItem(
                    slots = dateToSlotPair,
                    selectedSlot = state.selectedSlot,
                    sharedPool = sharedViewPool,
                    scrollStates = savedStates,
                ) { selectedSlot ->
                    viewModel.updateSelectedUser(selectedSlot)
                }

            expandableItem.add(slotRowItem)

            items.add(expandableItem)
        }

        // The Groupie update diffs the new groups against the current ones rather than resetting
        // the whole list.
        slotsAdapter.update(items)
    }
}
