/*
 * Loads the job templates for one job category and downloads the report for a chosen template into
 * a file, exposing progress through JobPreviewTemplateState. Construction immediately calls
 * getTemplates with the category uid from the state args. That call moves resourceStatus through
 * Loading to Success, Empty or Error, and emits a Loaded event with the filtered list.
 * selectTemplate reads the current state, deletes any previously downloaded file, downloads the
 * report for the job in the args, and stores the chosen template and file path. Both methods turn
 * connectivity exceptions into OfflineError and any other exception into Error carrying it, while
 * the companion object serves as the Mavericks factory.
 */
package app.usecase

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import ui.base.BaseViewModel
import ui.base.PageState
import ui.base.ViewModelFactory
import app.common.isConnectivityError
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import logging.Logger
import app.jobs2.JobTemplate
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.helpers.FileUtils
import event.TemplatesEvent
import app.config2.ModuleType
import app.jobpreview.JobPreviewTemplateState
import app.job3.JobService
import java.io.File

class JobPreviewTemplateViewModel(
    private val initialState: JobPreviewTemplateState,
    private val jobRepository: JobService
) : BaseViewModel<JobPreviewTemplateState, TemplatesEvent>(initialState) {
    init {
        // This runs on construction, and the !! means a state whose args carry no jobCategoryUid
        // throws here instead of loading.
        getTemplates(initialState.args.jobCategoryUid!!)
    }

    fun getTemplates(jobCategoryUid: String) {
        viewModelScope.launch {
            try {
                setState {
                    copy(
                        resourceStatus = PageState.Loading()
                    )
                }

                // getJobTypes suspends inside the coroutine; a result whose isSuccess is false
                // goes to Error with no exception attached, while thrown exceptions land in the
                // catch below.
                val response = jobRepository.getJobTypes()
                if (response.isSuccess) {
                    // Keep only the templates of the requested job category
                    val jobs = response.data?.filter { it.jobCategory?.categoryUid == jobCategoryUid }
                    // Emptiness is checked after filtering, so a list with no match for this
                    // category ends in the Empty state.
                    if (!jobs.isNullOrEmpty()) {
                        val noticeArray = jobs

                        setState {
                            copy(
                                resourceStatus = PageState.Success(),
                                templates = noticeArray
                            )
                        }
                        // The Loaded effect is sent only after the state already holds the list,
                        // so observers of either see the same templates; the Empty and Error paths
                        // emit no event.
                        emitEffect { TemplatesEvent.Loaded(noticeArray) }
                    } else {
                        setState {
                            copy(
                                resourceStatus = PageState.Empty()
                            )
                        }
                    }
                } else {
                    setState {
                        copy(
                            resourceStatus = PageState.Error()
                        )
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
                // Connectivity failures become OfflineError without the exception; any other
                // exception is stored in Error.
                if (e.isConnectivityError()) {
                    setState {
                        copy(
                            resourceStatus = PageState.OfflineError()
                        )
                    }
                } else {
                    setState {
                        copy(
                            resourceStatus = PageState.Error(
                                exception = e
                            )
                        )
                    }
                }
            }
        }
    }

    fun selectTemplate(jobTemplate: JobTemplate, file: File) {
        // withState reads the state as it is when selectTemplate is called, and the coroutine then
        // works from that snapshot, including the old PDF path and the args.
        withState { state ->
            viewModelScope.launch {
                try {
                    setState {
                        copy(
                            resourceStatus = PageState.Loading()
                        )
                    }

                    // Remove the previously downloaded preview before fetching a new one
                    if (!state.selectedTemplatePdfPath.isNullOrBlank()) {
                        FileUtils.deleteFile(state.selectedTemplatePdfPath)
                    }
                    // The download and the file write run on the IO scheduler; await suspends
                    // until the Single emits the absolute path of the given file or fails, in
                    // which case the exception reaches the catch.
                    val path = jobRepository
                        .downloadJobReport(
                            ModuleType.JOBS.moduleName,
                            state.args.jobUid!!,
                            jobTemplate.templateUid,
                            state.args.jobStatusUpdateRequest!!
                        )
                        .flatMap { body ->
                            FileUtils.writeResponseBodyToFile(body, file)
                            // The emitted path is always that of the caller's file, whatever
                            // writeResponseBodyToFile returns.
                            Single.just(file.absolutePath)
                        }
                        .subscribeOn(Schedulers.io())
                        .await()

                    if (!path.isNullOrBlank()) {
                        // Success stores the template and its path together, so the next
                        // selectTemplate call finds this path and deletes that file first.
                        setState {
                            copy(
                                resourceStatus = PageState.Success(),
                                selectedTemplate = jobTemplate,
                                selectedTemplatePdfPath = path
                            )
                        }
                    } else {
                        setState {
                            copy(
                                resourceStatus = PageState.Error()
                            )
                        }
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                    if (e.isConnectivityError()) {
                        setState {
                            copy(
                                resourceStatus = PageState.OfflineError()
                            )
                        }
                    } else {
                        setState {
                            copy(
                                resourceStatus = PageState.Error(
                                    exception = e
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    companion object Factory : MavericksViewModelFactory<JobPreviewTemplateViewModel, JobPreviewTemplateState> {
        private val factory: ViewModelFactory<JobPreviewTemplateViewModel, JobPreviewTemplateState> =
            ViewModelFactory(JobPreviewTemplateViewModel::class.java)

        override fun create(
            viewModelContext: ViewModelContext,
            state: JobPreviewTemplateState
        ): JobPreviewTemplateViewModel {
            // Creation and initial state are both passed to the ViewModelFactory built for this
            // class.
            return factory.create(viewModelContext, state)
        }

        override fun initialState(viewModelContext: ViewModelContext): JobPreviewTemplateState? {
            return factory.initialState(viewModelContext)
        }
    }
}
