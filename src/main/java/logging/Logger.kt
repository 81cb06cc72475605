package logging

import android.util.Log

/**
 * The app's one logger. Every method takes either a message (formatted with the remaining
 * arguments when there are any, as in String.format) or a Throwable followed by an optional
 * message. [instance], [writer], [LoggerInstance] and [Default] all name this same logger.
 */
object Logger {
    private const val TAG = "App"

    @JvmStatic
    val instance: Logger
        get() = this

    @JvmStatic
    val writer: Logger
        get() = this

    @JvmStatic
    val LoggerInstance: Logger
        get() = this

    @JvmStatic
    val Default: Logger
        get() = this

    /** A logger that writes under [tag] instead of the app tag. */
    @JvmStatic
    fun forTag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun log(message: Any?, vararg args: Any?) = emit(Log.DEBUG, TAG, message, args)

    @JvmStatic
    fun d(message: Any?, vararg args: Any?) = emit(Log.DEBUG, TAG, message, args)

    @JvmStatic
    fun debug(message: Any?, vararg args: Any?) = emit(Log.DEBUG, TAG, message, args)

    @JvmStatic
    fun test(message: Any?, vararg args: Any?) = emit(Log.DEBUG, TAG, message, args)

    @JvmStatic
    fun write(message: Any?, vararg args: Any?) = emit(Log.DEBUG, TAG, message, args)

    @JvmStatic
    fun i(message: Any?, vararg args: Any?) = emit(Log.INFO, TAG, message, args)

    @JvmStatic
    fun info(message: Any?, vararg args: Any?) = emit(Log.INFO, TAG, message, args)

    @JvmStatic
    fun warn(message: Any?, vararg args: Any?) = emit(Log.WARN, TAG, message, args)

    @JvmStatic
    fun e(message: Any?, vararg args: Any?) = emit(Log.ERROR, TAG, message, args)

    @JvmStatic
    fun error(message: Any?, vararg args: Any?) = emit(Log.ERROR, TAG, message, args)

    @JvmStatic
    fun logError(message: Any?, vararg args: Any?) = emit(Log.ERROR, TAG, message, args)

    @JvmStatic
    fun logException(message: Any?, vararg args: Any?) = emit(Log.ERROR, TAG, message, args)

    @JvmStatic
    fun report(message: Any?, vararg args: Any?) = emit(Log.ERROR, TAG, message, args)

    /** The lowest priority written: this logger writes every priority. */
    val level: Int = Log.VERBOSE

    /** Writes [message] and [throwable] at [priority] under [tag]. */
    fun log(tag: String, priority: Int, message: String?, throwable: Throwable?) =
        emit(priority, tag, throwable ?: message, if (throwable != null && message != null) arrayOf(message) else emptyArray())

    private fun emit(priority: Int, tag: String, first: Any?, args: Array<out Any?>) {
        val throwable = first as? Throwable
        val text = if (throwable != null) {
            args.firstOrNull()?.let { format(it.toString(), args.copyOfRange(1, args.size)) }
        } else {
            format(first.toString(), args)
        }
        val line = when {
            throwable == null -> text.orEmpty()
            text == null -> Log.getStackTraceString(throwable)
            else -> text + "\n" + Log.getStackTraceString(throwable)
        }
        Log.println(priority, tag, line)
    }

    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)

    class Tagged internal constructor(private val tag: String) {
        fun log(message: Any?, vararg args: Any?) = emit(Log.DEBUG, tag, message, args)
    }
}
