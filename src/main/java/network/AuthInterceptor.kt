/*
 * Before each call, adds an app_code query parameter and a bearer token to the request, and throws
 * when there is no network. After the call, it checks the status code and posts SessionExpired
 * through the event relay when needed. Paths matched by isAuthPath never trigger either expiry
 * signal.
 */
package network

import android.text.TextUtils

import app.common.NetworkConnectivityValidator
import app.prefs.PreferencesHelper
import app.user2.EventRelay
import app.user2.SessionEvent

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import zuper.libraries.data.remote.NoConnectivityException
import javax.inject.Inject

class AuthInterceptor @Inject constructor(
    private val networkConnectivityValidator: NetworkConnectivityValidator,
    private val preferencesHelper: PreferencesHelper,
    private var eventEmitter: EventRelay
) : Interceptor {

    /* Paths that are called without an access token */
    private fun isAuthPath(path: String): Boolean = path.contains("/user/login")
            || path.contains("/user/forgot_password")
            || path.contains("/company/validate")
            || path.contains("/login-check")
            || path.contains("/login-start")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var newRequest = chain.request()

        // Only hosts ending in this domain get the app_code parameter, and other hosts pass
        // through unchanged.
        if (newRequest.url.host.endsWith("fieldapp.example")) {
            val url = newRequest.url.newBuilder()
                .addQueryParameter("app_code", "fieldapp_manager")
                .build()
            newRequest = newRequest.newBuilder().url(url).build()
        }

        if (networkConnectivityValidator.isNetworkAvailable()) {
            when {
                // A stored token is always attached when present. With no token, SessionExpired is
                // posted unless the path is an auth path or a config request, and the request
                // still proceeds without the header.
                !TextUtils.isEmpty(preferencesHelper.accessToken) -> newRequest = newRequest.newBuilder()
                    .addHeader("Authorization", "Bearer " + preferencesHelper.accessToken)
                    .build()

                !isAuthPath(newRequest.url.encodedPath) && !ConfigRequestMatcher.isConfigRequest(chain.request()) -> {
                    eventEmitter.post(SessionEvent.SessionExpired)
                }
            }
        } else {
            throw NoConnectivityException()
        }
        val response = chain.proceed(newRequest)

        // A 401 on a non-auth path clears the stored token and posts SessionExpired, and the
        // response is still returned to the caller.
        if (response.code == 401 && !isAuthPath(newRequest.url.encodedPath)) {
            preferencesHelper.clearAccessToken()
            eventEmitter.post(SessionEvent.SessionExpired)
        }

        return response
    }
}
