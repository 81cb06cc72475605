// Stand-in for the Aztec HTML editor library (org.wordpress.aztec): its logger interface, under the
// name the app gives it.
package logging

object EditorLog {
    interface Listener {
        fun log(message: String)
        fun logException(throwable: Throwable)
        fun logError(throwable: Throwable, message: String)
    }
}
