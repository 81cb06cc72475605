/*
 * Drives the job card screen. It loads job and email templates, fetches a single email template,
 * downloads a job card PDF to device storage and sends a job card by email. Template lookups run
 * as coroutines in viewModelScope. The download and send calls are RxJava Singles subscribed on
 * the io scheduler and observed on the main thread. Each request writes only its own private
 * MutableLiveData, exposed read-only by a matching getter, and first emits loading, then one
 * success, empty, network error or error state.
 */
package jobcard

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.isConnectivityError
import app.config2.ModuleType
import resource.Resource
import app.helpers.FileUtils
import app.job3.JobService
import app.jobs2.EmailRequestBody
import app.master.EmailTemplate
import app.model.ApiResponse
import app.upload3.RemoteApi
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

internal class JobCardViewModel(
        private val context: Context,
        private val jobRepository: JobService,
        private val miscRepository: RemoteApi
) : DisposableViewModel() {

    private val templatesLiveData = MutableLiveData<Resource<JobCardData>>()
    private val emailTemplateLiveData = MutableLiveData<Resource<EmailTemplate>>()
    private val sendEmailLiveData = MutableLiveData<Resource<ApiResponse<Any>>>()
    private val pdfLiveData = MutableLiveData<Resource<String>>()

    val templates: LiveData<Resource<JobCardData>> get() = templatesLiveData
    val emailTemplate: LiveData<Resource<EmailTemplate>> get() = emailTemplateLiveData
    val sendEmailResult: LiveData<Resource<ApiResponse<Any>>> get() = sendEmailLiveData
    val pdfResult: LiveData<Resource<String>> get() = pdfLiveData

    fun getEmailTemplate(templateUid: String) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so value can be set directly here.
                emailTemplateLiveData.value = Resource.loading(null)
                val response = miscRepository.fetchDetails(templateUid)

                val data = response.data

                // A response without data is reported as an error rather than empty, so this call
                // never produces an empty state.
                if (data != null) {
                    emailTemplateLiveData.value = Resource.success(data)
                } else {
                    emailTemplateLiveData.value = Resource.error(null, null)
                }
            } catch (e: Exception) {
                if (e.isConnectivityError()) {
                    emailTemplateLiveData.value = Resource.networkError()
                } else {
                    emailTemplateLiveData.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * With refresh true, job types and jobs-module email templates are both fetched and nulls
     * become empty lists, so success is posted even when both lists are empty. With refresh false,
     * only job types are fetched, and a null or empty list yields Resource.empty.
     */
    fun getTemplates(refresh: Boolean) {
        if (refresh) {
            // Loads the job templates together with the email templates of the jobs module
            viewModelScope.launch {
                try {
                    templatesLiveData.value = Resource.loading(null)
                    val jobTypes = jobRepository.getJobTypes()
                    // This runs only after getJobTypes returns, so the two requests are
                    // sequential. A failure in either goes to the catch, and no partial data is
                    // published.
                    val response = miscRepository.fetchPage(1000, 1, ModuleType.JOBS.moduleName)
                    templatesLiveData.value = Resource.success(JobCardData(jobTypes.data?: emptyList(), response.data ?: emptyList()))
                } catch (e: Exception) {
                    if (e.isConnectivityError()) {
                        templatesLiveData.value = Resource.networkError()
                    } else {
                        templatesLiveData.value = Resource.error(null, null)
                    }
                }
            }
        } else {
            viewModelScope.launch {
                try {
                    templatesLiveData.value = Resource.loading(null)
                    val jobTypes = jobRepository.getJobTypes()

                    val data = jobTypes.data
                    if (data.isNullOrEmpty()) {
                        templatesLiveData.value = Resource.empty(null)
                    } else {
                        // Email templates stay empty on this path.
                        templatesLiveData.value = Resource.success(JobCardData(data, emptyList()))
                    }
                } catch (e: Exception) {
                    if (e.isConnectivityError()) {
                        templatesLiveData.value = Resource.networkError()
                    } else {
                        templatesLiveData.value = Resource.error(null, null)
                    }
                }
            }
        }
    }

    /**
     * Downloads the job card rendered with the given template, saves it, and publishes the saved
     * file's absolute path through pdfResult.
     */
    fun downloadPdf(jobUid: String, templateUid: String) {
        jobRepository.downloadJobCard(jobUid, EmailRequestBody(templateUid, null, null, null)).flatMap {
            // The save runs upstream of observeOn, so file writing stays off the UI thread. An
            // exception thrown while saving reaches onError like a download failure.
            savePdfDocument(jobUid, it)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onSubscribe(d: Disposable) {
                        // onSubscribe runs on the thread that calls downloadPdf, so that caller
                        // must be on the main thread for the loading value to be set.
                        disposables.add(d)
                        pdfLiveData.value = Resource.loading(null)
                    }

                    override fun onSuccess(t: String) {
                        pdfLiveData.value = Resource.success(t)
                    }

                    override fun onError(e: Throwable) {
                        timber.log.Timber.Forest.e(e)
                        // Unlike the coroutine paths, only NoConnectivityException counts as a
                        // network error here.
                        if (e is NoConnectivityException) {
                            pdfLiveData.value = Resource.networkError()
                        } else {
                            pdfLiveData.value = Resource.error(null, null)
                        }
                    }
                })
    }

    /**
     * The file is named after jobUid, so repeated downloads of one job target the same path. The
     * write completes synchronously before Single.just wraps the path.
     */
    private fun savePdfDocument(jobUid: String, response: ResponseBody): SingleSource<String> {
        val destinationFolder = FileUtils.createFile(context,
                "/Acme Office/Media/Acme Office Documents",
                "/$jobUid.pdf")
        FileUtils.writeResponseBodyToFile(response, destinationFolder)
        return Single.just(destinationFolder.absolutePath)
    }

    fun sendEmail(jobUid: String, templateUid: String, email: String, subject: String, body: String) {
        // This uses the same request body as the download, with recipient, subject and body filled
        // in.
        jobRepository.updateJobCard(jobUid, EmailRequestBody(templateUid, email, subject, body))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<Any>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        sendEmailLiveData.value = Resource.loading(null)
                    }

                    override fun onSuccess(t: ApiResponse<Any>) {
                        // The response is dropped, so observers only learn that the send
                        // succeeded.
                        sendEmailLiveData.value = Resource.success(null)
                    }

                    override fun onError(e: Throwable) {
                        // Only NoConnectivityException maps to a network error, matching
                        // downloadPdf.
                        if (e is NoConnectivityException) {
                            sendEmailLiveData.value = Resource.networkError()
                        } else {
                            sendEmailLiveData.value = Resource.error(null, null)
                        }
                    }
                })
    }
}
