/*
 * Drives a sign-in screen for admins and team leaders. verifyCompanyName fetches a company's
 * config, stores its server URLs, checks SSO status and emits an event to show the user login or
 * start SSO. login (RxJava, email and password) and loginWithToken (stored token plus a
 * user-detail fetch) report loading, success, error or no-connection states on errorMessage. Only
 * an ADMIN or TEAM_LEADER role is saved as a session. setUsername must run before login to supply
 * its third argument, and verifyCompanyName must succeed before startSsoLogin has a URL to emit.
 */
package app.injection2

import io.reactivex.SingleObserver
import analytics.AnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.text.TextUtils
import app.helpers.AppUtils
import app.helpers.LokaliseStringProvider
import app.helpers.subscribeSingleWithCallbacks
import app.model.LoginResponse
import app.prefs.PreferencesHelper
import app.user2.ServerUrlStore
import strings.ErrorStrings
import sso.SsoCheckResult
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import api.ApiService
import resource.Resource
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import auth.AuthRepository
import account.AccountRepository
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException
import java.io.IOException
import javax.inject.Inject

/**
 * Rx subscriptions go into the inherited disposables collection. Both login paths add theirs
 * there.
 */
class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val companyRepository: AccountRepository,
    private val userRepository: ApiService,
    private val authenticationManager: ServerUrlStore,
    private val preferencesHelper: PreferencesHelper,
    private val commonUtils: AppUtils,
    private val gson: Gson,
    private val analyticsService: AnalyticsManager,
    private val resourceProvider: LokaliseStringProvider
) : DisposableViewModel() {


    /**
     * Set only by verifyCompanyName. A failure other than a lost connection is posted as an error
     * with a null message.
     */
    val companyInfo = MutableLiveData<Resource<SsoCheckResult>>()

    /**
     * Carries the state of both login paths despite its name. Success carries a null payload, and
     * errors carry a localized or server message.
     */
    val errorMessage = MutableLiveData<Resource<String>>()

    /**
     * Written only by verifyCompanyName. Its url stays null when SSO is disabled.
     */
    private val ssoConfigState = MutableLiveData<SsoConfig>()
    val ssoConfig: LiveData<SsoConfig> = ssoConfigState

    /**
     * Uses the default MutableSharedFlow with no replay and no buffer. An event emitted while
     * nothing collects is dropped, so the screen must be collecting before verifyCompanyName or
     * startSsoLogin runs.
     */
    private val ssoEvents = MutableSharedFlow<LoginEvent>()
    val ssoEventFlow: SharedFlow<LoginEvent> = ssoEvents

    /**
     * Changed only through setUsername and passed as the third argument of authRepository.login.
     */
    var username: String? = null
        private set

    fun clearSession() {
        preferencesHelper.clearSession()
    }

    /**
     * A null or empty value returns false and keeps the previous username. For example,
     * setUsername("") after setUsername("acme") leaves "acme" stored.
     */
    fun setUsername(username: String?): Boolean {
        return if (!TextUtils.isEmpty(username)) {
            this.username = username
            true
        } else {
            false
        }
    }

    /**
     * A null input short-circuits to false before isValidEmail is called, because
     * TextUtils.isEmpty(null) is true.
     */
    fun isCompanyNameValid(companyName: String?): Boolean {
        return !TextUtils.isEmpty(companyName) && commonUtils.isValidEmail(companyName)
    }

    fun isInputNotEmpty(input: String?): Boolean {
        return !TextUtils.isEmpty(input)
    }


    /**
     * The match is exact and case-sensitive, so "admin" or "Admin" is rejected.
     */
    private fun isAdminOrTeamLeader(role: String): Boolean {
        val roleNotNull: String = role
        return roleNotNull == "ADMIN" || roleNotNull == "TEAM_LEADER"
    }

    /**
     * The auth token is not saved here; each caller stores it separately.
     */
    private fun persistSession(userUid: String?, email: String?, role: String?) {
        preferencesHelper.saveUserUid(userUid)
        preferencesHelper.saveEmail(email)
        preferencesHelper.saveRole(role)
    }

    /**
     * Signs in to the company stored by setUsername, which is null if none was ever accepted.
     */
    fun login(email: String?, password: String?) {
        // The request runs on the io scheduler and callbacks run on the main thread, which is
        // required by the setValue calls below.
        authRepository.login(email, password, username)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<LoginResponse> {
                // Adding the Disposable ties the request to the view model's lifetime. Loading is
                // posted before any result can arrive.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    errorMessage.setValue(Resource.loading<String>(null))
                }

                override fun onSuccess(loginResponse: LoginResponse) {
                    if (loginResponse.isSuccess) {
                        // The null check is needed because isAdminOrTeamLeader takes a non-null
                        // String.
                        if (loginResponse.getUser().getRole() != null &&
                            isAdminOrTeamLeader(loginResponse.getUser().getRole())
                        ) {
                            analyticsService.unregisterUser()

                            // The token is saved only for a permitted role. A rejected role leaves
                            // the stored token untouched.
                            preferencesHelper.saveAuthToken(loginResponse.getAuthToken())
                            persistSession(
                                loginResponse.getUser().getUserUid(),
                                loginResponse.getUser().getEmail(),
                                loginResponse.getUser().getRole()
                            )
                            errorMessage.setValue(Resource.success<String>(null))
                        } else {
                            errorMessage.setValue(
                                Resource.error<String>(
                                    resourceProvider.getString(ErrorStrings.roleNotPermitted), null
                                )
                            )
                        }
                    } else {
                        // Login failed
                        errorMessage.setValue(
                            Resource.error<String>(
                                resourceProvider.getString(ErrorStrings.loginFailed), null
                            )
                        )
                    }
                }

                // A lost connection maps to noConnection, an HTTP error tries to show the server's
                // own message, and anything else shows the generic error.
                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        errorMessage.setValue(Resource.noConnection<String>())
                    } else if (e is HttpException) {
                        try {
                            val body = e.response()!!.errorBody()
                            // Parsing into JSONObject first makes a non-JSON body throw
                            // JSONException, which leads to the generic message. The JSON is then
                            // re-serialized and mapped to LoginResponse by Gson.
                            val jsonObject = JSONObject(body!!.string())
                            val loginResponse: LoginResponse = gson.fromJson<LoginResponse>(
                                jsonObject.toString(),
                                LoginResponse::class.java
                            )
                            val message = loginResponse.getMessage()
                            // The server text is shown only when the parsed response reports
                            // failure and carries a message. Otherwise the generic message is
                            // used.
                            if (!loginResponse.isSuccess && message != null) {
                                errorMessage.setValue(Resource.error<String>(message, null))
                            } else {
                                errorMessage.setValue(
                                    Resource.error<String>(
                                        resourceProvider.getString(ErrorStrings.somethingWentWrong), null
                                    )
                                )
                            }
                        } catch (ex: IOException) {
                            // Reading the error body can throw IOException. It is logged and the
                            // generic error is shown.
                            Logger.instance.log(ex)
                            errorMessage.setValue(
                                Resource.error<String>(
                                    resourceProvider.getString(ErrorStrings.somethingWentWrong), null
                                )
                            )
                        } catch (ex: JSONException) {
                            Logger.instance.log(ex)
                            errorMessage.setValue(
                                Resource.error<String>(
                                    resourceProvider.getString(ErrorStrings.somethingWentWrong), null
                                )
                            )
                        }
                    } else {
                        errorMessage.setValue(
                            Resource.error<String>(
                                resourceProvider.getString(ErrorStrings.somethingWentWrong), null
                            )
                        )
                    }
                }
            })
    }

    fun loginWithToken(token: String) {
        // The token is stored before the request. The rejected-role, missing-user and error paths
        // all reset it to null, so it stays stored only for a permitted user.
        preferencesHelper.saveAuthToken(token)
        // The three lambdas act as the start, success and error handlers. The start handler posts
        // loading.
        userRepository.getLoggedInUserDetail()
            .subscribeSingleWithCallbacks(disposables,
                { errorMessage.value = Resource.loading(null) }, { response ->
                    analyticsService.unregisterUser()
                    // A response with null data falls through to the run block, which clears the
                    // token and shows the generic error.
                    response.data?.let { user ->
                        if(user.role?.roleKey!=null && isAdminOrTeamLeader(user.role?.roleKey!!)){
                            persistSession(
                                user.userUid,
                                user.email,
                                user.role?.roleKey!!
                            )
                            errorMessage.value = Resource.success(null)
                        }else{
                            preferencesHelper.saveAuthToken(null)
                            errorMessage.value = Resource.error(
                                resourceProvider.getString(ErrorStrings.roleNotPermitted),
                                null
                            )
                        }
                    } ?: run {
                        preferencesHelper.saveAuthToken(null)
                        errorMessage.value = Resource.error(
                            resourceProvider.getString(ErrorStrings.somethingWentWrong),
                            null
                        )
                    }
                }, { e ->
                    preferencesHelper.saveAuthToken(null)
                    // Unlike login, HTTP errors are not parsed here; any failure except a lost
                    // connection shows the generic message.
                    if (e is NoConnectivityException) {
                        errorMessage.value = Resource.noConnection()
                    } else {
                        errorMessage.value = Resource.error(
                            resourceProvider.getString(ErrorStrings.somethingWentWrong),
                            null
                        )
                    }
                })
    }

    /**
     * Does nothing before verifyCompanyName has succeeded or when SSO is disabled, because the
     * config or its url is null. It launches a coroutine because emit suspends.
     */
    fun startSsoLogin() {
        viewModelScope.launch {
            ssoConfigState.value?.url?.let {
                ssoEvents.emit(LoginEvent.SsoLogin(it))
            }
        }
    }

    /**
     * Each step waits for the previous one. The company config is fetched first, then the URLs are
     * stored, then SSO status is checked, and finally the SSO start URL is fetched only when SSO
     * is enabled.
     */
    fun verifyCompanyName(companyName: String) {
        viewModelScope.launch {
            try {
                companyInfo.value = Resource.loading(null)
                val response = companyRepository.getCompanyConfig(companyName)

                // The URL writes run on the IO dispatcher and finish before the SSO calls that
                // follow are made.
                withContext(Dispatchers.IO) {
                    authenticationManager.setUrl(response.config.url)
                    authenticationManager.setAuthUrl(response.config.authUrl)
                }

                val ssoStatusResponse = companyRepository.checkSsoStatus(companyName)
                // Null data throws here and is caught below, which posts an error with a null
                // message.
                val ssoCheckResult = ssoStatusResponse.data!!
                // With SSO disabled, the config is stored without a url, so startSsoLogin later
                // does nothing and the user login form is shown.
                if (!ssoCheckResult.ssoEnabled) {
                    ssoConfigState.value = SsoConfig(
                        ssoCheckResult.ssoEnabled,
                        ssoCheckResult.mandateSso
                    )
                    companyInfo.value = Resource.success(ssoCheckResult)
                    ssoEvents.emit(LoginEvent.ShowUserLogin)
                    return@launch
                }

                val ssoStartResponse = companyRepository.getSsoStart(companyName)
                ssoConfigState.value = SsoConfig(
                    ssoCheckResult.ssoEnabled,
                    ssoCheckResult.mandateSso,
                    ssoStartResponse.url
                )
                companyInfo.value = Resource.success(ssoCheckResult)
                // A mandated SSO jumps straight to the start URL. Otherwise the user login form
                // appears and SSO remains available through startSsoLogin.
                if (ssoCheckResult.mandateSso) {
                    ssoEvents.emit(LoginEvent.SsoLogin(ssoStartResponse.url))
                } else {
                    ssoEvents.emit(LoginEvent.ShowUserLogin)
                }
            } catch (e: Exception) {
                if (e is NoConnectivityException) {
                    companyInfo.value = Resource.noConnection()
                } else {
                    companyInfo.value = Resource.error(null, null)
                }
            }
        }
    }
}
