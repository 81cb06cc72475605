/*
 * Loads user enrollments into one LiveData of Resource states, each tagged with a page number,
 * along two paths. The search path sends submitted text through an RxJava debounce chain into
 * searchEnrollments, which always requests page 1. The paging path runs loadEnrollments in a
 * coroutine for any page. Both paths use pageSize and the shared enrollmentsFilter, and both store
 * the response's totalPages in currentPage. The search chain is subscribed in init, and
 * resetSearch rebuilds it with a fresh subject.
 */
package timesheet.enrollment

import io.reactivex.Observable
import io.reactivex.Observer
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.ActionResult
import app.model.ApiResponse
import app.model.UserListResponse
import app.timesheet.model.UserEnrollment
import io.reactivex.disposables.Disposable
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import logging.Logger
import resource.Resource
import contact.ContactRepository
import kotlinx.coroutines.rx2.await
import ui.base.DisposableViewModel
import io.reactivex.subjects.PublishSubject
import zuper.libraries.data.remote.NoConnectivityException

class EnrollmentListViewModel(
  private val timesheetRepository: ContactRepository
) : DisposableViewModel() {

  /**
   * Receives loading, success, empty, error and no-connectivity states from both paths; the Int
   * passed to Resource is the page that the state belongs to.
   */
  val enrollmentsLiveData = MutableLiveData<Resource<List<UserEnrollment>>>()

  /**
   * resetSearch replaces this subject, so submitSearch always feeds whichever subject
   * observeSearch last subscribed to.
   */
  private var searchSubject: PublishSubject<String> = PublishSubject.create()
  private var searchDisposable: Disposable? = null

  val enrollmentsFilter = ActionResult()
  var currentPage = 0
    private set
  val pageSize = 15

  init {
    observeSearch()
  }

  private fun observeSearch() {
    // Debounces the search text, skips empty and repeated values and switches to the latest request
    searchSubject
        .debounce(500L, TimeUnit.MILLISECONDS)
        .filter { isNotEmpty(it) }
        .distinctUntilChanged()
        .switchMap { searchEnrollments(it) }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(object : Observer<ApiResponse<UserListResponse>> {
          override fun onSubscribe(d: Disposable) {
            // Kept so that resetSearch can dispose this subscription on its own; it is also added
            // to the shared disposables.
            searchDisposable = d
            disposables.add(d)
          }

          override fun onNext(enrollmentsResponse: ApiResponse<UserListResponse>) {
            if (enrollmentsResponse.isSuccess && enrollmentsResponse.data != null) {
              enrollmentsResponse.data?.users?.also {
                if (it.isNotEmpty()) {
                  enrollmentsLiveData.value = Resource.success(it, 1)
                } else {
                  enrollmentsLiveData.value = Resource.empty(null, 1)
                }
              } ?: let {
                enrollmentsLiveData.value = Resource.empty(null, 1)
              }
              // Runs after either branch above, so a successful response with no users still
              // updates currentPage.
              currentPage = enrollmentsResponse.data!!.totalPages
            } else {
              enrollmentsLiveData.value = Resource.error(null, null, 1)
            }
          }

          override fun onComplete() {
            // do nothing
          }

          // searchEnrollments swallows each request's errors, so this only sees failures of the
          // chain itself. After it runs the subscription has ended, and submitted text reaches no
          // subscriber until resetSearch.
          override fun onError(e: Throwable) {
            Logger.instance.debug(e)
            if (e is InterruptedIOException) {
              // Do not worry about it
            } else if (e is NoConnectivityException) {
              enrollmentsLiveData.value = Resource.noConnectivity(1)
            } else {
              Logger.instance.error(e)
              enrollmentsLiveData.value = Resource.error(e.message, null, 1)
            }
          }
        })
  }

  private fun isNotEmpty(s: String): Boolean {
    return TextUtils.isEmpty(s).not()
  }

  private fun searchEnrollments(s: String): Observable<ApiResponse<UserListResponse>> {
    // switchMap calls this on the thread that debounce emits on, which is not the main thread,
    // hence postValue.
    enrollmentsLiveData.postValue(Resource.loading(null, 1))
    // A failed request posts its error, then ends so the search stream stays subscribed
    return timesheetRepository.getUsers(
        page = 1,
        pageSize = this.pageSize,
        filter = enrollmentsFilter
    )
        .toObservable()
        .doOnError { e ->
          if (e is NoConnectivityException) {
            enrollmentsLiveData.postValue(Resource.noConnectivity(1))
          } else if (e !is InterruptedIOException) {
            Logger.instance.error(e)
            enrollmentsLiveData.postValue(Resource.error(e.message, null, 1))
          }
        }
        .onErrorResumeNext(Observable.empty())
  }

  fun loadEnrollments(page: Int, enrollementsFilter : ActionResult) {
    viewModelScope.launch {
      try {
        // Only the first page emits loading, so fetching a later page does not replace the current
        // state with a loading one.
        if (page == 1) {
          enrollmentsLiveData.value = Resource.loading(null, page)
        }
        // await suspends the coroutine until the request, run on the io scheduler, succeeds or
        // throws; a throw lands in the catch below.
        val response = timesheetRepository
            .getUsers(
                page = page,
                pageSize = pageSize,
                filter = enrollementsFilter
            )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .await()
        if(response.isSuccess && response.data != null) {
          currentPage = response.data!!.totalPages
          if(response.data!!.users.isNotEmpty()) {
            enrollmentsLiveData.value = Resource.success(
                response.data!!.users,
                page
            )
          } else {
            enrollmentsLiveData.value = Resource.empty(null, page)
          }
        } else {
          enrollmentsLiveData.value = Resource.error(null, null, page)
        }
      } catch (e: Exception) {
        // Unlike the search path, this path does not single out InterruptedIOException and reports
        // it as an error.
        if(e is NoConnectivityException) {
          enrollmentsLiveData.value = Resource.noConnectivity(page)
        } else {
          Logger.instance.error(e)
          enrollmentsLiveData.value = Resource.error(e.message, null, page)
        }

      }
    }
  }

  fun loadPage(page : Int) {
    this.loadEnrollments(page, enrollmentsFilter)
  }


  fun resetSearch() {
    // Disposing first drops any debounced text still pending and clears the distinctUntilChanged
    // memory, so resubmitting the same text afterwards triggers a new request.
    searchDisposable?.dispose()
    searchSubject = PublishSubject.create()
    observeSearch()
  }

  fun submitSearch() {
    // Pushes enrollmentsFilter.errorMessage into the debounce chain. Empty values are filtered
    // out, so submitting one does nothing, and calls within 500 ms of each other yield a single
    // request.
    searchSubject.onNext(enrollmentsFilter.errorMessage)
  }
}
