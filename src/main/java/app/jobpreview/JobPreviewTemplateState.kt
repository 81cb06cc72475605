/*
 * Mavericks state for the job preview template screen: the page status, the templates on offer,
 * the chosen template and its PDF path, and the args, which @PersistState keeps across saved-state
 * restoration.
 */
package app.jobpreview

import app.jobs2.JobTemplate
import ui.base.PageState
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState

data class JobPreviewTemplateState(
    val resourceStatus: PageState = PageState.Success(),
    val templates: List<JobTemplate> = emptyList(),
    val selectedTemplate : JobTemplate? = null,
    val selectedTemplatePdfPath: String?=null,
    @PersistState val args: JobPreviewTemplateArgs = JobPreviewTemplateArgs()
 ) : MavericksState {

    /**
     * Lets Mavericks build the initial state from the screen's JobPreviewTemplateArgs, leaving
     * every other field at its default.
     */
    internal constructor(templateArgs: JobPreviewTemplateArgs) : this(args = templateArgs)

    companion object {
        private val EMPTY_STATE = JobPreviewTemplateState()
    }
}
