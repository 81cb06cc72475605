// Stand-in for the Aztec HTML editor library (org.wordpress.aztec): its logger interface.
package org.wordpress.aztec.util

class AztecLog {
    interface ExternalLogger {
        fun log(message: String)
        fun logException(throwable: Throwable)
        fun logException(throwable: Throwable, message: String)
    }
}
