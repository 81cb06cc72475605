/*
 * Loads a customer's detail data and job categories into LiveData as Resource states, and sends
 * job-creation requests. The RxJava chains fetch on the io scheduler and deliver on the main
 * thread, and each subscription is added to the inherited disposables. The detail load instead
 * runs in viewModelScope, starts four fetches in parallel and combines them into one CustomerData.
 * Views observe customerData, categories and loading, which return the same mutable instances the
 * class writes to.
 */
package customerdetail.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.Flowable
import io.reactivex.SingleObserver
import app.common.ExceptionLogger
import app.contract.ContractRepository
import app.customer.model.CustomerData
import app.customfield.CustomFieldUtils
import app.helpers.AppUtils
import app.jobs2.JobDetailStatus
import app.jobs2.JobDetailsCategory
import app.jobs2.JobSortAndFilter
import app.job3.JobService
import logging.Logger
import app.model.ApiResponse
import app.network.HistoryService
import request.CustomRequest
import resource.Resource
import app.upload3.RemoteApi
import customerapi.CustomerApi
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ui.base.DisposableViewModel
import java.util.concurrent.TimeUnit

/**
 * Data fetch and actions/mutation for customer details
 */
class CustomerDetailsViewModel(
  private val customerRepository: CustomerApi,
  private val contractRepository: ContractRepository,
  private val assetRepository: HistoryService,
  private val miscRepository: RemoteApi,
  private val jobRepository: JobService,
) : DisposableViewModel() {

  /**
   * Each backing field is written only on the main thread: through observeOn in the Rx chains, or
   * through viewModelScope in the coroutine path.
   */
  private val customerDataLiveData = MutableLiveData<Resource<CustomerData>>()
  private val categoriesLiveData = MutableLiveData<Resource<List<JobDetailsCategory>>>()
  private val statusesLiveData = MutableLiveData<Resource<List<JobDetailStatus>>>()
  private val loadingLiveData = MutableLiveData<Boolean>()

  val customerData: MutableLiveData<Resource<CustomerData>>
    get() = customerDataLiveData

  val categories: MutableLiveData<Resource<List<JobDetailsCategory>>>
    get() = categoriesLiveData

  val loading: MutableLiveData<Boolean>
    get() = loadingLiveData

  fun createJob(
    customerUid: String?,
    contractUid: String?,
    assetUid: String?,
    title: String?,
    description: String?,
  ) {
    // The `!!` casts throw NullPointerException on the caller's thread before any request starts
    // if any argument is null. In the retry, the fourth error zips with 4 and is re-emitted, which
    // ends the chain. Errors are only logged, and the empty subscribe callbacks tell the caller
    // nothing.
    miscRepository.submitRequest(
      CustomRequest(assetUid!!, customerUid!!, description!!, contractUid!!, title!!),
    )
      // Retry up to three times, waiting 5, 10 and 15 seconds
      .retryWhen { errors ->
        errors
          .zipWith(
            Flowable.range(1, 4),
            io.reactivex.functions.BiFunction<Throwable, Int, Pair<Throwable, Int>> { e, i -> Pair(e, i) },
          )
          .flatMap { (e, i) -> if (i > 3) Flowable.error<Long>(e) else Flowable.timer(i * 5L, TimeUnit.SECONDS) }
      }
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .doOnSubscribe { disposables.add(it!!) }
      .doOnError { error ->
        Logger.log(error)
      }
      .subscribe({ }, { })
  }

  /**
   * A non-success response and a thrown error both end as Resource.error(null, null), so observers
   * of categories cannot tell the two apart.
   */
  fun loadCategories() {
    customerRepository
      .getCustomerList()
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
      .subscribe(
        object : SingleObserver<ApiResponse<List<JobDetailsCategory>>> {
          override fun onSubscribe(d: Disposable) {
            disposables.add(d)
          }

          override fun onSuccess(categoriesResponse: ApiResponse<List<JobDetailsCategory>>) {
            if (categoriesResponse.isSuccess) {
              categoriesLiveData.setValue(Resource.success(categoriesResponse.data))
            } else {
              categoriesLiveData.setValue(Resource.error(null, null))
            }
          }

          override fun onError(e: Throwable) {
            categoriesLiveData.setValue(Resource.error(null, null))
          }
        },
      )
  }

  fun getCustomerDetails(customerUid: String) {
    viewModelScope.launch {
      try {
        customerDataLiveData.value = Resource.loading(null)
        // coroutineScope waits for all four async children. If any fetch throws, it cancels the
        // others and rethrows into the catch below, so a single failing call fails the whole load.
        val customerData = coroutineScope {
          val customerDetailResponse = async {
            customerRepository.fetchCustomerDetails(customerUid)
          }
          val contractsResponse = async {
            contractRepository.fetchContracts(customerUid)
          }
          val assetsResponse = async {
            assetRepository.fetchLocations(customerUid)
          }
          val recurringJobsResponse = async {
            // Asks for the first page of up to 100 jobs for this customer, newest first by
            // created_at.
            val jobFilter = JobSortAndFilter()
            jobFilter.sortOrder = "DESC"
            jobFilter.sortBy = "created_at"
            jobFilter.customerUid = customerUid
            jobRepository.fetchJobsPage(1, 100, jobFilter)
          }

          // Awaiting the customer details first means a failure there surfaces before the other
          // results are read. Custom fields are grouped by category, and a null list becomes an
          // empty map.
          val customerDetailEntity = customerDetailResponse.await().data
          val customFields = customerDetailEntity.customFields
            ?.let { CustomFieldUtils.groupByCategory(it) }
            ?: emptyMap()

          // A null data list from contracts, locations or jobs becomes an empty list rather than
          // failing the load.
          return@coroutineScope CustomerData(
            customerDetailEntity,
            customFields,
            contractsResponse.await().data ?: emptyList(),
            assetsResponse.await().data ?: emptyList(),
            recurringJobsResponse.await().data ?: emptyList(),
          )
        }
        customerDataLiveData.value = Resource.success(customerData)
      } catch (e: Exception) {
        Logger.log(e)
        ExceptionLogger.logApiException(e, "Customer - Getting detail, contracts and assets of customer")
        // A connectivity failure posts Resource.noConnectivity() so the view can show an offline
        // state. Any other exception posts a generic error after being logged by both loggers.
        if (AppUtils.isNoConnectivity(e)) {
          customerDataLiveData.value = Resource.noConnectivity()
        } else {
          customerDataLiveData.value = Resource.error(null, null)
        }
      }
    }
  }

  /**
   * Only sets loading to true.
   */
  fun markLoading() {
    loadingLiveData.value = true
  }

  var detailsLoaded = false
}
