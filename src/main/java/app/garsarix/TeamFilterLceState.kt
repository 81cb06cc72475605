package app.garsarix

import model.course.TeamSummary
import ui.base.PageState

/** The team filter: every team and those matching the search. */
data class TeamFilterLceState(
    val pageState: PageState = PageState.Loading(),
    val allTeams: List<TeamSummary>? = null,
    val teams: List<TeamSummary>? = null
)
