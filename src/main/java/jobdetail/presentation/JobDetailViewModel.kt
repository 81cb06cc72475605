/*
 * Holds the state for a job detail screen and runs the network calls that read and change that
 * job. Each operation starts a request through one of the injected services, either as an RxJava
 * Single or inside viewModelScope, and reports its progress as Resource values on a private
 * MutableLiveData. Views read that LiveData through the LiveData-typed getters. Rx subscriptions
 * are added to the inherited disposable container, and coroutines are tied to viewModelScope.
 * Several operations share updateStatus, so a view watching it sees results from whichever of them
 * finished last.
 */
package jobdetail.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.address.CustomField
import app.customfield.CustomFieldUtils
import app.helpers.AppUtils
import app.helpers.LokaliseStringProvider
import app.helpers.getServerMessage
import app.job.JobData
import app.jobs2.JobAsset
import app.jobs2.JobDetail
import app.jobs2.toJobAsset
import app.job3.JobService
import logging.Logger
import app.model.ApiResponse
import app.network.HistoryService
import app.res.JobDetailStringRes
import resource.Resource
import jobschedule.JobScheduleRequest
import app.upload3.RemoteApi
import app.common.isConnectivityError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.SingleObserver
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import request.CustomRequest
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException
import java.util.concurrent.TimeUnit

