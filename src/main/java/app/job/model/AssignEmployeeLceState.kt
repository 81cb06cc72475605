/*
 * Holds load status and the assigned employee list, which is null until set.
 */
package app.job.model

import ui.base.PageState

data class AssignEmployeeLceState(
    val resourceStatus: PageState = PageState.Success(),
    val assignedEmployees: List<AssignedEmployee>? = null
)
