/*
 * Exposes two LiveData streams to the UI: the outcome of uploading a file as a multipart request
 * tied to a user UUID, and a user list fetched in a single page. Each public method launches a
 * coroutine in viewModelScope, awaits an Rx source subscribed on the IO scheduler, and maps
 * success, server-reported failure and thrown exceptions to Resource states. Exceptions are split
 * by isConnectivityError into a network error or a generic error with no message. onCleared
 * disposes the inherited disposables before delegating to the superclass.
 */
package app.di.enrollment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.common.isConnectivityError
import contact.ContactRepository
import api.ApiService
import app.user.User
import app.user.UserListRequest
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ui.base.DisposableViewModel

class EnrollmentViewModel(
    private val userRepository: ApiService,
    private val timesheetRepository: ContactRepository
) : DisposableViewModel() {

    val enrollResult = MutableLiveData<Resource<Any?>>()
    val users = MutableLiveData<Resource<List<User>>>()

    // -------------------------------------------------------------------------
    // ENROLL (MULTIPART UPLOAD)
    // -------------------------------------------------------------------------
    fun enrollUser(userUuid: String, file: File) {
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so value can be assigned directly.
                // Loading is published before the parts are built, so observers see it even if
                // building them throws.
                enrollResult.value = Resource.loading(null)

                // The file body is read from disk when the request is written, not here.
                val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                // The server receives the file under the form field "attachment", with its on-disk
                // name.
                val filePart = MultipartBody.Part.createFormData("attachment", file.name, requestFile)
                // The user UUID travels as a separate plain part, not as a form field of the file
                // part.
                val requestParam = userUuid.toRequestBody("multipart/form-data".toMediaTypeOrNull())
                
                // subscribeOn moves the network call off the main thread, and await suspends until
                // it finishes, then resumes on main.
                val response = timesheetRepository.newUpload(filePart, requestParam)
                    .subscribeOn(Schedulers.io())
                    .await()
                if (response.isSuccess) {
                    enrollResult.value = Resource.success(response.data)
                } else {
                    // The server's message is passed through, so the UI can show why enrollment
                    // was rejected.
                    enrollResult.value = Resource.error(response.message, null)
                }

            } catch (e: Exception) {
                if (e.isConnectivityError()) {
                    enrollResult.value = Resource.networkError()
                } else {
                    enrollResult.value = Resource.error(null, null)
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // LOAD USERS LIST
    // -------------------------------------------------------------------------
    fun loadUsers() {
        viewModelScope.launch {
            try {
                // Page 1 with a size of 10000 fetches the list in one request. No loading state is
                // posted first, unlike enrollUser.
                val response = userRepository.getAllUsers(1, 10000, UserListRequest())
                    .subscribeOn(Schedulers.io())
                    .await()
                if (response.isSuccess) {
                    if (response.data.isNotEmpty()) {
                        users.value = Resource.success(response.data)
                    } else {
                        // An empty list gets its own state rather than success, so observers can
                        // show an empty view.
                        users.value = Resource.empty(response.data)
                    }
                } else {
                    // Unlike enrollUser, the server's message is dropped here.
                    users.value = Resource.error(null, null)
                }
            } catch (e: Exception) {
                if (e.isConnectivityError()) {
                    users.value = Resource.networkError()
                } else {
                    users.value = Resource.error(null, null)
                }
            }
        }
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