class JobDetailViewModel(
  private val assetRepository: HistoryService,
  private val jobRepository: JobService,
  private val miscRepository: RemoteApi,
  private val resourceProvider: LokaliseStringProvider
) : DisposableViewModel() {

  /**
   * Held here so a view can keep the selected uid across rebuilds, but no request in this class
   * reads it.
   */
  private var selectedUid: String? = null
  private var editMode: Boolean = false
  /**
   * Carries the loading, success and error states of fetchJobDetail. jobDetail below holds only a
   * value a caller pushes through setJobDetail.
   */
  private val jobDetailState = MutableLiveData<Resource<JobData>>()
  private val jobDetail = MutableLiveData<JobData>()
  /**
   * updateJob, submitRequest and updateScheduleAndAssignment all post here, and clearUpdateStatus
   * resets it to null.
   */
  private val updateStatus = MutableLiveData<Resource<String>>()
  private val assignmentStatus = MutableLiveData<Resource<String>>()
  private val toggleStatus = MutableLiveData<Resource<String>>()
  private val addAssetStatus = MutableLiveData<Resource<String>>()
  private val assetDetailState = MutableLiveData<Resource<JobAsset>>()
  private val action: MutableLiveData<String> = MutableLiveData()
  @JvmField
  val isLoading = MutableLiveData<Boolean>()

  /**
   * Groups the job's custom fields by category. A null customFields list becomes an empty list, so
   * grouping still returns a map, which is empty in that case.
   */
  private fun wrapJobDetail(
    response: ApiResponse<JobDetail>
  ): Pair<JobDetail?, Map<String, List<CustomField>>> =
    response.data.customFields.let { customFields ->
      Pair(response.data, CustomFieldUtils.groupByCategory(customFields ?: listOf()))
    }

  fun getJobDetailState(): LiveData<Resource<JobData>> = jobDetailState

  fun getToggleStatus(): LiveData<Resource<String>> = toggleStatus

  fun getAssignmentStatus(): LiveData<Resource<String>> = assignmentStatus

  /**
   * The `!!` runs before the Single is built, so a null uid throws at the call site and never
   * reaches onError. The method returns the subscribe result (Unit), because cleanup goes through
   * the disposable container instead.
   */
  fun fetchJobDetail(servicePlanUid: String?) =
    jobRepository.getJobDetail(servicePlanUid!!)
      .map(::wrapJobDetail)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserver<Pair<JobDetail?, Map<String, List<CustomField>>>> {
        // Loading is posted on subscribe, so the view sees it before any result arrives.
        override fun onSubscribe(d: Disposable) {
          disposable.add(d)
          jobDetailState.value = Resource.loading(null)
        }

        override fun onSuccess(data: Pair<JobDetail?, Map<String, List<CustomField>>>) {
          // A success whose body holds no JobDetail throws here, and the screen is left in the
          // loading state.
          jobDetailState.value = Resource.success(JobData(data.first!!, data.second))
        }

        // Connectivity is checked with AppUtils.isNoConnectivity here, while most other handlers
        // in this class test for NoConnectivityException directly.
        override fun onError(e: Throwable) {
          if (AppUtils.isNoConnectivity(e)) jobDetailState.value = Resource.noConnectivity()
          else jobDetailState.value = Resource.error(null, null)
        }
      })

  fun getSelectedUid(): String? = selectedUid

  fun getUpdateStatus(): LiveData<Resource<String>> = updateStatus

  fun getAction(): LiveData<String> = action

  fun getJobDetail(): LiveData<JobData> = jobDetail

  fun setAction(action: String) {
    this.action.value = action
  }

  fun clearAssignmentStatus() {
    assignmentStatus.value = null
  }

  fun clearToggleStatus() {
    toggleStatus.value = null
  }

  fun clearUpdateStatus() {
    updateStatus.value = null
  }

  fun setSelectedUid(selectedUid: String?) {
    this.selectedUid = selectedUid
  }

  fun setEditMode(editMode: Boolean) {
    this.editMode = editMode
  }

  fun setJobDetail(newJobDetail: JobData) {
    jobDetail.value = newJobDetail
  }

  fun isEditMode(): Boolean = editMode

  /**
   * The `!!` on both arguments throws synchronously if either is null. The states are posted to
   * assignmentStatus.
   */
  fun updateJobDescription(servicePlanUid: String?, description: String?) {
    jobRepository.updateJobDescription(servicePlanUid!!, description!!)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserver<ApiResponse<Void>> {
        override fun onSubscribe(d: Disposable) {
          disposable.add(d)
          assignmentStatus.value = Resource.loading(null)
        }

        override fun onSuccess(voidGenericResponse: ApiResponse<Void>) {
          assignmentStatus.value = Resource.success(null)
        }

        override fun onError(e: Throwable) {
          if (e is NoConnectivityException) assignmentStatus.value = Resource.noConnectivity()
          else assignmentStatus.value = Resource.error(null, null)
        }
      })
  }

  /**
   * viewModelScope runs on the main dispatcher, so LiveData is set directly, and only the network
   * call moves to IO.
   */
  fun updateJob(jobUid: String, jobTitle: String, jobPriority: String) {
    viewModelScope.launch {
      try {
        updateStatus.value = Resource.loading(null)

        // Any exception from submitJobForm, including a connectivity failure, comes back through
        // withContext into the catch below.
        val response: ApiResponse<Void> = withContext(Dispatchers.IO) {
          jobRepository.submitJobForm(jobUid, jobTitle, jobPriority)
        }

        if (response.isSuccess) {
          updateStatus.value =
            Resource.success(resourceProvider.getString(JobDetailStringRes.updateSuccessMessage))
        } else {
          updateStatus.value =
            Resource.error(resourceProvider.getString(JobDetailStringRes.updateFailedMessage), null)
        }

      } catch (e: Exception) {
        // Only the exception is logged. The user sees the localized failure text, or the
        // no-connectivity state.
        Logger.e(e)

        if (e is NoConnectivityException) {
          updateStatus.value = Resource.noConnectivity()
        } else {
          updateStatus.value =
            Resource.error(resourceProvider.getString(JobDetailStringRes.updateFailedMessage), null)
        }
      }
    }
  }

  /**
   * Unlike in submitRequest, the `!!` checks here run inside rxSingle. A null argument therefore
   * ends in onError and posts a generic error instead of throwing at the call site.
   */
  fun toggleFlag(servicePlanUid: String?, flagType: String?, isSelected: Boolean) {
    rxSingle { jobRepository.updateJobFlag(servicePlanUid!!, flagType!!, isSelected) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : SingleObserver<ApiResponse<Void>> {
          override fun onSubscribe(d: Disposable) {
            disposable.add(d)
            toggleStatus.value = Resource.loading(null)
          }

          override fun onSuccess(voidGenericResponse: ApiResponse<Void>) {
            toggleStatus.value = Resource.success(null)
          }

          override fun onError(e: Throwable) {
            if (e is NoConnectivityException) toggleStatus.value = Resource.noConnectivity()
            else toggleStatus.value = Resource.error(null, null)
          }

        })
  }

  /**
   * No loading state is posted for this request. Only the final success or failure reaches
   * updateStatus.
   */
  fun submitRequest(form: JobScheduleRequest?) {
    jobRepository.scheduleJob(form!!)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : SingleObserver<ApiResponse<*>> {
        // The subscription is only registered, so any earlier updateStatus value stays visible
        // until the result arrives.
        override fun onSubscribe(d: Disposable) {
          disposable.add(d)
        }

        override fun onSuccess(response: ApiResponse<*>) {
          if (response.isSuccess) {
            updateStatus.value =
              Resource.success(resourceProvider.getString(JobDetailStringRes.scheduleSuccessMessage))
          } else {
            updateStatus.value =
              Resource.error(resourceProvider.getString(JobDetailStringRes.scheduleFailedMessage), null)
          }
        }

        override fun onError(e: Throwable) {
          if (e is NoConnectivityException) updateStatus.value =
            Resource.noConnectivity()
          else updateStatus.value =
            Resource.error(resourceProvider.getString(JobDetailStringRes.scheduleFailedMessage), null)
        }
      })
  }


  /**
   * Builds one JSON body that combines the assignments and a reschedule, then sends it through
   * uploadJobFile. For example, users ["u1","u2"] with team "t" give {"job":[ASSIGN u1/t, ASSIGN
   * u2/t, RESCHEDULE]}.
   */
  fun updateScheduleAndAssignment(
    request: JobScheduleRequest, userUids: List<String>?, teamUid: String?
  ) {
    viewModelScope.launch {
      try {
        updateStatus.value = Resource.loading(null)

        val jsonObject = JSONObject()

        val assignments = JSONArray()

        // With a null or empty user list, no ASSIGN entries are added, so the array holds only the
        // RESCHEDULE entry. With org.json, putting a null teamUid removes the team_uid key from
        // each entry.
        if (!userUids.isNullOrEmpty()) {
          for (userUid in userUids) {
            val assignmentObj = JSONObject()
            assignmentObj.put("type", "ASSIGN")
            assignmentObj.put("user_uid", userUid)
            assignmentObj.put("team_uid", teamUid)
            assignments.put(assignmentObj)
          }
        }

        // The RESCHEDULE entry is always appended last, whether or not any assignments come before
        // it.
        val reschedule = JSONObject()
        reschedule.put("type", "RESCHEDULE")
        reschedule.put("scheduled_start_time", request.start)
        reschedule.put("scheduled_end_time", request.end)
        reschedule.put("reason", request.reason)
        assignments.put(reschedule)

        jsonObject.put("job", assignments)

        // toMediaTypeOrNull returns null instead of throwing if the string does not parse.
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody: RequestBody = RequestBody.create(mediaType, jsonObject.toString())

        // await suspends until the Single completes and rethrows its error, so failures land in
        // the catch. A null request.jobUid also throws here, and it is reported as a failed
        // update.
        val response = jobRepository.uploadJobFile(requestBody, request.jobUid!!)
          .subscribeOn(Schedulers.io())
          .await()

        if (response.isSuccess) {
          updateStatus.value =
            Resource.success(resourceProvider.getString(JobDetailStringRes.updateSuccessMessage))
        } else {
          updateStatus.value =
            Resource.error(resourceProvider.getString(JobDetailStringRes.updateFailedMessage), null)
        }

      } catch (e: Exception) {
        Logger.e(e)

        if (e is NoConnectivityException) {
          updateStatus.value = Resource.noConnectivity()
        } else {
          updateStatus.value =
            Resource.error(resourceProvider.getString(JobDetailStringRes.updateFailedMessage), null)
        }
      }
    }
  }

  /**
   * Posts loading, then success once the repository call returns without throwing. The call's
   * return value is not examined.
   */
  fun addAsset(jobUid: String, assetUid: String) {
    viewModelScope.launch {
      try {
          addAssetStatus.value = Resource.loading(null)

          jobRepository.deleteJobAsset(jobUid, assetUid)

        addAssetStatus.value =
          Resource.success(resourceProvider.getString(JobDetailStringRes.updateSuccessMessage))

      } catch (e: Exception) {
        // Outside the connectivity case, a message taken from the server error is preferred. The
        // localized failure text is used when getServerMessage returns null.
        if (e is NoConnectivityException) {
          addAssetStatus.value = Resource.noConnectivity()
        } else {
          val message = e.getServerMessage()
            ?: resourceProvider.getString(JobDetailStringRes.updateFailedMessage)
          addAssetStatus.value = Resource.error(message, null)
        }

      }
    }
  }

  /**
   * Fires a request that returns nothing to the view. Success and final failure are both swallowed
   * by the empty subscribe callbacks, and errors are only passed to Logger.report.
   */
  fun createJobDetail(
    servicePlanUid: String?,
    detail: String?,
    title: String?,
    date: String?,
    duration: String?
  ) {
    // Every argument is forced non-null, so any null throws before the request is built. In the
    // retry, each error is paired with the next of 1..4. The fourth error gets i=4 > 3 and is
    // re-emitted through Flowable.error, which ends the chain through doOnError.
    miscRepository.submitRequest(
      CustomRequest(
        title = title!!,
        customerUid = servicePlanUid!!,
        description = duration!!,
        assetUid = date!!,
        contractUid = detail!!
      )
    )
      // Retry up to three times, waiting 5, 10 and then 15 seconds
      .retryWhen { errors ->
        errors.zipWith(Flowable.range(1, 4), BiFunction<Throwable, Int, Pair<Throwable, Int>> { e, i -> Pair(e, i) })
          .flatMap { (e, i) -> if (i > 3) Flowable.error<Long>(e) else Flowable.timer(i * 5L, TimeUnit.SECONDS) }
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe { disposable.add(it!!) }
      .doOnError { Logger.report(it) }
      .subscribe({ }, { })
  }

  fun getAddAssetStatus(): LiveData<Resource<String>> = addAssetStatus

  /**
   * The fetch is suspending and runs on viewModelScope's main dispatcher, so it is up to
   * fetchDetails to leave the main thread for the I/O.
   */
  fun getAssetDetail(assetUid: String) {
    viewModelScope.launch {
      try {
        assetDetailState.value = Resource.loading(null)

        val assetDetailResponse = assetRepository.fetchDetails(assetUid)

        // A response with no data is reported as empty, not as an error, and the early return
        // skips the toJobAsset conversion.
        if (assetDetailResponse.data == null) {
          assetDetailState.value = Resource.empty(null)
          return@launch
        }
        assetDetailState.value = Resource.success(assetDetailResponse.data.toJobAsset())

      } catch (e: Exception) {
        Logger.report(e)
        // Here isConnectivityError decides the connectivity case. Every other exception becomes a
        // generic error with no message, after being reported.
        if (e.isConnectivityError()) {
          assetDetailState.value = Resource.noConnectivity()
        } else {
          assetDetailState.value = Resource.error(null, null)
        }
      }
    }
  }

  fun getAssetDetailState(): LiveData<Resource<JobAsset>> = assetDetailState

}
