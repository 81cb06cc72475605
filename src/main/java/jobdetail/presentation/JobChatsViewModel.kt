/*
 * Backs a job's chat screen: it loads paged job-history messages into one LiveData and reports
 * file uploads (progress, resulting path or failure) through a second LiveData. For page 1,
 * loadMessages first asks for the unread count and may widen pageSize, fetches the page off the
 * main thread, then restores the default size. pageSize, currentPage and totalMessageCount are
 * therefore state that callers read between loads. Uploads from a Uri or from a stored path share
 * one subscriber factory, whose throttle timing lives in ViewModel fields.
 */
package jobdetail.presentation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.isConnectivityError
import app.helpers.AppUtils
import app.job3.JobService
import app.jobs2.JobMessage
import app.jobs2.JobOrderRequest
import logging.Logger
import app.message.model.Message
import app.model.PagedListResponse
import resource.Resource
import app.upload3.RemoteApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import messages.format.toAttachment
import ui.base.DisposableViewModel
import java.util.Date
import kotlin.math.ceil
import app.model.UploadProgress

internal class JobChatsViewModel(
    private val jobRepository: JobService,
    private val miscRepository: RemoteApi,
    private val commonUtils: AppUtils,
    private val appScope: CoroutineScope
) : DisposableViewModel() {

    private val messagesLiveData = MutableLiveData<Resource<List<Message>>>()
    private val errorLiveData = MutableLiveData<Resource<String>>()
    /**
     * Start of the current progress window and the time measured since then; every upload
     * subscriber reads and resets these same two fields.
     */
    private var requestStartTime: Long = 0
    private var elapsedDuration: Long = 0
    /**
     * Default of 25; a page-1 load may widen it temporarily so that all unread messages fit.
     */
    private var pageSize = 25
    /**
     * Starts at 1 and is overwritten only by a positive total from a loaded page, so a null or
     * zero total keeps the previous value.
     */
    private var totalMessageCount = 1
    private var currentPage = 1

    /**
     * Each call builds a fresh subscriber, so each upload has its own subscription while sharing
     * the timing fields above.
     */
    private fun createUploadObserver(): io.reactivex.FlowableSubscriber<UploadProgress> {
        return object : io.reactivex.FlowableSubscriber<UploadProgress> {
            override fun onSubscribe(s: org.reactivestreams.Subscription) {
                // Cancels the upload when the ViewModel scope's job completes, so a cleared
                // ViewModel stops receiving progress.
                viewModelScope.coroutineContext[kotlinx.coroutines.Job]?.invokeOnCompletion { s.cancel() }
                s.request(Long.MAX_VALUE)
            }

            override fun onNext(response: UploadProgress) {
                // Progress is posted about every 500 ms, and always from 99 on
                if (elapsedDuration <= 500 && response.progress.toInt() < 99) {
                    // Inside the window only the elapsed time is refreshed. The next event after
                    // 500 ms have passed, or any event at 99 or above, posts progress and opens a
                    // new window.
                    elapsedDuration = Date().time - requestStartTime
                } else {
                    errorLiveData.value = Resource.loading(response.progress.toInt().toString())
                    requestStartTime = System.currentTimeMillis()
                    elapsedDuration = 0
                }
                if (response.attachment != null) {
                    // The path is set at once on the main thread, and the posted null clears it
                    // afterwards, so observers that attach later get null instead of an old
                    // result.
                    errorLiveData.value = Resource.success(response.attachment!!.attachmentPath)
                    errorLiveData.postValue(
                        null
                    )
                }
            }

            override fun onError(t: Throwable) {
                // Connectivity failures map to a separate no-internet state; every other error
                // becomes a generic error, and both are cleared afterwards like a result.
                if (AppUtils.isNoConnectivity(t)) {
                    errorLiveData.value = Resource.noInternet()
                } else {
                    errorLiveData.value = Resource.error(null, null)
                }
                errorLiveData.postValue(null)
            }

            override fun onComplete() {}
        }
    }

    fun getError(): LiveData<Resource<String>> {
        return errorLiveData
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    fun getMessages(): LiveData<Resource<List<Message>>> {
        return messagesLiveData
    }

    fun loadMessages(page: Int, jobUid: String) {
        // Results are written with value, which needs the main thread; viewModelScope runs there,
        // while the network calls are shifted to the io scheduler and awaited.
        viewModelScope.launch {
            try {
                messagesLiveData.value = Resource.pagedLoading(null, page)
                if (page == 1) {
                    val reportStatus = miscRepository.getUnreadMessagesCount(jobUid)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .await()
                    // A missing count counts as zero, which leaves the page size unchanged.
                    val count = reportStatus.count ?: 0
                    // The first page grows in steps of 25 so that all unread messages fit
                    if (count > pageSize) {
                        // Rounds up to a multiple of 25. For example, 60 unread gives ceil(2.4) =
                        // 3, so 75; exactly 25 is not greater than pageSize and keeps 25.
                        setPageSize((ceil(count / 25.0) * 25).toInt())
                    }
                }

                val triple = jobRepository.getJobHistory(
                    page = page,
                    pageSize = pageSize,
                    jobUid = jobUid
                )
                    .map(::mapMessagesPage)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .await()
                if (page == 1) {
                    // Later pages are requested at the default of 25.
                    setPageSize(25)
                }
                // This holds the response's totalPages value, which is what totalMessageCount
                // receives.
                val total = triple.second
                val messages = triple.third
                if (messages != null) {
                    if (total != null && total > 0) {
                        totalMessageCount = total
                    }
                    // The page advances only when a message list came back; a null list leaves it
                    // unchanged and reports an error for this page.
                    currentPage = page
                    if (messages.isNotEmpty()) {
                        messagesLiveData.value = Resource.pagedSuccess(
                            messages,
                            page
                        )
                    } else {
                        messagesLiveData.value = Resource.pagedEmpty(
                            null,
                            page
                        )
                    }
                } else {
                    messagesLiveData.value = Resource.pagedError(
                        null,
                        null,
                        page)
                }
            } catch (e: Exception) {
                Logger.logException(e)
                // Any failure, including one from the unread-count call, is reported against the
                // requested page.
                if (e.isConnectivityError()) {
                    messagesLiveData.value = Resource.pagedNoInternet(page)
                } else {
                    messagesLiveData.value = Resource.pagedError(
                        null,
                        null,
                        page
                    )
                }
            }
        }
    }

    /**
     * Each JobMessage is converted with toAttachment; a null data list stays null, which
     * loadMessages treats as an error.
     */
    private fun mapMessagesPage(page: PagedListResponse): Triple<Int?, Int?, List<Message>?> {
        val total = page.totalPages
        val pageNumber = page.currentPage
        val messages = page.data?.map(JobMessage::toAttachment)
        return Triple(pageNumber, total, messages)
    }


    fun getPageSize(): Int {
        return pageSize
    }

    fun getTotalMessageCount(): Int {
        return totalMessageCount
    }

    fun markAllMessagesAsRead(jobUid: String) {
        viewModelScope.launch {
            try {
                // Failures are only logged, and the request is cancelled if the ViewModel scope
                // ends first.
                jobRepository.updateJobOrder(JobOrderRequest(uid = jobUid, viewAsCustomer = true))
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    fun markAllMessagesAsReadAppScope(jobUid: String) {
        // Runs in the injected application scope, so the request can still finish after this
        // ViewModel is cleared.
        appScope.launch {
            try {
                jobRepository.updateJobOrder(JobOrderRequest(uid = jobUid, viewAsCustomer = true))
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }


    fun uploadFile(uri: Uri) {
        // Observed on the main thread because the subscriber writes LiveData with value.
        miscRepository.uploadFile(uri, "OTHERS")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(createUploadObserver())
    }

    fun uploadFileFromPath(attachmentPath: String) {
        miscRepository.downloadFile(attachmentPath, "OTHERS")
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(createUploadObserver())
    }

}
