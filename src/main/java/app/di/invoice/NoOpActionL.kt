/*
 * Empty () -> Unit object; file-private, so only this file can reference it.
 */
package app.di.invoice

private object NoOpActionL : () -> Unit {
    override fun invoke() {}
}
