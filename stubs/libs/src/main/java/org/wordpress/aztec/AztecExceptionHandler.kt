// Stand-in for the Aztec HTML editor library (org.wordpress.aztec): where the editor reports its
// failures first.
package org.wordpress.aztec

class AztecExceptionHandler {
    interface ExceptionHandlerHelper {
        /** Whether the failure is to be logged; this stand-in then takes it as handled. */
        fun shouldLog(throwable: Throwable): Boolean
    }
}
