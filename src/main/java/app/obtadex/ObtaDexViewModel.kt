/*
 * Drives a two-step picker that finds time slots for a job and then the users who are free in a
 * chosen slot. All screen data lives in one immutable ObtaDexViewState that changes only through
 * setState. Construction copies the launch arguments into the slot filter and starts loading
 * teams, optional job skills and slots. Each filter setter stores its change and requests slots
 * again through fetchSlots. Every network call marks its section Loading, then Success, Empty or
 * Error. Navigation between the steps is tracked in currentFragmentTag and sent to the screen as
 * NavigationEvent effects.
 */
package app.obtadex

import analytics.AnalyticsManager
import app.garsarix.ObtaDexArgs
import app.garsarix.ObtaDexFilter
import app.garsarix.ObtaDexViewState
import app.garsarix.NavigationEvent
import app.garsarix.UsersLceState
import app.garsarix.excludeUids
import app.garsarix.toFilterRequest
import app.common.ExceptionLogger
import app.common.isConnectivityError
import app.job3.JobService
import logging.Logger
import app.skills.SkillsRepository
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import org.threeten.bp.temporal.ChronoUnit
import slots.SlotsFilter
import slots.Slot
import team.TeamRepository
import org.threeten.bp.ZonedDateTime
import ui.base.BaseViewModel
import ui.base.PageState.Empty
import ui.base.PageState.Error
import ui.base.PageState.Loading
import ui.base.PageState.OfflineError
import ui.base.PageState.Success
import ui.base.ViewModelFactory

/**
 * The repositories supply slots, teams and skills, and the analytics manager is used only on the
 * users step. initialState must carry obtaDexArgs, because the init block reads them before any
 * other call.
 */
