package logging

import android.util.Log

/** Logging helpers that take the logger to write to. */
object LogUtils {
    /** Writes [throwable] under [tag] as an error, whatever the logger's level. */
    fun log(logger: Logger, tag: String, throwable: Throwable) = logger.log(tag, Log.ERROR, null, throwable)
}
