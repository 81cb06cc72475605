/*
 * Runs a bottom sheet over the activity's ObtaDexViewModel. On opening it copies the current slot
 * skill filter into a local set and fetches the skills if none are loaded yet. The list is rebuilt
 * from the state's skills, with each tick read from that set, and ticks change only the set until
 * Save or the clear icon writes the filter. The search box sends non-blank text to filterUsers and
 * blank text to clearTeams.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding7.SearchPanelBinding
import app.garsarix.ObtaDexViewState
import app.obtadex.ObtaDexViewModel
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import reactivecircus.flowbinding.android.widget.textChanges
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import listadapter.DiffableList
import resource.Resource
import tornero.SkillCardItem
import ui.base.BaseBottomSheetDialog
import ui.base.PageState

/**
 * The assisted scheduling's skills filter: the company's skills, searchable by name, any number
 * ticked. Save sets the ticked skills as the slot filter (none clears it); the clear icon clears it.
 */
class SlotSkillFilterBottomSheetFragment : BaseBottomSheetDialog(), MavericksView {
    private lateinit var binding: SearchPanelBinding
    private val viewModel: ObtaDexViewModel by activityViewModel()
    private val adapter = DiffableList<SkillCardItem>()
    /**
     * Skill uids ticked in this sheet; it starts from the saved filter and nothing in it reaches
     * the view model until Save.
     */
    private val selected = mutableSetOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.adapter = adapter
        withState(viewModel) { state ->
            state.slotsLceState.filter.skillsUids?.let { selected.addAll(it) }
            if (state.skillFilterLceState.allSkills == null) viewModel.fetchSkills()
        }
        binding.button.setOnClickListener {
            viewModel.setSkillFilter(selected.toList().ifEmpty { null })
            dismiss()
        }
        binding.clearIcon.setOnClickListener {
            viewModel.setSkillFilter(null)
            dismiss()
        }
        // drop(1) skips the text the field emits when collection starts, so opening the sheet
        // sends no query; typing waits for 500 ms without changes before one goes out.
        binding.searchView.textChanges().drop(1).debounce(500).onEach {
            if (it.isNotBlank()) viewModel.filterUsers(it.toString()) else viewModel.clearTeams()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner, ::renderState)
    }

    private fun renderState(state: ObtaDexViewState) {
        // Any page state other than success, empty or loading, offline included, shows as an
        // error.
        binding.state = when (state.skillFilterLceState.pageState) {
            is PageState.Success -> Resource.success(null)
            is PageState.Empty -> Resource.empty(null)
            is PageState.Loading -> Resource.loading(null)
            else -> Resource.error(null, null)
        }
        updateSkillList(state)
    }

    private fun updateSkillList(state: ObtaDexViewState) {
        adapter.setItems(state.skillFilterLceState.skills.orEmpty().map { skill ->
            SkillCardItem(skill, skill.skillsetUid in selected) {
                val uid = it.skillsetUid ?: return@SkillCardItem
                if (!selected.remove(uid)) selected.add(uid)
                updateSkillList(state)
            }
        })
    }

    override fun invalidate() {}

    companion object {
        fun newInstance() = SlotSkillFilterBottomSheetFragment()
    }
}
