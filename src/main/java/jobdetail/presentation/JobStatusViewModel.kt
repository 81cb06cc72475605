/*
 * Holds the job-status screen's state as LiveData of Resource values (loading, success, error,
 * noConnectivity or idle) and starts the network and local work that changes it. Each public
 * action runs either an RxJava Single or Observable on the io scheduler, with results delivered on
 * the main thread and its Disposable added to the inherited disposable container, or a coroutine
 * in viewModelScope. Every action reports into one dedicated MutableLiveData that the screen reads
 * through the matching getter. A successful updateJobStatus goes on to remove the local draft
 * through deleteDraft. The clear methods put their streams back to idle or null between actions.
 */
package jobdetail.presentation

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.address.CustomField
import resource.Resource
import app.helpers.AppUtils
import app.job.JobData
import app.jobs2.JobStatus
import app.jobs2.JobStatusWrapper
import app.data.room.SyncService
import app.job3.JobService
import app.upload3.RemoteApi
import app.model.JobPriorityRequest
import app.model.ErrorResponse
import app.model.JobSubmission
import app.model.UploadProgress
import app.model.ApiResponse
import jobstatus.StatusRollbackWrapper
import app.res.JobDetailStringRes
import app.helpers.LokaliseStringProvider
import app.jobs2.JobDetail
import app.customfield.CustomFieldUtils
import com.google.gson.Gson
import logging.Logger
import ui.base.DisposableViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException

class JobStatusViewModel(private val jobRepository: JobService,private val gson: Gson,private val resourceProvider: LokaliseStringProvider,private val miscRepository: RemoteApi,private val commonUtils: AppUtils,private val checklistDraftDao: SyncService) : DisposableViewModel() {
    /**
     * Each stream is private and exposed read-only by the getters below. Observer callbacks and
     * coroutines set values directly on the main thread, while clearStatuses and
     * clearUploadProgress use postValue so they can be called from any thread.
     */
    private val jobDetail = MutableLiveData<Resource<JobData?>?>()
    private val categoriesList = MutableLiveData<Resource<List<JobStatus>?>?>()
    private val deleteStatus = MutableLiveData<Resource<String?>?>()
    private val categoryStatus = MutableLiveData<Resource<String?>?>()
    private val draftStatus = MutableLiveData<Resource<String?>?>()
    private val uploadProgress = MutableLiveData<Resource<List<Pair<Int, String>>?>?>()


    fun getUploadProgressLiveData(): LiveData<Resource<List<Pair<Int, String>>?>?> = uploadProgress
    fun getDraftStatusLiveData(): LiveData<Resource<String?>?> = draftStatus
    fun getCategoriesLiveData(): LiveData<Resource<List<JobStatus>?>?> = categoriesList
    fun getJobDetailLiveData(): LiveData<Resource<JobData?>?> = jobDetail
    fun getCategoryStatusLiveData(): LiveData<Resource<String?>?> = categoryStatus
    fun getDeleteStatusLiveData(): LiveData<Resource<String?>?> = deleteStatus

    /**
     * Only deleteStatus and categoryStatus are reset here. Because postValue is used, observers
     * see idle on a later main-thread pass, not immediately.
     */
    fun clearStatuses() {
        deleteStatus.postValue(Resource.idle(null))
        categoryStatus.postValue(Resource.idle(null))

    }

    fun clearUploadProgress() {
        uploadProgress.postValue(Resource.idle(null))
    }

