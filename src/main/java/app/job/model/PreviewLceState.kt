/*
 * Preview step state: starts successful, with jobUid null until set.
 */
package app.job.model

import ui.base.PageState

data class PreviewLceState(
    val resourceStatus: PageState = PageState.Success(),
    val jobUid: String? = null
)
