/*
 * Treats an exception as a connectivity failure when it is one of three reachability exception
 * types.
 */
package app.common

import java.net.ConnectException
import java.net.UnknownHostException

import zuper.libraries.data.remote.NoConnectivityException

fun Exception.isConnectivityError(): Boolean {
    return this is NoConnectivityException || this is ConnectException || this is UnknownHostException
}
