/*
 * Checks both password fields, then calls the repository on an IO thread and posts each outcome as
 * a Resource on resultLiveData on the main thread. The subscription is added to the inherited
 * disposables.
 */
package app.auth.injection

import androidx.lifecycle.MutableLiveData
import app.R
import app.helpers.LokaliseStringProvider
import au.ErrorStrings
import auth.AuthRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import resource.Resource
import retrofit2.HttpException
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Changes the signed-in user's password and reports loading, success or error through resultLiveData.
 */
class ChangePasswordPresenter(
    private val authRepository: AuthRepository,
    private val resourceProvider: LokaliseStringProvider
) : DisposableViewModel() {

    /**
     * Observers see loading and then one success or error, but the empty-input check posts its
     * error with no loading before it.
     */
    val resultLiveData = MutableLiveData<Resource<String>>()

    fun changePassword(oldPassword: String, newPassword: String) {
        // Only empty strings are rejected, so whitespace-only passwords still go to the server.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            resultLiveData.value = Resource.error(resourceProvider.getString(R.string.pw_both_required), null)
            return
        }
        // Set through value on the calling thread, so changePassword must be called on the main
        // thread.
        resultLiveData.value = Resource.loading(null)
        disposables.add(authRepository.changePassword(oldPassword, newPassword)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                resultLiveData.value = if (response.isSuccess) Resource.success(response.message)
                    else Resource.error(response.message, null)
            }, { e ->
                resultLiveData.value = when (e) {
                    is NoConnectivityException -> Resource.noConnectivity()
                    // The server's message (a wrong current password) when its error body has one.
                    is HttpException -> Resource.error(runCatching {
                        // Any failure while reading the body (no response, null body, invalid JSON
                        // or no message key) is caught by runCatching and falls back to the
                        // generic string.
                        JSONObject(e.response()!!.errorBody()!!.string()).getString("message")
                    }.getOrElse { resourceProvider.getString(ErrorStrings.GENERIC) }, null)
                    else -> Resource.error(resourceProvider.getString(ErrorStrings.GENERIC), null)
                }
            }))
    }
}
