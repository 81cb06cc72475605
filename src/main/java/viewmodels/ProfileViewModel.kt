/*
 * Runs two server calls for the profile picture and posts each call's progress as a Resource to
 * its own LiveData. uploadPicture feeds profileState with the upload's data, and
 * updateProfilePicture feeds updateState with no data. Both calls go through run, which subscribes
 * on the io scheduler, delivers on the main thread and keeps the subscription in the shared
 * disposables. Nothing here chains the two calls, so the caller starts the second one itself.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.model.ApiResponse
import app.tracking.FileUploadResponse
import app.upload3.RemoteApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * The own profile's picture: the cropped image is uploaded (profileState), then the uploaded path
 * is saved to the user (updateState).
 */
class ProfileViewModel(
    private val apiService: ApiService,
    private val remoteApi: RemoteApi
) : DisposableViewModel() {

    private val profileState = MutableLiveData<Resource<FileUploadResponse>>()
    private val updateState = MutableLiveData<Resource<Void>>()

    fun getProfileState(): LiveData<Resource<FileUploadResponse>> = profileState

    fun getUpdateState(): LiveData<Resource<Void>> = updateState

    fun uploadPicture(path: String?) {
        // path!! throws on null before the call is built, so no loading state is posted in that
        // case.
        run(remoteApi.getAccount(path!!, "OTHERS"), profileState) { it.data }
    }

    fun updateProfilePicture(userUid: String?, picturePath: String?) {
        run(apiService.updateProfilePicture(userUid!!, picturePath!!), updateState) { null }
    }

    /**
     * data picks what a successful response contributes to the state; updateProfilePicture's
     * lambda returns null, so its success carries no data.
     */
    private fun <R, T> run(call: Single<out ApiResponse<R>>, state: MutableLiveData<Resource<T>>, data: (ApiResponse<R>) -> T?) {
        disposables.add(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { state.value = Resource.loading() }
            .subscribe({
                // A response that arrives with isSuccess false becomes an error carrying the
                // server's message, not a thrown failure.
                state.value = if (it.isSuccess) Resource.success(data(it)) else Resource.error(it.message)
            }, {
                // Only NoConnectivityException is told apart here; any other failure becomes an
                // error without a message.
                state.value = if (it is NoConnectivityException) Resource.noConnectivity() else Resource.error()
            }))
    }
}