class ObtaDexViewModel(
    private val initialState: ObtaDexViewState,
    private val jobRepository: JobService,
    private val teamRepository: TeamRepository,
    private val skillsRepository: SkillsRepository,
    private val analyticsService: AnalyticsManager
) : BaseViewModel<ObtaDexViewState, NavigationEvent>(initialState) {

    /**
     * Runs at construction, so the first slot and team load starts as soon as the view model
     * exists, without any call from the screen.
     */
    init {
        restoreState(initialState.obtaDexArgs)
    }

    /**
     * The filter is rebuilt from args rather than merged, so any filter values already in the
     * state are replaced. usersLceState is also reset to hold only the already assigned uids,
     * which drops earlier selections.
     */
    private fun restoreState(args: ObtaDexArgs) {
        setState {
            copy(
                slotsLceState = slotsLceState.copy(
                    filter = ObtaDexFilter(
                        fromDateTime = args.fromDateTime,
                        toDateTime = args.toDateTime,
                        teamName = args.teamName,
                        teamUid = args.teamUid,
                        jobDuration = args.jobDuration,
                        skillsUids = args.skillsUids,
                        jobCategoryUid = args.jobCategoryUid,
                        jobUid = args.jobUid
                    )
                ),
                usersLceState = UsersLceState(assignedUserUids = args.alreadyAssignedUserUids)
            )
        }
        // This call is queued after the setState above, so the load reads the filter that was just
        // built from args.
        loadSlotsAndTeams(args.shouldFilterByJobCategorySkills)
    }

    /**
     * Restores the visible skills list to allSkills, which undoes a search made through
     * filterUsers. The team lists stay as they are.
     */
    fun clearTeams() {
        setState { copy(skillFilterLceState = skillFilterLceState.copy(skills = skillFilterLceState.allSkills)) }
    }

    /**
     * Restores the visible teams list to allTeams, which undoes a search made through filterTeams.
     * Slot data stays as it is.
     */
    fun clearSlots(){
        setState { copy(teamFilterLceState = teamFilterLceState.copy(teams = teamFilterLceState.allTeams)) }
    }

    /**
     * Loads the skill catalogue for the skill filter. allSkills keeps the unfiltered list and
     * skills holds the visible one. Both start equal here, and later searches only narrow skills.
     * A non-success response or null data gives Error with no exception attached.
     */
    fun fetchSkills() {
        viewModelScope.launch {
            try {
                setState { copy(skillFilterLceState = skillFilterLceState.copy(pageState = Loading())) }
                val response = skillsRepository.getSkills()
                if (response.isSuccess() && response.data != null) {
                    setState { copy(skillFilterLceState = skillFilterLceState.copy(pageState = Success(), allSkills = response.data, skills = response.data)) }
                } else {
                    setState { copy(skillFilterLceState = skillFilterLceState.copy(pageState = Error())) }
                }
            } catch (error: Exception) {
                // Each failure is logged locally and also as an API exception with a context
                // label. The page state then separates connectivity failures, which get
                // OfflineError, from everything else.
                Logger.logError(error)
                ExceptionLogger.logApiException(error, "Assisted Scheduling - Getting Skills for filter")
                if (error.isConnectivityError()) {
                    setState { copy(skillFilterLceState = skillFilterLceState.copy(pageState = OfflineError())) }
                } else {
                    setState { copy(skillFilterLceState = skillFilterLceState.copy(pageState = Error(exception = error))) }
                }
            }
        }
    }

    /**
     * Requests slots for the filter in the given state. The filter is read once here, so changes
     * made after this call are not part of this request. Callers pass the state from withState
     * after their setState, so the request uses the latest filter.
     */
    fun fetchSlots(state: ObtaDexViewState) {
        val filter = state.slotsLceState.filter
        viewModelScope.launch {
            try {
                setState { copy(slotsLceState = slotsLceState.copy(pageState = Loading())) }
                val slotsFilter = filter.toFilterRequest()

                val response = jobRepository.createJob(slotsFilter)
                if (response.isSuccess() && response.data != null) {

                    // When no slot has any user, the result is shown as empty
                    val slotList = response.data?.slots
                    // A slot group counts as empty when none of its slots has users, and a group
                    // with no slots also counts, because all is true on an empty list. Example: 3
                    // groups with no users give 3 == 3 and the Empty page. If one group has a
                    // user, 2 != 3 and the slots are shown. A response with zero groups gives 0 ==
                    // 0 and Empty.
                    val slotsWithoutUsers = slotList?.filter { it.slots.all { slot -> slot.users.isEmpty() } } ?: emptyList()
                    if (slotsWithoutUsers.size == response.data.slots.size){
                        setState {
                            copy(
                                slotsLceState = slotsLceState.copy(
                                    pageState = Empty(),
                                    availableUsers = null,
                                    slots = null,
                                    selectedSlot = null
                                ),
                                usersLceState = UsersLceState(assignedUserUids = obtaDexArgs.alreadyAssignedUserUids)
                            )
                        }
                    }else{
                        // excludeUids removes users already assigned to the job from the slots.
                        // The selected slot and the user selections are reset, so no earlier
                        // choice points into the new result.
                        setState {
                            copy(
                                slotsLceState = slotsLceState.copy(
                                    pageState = Success(),
                                    availableUsers = response.data.users,
                                    slots = response.data.slots.excludeUids(obtaDexArgs.alreadyAssignedUserUids),
                                    selectedSlot = null
                                ),
                                usersLceState = UsersLceState(assignedUserUids = obtaDexArgs.alreadyAssignedUserUids)
                            )
                        }
                    }
                } else {
                    // A non-success response or null data keeps the previous slots and only
                    // switches the page to Error.
                    setState { copy(slotsLceState = slotsLceState.copy(pageState = Error())) }
                }
            } catch (error: Exception) {
                Logger.logError(error)
                ExceptionLogger.logApiException(error, "Assisted Scheduling - Getting slots")
                if (error.isConnectivityError()) {
                    setState { copy(slotsLceState = slotsLceState.copy(pageState = OfflineError())) }
                } else {
                    setState { copy(slotsLceState = slotsLceState.copy(pageState = Error(exception = error))) }
                }
            }
        }
    }

    /**
     * The filter is taken from the state snapshot when withState runs. The coroutine keeps using
     * that snapshot even if the filter changes while teams are loading.
     */
    fun loadSlotsAndTeams(shouldLoadSkills: Boolean) {
        withState { state ->
            val filter = state.slotsLceState.filter
            viewModelScope.launch {
                fetchSlotsAndTeamsJob(filter, shouldLoadSkills, state)
            }
        }
    }

    /**
     * Performs the combined first load: teams first, then the selected job's skills if asked for,
     * then slots. The number of teams decides the next step. Several teams store the team list,
     * then either finish or reload slots. Exactly one team loads slots for that team directly. A
     * failed or empty team response ends in Error.
     */
    private suspend fun fetchSlotsAndTeamsJob(filter: ObtaDexFilter,
                                              shouldLoadSkills: Boolean,
                                              state: ObtaDexViewState) {
        try {
            setState {
                copy(
                    slotsLceState = slotsLceState.copy(pageState = Loading()),
                    teamFilterLceState = teamFilterLceState.copy(pageState = Loading())
                )
            }

            val slotsFilter = filter?.toFilterRequest() ?: SlotsFilter()
            // The teams request is subscribed on the IO scheduler and awaited, so this coroutine
            // suspends until the single result arrives. An error from the request goes to the
            // catch block.
            val getTeamsObservable = teamRepository.getTeamsSummary(1, 1000).subscribeOn(Schedulers.io())
            val teamsResponse = getTeamsObservable.await()

            // Skills of the selected job replace the filter's skills when they could be loaded
            val skillsUids = if (shouldLoadSkills && !slotsFilter.jobUid.isNullOrBlank()) {
                // Job skills are looked up only when requested and a job uid is present. If the
                // lookup data is null, the filter's own skills are kept. A skill entry with a null
                // skillsetUid throws at !!, and the whole load then ends in the catch block.
                val jobSkillsResponse = skillsRepository.searchSkills(slotsFilter.jobUid!!)
                jobSkillsResponse.data?.map { it.skillsets.skillsetUid!! } ?: slotsFilter.skillsUids
            } else {
                slotsFilter.skillsUids
            }

            // The skills lookup above has already run before the team response is checked, so it
            // happens even when the teams request fails.
            if (teamsResponse.isSuccess() && !teamsResponse.data.isNullOrEmpty()) {
                if (teamsResponse.data.isNullOrEmpty()) {
                    setState {
                        copy(
                            slotsLceState = slotsLceState.copy(
                                filter = slotsLceState.filter.copy(skillsUids = skillsUids),
                                pageState = Success()
                            ),
                            teamFilterLceState = teamFilterLceState.copy(pageState = Success())
                        )
                    }
                    emitEffect { NavigationEvent.Up }
                } else if (teamsResponse.data.size > 1) {
                    // With more than one team, the team lists are stored for the team filter. The
                    // job skills are written into the filter before any slot request.
                    setState {
                        copy(
                            slotsLceState = slotsLceState.copy(
                                filter = slotsLceState.filter.copy(skillsUids = skillsUids),
                                pageState = Success()
                            ),
                            teamFilterLceState = teamFilterLceState.copy(
                                pageState = Success(),
                                allTeams = teamsResponse.data,
                                teams = teamsResponse.data
                            )
                        )
                    }
                    // If the launch filter named no team, the screen is told to finish instead of
                    // loading slots. A team given by name or uid leads to a slot reload instead.
                    if (filter.teamName == null && filter.teamUid == null) {
                        emitEffect { NavigationEvent.Finish }
                    } else {
                        // This reads the state after the skills above are stored, so the
                        // slot request carries the updated filter.
                        withState { fetchSlots(state = it) }
                    }
                } else {
                    // With a single team, slots are loaded for that team right away
                    val slotsResponse = jobRepository.createJob(
                        slotsFilter.copy(
                            teamUid = teamsResponse.data.first().teamUid,
                            skillsUids = skillsUids
                        )
                    )
                    // The request carries the single team's uid and the job skills, even though
                    // the stored filter is not updated yet. Both are written into the filter
                    // below, together with the result.
                    if (slotsResponse.isSuccess() && slotsResponse.data != null) {
                        // Uses the same empty test as fetchSlots. If every group has only slots
                        // without users, the page becomes Empty and slot data is cleared, but the
                        // team list and the team choice are still stored.
                        val slotsWithoutUsers = slotsResponse.data?.slots?.filter { it.slots.all { slot -> slot.users.isEmpty() } }
                        if ((slotsWithoutUsers ?: emptyList()).size == slotsResponse.data.slots.size) {
                            setState {
                                val teamList = teamsResponse.data
                                copy(
                                    slotsLceState = slotsLceState.copy(
                                        filter = slotsLceState.filter.copy(
                                            teamName = if (teamList.size == 1) teamList.first().teamName else slotsLceState.filter.teamName,
                                            teamUid = if (teamList.size == 1) teamList.first().teamUid else slotsLceState.filter.teamUid,
                                            skillsUids = skillsUids
                                        ),
                                        pageState = Empty(),
                                        availableUsers = null,
                                        slots = null,
                                        selectedSlot = null
                                    ),
                                    usersLceState = UsersLceState(assignedUserUids = obtaDexArgs.alreadyAssignedUserUids),
                                    teamFilterLceState = teamFilterLceState.copy(
                                        pageState = Success(),
                                        allTeams = teamList,
                                        teams = teamList
                                    )
                                )
                            }
                        } else {
                            // Stores the found slots without the already assigned users. It also
                            // records the single team as the chosen team, so later filter changes
                            // keep requesting slots for that team.
                            setState {
                                val teamList = teamsResponse.data
                                copy(
                                    slotsLceState = slotsLceState.copy(
                                        filter = slotsLceState.filter.copy(
                                            teamName = if (teamList.size == 1) teamList.first().teamName else slotsLceState.filter.teamName,
                                            teamUid = if (teamList.size == 1) teamList.first().teamUid else slotsLceState.filter.teamUid,
                                            skillsUids = skillsUids
                                        ),
                                        pageState = Success(),
                                        availableUsers = slotsResponse.data.users,
                                        slots = slotsResponse.data.slots.excludeUids(obtaDexArgs.alreadyAssignedUserUids),
                                        selectedSlot = null
                                    ),
                                    usersLceState = UsersLceState(assignedUserUids = obtaDexArgs.alreadyAssignedUserUids),
                                    teamFilterLceState = teamFilterLceState.copy(
                                        pageState = Success(),
                                        allTeams = teamList,
                                        teams = teamList
                                    )
                                )
                            }
                        }
                    } else {
                        // A failed slot request marks both sections Error, so the team list loaded
                        // above is not stored.
                        setState {
                            copy(
                                slotsLceState = slotsLceState.copy(pageState = Error()),
                                teamFilterLceState = teamFilterLceState.copy(pageState = Error())
                            )
                        }
                    }
                }
            } else {
                // A null or empty team list also tells the screen to navigate up. A non-success
                // response that still has teams only shows Error.
                if (teamsResponse.data.isNullOrEmpty()) {
                    emitEffect { NavigationEvent.Up }
                }
                setState {
                    copy(
                        slotsLceState = slotsLceState.copy(pageState = Error()),
                        teamFilterLceState = teamFilterLceState.copy(pageState = Error())
                    )
                }
            }
        } catch (error: Exception) {
            // Both the slot section and the team section get the same failure state here,
            // whichever request failed.
            Logger.logError(error)
            ExceptionLogger.logApiException(error, "Assisted Scheduling - Getting slots and teams")
            if (error.isConnectivityError()) {
                setState {
                    copy(
                        slotsLceState = slotsLceState.copy(pageState = OfflineError()),
                        teamFilterLceState = teamFilterLceState.copy(pageState = OfflineError())
                    )
                }
            } else {
                setState {
                    copy(
                        slotsLceState = slotsLceState.copy(pageState = Error(exception = error)),
                        teamFilterLceState = teamFilterLceState.copy(pageState = Error(exception = error))
                    )
                }
            }
        }
    }

    /**
     * Reloads only the teams for the team filter and leaves slots untouched. When exactly one team
     * exists, it becomes the filter's team; with several, the filter keeps its current team. A
     * non-success response, null data or an empty list all give Empty, not Error.
     */
    fun fetchTeams() {
        viewModelScope.launch {
            try {
                setState { copy(teamFilterLceState = teamFilterLceState.copy(pageState = Loading())) }
                val response = teamRepository.getTeamsSummary(1, 1000).subscribeOn(Schedulers.io()).await()
                if (response.isSuccess() && !response.data.isNullOrEmpty()) {
                    setState {
                        val teamList = response.data
                        copy(
                            slotsLceState = slotsLceState.copy(
                                filter = slotsLceState.filter.copy(
                                    teamName = if (teamList.size == 1) teamList.first().teamName else slotsLceState.filter.teamName,
                                    teamUid = if (teamList.size == 1) teamList.first().teamUid else slotsLceState.filter.teamUid
                                )
                            ),
                            teamFilterLceState = teamFilterLceState.copy(
                                pageState = Success(),
                                allTeams = teamList,
                                teams = teamList
                            )
                        )
                    }
                } else {
                    setState { copy(teamFilterLceState = teamFilterLceState.copy(pageState = Empty())) }
                }
            } catch (error: Exception) {
                Logger.logError(error)
                ExceptionLogger.logApiException(error, "Assisted Scheduling - Getting Teams for filter")
                if (error.isConnectivityError()) {
                    setState { copy(teamFilterLceState = teamFilterLceState.copy(pageState = OfflineError())) }
                } else {
                    setState { copy(teamFilterLceState = teamFilterLceState.copy(pageState = Error(exception = error))) }
                }
            }
        }
    }

    /**
     * Handles a back action according to the current step. On the slots step the screen is told to
     * go back, and on the users step the flow returns to the slots step. Any other tag does
     * nothing.
     */
    fun onFragmentChanged() {
        withState { state ->
            if (state.currentFragmentTag == "ObtaDexSlotsFragment") {
                emitEffect { NavigationEvent.Back }
            } else if (state.currentFragmentTag == "ObtaDexUsersFragment") {
                emitEffect {
                    setState { copy(currentFragmentTag = "ObtaDexSlotsFragment") }
                    NavigationEvent.MoveToFragment("ObtaDexSlotsFragment")
                }
            }
        }
    }

    /**
     * Moves from slots to users only once a slot is selected, and closes from users only when at
     * least one user is picked. The analytics event is sent on every confirm on the users step,
     * even when nothing is selected and the screen stays open.
     */
    fun onConfirmSelection() {
        withState { state ->
            if (state.currentFragmentTag == "ObtaDexSlotsFragment") {

                val selectedSlot = state.slotsLceState.selectedSlot
                if(selectedSlot!=null){
                    setState { copy(currentFragmentTag = "ObtaDexUsersFragment") }
                    emitEffect { NavigationEvent.MoveToFragment("ObtaDexUsersFragment") }
                }

            } else if (state.currentFragmentTag == "ObtaDexUsersFragment") {
                analyticsService.trackEvent("assisted_scheduling_confirm_selection")
                val selectedUsers = state.usersLceState.selectedUsers
                if (!selectedUsers.isNullOrEmpty()) {
                    emitEffect { NavigationEvent.Close }
                }
            }
        }
    }

    /**
     * Accepts a range only when it starts after now and spans at most 31 whole days; it then
     * stores the range and reloads slots. A range that is too long emits ShowSlots. A start that
     * is not after now emits ShowUsers. In both of those cases the filter stays unchanged.
     */
    fun setDateRange(fromDate: ZonedDateTime, toDate: ZonedDateTime) {

        if(fromDate.isAfter(ZonedDateTime.now())){

            // DAYS.between counts complete days and drops the rest. Example: 10:00 on day 1 to
            // 09:00 on day 33 gives 31, which is accepted, while 10:00 to 10:00 on day 33 gives
            // 32, which is not. A toDate before fromDate gives a negative count and passes this
            // check.
            val daysBetween = ChronoUnit.DAYS.between(fromDate,toDate)
            if(daysBetween <= 31L){
                setState {
                    copy(
                        slotsLceState = slotsLceState.copy(filter = slotsLceState.filter.copy(
                            fromDateTime = fromDate,
                            toDateTime = toDate
                        ))
                    )
                }
                // withState is queued behind the setState above, so fetchSlots sees the new range.
                withState {
                    fetchSlots(state = it)
                }
            }else{
                emitEffect { NavigationEvent.ShowSlots }
            }
            
        }else{
            emitEffect { NavigationEvent.ShowUsers }
        }
    }

    /**
     * A null limit removes the duration from the filter. Every call reloads slots, even when the
     * value is unchanged.
     */
    fun setSlotLimit(limit: Int?) {
        setState {
            copy(
                slotsLceState = slotsLceState.copy(filter = slotsLceState.filter.copy(jobDuration = limit))
            )
        }
        withState {
            fetchSlots(state = it)
        }
    }

    /**
     * Calling with no argument clears the skill filter. The visible skills list is also reset to
     * allSkills before slots are reloaded with the new skills.
     */
    fun setSkillFilter(skills: List<String>? = null) {
        setState {
            copy(
                slotsLceState = slotsLceState.copy(filter = slotsLceState.filter.copy(skillsUids = skills)),
                skillFilterLceState = skillFilterLceState.copy(skills = skillFilterLceState.allSkills)
            )
        }
        withState {
            fetchSlots(state = it)
        }
    }

    /**
     * Stores the chosen slot and builds the users list for the users step. The pair's Slot lists
     * user uids, which pick matching entries from availableUsers, and anyone already assigned is
     * then dropped. Example: available users A, B and C, a slot listing A and C, and A already
     * assigned give C. A null availableUsers gives a null list, and a null assignedUserUids drops
     * nobody.
     */
    fun updateSelectedUser(pair: Pair<String, Slot>) {
        setState {
            copy(
                slotsLceState = slotsLceState.copy(selectedSlot = pair),
                // Users of the selected time slot that are not already assigned
                usersLceState = usersLceState.copy(
                    users = slotsLceState.availableUsers
                        ?.filter { user -> pair.second.users.any { user.userUid == it } }
                        ?.filter { user -> usersLceState.assignedUserUids?.contains(user.userUid) != true }
                )
            )
        }
    }

    /**
     * Writes fromDateTime into the filter's teamName and toDateTime into its teamUid. It then
     * resets the visible teams to the full list and reloads slots.
     */
    fun setSearchRange(fromDateTime: String?, toDateTime: String?) {
        setState {
            copy(
                slotsLceState = slotsLceState.copy(filter = slotsLceState.filter.copy(teamName = fromDateTime, teamUid = toDateTime)),
                teamFilterLceState = teamFilterLceState.copy(teams = teamFilterLceState.allTeams)
            )
        }
        withState { fetchSlots(state = it) }
    }

    /**
     * Adds the uid to the selection if it is absent and removes it if it is present. The work is
     * done on a fresh copy, so the list in the state is not changed in place. A null selection
     * starts from an empty list. Because add runs only when the uid is absent, each uid appears
     * once.
     */
    fun toggleUser(userUid: String) {
        withState { currentState ->
            val updatedUsers = mutableListOf<String>()
            if (!currentState.usersLceState.selectedUsers.isNullOrEmpty()) {
                updatedUsers.addAll(currentState.usersLceState.selectedUsers!!)
            }
            if (updatedUsers.contains(userUid)) {
                updatedUsers.remove(userUid)
            } else {
                updatedUsers.add(userUid)
            }
            setState { copy(usersLceState = usersLceState.copy(selectedUsers = updatedUsers)) }
        }
    }

    /**
     * Narrows the visible skills to those whose skillsetName contains the query, ignoring case.
     * Filtering always starts from allSkills, so a shorter query widens the list again. An empty
     * query matches every skill, and a null allSkills leaves skills null.
     */
    fun filterUsers(query: String) {
        setState {
            copy(
                skillFilterLceState = skillFilterLceState.copy(
                    skills = skillFilterLceState.allSkills?.filter { skill ->
                        skill.skillsetName.contains(query, ignoreCase = true)
                    }
                )
            )
        }
    }

    /**
     * Performs the same search as filterUsers, applied to team names and starting from allTeams.
     */
    fun filterTeams(query: String) {
        setState {
            copy(
                teamFilterLceState = teamFilterLceState.copy(
                    teams = teamFilterLceState.allTeams?.filter { team ->
                        team.teamName.contains(query, ignoreCase = true)
                    }
                )
            )
        }
    }

    /**
     * Mavericks calls this companion to build the view model and its first state. Both calls are
     * handed to one ViewModelFactory created for this class.
     */
    companion object Factory : MavericksViewModelFactory<ObtaDexViewModel, ObtaDexViewState> {
        override fun create(viewModelContext: ViewModelContext,
                            state: ObtaDexViewState
        ): ObtaDexViewModel {
            return viewModelClass.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): ObtaDexViewState? {
            return viewModelClass.initialState(viewModelContext)
        }

        private val viewModelClass = ViewModelFactory(ObtaDexViewModel::class.java)
    }
}
