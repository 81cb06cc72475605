package app.helpers

import org.json.JSONObject
import retrofit2.HttpException

fun Exception.getServerMessage(): String? {
    if (this is HttpException && response() != null) {
        try {
            // A response body can be read only once. A second call on the same exception fails,
            // and that failure is caught, returning null.
            val body = response()
                ?.errorBody()
                ?.string()
            // A null body makes JSONObject throw. The catch turns that into null.
            val jsonObject = JSONObject(body)
            val type = jsonObject.getString("type").lowercase()
            // The type is compared case-insensitively. Any other type returns null even if a
            // message exists.
            if (type == "error" || type == "failed") {
                return jsonObject.getString("message")
            }
        } catch (e: Exception) {
            // Ignore reading and parsing errors as we don't have a message
        }
    }
    return null
}

/**
 * Callers whose static type is HttpException resolve to this overload instead of the Exception
 * one.
 */
fun HttpException.getServerMessage(): String? {
    if (response() != null) {
        try {
            val body = response()
                ?.errorBody()
                ?.string()
            val jsonObject = JSONObject(body)
            val type = jsonObject.getString("type").lowercase()
            if (type == "error" || type == "failed") {
                return jsonObject.getString("message")
            }
        } catch (e: Exception) {
            // Ignore reading and parsing errors as we don't have a message
        }
    }
    return null
}

/**
 * Detects if an exception represents an HTTP error with a status code.
 * @return HTTP status code if available, null otherwise
 */
fun Exception.getHttpStatusCode(): Int? {
    return when (this) {
        is HttpException -> code()
        else -> null
    }
}
