package app.form.util

import logging.Logger

/** Diagnostics of the form screens: a message, or a failure with what was being done. */
object ErrorLogger {
    @JvmStatic
    fun log(message: String?) = Logger.e(message)

    @JvmStatic
    fun log(error: Throwable, message: String?) = Logger.e(error, message)
}
