/*
 * Loads two lists for the job filter sheet through JobService, each into its own LiveData as a
 * Resource: the statuses of one category and the module custom fields. Requests run on the io
 * scheduler and results are set on the main thread. Each subscription is added to disposables.
 */
package app.ui.layout

import androidx.lifecycle.MutableLiveData
import app.job3.JobService
import app.jobs2.JobStatus
import app.master.MasterCustomField
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException
import javax.inject.Inject

/**
 * What the job filter sheet loads: the statuses of the chosen category and the custom-field
 * definitions. Kept by the job list, so the sheet finds them again when it reopens.
 */
class FilterViewModel @Inject constructor(private val jobService: JobService) : DisposableViewModel() {

    val jobStatuses = MutableLiveData<Resource<List<JobStatus>>>()
    val customFieldsLiveData = MutableLiveData<Resource<List<MasterCustomField>>>()

    /** The statuses of one category; a category with none (or no category) gives EMPTY. */
    fun fetchJobStatuses(categoryUid: String?) {
        // No category means no request is made: EMPTY is set at once, with no loading state first.
        if (categoryUid == null) {
            jobStatuses.value = Resource.empty()
            return
        }
        disposables.add(jobService.getCategory(categoryUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val statuses = response.data?.jobStatuses
                // A failed response gives ERROR, and a successful one with null data or no
                // statuses gives EMPTY. Only a non-empty list gives SUCCESS.
                jobStatuses.value = when {
                    !response.isSuccess -> Resource.error()
                    statuses.isNullOrEmpty() -> Resource.empty()
                    else -> Resource.success(statuses)
                }
            }, { jobStatuses.value = failure(it) }))
    }

    fun fetchCustomFields() {
        // Unlike the status fetch, this sets LOADING before the request starts.
        customFieldsLiveData.value = Resource.loading()
        disposables.add(jobService.getModules()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val fields = response.data
                customFieldsLiveData.value = when {
                    !response.isSuccess -> Resource.error()
                    fields.isNullOrEmpty() -> Resource.empty()
                    else -> Resource.success(fields)
                }
            }, { customFieldsLiveData.value = failure(it) }))
    }

    /**
     * A NoConnectivityException becomes the no-connectivity state; any other error carries its
     * message into ERROR.
     */
    private fun <T> failure(error: Throwable): Resource<T> =
        if (error is NoConnectivityException) Resource.noConnectivity() else Resource.error(error.message)
}
