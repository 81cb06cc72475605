/*
 * Loads notification pages and sends mark-read requests through RemoteApi, and publishes each
 * outcome as a Resource on LiveData. List loads and mark requests run as coroutines in
 * viewModelScope. The unread count comes from an RxJava summary stream, which a first-page load
 * and every successful mark request refresh.
 */
package app.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.ApiResponse
import app.upload3.RemoteApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import report.ReportItem
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException
import javax.inject.Inject

/**
 * The user's notifications page by page (newest first), the unread count, and marking one, some or
 * all of them read.
 */
class NotificationViewModel @Inject constructor(
    private val remoteApi: RemoteApi,
) : DisposableViewModel() {

    val unreadCount = MutableLiveData<Int?>()
    val notifications = MutableLiveData<Resource<List<ReportItem>>>()
    val markAllState = MutableLiveData<Resource<Any>>()
    val markReadState = MutableLiveData<Resource<Any>>()

    /** The number of pages the server reported for the list; the adapter stops loading there. */
    var currentPage = 1
        private set

    /** Page 1 also reads the unread count again. */
    fun loadNotifications(page: Int) {
        if (page == 1) fetchUnreadCount()
        viewModelScope.launch {
            // Every result, the loading state included, carries the page number it belongs to.
            notifications.value = Resource.loading(null, page)
            notifications.value = try {
                val response = remoteApi.fetchList(page, PAGE_SIZE)
                if (response.isSuccess) {
                    // A response without totalPages keeps the previous count.
                    currentPage = response.totalPages ?: currentPage
                    val items = response.data.orEmpty()
                    // Only an empty first page counts as empty. An empty later page, say page 3,
                    // is reported as a success with no items.
                    if (page == 1 && items.isEmpty()) Resource.empty(items, page) else Resource.success(items, page)
                } else {
                    Resource.error(response.message, null, page)
                }
            } catch (e: Exception) {
                // Lost connectivity gets its own state; any other exception becomes an error
                // carrying its message.
                if (e is NoConnectivityException) Resource.noConnection(page) else Resource.error(e.message, null, page)
            }
        }
    }

    fun markNotificationsAsRead(notificationIds: List<String?>) {
        // Null ids are dropped before the request, so an all-null list still sends an empty one.
        mark(markReadState) { remoteApi.deleteItems(notificationIds.filterNotNull()) }
    }

    fun markAllNotificationsAsRead() {
        mark(markAllState) { remoteApi.refresh() }
    }

    private fun mark(state: MutableLiveData<Resource<Any>>, call: suspend () -> ApiResponse<Any>) {
        viewModelScope.launch {
            state.value = Resource.loading()
            state.value = try {
                val response = call()
                if (response.isSuccess) Resource.success(response.data) else Resource.error(response.message)
            } catch (e: Exception) {
                if (e is NoConnectivityException) Resource.noConnection() else Resource.error(e.message)
            }
            // The count is refreshed only after a success, once the state has already been
            // published.
            if (state.value?.status == resource.ResourceStatus.SUCCESS) fetchUnreadCount()
        }
    }

    private fun fetchUnreadCount() {
        disposable.add(
            remoteApi.observeSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ unreadCount.value = it.count }, { })
        )
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
