/*
 * Reducer that moves the given custom field requests into the upload list, clears
 * customFieldRequests to null and marks the preview successful with a new PageState.Success.
 */
package app.checkout

import app.job.model.NewJobViewState
import app.job.model.PreviewLceState
import app.model.request.CustomFieldRequest
import ui.base.PageState

class SetServiceItemsState(private val items: ArrayList<CustomFieldRequest>) : Function1<NewJobViewState, NewJobViewState> {
    override fun invoke(it: NewJobViewState): NewJobViewState {
        return it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                customFieldRequests = null,
                customFieldsFilesToUpload = items
            ),
            previewState = PreviewLceState(PageState.Success())
        );
    }
}
