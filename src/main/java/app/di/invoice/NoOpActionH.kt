/*
 * Do-nothing () -> Unit singleton, private to this file, unreachable from elsewhere.
 */
package app.di.invoice

private object NoOpActionH : () -> Unit {
    override fun invoke() {}
}
