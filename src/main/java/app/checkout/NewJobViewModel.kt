package app.checkout

import app.job.model.AssignedEmployee
import app.job.model.NewJobEvent
import app.job.model.NewJobViewState
import app.job.model.PreviewLceState
import org.threeten.bp.ZonedDateTime as DateTime
import jobs.model.JobRef
import jobs.model.JobRequest
import model.course.Team
import ui.base.TaskResult
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Each state change is a reducer that returns a copy of the view state; any field a reducer does
 * not name keeps its previous value.
 */
class NewJobViewModel  {

    // Submits the job and maps the outcome (or a failure) onto the preview state.
    suspend fun createJobCoroutine(request: JobRequest) {
        try {
            // Loading is set before the request so the preview shows progress while the sync runs;
            // every path below then replaces it with a final result.
            setState(SetEmptyResultReducer)
            val job = jobRepository.syncJobData(request)
            if (job.isSuccess()) {
                setState(SetSuccessWrapReducer(job))
            } else {
                // A returned job that is not a success ends in an error with no cause attached,
                // unlike a thrown failure.
                setState(SetFailureReducer)
            }
        } catch (e: Exception) {
            // Only a connectivity failure maps to the offline result; any other exception becomes
            // the generic error.
            if (e is NoConnectivityException) {
                setState(SetNoConnectivityReducer)
            } else {
                setState(SetGenericErrorReducer)
            }
        }
    }

    /**
     * The due date is recomputed from the new start date using the state captured at construction,
     * not the state passed to invoke. Completion is reset because the dates changed.
     */
    class ApplyDraftReducer(
        val startDate: DateTime, val viewModel: NewJobViewModel, val viewState: NewJobViewState
    ) : Function1<NewJobViewState, NewJobViewState> {
        override fun invoke(it: NewJobViewState): NewJobViewState {
            return it.copy(
                jobDetailsState = it.jobDetailsState.copy(
                    startDateTime = startDate,
                    dueDate = viewModel.applyDueDate(viewState, startDate),
                    isComplete = false
                )
            )
        }

    }

    /**
     * The preview keeps the created job's uid next to the success result.
     */
    class SetSuccessWrapReducer(val job: JobRef) : Function1<NewJobViewState, NewJobViewState> {
        override fun invoke(it: NewJobViewState): NewJobViewState {
            return it.copy(previewState = PreviewLceState(TaskResult.Success(), job.jobUid))
        }

    }

    /**
     * Clearing the due date also clears completion, so a form without a due date is never marked
     * complete.
     */
    object ClearFlagsReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                dueDate = null,
                isComplete = false
            )
        )
    }

    object SetLoadingReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(TaskResult.OfflineError())
        )
    }

    object SetEmptyReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(TaskResult.Loading())
        )
    }

    object SetSuccessReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                isComplete = true
            ),
            previewState = PreviewLceState(TaskResult.Success())
        )
    }

    object SetCompleteReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                isComplete = true
            ),
            previewState = PreviewLceState(TaskResult.Success())
        )
    }

    object SetEmptyResultReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(TaskResult.Loading())
        )
    }

    object ResetFormReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                endDateTime = null
            )
        )
    }


    class SetErrorReducer(val error: Throwable) : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(TaskResult.Error(error))
        )
    }

    object SetFailureReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(TaskResult.Error())
        )
    }

    object SetNoConnectivityReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(TaskResult.OfflineError())
        )
    }

    class SetDraftReducer(val endDate: DateTime) : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                endDateTime = endDate
            )
        )
    }

    object SetGenericErrorReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            previewState = PreviewLceState(TaskResult.Error())
        )
    }

    object ResetFlagsReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState
                .copy(
                    isComplete = false
                )
        )
    }

    /**
     * Setting a due date reopens the form by clearing completion.
     */
    class SetAttachmentReducer(val dueDate: DateTime) :
        (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState
                .copy(
                    dueDate = dueDate,
                    isComplete = false
                )
        )
    }

    /**
     * Only the time-off validation flag changes; completion and the preview are untouched.
     */
    object SetSubmittedReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState
                .copy(
                    timeOffValidationDone = true
                )
        )
    }

    object SetPlaceholderReducer : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                resourceStatus = TaskResult.OfflineError()
            )
        )
    }

    class SetErrorFieldReducer(val error: Throwable) : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                resourceStatus = TaskResult.Error(error)
            )
        )
    }

    class SetTagsReducer(val tags: List<String>) : (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                jobTags = tags
            )
        )
    }

    class SetNameAndDescReducer(val name: String, val desc: String) :
        (NewJobViewState) -> NewJobViewState {
        override fun invoke(it: NewJobViewState) = it.copy(
            jobDetailsState = it.jobDetailsState.copy(
                selectedTeamUid = name, selectedTeamName = desc
            )
        )
    }

    /**
     * This effect always emits the cancel event.
     */
    object GetNoneEffect : () -> NewJobEvent {
        override fun invoke() = NewJobEvent.Cancel
    }

    /**
     * Loaded data replaces the team selection, the category list, the custom fields and the
     * assigned employees in one step, so the screen never mixes old and new values.
     */
    class ApplyLoadedJobReducer(
        val data: JobDataWrapper,
        val assignMyself: Boolean,
        val selectedTeamUid: String,
        val selectedTeamName: String,
        val teams: List<Team>,
        val assignedEmployees: List<AssignedEmployee>
    ) : Function1<NewJobViewState, NewJobViewState> {
        /**
         * A null category list becomes an empty list. The resource status is set to success
         * whatever the previous status was.
         */
        override fun invoke(it: NewJobViewState): NewJobViewState {
            return it.copy(
                jobDetailsState = it.jobDetailsState.copy(
                    resourceStatus = TaskResult.Success(),
                    assignMyself = assignMyself,
                    selectedTeamUid = selectedTeamUid,
                    selectedTeamName = selectedTeamName,
                    jobCategories = data.jobCategories.orEmpty(),
                    teams = teams,
                    masterCustomFields = data.masterCustomFields
                ),
                assignEmployeeState = it.assignEmployeeState.copy(
                    assignedEmployees = assignedEmployees
                )
            )
        }
    }
}
