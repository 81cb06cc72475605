// Stand-in for the Aztec HTML editor library (org.wordpress.aztec): where the editor reports its
// failures first.
package org.wordpress.aztec

class AztecExceptionHandler {
    interface a_2 {
        /** True when the failure was handled. */
        fun a(throwable: Throwable): Boolean
    }
}
