package app.garsarix

import app.user.SkillSet
import ui.base.PageState

/** The skill filter: every skill and those matching the search. */
data class SkillFilterLceState(
    val pageState: PageState = PageState.Loading(),
    val allSkills: List<SkillSet>? = null,
    val skills: List<SkillSet>? = null
)
