/*
 * Wraps the preview's page state, which starts as a success.
 */
package app.notes2

import ui.base.PageState

data class PreviewLceState(
    val resourceStatus: PageState = PageState.Success()
)
