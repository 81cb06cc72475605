/*
 * File-private singleton function that takes nothing, does nothing, and returns Unit.
 */
package app.di.invoice

private object NoOpActionD : () -> Unit {
    override fun invoke() {}
}
