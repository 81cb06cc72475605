/*
 * Shows the user-selection screen: it renders one card per user from the activity-scoped view
 * model's usersLceState. A card is checked when its userUid is in selectedUsers, and tapping it
 * toggles that uid through the view model. The list is set up before the state flow is observed.
 * Each emission rebuilds all cards and passes them to the adapter's update. A null or empty user
 * list shows layoutEmpty instead of the recycler.
 */
package app.injection3

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.obtadex.ObtaDexViewModel
import app.garsarix.UsersLceState
import app.binding7.FragmentObtaDexUsersBinding
import app.config2.ConfigManager
import app.intent.NavigationResolver
import app.jobs.R
import app.prefs.PreferencesHelper
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import tornero.UserCardItem
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.google.android.material.transition.platform.MaterialFadeThrough
import javax.inject.Inject
import ui.base.BaseFragment
import view.binding.viewBinding

class ObtaDexUsersFragment : BaseFragment(R.layout.fragment_assisted_scheduling_users), MavericksView {
    override fun getScreenName(): String = "ASSISTED_SCHEDULING_USER_SELECTION"

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var configManager: ConfigManager
    @Inject lateinit var navigator: NavigationResolver
    @Inject lateinit var preferencesHelper: PreferencesHelper

    private val binding by viewBinding(FragmentObtaDexUsersBinding::bind)
    /**
     * Shared per activity, so selections made here sit in the same state the other screens read.
     */
    private val viewModel: ObtaDexViewModel by activityViewModel()

    private var usersAdapter = GroupAdapter<GroupieViewHolder>()

    companion object {
        fun newInstance() = ObtaDexUsersFragment()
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
        setupRecyclerView()
        setupViewModel()
    }

    /**
     * Rendering runs from the stateFlow observer, not from this Mavericks callback.
     */
    override fun invalidate() {}

    // RECYCLERVIEW
    // ********************************************************************************************

    private fun setupRecyclerView() {
        binding.recyclerUsers.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerUsers.adapter = usersAdapter
    }

    private fun setupViewModel() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed. Any state
        // change re-renders the users.
        viewModel.stateFlow.asLiveData()
            .observe(viewLifecycleOwner) { renderUsers(it.usersLceState) }
    }

    private fun renderUsers(state: UsersLceState) {
        val data = state.users

        // These two visibilities are always opposite: null or empty shows only the empty layout.
        binding.recyclerUsers.isVisible = !data.isNullOrEmpty()
        binding.layoutEmpty.isVisible = data.isNullOrEmpty()

        val items = mutableListOf<UserCardItem>()
        data?.forEach {
            items.add(
                UserCardItem(
                    user = it,
                    checked = state.selectedUsers?.contains(it.userUid) ?: false,
                    onUserCheck = { selectedUserUid -> viewModel.toggleUser(selectedUserUid) },
                ),
            )
        }

        // Groupie diffs the new cards against the old ones, so only changed cards are rebound.
        usersAdapter.update(items)
    }
}
