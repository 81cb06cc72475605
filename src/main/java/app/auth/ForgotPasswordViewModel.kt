/*
 * Sends a forgot-password request for an email and company id through the auth repository and
 * publishes the outcome on resultLiveData as a Resource. The request runs on the io scheduler and
 * its callbacks on the main thread. Observers first see loading, then success, error or no
 * connectivity. HTTP failures are parsed for a server message, with a localized generic error as
 * the fallback.
 */
package app.auth

import io.reactivex.SingleObserver
import androidx.lifecycle.MutableLiveData
import app.helpers.LokaliseStringProvider
import app.model.ApiResponse
import au.ErrorStrings
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import resource.Resource
import logging.Logger
import auth.AuthRepository
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import java.io.IOException
import ui.base.DisposableViewModel
import io.reactivex.schedulers.Schedulers
import zuper.libraries.data.remote.NoConnectivityException

class ForgotPasswordViewModel(
    private var authRepository: AuthRepository,
    private val gson: Gson,
    private val resourceProvider: LokaliseStringProvider
) : DisposableViewModel() {

    val resultLiveData = MutableLiveData<Resource<String>>()

    /**
     * Call this on the main thread: onSubscribe runs on the calling thread and assigns
     * resultLiveData.value directly rather than through postValue. A null email or company id is
     * passed to the repository unchanged.
     */
    fun forgotPassword(email: String?, companyId: String?) {
        authRepository.forgotPassword(
            email,
            companyId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {
                override fun onSubscribe(d: Disposable) {
                    // Keeps the subscription in the inherited disposables collection alongside the
                    // view model's other subscriptions.
                    disposables.add(d)
                    resultLiveData.value = Resource.loading(null)
                }

                override fun onSuccess(response: ApiResponse<*>) {
                    // A response that arrives but reports isSuccess false is still an error, and
                    // its message goes to observers as it is, even when null.
                    if (response.isSuccess) {
                        resultLiveData.value = Resource.success(response.message)
                    } else {
                        resultLiveData.value = Resource.error(response.message, null)
                    }
                }

                override fun onError(
                    e: Throwable
                ) {
                    Logger.instance.log("forgot password onerror $e")
                    // Each failure maps to one Resource: no connectivity, an HTTP error whose body
                    // is parsed, or a generic localized error for any other throwable.
                    when (e) {
                        is NoConnectivityException -> {
                            resultLiveData.value = Resource.noConnectivity()
                        }
                        is HttpException -> {
                            // The error body can only be consumed once, so keep what was read for parsing.
                            var errorBody: String? = null
                            try {
                                errorBody = e.response()!!.errorBody()!!.string()
                                Logger.instance.log("forgot password onerror HttpException$errorBody")
                            } catch (e1: IOException) {
                                e1.printStackTrace()
                            }
                            try {
                                // If the first read failed, errorBody is null and the body is read
                                // again here; an IOException from that second read lands in the
                                // catch below.
                                val jsonObject = JSONObject(errorBody ?: e.response()!!.errorBody()!!.string())
                                val apiResponse = gson.fromJson(
                                    jsonObject.toString(),
                                    ApiResponse::class.java
                                )
                                // Server text is shown only when the parsed body reports failure
                                // and carries a message. A body that parses as success, or has no
                                // message, falls back to the generic string.
                                if (!apiResponse.isSuccess && apiResponse.message != null) {
                                    resultLiveData.value =
                                        Resource.error(apiResponse.message, null)
                                } else {
                                    resultLiveData.value = Resource.error(
                                        resourceProvider.getString(ErrorStrings.GENERIC),
                                        null
                                    )
                                }
                            } catch (e: IOException) {
                                // Read and parse failures both end in the generic error, so
                                // observers still receive an error state.
                                Logger.instance.logError(e)
                                resultLiveData.value = Resource.error(
                                    resourceProvider.getString(ErrorStrings.GENERIC),
                                    null
                                )
                            } catch (e: JSONException) {
                                Logger.instance.logError(e)
                                resultLiveData.value = Resource.error(
                                    resourceProvider.getString(ErrorStrings.GENERIC),
                                    null
                                )
                            }
                        }
                        else -> {
                            resultLiveData.value = Resource.error(
                                resourceProvider.getString(ErrorStrings.GENERIC),
                                null
                            )
                        }
                    }
                }
            })
    }
}
