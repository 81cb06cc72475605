package zuper.libraries.data.remote

import java.io.IOException

/**
 * Thrown before a request goes out when the device has no network, so that callers can show the
 * offline state instead of a generic error.
 */
class NoConnectivityException : IOException("No network connectivity")
