/*
 * Rewrites each request's URL onto the current base URL from UrlResolver. Config requests and URLs
 * that already start with the base are left unchanged.
 */
package network

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import javax.inject.Inject

class ResolvingInterceptor @Inject constructor(
    private val urlResolver: UrlResolver
) : Interceptor {

        private fun resolveUrl(request: Request): HttpUrl {
        val url = request.url.toString()
        return if (url.startsWith(urlResolver.baseUrl())) {
            request.url
            } else {
            // Keeps everything after the first "api/" and joins it to base plus "api/". For
            // example, a URL ending in api/jobs?page=2 becomes base + api/jobs?page=2. If the URL
            // has no "api/", substringAfter returns the whole URL.
            val newUrl = urlResolver.baseUrl() + "api/" + url.substringAfter("api/")
                request.url.newBuilder(newUrl)!!.build()
            }
        }

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
        val url = if (ConfigRequestMatcher.isConfigRequest(request)) request.url else resolveUrl(request)
            return chain.proceed(request.newBuilder().url(url).build())
        }
    }