    /**
     * Both arguments are asserted non-null, so a null throws before any request starts and
     * categoryStatus is left unchanged.
     */
    fun submitJobStatus(jobUid: String?, request: StatusRollbackWrapper?) {
        jobRepository.rollbackJobStatus(jobUid!!, request!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>?> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    // onSubscribe runs on the calling thread before the io work starts, and
                    // setting value requires the main thread, so this method must be called from
                    // the main thread.
                    categoryStatus.value = Resource.loading(null)
                }

                override fun onSuccess(genericResponse: ApiResponse<*>) {
                    categoryStatus.value = Resource.success(null)
                }

                override fun onError(t: Throwable) {
                    // Connectivity loss is recognised here by exact message text, unlike the later
                    // methods, which ask AppUtils.isNoConnectivity.
                    if (t.message == "No connectivity exception") {
                        categoryStatus.value = Resource.noConnectivity()
                    } else {
                        if (t is HttpException) {
                            try {
                                // The error body is parsed as a JSONObject first, so a non-JSON
                                // body raises JSONException, and reading the body can raise
                                // IOException. Both end in the generic localized error.
                                val errorResponse = JSONObject(
                                    t.response()!!.errorBody()!!.string()
                                )
                                val error: ErrorResponse = gson.fromJson(
                                    errorResponse.toString(),
                                    ErrorResponse::class.java
                                )
                                // A server-supplied message is preferred; without one, the
                                // localized generic text from resourceProvider is shown.
                                if (error.message != null) {
                                    categoryStatus.value = Resource.error(error.message, null)
                                } else {
                                    categoryStatus.value =
                                        Resource.error(resourceProvider.getString(JobDetailStringRes.genericError), null)
                                }
                            } catch (e: IOException) {
                                Logger.logException(e)
                                categoryStatus.value =
                                    Resource.error(resourceProvider.getString(JobDetailStringRes.genericError), null)
                            } catch (e: JSONException) {
                                Logger.logException(e)
                                categoryStatus.value =
                                    Resource.error(resourceProvider.getString(JobDetailStringRes.genericError), null)
                            }
                        } else {
                            categoryStatus.value =
                                Resource.error(resourceProvider.getString(JobDetailStringRes.genericError), null)
                        }
                    }
                }
            })
    }

    /**
     * Sends the submission through getJobTemplate and reports the result on deleteStatus. On
     * success it also clears the local draft stored for this job and the submitted statusUid.
     */
    fun updateJobStatus(jobUid: String?, request: JobSubmission?) {
        jobRepository.getJobTemplate(jobUid!!, request!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ErrorResponse?> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    deleteStatus.value = Resource.loading(null)
                }

                override fun onSuccess(jobStatusUpdateResponse: ErrorResponse) {
                    deleteStatus.value = Resource.success(null)
                    // deleteStatus is already success before statusUid is asserted non-null, so a
                    // null statusUid throws after the UI has been told the update worked.
                    val status = request.statusUid
                    deleteDraft(jobUid, status!!)
                }

                override fun onError(t: Throwable) {
                    if (t.message == "No connectivity exception") {
                        deleteStatus.value = Resource.noConnectivity()
                    } else {
                        if (t is HttpException) {
                            try {
                                val errorResponse = JSONObject(
                                    t.response()!!.errorBody()!!.string()
                                )
                                val error: ErrorResponse = gson.fromJson(
                                    errorResponse.toString(),
                                    ErrorResponse::class.java
                                )
                                if (error.message != null) {
                                    deleteStatus.value = Resource.error(error.message, null)
                                } else {
                                    deleteStatus.value =
                                        Resource.error(resourceProvider.getString(JobDetailStringRes.genericError), null)
                                }
                            } catch (e: IOException) {
                                Logger.logException(e)
                                deleteStatus.value =
                                    Resource.error(resourceProvider.getString(JobDetailStringRes.genericError), null)
                            } catch (e: JSONException) {
                                Logger.logException(e)
                                deleteStatus.value =
                                    Resource.error(resourceProvider.getString(JobDetailStringRes.genericError), null)
                            }
                        } else {
                            deleteStatus.value =
                                Resource.error(resourceProvider.getString(JobDetailStringRes.genericError), null)
                        }
                    }
                }
            })
    }

    /**
     * flatMap subscribes to every upload at once, so responses can arrive in any order. onNext
     * only appends to uploaded, and all merging waits for onComplete.
     */
    fun uploadAttachments(
        uploadData: List<Pair<Int, String>>,
        alreadyUploadedList: MutableList<Pair<Int, String>>
    ) {
        // Only the main-thread callbacks touch this list, because of observeOn, so a plain
        // ArrayList needs no locking.
        val uploaded: MutableList<Pair<Int, String>> = java.util.ArrayList<Pair<Int, String>>()
        Observable.fromIterable(uploadData)
            .flatMap { pair -> mapPairToOthersStatus(pair).map { response -> kotlin.Pair(pair.first, response) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                Observer<kotlin.Pair<Int, UploadProgress?>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    uploadProgress.value = Resource.loading(null)
                }

                // Each response that carries data is paired with the Int key of the upload it
                // came from. Responses with null data are not recorded.
                override fun onNext(result: kotlin.Pair<Int, UploadProgress?>) {
                    val uploadProgressResponse = result.second
                    if (uploadProgressResponse?.data != null) uploaded.add(
                        Pair(result.first, uploadProgressResponse.data!!.attachmentUid)
                    )
                }

                override fun onComplete() {
                    // Earlier uploads are put first, so their uids lead each merged entry.
                    uploaded.addAll(0, alreadyUploadedList)
                    // club same id pair
                    val mergedList = mutableListOf<Pair<Int, String>>()
                    // Entries sharing an Int key are joined by comma in first-seen order. For
                    // example, [(1,"a"),(2,"b"),(1,"c")] becomes [(1,"a,c"),(2,"b")]. The
                    // indexOfFirst lookup makes this quadratic in the number of entries.
                    uploaded.forEach {
                        val index=mergedList.indexOfFirst { item->item.first==it.first }
                        if (index != -1) {
                            val result = mergedList[index].second + "," + it.second
                            mergedList[index] = Pair(mergedList[index].first, result)
                        }
                        else mergedList.add(it)
                    }
                    uploadProgress.value = Resource.success(mergedList)
                }

                // The first failing upload ends the whole stream, and uids already gathered in
                // uploaded are not published. The outcome is chosen by the current network state,
                // not by the type of the exception.
                override fun onError(e: Throwable) {
                    if (!commonUtils.isNetworkConnected) uploadProgress.value =
                        Resource.noConnectivity() else uploadProgress.value = Resource.error(null, null)
                }
            })
    }

    /**
     * The pair's String is asserted non-null and sent with the fixed "OTHERS" tag. The Single
     * becomes an Observable so flatMap can merge it, and the UploadProgress it emits supplies
     * attachmentUid in onNext.
     */
    private fun mapPairToOthersStatus(pair: Pair<Int, String>): Observable<UploadProgress?> {
        return miscRepository.downloadFile(pair.second!!, "OTHERS").toObservable()
    }

    /**
     * Runs as a background job with no LiveData of its own, so callers never learn whether it
     * worked. The work is cancelled if the ViewModel is cleared first.
     */
    fun deleteDraft(jobUid: String, jobStatusUid: String) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { checklistDraftDao.deleteDraft(jobUid, jobStatusUid) }
            } catch (e: Exception) {
                // A failed draft removal is ignored
            }
        }
    }

    /**
     * Calls updateJobPriority and reports on draftStatus. viewModelScope runs on the main thread,
     * so the values set here go straight to observers.
     */
    fun deleteStatus(jobUid: String, deleteRequest: JobPriorityRequest) {
        viewModelScope.launch {
            try {
                draftStatus.value = Resource.loading(null)
                // coroutineScope waits for any child work started inside it and rethrows a failure
                // into the surrounding try, where it is logged and classified.
                val response = coroutineScope {
                    jobRepository.updateJobPriority(jobUid, deleteRequest)
                }
                // A response that arrives but reports isSuccess false becomes an error with no
                // message, as a thrown non-connectivity exception does.
                if (response.isSuccess) {
                    draftStatus.setValue(Resource.success(null))
                } else {
                    draftStatus.setValue(Resource.error(null, null))
                }
            } catch (e: Exception) {
                Logger.logException(e)
                if (AppUtils.isNoConnectivity(e)) {
                    draftStatus.value = Resource.noConnectivity()
                } else {
                    draftStatus.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * The map step runs before observeOn, so the custom fields are grouped on the io thread and
     * not on the main thread.
     */
    fun loadJobDetail(jobUid: String?) {
        jobRepository.getJobDetails(jobUid!!)
            .map { response -> toMappedResponse(response) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<kotlin.Pair<JobDetail, Map<String, List<CustomField>>>?> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    jobDetail.value = Resource.loading(null)
                }

                // The detail and its grouped custom fields reach the screen together as one
                // JobData.
                override fun onSuccess(data: kotlin.Pair<JobDetail, Map<String, List<CustomField>>>) {
                    jobDetail.value = Resource.success(
                        JobData(
                            data.first,
                            data.second
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    if (AppUtils.isNoConnectivity(e)) {
                        jobDetail.value = Resource.noConnectivity()
                    } else {
                        jobDetail.value = Resource.error(null, null)
                    }
                }
            })
    }

    /**
     * A null customFields list becomes empty, so groupByCategory always gets a list and the map is
     * empty when the job has no fields.
     */
    private fun toMappedResponse(response: ApiResponse<JobDetail>): kotlin.Pair<JobDetail, Map<String, List<CustomField>>> {
        val list: List<CustomField> =
            response.data.customFields ?: emptyList()
        val map = CustomFieldUtils.groupByCategory(list)
        return response.data to map
    }

    /**
     * Loads the statuses for a category into categoriesList through the same loading, success and
     * error pattern as the other Rx calls.
     */
    fun loadCategories(categoryUid: String) {
        jobRepository.getCategory(categoryUid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<JobStatusWrapper>?> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    categoriesList.value = Resource.loading(null)
                }

                override fun onSuccess(jobStatusWrapperGenericResponse: ApiResponse<JobStatusWrapper>) {
                    // Success needs both the isSuccess flag and non-null data; either one missing
                    // gives an error with no message. The published jobStatuses list may itself be
                    // null.
                    if (jobStatusWrapperGenericResponse.isSuccess && jobStatusWrapperGenericResponse.data != null) {
                        categoriesList.value =
                            Resource.success(jobStatusWrapperGenericResponse.data!!.jobStatuses)
                    } else {
                        categoriesList.value = Resource.error(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    if (AppUtils.isNoConnectivity(e)) {
                        categoriesList.value = Resource.noConnectivity()
                    } else {
                        categoriesList.value = Resource.error(null, null)
                    }
                }
            })
    }

    /**
     * Unlike the other clear methods, this sets null rather than idle and uses setValue, so it
     * must run on the main thread, and observers must accept a null value.
     */
    fun clearDraftStatus() {
        draftStatus.value = null
    }
}
