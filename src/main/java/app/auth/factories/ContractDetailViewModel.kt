/*
 * Loads a contract's detail through a coroutine, and its paged jobs and single job details through
 * RxJava. Each outcome is published as a Resource in its own LiveData. The contract's custom
 * fields are grouped by category into ContractDetailUiModel. Rx results are observed on the main
 * thread and coroutines run in viewModelScope, so states are set directly with value. reload needs
 * setContractId to have been called first.
 */
package app.auth.factories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.customfield.CustomFieldUtils
import app.job3.JobService
import app.jobs2.JobDetail
import app.jobs2.JobSortAndFilter
import app.model.ApiResponse
import resource.Resource
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.Logger
import kotlinx.coroutines.launch
import app.contract.ContractRepository
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class ContractDetailViewModel(
    private val repository: ContractRepository,
    private val jobRepository: JobService
) : DisposableViewModel() {

    /**
     * Set only through setContractId. loadContractDetail does not store its argument here, so
     * reload uses whatever id was last set.
     */
    private var contractId: String? = null
    private val contractDetailState = MutableLiveData<Resource<ContractDetailUiModel>>()
    val contractDetailLiveData: LiveData<Resource<ContractDetailUiModel>>
        get() = contractDetailState

    val jobsState = MutableLiveData<Resource<List<JobDetail>>>()
    val jobDetailState = MutableLiveData<Resource<JobDetail>>()
    val loadingState = MutableLiveData<Boolean>()
    val jobSortAndFilter = JobSortAndFilter()
    /**
     * Starts at 1 and is replaced from the response on each successful jobs page. A failed request
     * leaves the previous value.
     */
    var totalPages: Int = 1
        private set

    /**
     * Emits loading first. It then emits empty when the response has no data, and success with
     * grouped custom fields otherwise. Any exception becomes noConnection or a generic error.
     */
    fun loadContractDetail(contractId: String) {
        viewModelScope.launch {

            try {
                contractDetailState.value = Resource.loading(null)
                val contractDetailResponse = repository.fetchContractDetail(contractId)

                val contractDetail = contractDetailResponse.data
                if (contractDetail == null) {
                    contractDetailState.value = Resource.empty(null)
                    return@launch
                }
                // Stays null when the contract has no custom fields, so the UI model carries null
                // rather than a map.
                val groupedMap = contractDetail.customFields?.let {
                    CustomFieldUtils.groupByCategory(it)
                }
                val contractDetailUiModel = ContractDetailUiModel(contractDetail, groupedMap)
                contractDetailState.value = Resource.success(contractDetailUiModel)

            } catch (e: Exception) {
                Logger.instance.logError(e)
                // Connectivity failures get their own state. Every other exception maps to error
                // with no message or data.
                if (e is NoConnectivityException) {
                    contractDetailState.value = Resource.noConnection()
                } else {
                    contractDetailState.value = Resource.error(null, null)
                }
            }

        }
    }

    /**
     * Updates jobDetailState only on success with data or on a thrown error. An unsuccessful
     * response or null data leaves the state unchanged.
     */
    fun loadJobDetails(jobUuid: String) {
        jobRepository.getJobDetails(jobUuid).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<JobDetail>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(jobDetailsResponse: ApiResponse<JobDetail>) {
                    val jobDetail = jobDetailsResponse.data
                    if (jobDetailsResponse.isSuccess && jobDetail != null) {
                        jobDetailState.value = jobDetail?.let { Resource.success(it) }
                    }
                }

                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        jobDetailState.value = Resource.noConnection()
                    } else {
                        jobDetailState.value = Resource.error(null, null)
                    }
                }
            })
    }

    /**
     * Requests one page of 20 jobs. Results from onSuccess carry the page number. For example,
     * loadJobs(3, f) emits no loading state, then success, empty or error tagged with page 3.
     */
    fun loadJobs(page: Int, jobSortAndFilter: JobSortAndFilter) {
        jobRepository.requestJobList(page, 20, jobSortAndFilter).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<JobDetail>>> {

                override fun onSubscribe(d: Disposable) {

                    disposables.add(d)
                    // Only page 1 emits loading. Requests for later pages go straight to their
                    // result.
                    if (page == 1) {
                        jobsState.value = Resource.loading(null,page)
                    }
                }

                override fun onSuccess(jobsResponse: ApiResponse<List<JobDetail>>) {
                    val jobList = jobsResponse.data
                    if (jobsResponse.isSuccess && jobList != null) {

                        totalPages = jobsResponse.totalPages.toInt()

                        // An empty page is reported as empty with the list still attached, not as
                        // success.
                        if (jobList.isNotEmpty())
                            jobsState.value = Resource.success(jobList,page)
                        else
                            jobsState.value = Resource.empty(jobList,page)
                    } else {
                        jobsState.value = Resource.error(null, null, page)
                    }
                }

                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        jobsState.value = Resource.noConnection()
                    } else {
                        jobsState.value = Resource.error(e.message, null)
                    }
                }
            })
    }

    /**
     * Does nothing until setContractId has given a non-null id. Otherwise it refetches the
     * contract and restarts the job list at page 1.
     */
    fun reload() {
        contractId?.let {
            loadContractDetail(it)
            // Scopes the shared filter to this contract before loadJobs, so the page-1 request
            // uses it.
            jobSortAndFilter.setContractId(it)
            loadJobs(1, jobSortAndFilter)
        }
    }

    fun setContractId(contractId: String?) {
        this.contractId = contractId
    }
}
